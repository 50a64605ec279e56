/*
 * The AoA skill state. Only the skill the handbook names is held here.
 */
package hu.belnevik.aoa;

public final class NativeSkillState {
    public enum Skill {
        ANIMA
    }

    private NativeSkillState() {
    }
}
