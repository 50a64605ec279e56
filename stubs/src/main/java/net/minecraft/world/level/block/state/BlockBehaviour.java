/* Stand-in for Minecraft's BlockBehaviour and its Properties. */
package net.minecraft.world.level.block.state;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;

public abstract class BlockBehaviour {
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
