package pulse.ui;

/**
 * This mod's settings, as kept in config/pulse-ui.json.
 */
public class ModConfig {
    public String modsButtonStyle = "CLASSIC";
    public String gameMenuButtonStyle = "REPLACE_BUGS";
    public boolean disableModMenuStyleOptions = true;
}
