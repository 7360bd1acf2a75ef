/*
 * Holds one lazily loaded Config, parsed with Gson from requiredmods.json in the Fabric config
 * directory, and exposes its settings through static getters. load creates the file with default
 * values when it is absent and then parses it. Every getter goes through getConfig, which calls
 * load first if nothing has been loaded yet.
 */
package com.zaldevik.requiredmods.managers;

import com.zaldevik.requiredmods.Constants;
import com.zaldevik.requiredmods.config.Config;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class ConfigManager {
    private static Config config;

    private static Path getConfigFile() {
        Path configDir = FabricLoader.getInstance().getConfigDir();
        return configDir.resolve(Constants.MOD_ID + ".json");
    }

    private static void writeDefaultConfig(Path path) {
        var defaultConfig = new Config();
        Gson gson = new Gson();
        try {
            // createFile fails if the file already exists. An IOException here or in load is
            // rethrown unchecked, so it surfaces from onInitialize or from the reload command.
            Files.createFile(path);
            Files.writeString(path, gson.toJson(defaultConfig));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void load() {
        var configPath = getConfigFile();

        // If the config does not exist, write a default one
        if (!Files.exists(configPath))
            writeDefaultConfig(configPath);

        // Load the config
        try {
            var file = Files.readString(configPath);
            Gson gson = new Gson();
            // Fields absent from the JSON keep the defaults set in Config, since Gson creates the
            // object through its no-argument constructor before filling fields.
            config = gson.fromJson(file, Config.class);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static Config getConfig() {
        if (config == null)
            load();
        return config;
    }

    public static boolean isDisabled() {
        return !getConfig().enabled;
    }

    public static Config.Mode getMode() {
        return getConfig().mode;
    }

    public static String[] getAllowedMods() {
        return getConfig().allowMods;
    }

    public static String[] getDeniedMods() {
        return getConfig().denyMods;
    }

    public static String[] getRequiredMods() {
        return getConfig().requiredMods;
    }

    public static boolean shouldAllowExtraMods() {
        return getConfig().allowExtraMods;
    }

    public static boolean shouldAllowIncorrectMods() {
        return getConfig().allowIncorrectMods;
    }

    public static boolean shouldKickWithoutMod() {
        return getConfig().kickWithoutMod;
    }
}
