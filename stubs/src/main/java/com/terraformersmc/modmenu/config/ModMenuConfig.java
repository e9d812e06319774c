// Stand-in for Mod Menu's config: its option fields and asOptions(), with the two button style
// options at positions 4 and 5.
package com.terraformersmc.modmenu.config;

import net.minecraft.class_7172;

public class ModMenuConfig {
    public enum ModsButtonStyle { CLASSIC, REPLACE_REALMS, SHRINK, ICON }

    public enum GameMenuButtonStyle { REPLACE_BUGS, BELOW_BUGS, ICON }

    public static class Option<T> {
        public final String name;
        public T value;

        Option(String name, T value) {
            this.name = name;
            this.value = value;
        }
    }

    public static final Option<Boolean> SHOW_LIBRARIES = new Option<>("show_libraries", false);
    public static final Option<Boolean> HIDE_CONFIG_BUTTONS = new Option<>("hide_config_buttons", false);
    public static final Option<Boolean> COMPACT_LIST = new Option<>("compact_list", false);
    public static final Option<Boolean> COUNT_CHILDREN = new Option<>("count_children", true);
    /**
     * Both styles start at ICON in this stub, unlike Mod Menu, whose defaults are CLASSIC and
     * REPLACE_BUGS.
     */
    public static final Option<ModsButtonStyle> MODS_BUTTON_STYLE = new Option<>("mods_button_style", ModsButtonStyle.ICON);
    public static final Option<GameMenuButtonStyle> GAME_MENU_BUTTON_STYLE = new Option<>("game_menu_button_style", GameMenuButtonStyle.ICON);
    public static final Option<Boolean> UPDATE_CHECKER = new Option<>("update_checker", true);

    public static class_7172<?>[] asOptions() {
        Option<?>[] options = {SHOW_LIBRARIES, HIDE_CONFIG_BUTTONS, COMPACT_LIST, COUNT_CHILDREN, MODS_BUTTON_STYLE, GAME_MENU_BUTTON_STYLE, UPDATE_CHECKER};
        class_7172<?>[] built = new class_7172<?>[options.length];
        for (int i = 0; i < options.length; i++) {
            built[i] = new class_7172<>(options[i].name);
        }
        return built;
    }
}
