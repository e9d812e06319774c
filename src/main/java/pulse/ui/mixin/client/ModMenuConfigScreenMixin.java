/*
 * Hooks the return of Mod Menu's ModMenuConfig.asOptions. On every call it first copies this mod's
 * two button style strings into Mod Menu's static option objects by reflection. It then, only when
 * disableModMenuStyleOptions is set, replaces the returned array with a copy that leaves out the
 * entries at positions 4 and 5. The reflection path looks up each Mod Menu field by exact name,
 * falls back to a name-fragment search, and then overwrites the first enum-valued field inside
 * that option object.
 */
package pulse.ui.mixin.client;

import com.terraformersmc.modmenu.config.ModMenuConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_7172;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import pulse.ui.ConfigManager;
import pulse.ui.ModConfig;

@Environment(EnvType.CLIENT)
@Mixin(ModMenuConfig.class)
public class ModMenuConfigScreenMixin {
    
    // Positions of the button style options in Mod Menu's option list
    @Unique
    private static final int[] HIDDEN_OPTION_INDICES = {4, 5};
    
    @Inject(method = "asOptions", at = @At("RETURN"), cancellable = true)
    private static void onGetOptions(CallbackInfoReturnable<class_7172<?>[]> cir) {
        // Runs before the early return, so Mod Menu's values are synced even when the options stay
        // visible.
        applyConfigValues();
        ModConfig config = ConfigManager.getConfig();
        if (!config.disableModMenuStyleOptions) {
            return;
        }
        class_7172<?>[] originalOptions = cir.getReturnValue();
        if (originalOptions == null || originalOptions.length == 0) {
            return;
        }
        // Keeps the largest hidden index that fits the array. With 6 options this is 5. With 3
        // options neither 4 nor 5 fits, so it stays 0, and filtering then removes nothing.
        int maxIndex = 0;
        for (int index : HIDDEN_OPTION_INDICES) {
            if (index < originalOptions.length && index > maxIndex) {
                maxIndex = index;
            }
        }
        if (maxIndex >= originalOptions.length) {
            return;
        }
        // Builds a new list in the original order, skipping hidden positions. For 8 options the
        // result has 6 entries, and the old entries 6 and 7 move to positions 4 and 5.
        List<class_7172<?>> filteredOptions = new ArrayList<>();
        for (int i = 0; i < originalOptions.length; i++) {
            final int currentIndex = i;
            boolean shouldHide = Arrays.stream(HIDDEN_OPTION_INDICES)
                .anyMatch(hiddenIndex -> hiddenIndex == currentIndex);
            if (!shouldHide) {
                filteredOptions.add(originalOptions[i]);
            }
        }
        class_7172<?>[] newOptions = filteredOptions.toArray(new class_7172[0]);
        // setReturnValue needs the injection to be declared cancellable, which is why the
        // annotation sets cancellable = true.
        cir.setReturnValue(newOptions);
    }
    
