/*
 * Registers nothing: neither part says what the elite rules system does, so register has nothing to set up.
 */
package hu.belnevik.hexxit26;

final class EliteRules {
    static void register() {
    }

    private EliteRules() {
    }
}
