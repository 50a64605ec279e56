/*
 * Registers nothing: neither part says what the graves system does, so register has nothing to set up.
 */
package hu.belnevik.hexxit26;

final class Graves {
    static void register() {
    }

    private Graves() {
    }
}
