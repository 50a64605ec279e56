/*
 * The guide of one AoA skill. Only its title, the skill's name, is held here; closing it returns to the screen
 * it was opened from.
 */
package hu.belnevik.aoa;

import java.util.Locale;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class SkillGuideScreen extends Screen {
    private final Screen parent;

    public SkillGuideScreen(Screen parent, NativeSkillState.Skill skill) {
        super(Component.translatable("aoa.skill." + skill.name().toLowerCase(Locale.ROOT)));
        this.parent = parent;
    }

    @Override
    public void onClose() {
        minecraft.gui.setScreen(parent);
    }
}
