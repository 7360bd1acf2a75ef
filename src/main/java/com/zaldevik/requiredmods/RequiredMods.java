package com.zaldevik.requiredmods;

import com.zaldevik.requiredmods.managers.CommandManager;
import com.zaldevik.requiredmods.managers.ConfigManager;
import com.zaldevik.requiredmods.managers.PlayerManager;
import com.zaldevik.requiredmods.mixin.ServerLoginNetworkHandlerAccessor;
import com.zaldevik.requiredmods.utils.FormatUtil;
import com.zaldevik.requiredmods.utils.ModsValidator;
import com.zaldevik.requiredmods.utils.ResponseDecoder;

import java.util.Arrays;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerLoginConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerLoginNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2561;

public class RequiredMods implements ModInitializer {
    @Override
    public void onInitialize() {
        ConfigManager.load();

        // Register command(s)
        CommandManager.registerCommands();

        /*
         * When registered, fires when the client attempts to connect to the server.
         * Here we will receive the client's accepted mods list and validate them.
         * If the client fails to meet the server's requirements, we will disconnect them and send them a message.
         */
        ServerLoginConnectionEvents.QUERY_START.register((handler, server, sender, synchronizer) -> {

            // Check if config performs validation requirement
            if (ConfigManager.isDisabled())
                return;

            // Create a future to hold the completion of the query-start
            var waiter = new CompletableFuture<Void>();
            synchronizer.waitFor(waiter);

            // Sends channel ID, how this will function is explained in the RequiredModsClient class
            sender.sendPacket(Constants.CLIENT_INFO_CHANNEL_ID, PacketByteBufs.create());

            // Register receiver for the client info channel
            ServerLoginNetworking.registerReceiver(handler, Constants.CLIENT_INFO_CHANNEL_ID, (server1, handler1, understood, buf, listener, sender1) -> {

                // Decode the client's response
                var modList = ResponseDecoder.decodeClientResponse(buf);
                if (modList == null) {
                    // Null results means the client does not have RequiredMods installed
                    if (ConfigManager.shouldKickWithoutMod()) {
                        String toSend = FormatUtil.buildDisconnectMessage(new String[]{"You do not have RequiredMods installed."});
                        handler.method_14380(class_2561.method_30163(toSend));
                    }
                } else {
                    // If the client's RequiredMods version differs from the server's, the client is disconnected.
                    var reqModsVersion = Arrays.stream(modList).filter(m -> m[0].equals(Constants.MOD_ID)).findFirst().orElse(null);
                    if (reqModsVersion == null || !reqModsVersion[1].equals(Constants.MOD_VERSION)) {
                        String toSend = FormatUtil.buildDisconnectMessage(new String[]{"RequiredMods is outdated! Please update to the latest version."});
                        handler.method_14380(class_2561.method_30163(toSend));
                    } else {
                        // We received an accepted modsList from the client, and RequiredMods have been kept up to date

                        // We now validate the mods list against the server's requirements
                        var modIds = Arrays.stream(modList).map(m -> m[0]).toArray(String[]::new);
                        var incorrectMods = ModsValidator.getIncorrectMods(modIds, false);

                        // If the client has no incorrect mods or allow-incorrect is enabled
                        if (incorrectMods.length == 0 || ConfigManager.shouldAllowIncorrectMods()) {
                            // We add the player to the PlayerManager to store their mods list (kept while they're connected)
                            var profile = ((ServerLoginNetworkHandlerAccessor) handler).getGameProfile();
                            PlayerManager.addPlayer(profile.getId(), modIds);
                        } else {
                            // We add a message to the disconnect message based off what mode the server is running. See Config.Mode for details.
                            var mode = ConfigManager.getMode();
                            var allowExtraMods = ConfigManager.shouldAllowExtraMods();
                            var reason = switch (mode) {
                                case STRICT -> allowExtraMods ? "You are missing the following required mods: " : "You have some incorrect mods, please remove (-) or add (+) mods as following: ";
                                case DENY, ALLOW -> "You have the following mods that are not allowed: ";
                            };

                            // We add a limit to the mod list to prevent spam
                            int modLimit = 10;

                            // We filter out default mods, see Constants.DEFAULT_MODS for more information.
                            var incorrectModsFiltered = Arrays.stream(incorrectMods)
                                    .filter(m -> !Arrays.asList(Constants.DEFAULT_MODS).contains(m.replaceAll("[.+-] ", "")))
                                    .toList();

                            // We limit the mod list to the specified limit
                            var incorrectModsList = incorrectModsFiltered.stream().limit(modLimit).toList();

                            String toSend = FormatUtil.buildDisconnectMessage(new String[]{
                                    reason,
                                    String.join("\n", incorrectModsList),
                                    incorrectModsFiltered.size() > modLimit ? "and " + (incorrectModsFiltered.size() - modLimit) + " more..." : ""
                            });

                            // We disconnect the client
                            handler.method_14380(class_2561.method_30163(toSend));
                        }
                    }
                }

                // Complete validation by completing the waiter future
                waiter.complete(null);
                ServerLoginNetworking.unregisterReceiver(handler, Constants.CLIENT_INFO_CHANNEL_ID);
            });
        });

        // When a client disconnects, remove them from the PlayerManager
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            var uuid = handler.method_32311().method_5667();
            if (PlayerManager.getPlayer(uuid) != null)
                PlayerManager.removePlayer(uuid);
        });
    }
}
