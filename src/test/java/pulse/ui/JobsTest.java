/*
 * Checks the config's effect from start to finish. Each start call writes an optional config file
 * into a temporary game directory, launches the game in a child JVM on the test's class path, and
 * compares what Main prints with the expected text. The cases vary the config and check the
 * title-screen button positions, Mod Menu's option list and the two button styles it ends up
 * holding.
 */
package pulse.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each case starts the game through the loader stand-in, which applies the mixins with the real Mixin.
class JobsTest {
    // The default config's output: Mods button 24 lower, options 4 and 5 gone, Mod Menu's ICON styles set.
    private static final String DEFAULTS = String.join("\n",
        "button menu.singleplayer 100", "button menu.multiplayer 124", "button menu.online 148", "button menu.mods 196",
        "option show_libraries", "option hide_config_buttons", "option compact_list", "option count_children",
        "option update_checker", "mods_button_style CLASSIC", "game_menu_button_style REPLACE_BUGS");

    /**
     * JUnit gives each test method a new directory, so a file written by one start call is still
     * there for the next call in the same test.
     */
    @TempDir
    Path game;

    private String start(String config) throws Exception {
        Path file = game.resolve("config/pulse-ui.json");
        if (config != null) {
            Files.createDirectories(file.getParent());
            Files.writeString(file, config);
        }
        // The child runs in the temporary directory, so the relative config/pulse-ui.json path
        // that ConfigManager reads resolves inside it.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.Launcher")
            .directory(game.toFile()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        String out = new String(process.getInputStream().readAllBytes());
        assertEquals(0, process.waitFor(), out);
        // None of Main's lines starts with [, so dropping such lines leaves only its output to
        // compare.
        return out.lines().filter(line -> !line.startsWith("[")).collect(Collectors.joining("\n"));
    }

    @Test
    void configFileGivesDefaultsAndKeepsLeftOutFields() throws Exception {
        assertEquals(DEFAULTS, start(null));
        // With no file present, the start writes the defaults. Comparing parsed JSON ignores key
        // order and pretty-printing.
        assertEquals(JsonParser.parseString("{modsButtonStyle: CLASSIC, gameMenuButtonStyle: REPLACE_BUGS, disableModMenuStyleOptions: true}"),
            JsonParser.parseString(Files.readString(game.resolve("config/pulse-ui.json"))));
        assertEquals(DEFAULTS, start(""));
        assertEquals(DEFAULTS, start("{modsButtonStyle"));
        assertEquals("{modsButtonStyle", Files.readString(game.resolve("config/pulse-ui.json")));
        // Only the given field changes and the others keep their defaults, so the game menu style
        // is the only line that differs.
        assertEquals(DEFAULTS.replace("REPLACE_BUGS", "BELOW_BUGS"), start("{\"gameMenuButtonStyle\": \"BELOW_BUGS\"}"));
    }

    @Test
    void titleScreenMovesModsButtonOnClassicOnly() throws Exception {
        assertEquals(DEFAULTS, start("{\"modsButtonStyle\": \"CLASSIC\"}"));
        // The stub title screen places the Mods button at 100 + 24 * 3 = 172. CLASSIC is expected
        // to push it down to 196, and ICON to leave it there.
        assertEquals(DEFAULTS.replace("mods 196", "mods 172").replace("style CLASSIC", "style ICON"),
            start("{\"modsButtonStyle\": \"ICON\"}"));
    }

    @Test
    void modMenuStyleOptionsDroppedOnlyWhenDisabled() throws Exception {
        assertEquals(DEFAULTS, start("{\"disableModMenuStyleOptions\": true}"));
        assertEquals(DEFAULTS.replace("count_children", "count_children\noption mods_button_style\noption game_menu_button_style"),
            start("{\"disableModMenuStyleOptions\": false}"));
    }

    @Test
    void modMenuStylesFollowConfigByNameThenPartThenFirst() throws Exception {
        // The lowercase shrink is expected to still select SHRINK, and BELOW, which is part of
        // BELOW_BUGS, to select BELOW_BUGS.
        String out = start("{\"modsButtonStyle\": \"shrink\", \"gameMenuButtonStyle\": \"BELOW\"}");
        assertEquals("mods_button_style SHRINK\ngame_menu_button_style BELOW_BUGS", out.substring(out.indexOf("mods_")));
        out = start("{\"modsButtonStyle\": \"UNKNOWN\", \"gameMenuButtonStyle\": \"UNKNOWN\"}");
        // Values that match no constant are expected to fall back to each enum's first constant.
        assertEquals("mods_button_style CLASSIC\ngame_menu_button_style REPLACE_BUGS", out.substring(out.indexOf("mods_")));
    }
}
