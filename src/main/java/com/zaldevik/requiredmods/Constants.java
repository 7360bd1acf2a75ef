package com.zaldevik.requiredmods;

import net.minecraft.class_2960;

public class Constants {
    /**
     * The modid & namespace for the mod.
     */
    public static final String MOD_ID = "requiredmods";

    /**
     * The id of the client info channel.
     * Used for client-server communication during handshake.
     */
    public static final class_2960 CLIENT_INFO_CHANNEL_ID = class_2960.method_60655(Constants.MOD_ID, "client_info");

    /**
     * The title of the mod, plain and formatted for chat messages.
     */
    public static final String MOD_TITLE = "RequiredMods";
    public static final String MOD_TITLE_FORMATTED = "§7§ka§r §9§lRequired§b§lMods§r §7§ka§r";

    /**
     * The version of the mod.
     * Client and server must have the same version to connect.
     */
    public static final String MOD_VERSION = "1.0";

    /**
     * The default mods that every Fabric client has.
     * They are left out of the incorrect-mods feedback shown to clients and in the query command.
     */
    public static final String[] DEFAULT_MODS = {
            "fabric-rendering-v1", "fabric-resource-loader-v0", "fabric-transfer-api-v1",
            "fabric-screen-handler-api-v1", "fabric-object-builder-api-v1", "fabric-registry-sync-v0",
            "fabric-screen-api-v1", "fabric-api-base", "fabric-renderer-indigo", "fabric-renderer-api-v1",
            "fabric-blockrenderlayer-v1", "minecraft", "requiredmods", "fabric-api", "fabric-crash-report-info-v1",
            "fabric-entity-events-v1", "fabric-resource-conditions-api-v1", "fabric-rendering-v0", "fabric-game-rule-api-v1",
            "fabricloader", "fabric-block-view-api-v2", "fabric-biome-api-v1",
            "fabric-sound-api-v1", "fabric-recipe-api-v1", "fabric-client-tags-api-v1", "java",
            "fabric-key-binding-api-v1", "fabric-transitive-access-wideners-v1", "fabric-rendering-data-attachment-v1",
            "fabric-message-api-v1", "fabric-command-api-v1", "fabric-item-group-api-v1",
            "fabric-content-registries-v0", "fabric-data-attachment-api-v1", "fabric-convention-tags-v2",
            "mixinextras", "fabric-events-interaction-v0", "fabric-item-api-v1",
            "fabric-networking-api-v1", "fabric-data-generation-api-v1", "fabric-dimensions-v1",
            "fabric-keybindings-v0", "fabric-rendering-fluids-v1", "fabric-commands-v0",
            "fabric-loot-api-v3", "fabric-api-lookup-api-v1", "fabric-particles-v1",
            "fabric-renderer-registries-v1", "fabric-command-api-v2", "fabric-loot-api-v2",
            "fabric-convention-tags-v1", "fabric-model-loading-api-v1", "fabric-lifecycle-events-v1",
            "fabric-block-api-v1",
    };
}
