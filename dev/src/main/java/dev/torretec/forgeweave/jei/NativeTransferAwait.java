/*
 * Counts steps of one wait and settles on READY or REJECTED, after which every later step returns
 * that same state.
 */
package dev.torretec.forgeweave.jei;

/** Tick-limited wait for a transfer to be acknowledged while the player stays in the same menu. */
final class NativeTransferAwait {
    enum State { WAIT, READY, REJECTED }
    private final int limit;
    private int ticks;
    private State state = State.WAIT;
    NativeTransferAwait(int limit) { this.limit = limit; }

    State step(boolean samePlayerAndMenu, boolean observedReplacement) {
        if (state != State.WAIT) return state;
        if (!samePlayerAndMenu) return state = State.REJECTED;
        if (observedReplacement) return state = State.READY;
        // With a limit of 100, steps 1 to 99 without acknowledgement return WAIT and step 100
        // returns REJECTED; acknowledgement is checked first, so it still wins on step 100.
        return ++ticks >= limit ? (state = State.REJECTED) : State.WAIT;
    }
}
