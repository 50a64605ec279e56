/*
 * Registers nothing: neither part says what the pack augments system does, so register has nothing to set up.
 */
package hu.belnevik.hexxit26;

final class PackAugments {
    static void register() {
    }

    private PackAugments() {
    }
}
