// Stand-in for Minecraft's title screen (class_442): its init (method_25426) lays out a column of
// buttons, the Mods button among them as Mod Menu adds it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_442 {
    private final List<Object> children = new ArrayList<>();

    public List<Object> method_25396() {
        return children;
    }

    public void method_25426() {
        String[] keys = {"menu.singleplayer", "menu.multiplayer", "menu.online", "menu.mods"};
        for (int i = 0; i < keys.length; i++) {
            children.add(new class_4185(new class_2561(new class_2588(keys[i])), 100 + 24 * i));
        }
    }
}
