/*
 * Block-state model that swaps one sprite on a table's quads for the particle sprite of a wood
 * block chosen per block entity. Calls without model data, or with no wood or with air, go
 * straight to the base model. With a wood block, each part from the base is rebuilt once for each
 * (part, wood) pair and kept in a concurrent map, so later frames on any thread reuse it. Only
 * quads whose sprite is the default sprite change; all others pass through.
 */
package dev.torretec.forgeweave.client.model;

import dev.torretec.forgeweave.block.WoodTexturedBlockEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.SimpleModelWrapper;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.geometry.QuadCollection;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.model.data.ModelData;

public final class RetexturedTableBakedModel implements BlockStateModel {
    private final BlockStateModel base;
    private final TextureAtlasSprite defaultSprite;
    /**
     * Cache key in which the part's own equality and the wood block decide reuse, so one base part
     * retextured for oak and for spruce makes two entries.
     */
    private record Key(BlockStateModelPart part, Block wood) {}
    private final Map<Key, BlockStateModelPart> parts = new ConcurrentHashMap<>();

    /**
     * Takes the base model's particle sprite as the sprite to replace.
     */
    public RetexturedTableBakedModel(BlockStateModel base) {
        this(base, base.particleMaterial().sprite());
    }

    public RetexturedTableBakedModel(BlockStateModel base, TextureAtlasSprite defaultSprite) {
        this.base = base;
        this.defaultSprite = defaultSprite;
    }

    @Override
    public void collectParts(RandomSource random, List<BlockStateModelPart> output) {
        base.collectParts(random, output);
    }

    @Override
    public void collectParts(RandomSource random, List<BlockStateModelPart> output, ModelData data) {
        Block wood = data.get(WoodTexturedBlockEntity.TEXTURE_PROPERTY);
        if (wood == null || wood == Blocks.AIR) {
            base.collectParts(random, output, data);
            return;
        }
        // Parts go into a scratch list first so each one can be swapped before it reaches output.
        ArrayList<BlockStateModelPart> source = new ArrayList<>();
        base.collectParts(random, source, data);
        for (BlockStateModelPart part : source) {
            output.add(parts.computeIfAbsent(new Key(part, wood), this::retexture));
        }
    }

    @Override
    public Material.Baked particleMaterial() {
        return base.particleMaterial();
    }

    @Override
    public Material.Baked particleMaterial(ModelData data) {
        // Follows the same wood rule as collectParts, so the particle matches the retextured
        // quads.
        Block wood = data.get(WoodTexturedBlockEntity.TEXTURE_PROPERTY);
        return wood == null || wood == Blocks.AIR ? base.particleMaterial(data) : woodParticle(wood);
    }

    @Override
    public int materialFlags() {
        return base.materialFlags();
    }

    /**
     * Rebuilds one part: quads keep their cull face (null means unculled), ambient occlusion is
     * copied, and the wood's particle material becomes the part's particle.
     */
    private BlockStateModelPart retexture(Key key) {
        TextureAtlasSprite target = woodParticle(key.wood()).sprite();
        QuadCollection.Builder builder = new QuadCollection.Builder();
        for (Direction side : Direction.values()) {
            for (BakedQuad quad : key.part().getQuads(side)) {
                builder.addCulledFace(side, retexture(quad, target));
            }
        }
        for (BakedQuad quad : key.part().getQuads(null)) {
            builder.addUnculledFace(retexture(quad, target));
        }
        return new SimpleModelWrapper(builder.build(), key.part().useAmbientOcclusion(),
                woodParticle(key.wood()));
    }

    private BakedQuad retexture(BakedQuad quad, TextureAtlasSprite target) {
        // Identity comparison: only the exact default sprite instance is replaced, and the quad's
        // tint index is kept.
        return quad.materialInfo().sprite() == defaultSprite
                ? ForgeweaveQuads.retexture(quad, target, quad.materialInfo().tintIndex())
                : quad;
    }

    static List<BakedQuad> retexture(List<BakedQuad> quads, TextureAtlasSprite source,
                                     TextureAtlasSprite target) {
        ArrayList<BakedQuad> output = new ArrayList<>(quads.size());
        for (BakedQuad quad : quads) {
            output.add(quad.materialInfo().sprite() == source
                    ? ForgeweaveQuads.retexture(quad, target, quad.materialInfo().tintIndex())
                    : quad);
        }
        // Returns an unmodifiable list; quads whose sprite is not source stay the same instances.
        return List.copyOf(output);
    }

    /**
     * Reads the particle material from the client's current block-state model set for the wood
     * block's default state.
     */
    static Material.Baked woodParticle(Block texture) {
        return Minecraft.getInstance().getModelManager().getBlockStateModelSet()
                .getParticleMaterial(texture.defaultBlockState());
    }
}
