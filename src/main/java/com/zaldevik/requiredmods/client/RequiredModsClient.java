package com.zaldevik.requiredmods.client;

import com.zaldevik.requiredmods.Constants;
import com.zaldevik.requiredmods.client.utils.ResponseEncoder;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientLoginNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class RequiredModsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {

        /*
         * The receiver registered here is called when a server queries the client during login.
         * We send the client's mods list and version to the server for verification.
         * To allow the client to send data before playing, we use a login query.
         *
         * The client will wait for the server to send a request for its mods list.
         * Once the request is received, the client will send its mods list and version to the server in the form of a base64-encoded string.
         */
        ClientLoginNetworking.registerGlobalReceiver(Constants.CLIENT_INFO_CHANNEL_ID, (client, handler, buf, listenerAdder) -> {

            // Retrieve a list of all mods the client has
            var mods = FabricLoader.getInstance().getAllMods();

            // Encode the mods list into a base64 string
            var modList = ResponseEncoder.encodeClientResponse(mods);

            // Create a PacketByteBuf and write the mods list to it
            var response = PacketByteBufs.create();
            response.method_10814(modList);

            // Send the response to the server
            return CompletableFuture.completedFuture(response);
        });

    }
}
