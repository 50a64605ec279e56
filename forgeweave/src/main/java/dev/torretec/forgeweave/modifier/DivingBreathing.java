/*
 * Turns the diving-breathing rank of a stack into head-slot attribute modifiers. level scans the
 * stack's modifier entries for ID, and helmetAttributes uses that rank for an oxygen bonus and
 * adds a separate submerged mining speed bonus that the stack reports. MODIFIER limits the
 * modifier to armor and helmets.
 */
package dev.torretec.forgeweave.modifier;

import dev.torretec.forgeweave.api.modifier.Modifier;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public final class DivingBreathing {

    public static final Identifier ID = Identifier.parse("forgeweave:diving_breathing");

    public static final Modifier MODIFIER = new Modifier() {
        @Override public boolean armorOnly() {
            return true;
        }

        @Override public boolean helmetOnly() {
            return true;
        }
    };

    /**
     * Matching entries don't stack; the highest level wins and is capped at 3. For example, levels
     * 2 and 5 give 3, and no match or only negative levels give 0.
     */
    public static int level(ItemStack stack) {
        int value = 0;
        for (ModifierEntry e : ForgeweaveModifiers.of(stack)) {
            if (e.id().equals(ID)) {
                value = Math.max(value, e.level());
            }
        }
        return Math.clamp(value, 0, 3);
    }

    /**
     * Per-slot attribute additions: adds Oxygen Bonus (and Submerged Mining Speed when
     * a submerged mining bonus is present) for helmets in the head slot.
     */
    public static void helmetAttributes(
            ItemStack stack,
            EquipmentSlot slot,
            ItemAttributeModifiers.Builder builder
    ) {
        // Only the head slot contributes, so evaluating the same stack for any other slot leaves
        // the builder untouched.
        if (slot != EquipmentSlot.HEAD) {
            return;
        }
        int rank = level(stack);
        if (rank > 0) {
            // The oxygen bonus is four per rank, so rank 2 adds 8.0 under ID.
            builder.add(
                    Attributes.OXYGEN_BONUS,
                    new AttributeModifier(
                            ID, 4.0 * rank, AttributeModifier.Operation.ADD_VALUE
                    ),
                    EquipmentSlotGroup.HEAD
            );
        }
        // This bonus does not depend on rank, so a rank-0 helmet can still get it, while zero or
        // negative values add nothing. It has its own identifier, so it stays a separate entry
        // from the oxygen modifier.
        float mining = ForgeweaveModifiers.submergedMiningSpeedBonus(stack);
        if (mining > 0f) {
            builder.add(
                    Attributes.SUBMERGED_MINING_SPEED,
                    new AttributeModifier(
                            Identifier.parse("forgeweave:helmet_aquadynamic"),
                            mining,
                            AttributeModifier.Operation.ADD_VALUE
                    ),
                    EquipmentSlotGroup.HEAD
            );
        }
    }

    private DivingBreathing() {
    }
}
