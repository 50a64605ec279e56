/*
 * Wraps the baked models of five forgeweave table blocks so they can be retextured at render time.
 * wrap rewrites the baking result in place. Each listed table gets a RetexturedTableBakedModel
 * whose default sprite is the particle sprite of its vanilla block, taken from the same result.
 */
package dev.torretec.forgeweave.client.model;

import java.util.Map;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class NativeTableModels {
    private static final Map<String, Block> DEFAULT_TEXTURES = Map.of(
            "crafting_station", Blocks.OAK_PLANKS,
            "part_builder", Blocks.OAK_LOG,
            "stencil_table", Blocks.OAK_PLANKS,
            "tool_station", Blocks.OAK_PLANKS,
            "tool_forge", Blocks.IRON_BLOCK);

    public static void wrap(ModelBakery.BakingResult result) {
        result.blockStateModels().replaceAll((state, model) -> {
            Identifier id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
            // Other namespaces and unlisted paths give null and keep their model, while
            // forgeweave:tool_forge gives the iron block.
            Block texture = id.getNamespace().equals("forgeweave") ? DEFAULT_TEXTURES.get(id.getPath()) : null;
            if (texture == null) {
                return model;
            }
            // The lookup is for a vanilla state, which this replaceAll never rewrites, so it sees
            // the model as baked.
            TextureAtlasSprite source = result.blockStateModels().get(texture.defaultBlockState())
                    .particleMaterial().sprite();
            return new RetexturedTableBakedModel(model, source);
        });
    }

    private NativeTableModels() {
    }
}
