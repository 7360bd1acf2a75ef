package com.zaldevik.requiredmods.utils;

public class FormatUtil {

    public static String buildDisconnectMessage(String[] components) {
        StringBuilder title = new StringBuilder("§7§ka§r §9§lRequired§b§lMods§r §7§ka§r");
        for (int i = 0; i < components.length; i++) {
            title.append(i == components.length - 1 ? "\n" : "\n\n").append(components[i]);
        }
        return title.toString();
    }

    public static String formatForConsole(String message) {
        return message.replace("§7§ka§r §9§lRequired§b§lMods§r §7§ka§r", "RequiredMods").replaceAll("§[0-9a-fklmnor]", "");
    }

}
