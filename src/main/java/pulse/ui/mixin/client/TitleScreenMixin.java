/*
 * After the init method of class_442 returns, this finds the class_4185 child whose message is a
 * class_2588 with the key "menu.mods". It then moves that button down 24 pixels only when
 * modsButtonStyle is exactly "CLASSIC".
 */
package pulse.ui.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pulse.ui.ConfigManager;
import pulse.ui.ModConfig;

@Environment(EnvType.CLIENT)
@Mixin(value = class_442.class, priority = 9000)
public class TitleScreenMixin {
    
    @Inject(method = "init", at = @At("RETURN"))
    private void onInitEnd(CallbackInfo ci) {
        class_442 screen = (class_442) (Object) this;
        ModConfig config = ConfigManager.getConfig();
        String styleStr = config.modsButtonStyle;
        class_4185 modsButton = null;
        // Every child is checked, so if several buttons carry the key, the last one found is the
        // one moved.
        for (Object child : screen.method_25396()) {
            if (child instanceof class_4185) {
                class_4185 button = (class_4185) child;
                Object content = button.method_25369().method_10851();
                if (content instanceof class_2588) {
                    class_2588 translatable = (class_2588) content;
                    String key = translatable.method_11022();
                    if ("menu.mods".equals(key)) {
                        modsButton = button;
                    }
                }
            }
        }
        if (modsButton == null) {
            return;
        }
        // Classic style moves the mods button one row down
        if ("CLASSIC".equals(styleStr)) {
            int currentY = modsButton.method_46427();
            int interval = 24;
            // For example, a button at y = 100 ends up at y = 124.
            modsButton.method_46419(currentY + interval);
        }
    }
}
