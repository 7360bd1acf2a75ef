/*
 * Builds disconnect text headed by the formatted mod title, and turns such text into console
 * output by swapping in the plain title and stripping § codes.
 */
package com.zaldevik.requiredmods.utils;

import com.zaldevik.requiredmods.Constants;

public class FormatUtil {

    public static String buildDisconnectMessage(String[] components) {
        StringBuilder message = new StringBuilder(Constants.MOD_TITLE_FORMATTED);
        for (int i = 0; i < components.length; i++) {
            // Every component but the last gets a blank line before it. For components [a, b] the
            // result is title\n\na\nb.
            message.append(i == components.length - 1 ? "\n" : "\n\n").append(components[i]);
        }
        return message.toString();
    }

    public static String formatForConsole(String message) {
        return message.replace(Constants.MOD_TITLE_FORMATTED, Constants.MOD_TITLE).replaceAll("§[0-9a-fklmnor]", "");
    }

}
