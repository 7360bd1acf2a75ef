/*
 * Checks a mod list against the mode that ConfigManager reports, and lists the offending entries
 * for that same mode. ALLOW needs a non-empty list made only of allowed mods. DENY rejects any
 * denied mod. STRICT needs every required mod, and may also forbid extra mods. Both methods read
 * the mode and the mod lists fresh on each call.
 */
package com.zaldevik.requiredmods.utils;

import com.zaldevik.requiredmods.config.Config;
import com.zaldevik.requiredmods.managers.ConfigManager;

import java.util.Arrays;
import java.util.stream.Stream;

public class ModsValidator {

    public static boolean validateModList(String[] modList) {

        Config.Mode mode = ConfigManager.getMode();

        if (mode == Config.Mode.ALLOW) {
            // An empty list fails here, although allMatch on an empty stream would be true.
            return modList.length > 0 && Arrays.stream(modList).allMatch(mod -> Arrays.asList(ConfigManager.getAllowedMods()).contains(mod));
        }

        if (mode == Config.Mode.DENY) {
            return Arrays.stream(modList).noneMatch(mod -> Arrays.asList(ConfigManager.getDeniedMods()).contains(mod));
        }

        if (mode == Config.Mode.STRICT) {

            boolean allowExtra = ConfigManager.shouldAllowExtraMods();
            String[] requiredMods = ConfigManager.getRequiredMods();

            if (allowExtra) {
                return Arrays.stream(requiredMods).allMatch(mod -> Arrays.asList(modList).contains(mod)) && modList.length >= requiredMods.length;
            } else {
                // Containment plus equal length means no extras. With required [a, b], the list
                // [a, b] passes and [a, b, c] fails.
                return Arrays.stream(requiredMods).allMatch(mod -> Arrays.asList(modList).contains(mod)) && modList.length == requiredMods.length;
            }
        }

        // Any other mode, including null, fails validation.
        return false;
    }

    // In strict mode without extra mods, a false clean prefixes missing mods with + and extra mods with -
    public static String[] getIncorrectMods(String[] modList, boolean clean) {

        Config.Mode mode = ConfigManager.getMode();

        if (mode == Config.Mode.ALLOW) {
            return Arrays.stream(modList).filter(mod -> !Arrays.asList(ConfigManager.getAllowedMods()).contains(mod)).toArray(String[]::new);
        }

        if (mode == Config.Mode.DENY) {
            return Arrays.stream(modList).filter(mod -> Arrays.asList(ConfigManager.getDeniedMods()).contains(mod)).toArray(String[]::new);
        }

        if (mode == Config.Mode.STRICT) {

            boolean allowExtra = ConfigManager.shouldAllowExtraMods();
            String[] requiredMods = ConfigManager.getRequiredMods();

            if (allowExtra) {
                // Reports only missing required mods, since extras are permitted in this case.
                return Arrays.stream(requiredMods).filter(mod -> !Arrays.asList(modList).contains(mod)).toArray(String[]::new);
            } else {

                Stream<String> incorrectRequiredMods = Arrays.stream(requiredMods).filter(mod -> !Arrays.asList(modList).contains(mod));
                Stream<String> extraMods = Arrays.stream(modList).filter(mod -> !Arrays.asList(requiredMods).contains(mod));

                // With required [a, b] and list [b, c], clean gives [a, c] and otherwise gives [+
                // a, - c].
                return clean ? Stream.concat(incorrectRequiredMods, extraMods).toArray(String[]::new)
                        : Stream.concat(incorrectRequiredMods.map(m -> "+ " + m), extraMods.map(m -> "- " + m)).toArray(String[]::new);
            }
        }

        // Any other mode reports nothing.
        return new String[]{};
    }

}
