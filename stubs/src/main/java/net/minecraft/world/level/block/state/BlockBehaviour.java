/* Stand-in for Minecraft's BlockBehaviour and its Properties. */
package net.minecraft.world.level.block.state;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;

public abstract class BlockBehaviour {
    /** A block's codec: its properties field decodes to default properties, from which the block is made. */
    public static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) {
        return Codec.<B>json(element -> DataResult.success(factory.apply(Properties.of()))).fieldOf("properties");
    }

    public static class Properties {
        private ResourceKey<Block> id;

        public static Properties of() {
            return new Properties();
        }

        public Properties setId(ResourceKey<Block> id) {
            this.id = id;
            return this;
        }

        /** Hardness only matters when breaking blocks, which the host does not do. */
        public Properties strength(float strength) {
            return this;
        }

        /** Occlusion only matters when rendering. */
        public Properties noOcclusion() {
            return this;
        }

        public ResourceKey<Block> id() {
            return id;
        }
    }
}
