// Stand-in for Minecraft's game start: opens the title screen and prints its buttons, then prints
// Mod Menu's option list and the two button styles Mod Menu holds.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.config.ModMenuConfig;
import net.minecraft.class_4185;
import net.minecraft.class_442;
import net.minecraft.class_7172;

public class Main {
    public static void main(String[] args) {
        class_442 screen = new class_442();
        screen.method_25426();
        for (Object child : screen.method_25396()) {
            class_4185 button = (class_4185) child;
            System.out.println("button " + button.method_25369().method_10851().method_11022() + " " + button.method_46427());
        }
        for (class_7172<?> option : ModMenuConfig.asOptions()) {
            System.out.println("option " + option);
        }
        System.out.println("mods_button_style " + ModMenuConfig.MODS_BUTTON_STYLE.value);
        System.out.println("game_menu_button_style " + ModMenuConfig.GAME_MENU_BUTTON_STYLE.value);
    }
}
