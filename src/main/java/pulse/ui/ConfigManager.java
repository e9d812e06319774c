package pulse.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class ConfigManager {
    private static final Path CONFIG_FILE = Path.of("config", "pulse-ui.json");
    private static ModConfig config;

    private ConfigManager() {
    }

    /**
     * Reads config/pulse-ui.json in the game directory once and keeps it. A missing file gets the
     * defaults written there; an empty or malformed one gives the defaults and is left as it is.
     */
    public static ModConfig getConfig() {
        if (config == null) {
            config = load();
        }
        return config;
    }

    private static ModConfig load() {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        try {
            if (Files.notExists(CONFIG_FILE)) {
                Files.createDirectories(CONFIG_FILE.getParent());
                Files.writeString(CONFIG_FILE, gson.toJson(new ModConfig()));
            }
            // Gson starts from the no-argument constructor, so a field left out keeps its default.
            ModConfig read = gson.fromJson(Files.readString(CONFIG_FILE), ModConfig.class);
            return read != null ? read : new ModConfig();
        } catch (IOException | JsonParseException e) {
            System.err.println("pulse-ui: using the default config: " + e);
            return new ModConfig();
        }
    }
}
