/*
 * Registers nothing: neither part says what the condition checks system does, so register has nothing to set up.
 */
package hu.belnevik.hexxit26;

final class ConditionChecks {
    static void register() {
    }

    private ConditionChecks() {
    }
}