    /**
     * Scans the declared fields of the option's runtime class, not its superclasses, and uses the
     * first one named field_38280 or containing "text", "name" or "title" whose value is non-null.
     * A class_2561 value gives its getString, and any other value gives its toString. With no
     * match, it returns the class simple name plus the identity hash in hex. Any reflection
     * failure yields "Error: " followed by the message.
     */
    @Unique
    private static String getOptionName(class_7172<?> option) {
        if (option == null) return "null";
        try {
            for (Field field : option.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                String fieldName = field.getName();
                if (fieldName.equals("field_38280") || fieldName.contains("text") || fieldName.contains("name") || fieldName.contains("title")) {
                    Object value = field.get(option);
                    if (value instanceof class_2561) {
                        return ((class_2561) value).getString();
                    } else if (value != null) {
                        return value.toString();
                    }
                }
            }
            return option.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(option));
        } catch (Exception e) {
            return "Error: " + e.getMessage();
        }
    }
    
    // Copies this mod's button style settings into Mod Menu's own config options
    @Unique
    private static void applyConfigValues() {
        // Both Mod Menu fields must resolve before either is written. Every exception is
        // swallowed, so an unexpected Mod Menu layout leaves its settings as they were.
        try {
            ModConfig config = ConfigManager.getConfig();
            String titleStyleStr = config.modsButtonStyle;
            String gameStyleStr = config.gameMenuButtonStyle;
            Class<?> modMenuConfigClass = ModMenuConfig.class;
            Object modsField = findField(modMenuConfigClass, "MODS_BUTTON_STYLE");
            Object gameField = findField(modMenuConfigClass, "GAME_MENU_BUTTON_STYLE");
            if (modsField == null) {
                modsField = findFieldByPartialName(modMenuConfigClass, new String[]{"MODS", "TITLE", "MAIN"}, new String[]{"STYLE", "BUTTON"});
            }
            if (gameField == null) {
                gameField = findFieldByPartialName(modMenuConfigClass, new String[]{"GAME", "MENU", "PAUSE"}, new String[]{"STYLE", "BUTTON"});
            }
            if (modsField != null && gameField != null) {
                setEnumFieldValue(modsField, titleStyleStr);
                setEnumFieldValue(gameField, gameStyleStr);
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Reads a static field by exact name. It returns null when the field is missing, inaccessible
     * or non-static, since get(null) then throws and the exception is caught. It also returns null
     * when the field holds null.
     */
    @Unique
    private static Object findField(Class<?> clazz, String fieldName) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(null);
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * Returns the value of the first static field whose name contains any of the prefixes and any
     * of the suffixes anywhere in it, after uppercasing both. For example, "MODS_BUTTON_STYLE"
     * matches "MODS" and "STYLE". Which field counts as first depends on getDeclaredFields order,
     * which the JVM does not fix.
     */
    @Unique
    private static Object findFieldByPartialName(Class<?> clazz, String[] prefixes, String[] suffixes) {
        try {
            for (Field field : clazz.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    String name = field.getName();
                    boolean matchPrefix = false;
                    boolean matchSuffix = false;
                    for (String prefix : prefixes) {
                        if (name.contains(prefix.toUpperCase())) {
                            matchPrefix = true;
                            break;
                        }
                    }
                    for (String suffix : suffixes) {
                        if (name.contains(suffix.toUpperCase())) {
                            matchSuffix = true;
                            break;
                        }
                    }
                    if (matchPrefix && matchSuffix) {
                        field.setAccessible(true);
                        return field.get(null);
                    }
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }
    
    // Sets the first enum-typed field of the option object to the constant matching the given name
    @Unique
    private static boolean setEnumFieldValue(Object configField, String enumValueName) {
        try {
            if (configField == null || enumValueName == null) return false;
            Field valueField = null;
            Object enumValue = null;
            for (Field field : configField.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                Object fieldValue = field.get(configField);
                // The first field on the option object holding a non-null enum constant is taken
                // as the stored value. Its enum class supplies the candidate constants.
                if (fieldValue != null && fieldValue.getClass().isEnum()) {
                    valueField = field;
                    enumValue = fieldValue;
                    break;
                }
            }
            if (valueField == null || enumValue == null) {
                return false;
            }
            Class<?> enumClass = enumValue.getClass();
            Object[] enumConstants = enumClass.getEnumConstants();
            // Uppercasing lets a config value such as "classic" match a constant named CLASSIC.
            enumValueName = enumValueName.toUpperCase();
            Object newEnumValue = null;
            for (Object constant : enumConstants) {
                if (((Enum<?>) constant).name().equals(enumValueName)) {
                    newEnumValue = constant;
                    break;
                }
            }
            if (newEnumValue == null) {
                // The fallback accepts a substring match in either direction. For example,
                // "SHRINK" would match a constant named "SHRINK_BUTTON", and the first such
                // constant wins.
                for (Object constant : enumConstants) {
                    if (((Enum<?>) constant).name().contains(enumValueName) || 
                        enumValueName.contains(((Enum<?>) constant).name())) {
                        newEnumValue = constant;
                        break;
                    }
                }
            }
            // When nothing matches, the first constant is used, so an unrecognised string still
            // overwrites the stored value.
            if (newEnumValue == null && enumConstants.length > 0) {
                newEnumValue = enumConstants[0];
            }
            if (newEnumValue != null) {
                valueField.set(configField, newEnumValue);
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
