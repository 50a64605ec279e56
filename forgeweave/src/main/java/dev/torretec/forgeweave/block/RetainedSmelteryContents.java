/*
 * Level-wide saved data that keeps smeltery states aside as entries holding a core position, a
 * structure shape, a tier name and a copied tag. retain appends an entry and marks the data dirty;
 * find returns the first entry whose core and shape both match; consumed removes that same entry
 * object. Callers must hand consumed the exact object that find returned, because removal compares
 * identity. Entries copy their positions and tag, so later changes by callers do not reach the
 * saved data.
 */
package dev.torretec.forgeweave.block;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Level-saved list of smeltery contents kept aside, keyed by core position and structure
 * shape, until they are found and consumed.
 */
final class RetainedSmelteryContents extends SavedData {
    /**
     * The list is saved under "pending"; encoding copies it, so the codec never holds the live
     * list.
     */
    static final Codec<RetainedSmelteryContents> CODEC =
        Entry.CODEC.listOf().fieldOf("pending").codec()
            .xmap(RetainedSmelteryContents::new, data -> List.copyOf(data.pending));
    /**
     * The data type is read and created once per level storage through get.
     */
    static final SavedDataType<RetainedSmelteryContents> TYPE = new SavedDataType<>(
        Identifier.parse("forgeweave:retained_smeltery_contents"), RetainedSmelteryContents::new, CODEC, null);

    private final List<Entry> pending;

    RetainedSmelteryContents() {
        this(List.of());
    }

    private RetainedSmelteryContents(List<Entry> entries) {
        // Copied into an ArrayList because a decoded or empty list may be immutable, while retain
        // and consumed change it.
        this.pending = new ArrayList<>(entries);
    }

    static RetainedSmelteryContents get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(TYPE);
    }

    void retain(BlockPos core, SmelteryStructure shape, SmelteryCore tier, CompoundTag state) {
        // Only the tier's name is stored, so the saved entry does not hold the SmelteryCore
        // itself.
        this.pending.add(new Entry(core, shape, tier.name(), state));
        this.setDirty();
    }

    /**
     * Duplicates are never rejected, so when several entries match, the oldest one is returned;
     * null means no match.
     */
    Entry find(BlockPos core, SmelteryStructure shape) {
        for (Entry entry : this.pending) {
            if (entry.core().equals(core) && entry.shape().equals(shape)) {
                return entry;
            }
        }
        return null;
    }

    void consumed(Entry entry) {
        for (int i = 0; i < this.pending.size(); i++) {
            // Identity is compared, not record equality, so an equal but separately built Entry is
            // not removed.
            if (this.pending.get(i) == entry) {
                this.pending.remove(i);
                this.setDirty();
                return;
            }
        }
        // Reached when the entry was never stored or has already been removed.
        throw new IllegalStateException("Smeltery contents already consumed");
    }

    record Entry(BlockPos core, SmelteryStructure shape, String tier, CompoundTag state) {
        static final Codec<Entry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            BlockPos.CODEC.fieldOf("core").forGetter(Entry::core),
            SmelteryStructure.CODEC.fieldOf("shape").forGetter(Entry::shape),
            Codec.STRING.fieldOf("tier").forGetter(Entry::tier),
            CompoundTag.CODEC.fieldOf("state").forGetter(Entry::state)).apply(instance, Entry::new));

        /**
         * Mutable positions and the tag are copied here so the stored entry cannot change after
         * creation.
         */
        Entry {
            core = core.immutable();
            shape = new SmelteryStructure(shape.interiorMin().immutable(), shape.interiorMax().immutable());
            state = state.copy();
        }

        @Override
        public CompoundTag state() {
            // Each read returns a fresh copy, so callers editing the tag leave the stored state
            // intact.
            return this.state.copy();
        }
    }
}
