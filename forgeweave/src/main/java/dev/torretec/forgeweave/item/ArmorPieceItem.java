/*
 * An armor piece of one armor type, such as the helmet.
 */
package dev.torretec.forgeweave.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.equipment.ArmorType;

public class ArmorPieceItem extends Item {
    private final ArmorType type;

    public ArmorPieceItem(ArmorType type, Properties properties) {
        super(properties);
        this.type = type;
    }

    public ArmorType getType() {
        return type;
    }
}
