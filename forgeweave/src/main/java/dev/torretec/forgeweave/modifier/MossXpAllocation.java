/*
 * Splits an XP amount across slots with given capacities, filling them in rounds of roughly even
 * shares until the XP or the room runs out.
 */
package dev.torretec.forgeweave.modifier;

final class MossXpAllocation {

    private MossXpAllocation() {
    }

    static int[] allocate(int available, int[] room) {
        int[] result = new int[room.length];
        for (int capacity : room) {
            if (capacity < 0) {
                throw new IllegalArgumentException("Negative XP capacity");
            }
        }
        int remaining = Math.max(0, available);
        while (remaining > 0) {
            int active = 0;
            for (int i = 0; i < room.length; i++) {
                if (result[i] < room[i]) {
                    active++;
                }
            }
            if (active == 0) {
                break;
            }
            // With available 10 and room {3,10}, the share of 5 gives {3,5} with 2 left, then a
            // share of 2 gives {3,7}. When the share rounds down to 1, earlier slots take the
            // leftover first.
            int share = Math.max(1, remaining / active);
            for (int i = 0; i < room.length && remaining > 0; i++) {
                int change = Math.min(remaining, Math.min(share, room[i] - result[i]));
                result[i] += change;
                remaining -= change;
            }
        }
        return result;
    }
}
