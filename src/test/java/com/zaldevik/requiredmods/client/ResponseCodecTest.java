/*
 * Calls the mod's code inside the test JVM, without a server process: the client's login-query
 * receiver is invoked by hand and its reply read back, and ResponseDecoder is fed buffers that
 * must fail. The mod list lives in the single FabricLoader instance, which setAllMods replaces.
 */
package com.zaldevik.requiredmods.client;

import com.zaldevik.requiredmods.Constants;
import com.zaldevik.requiredmods.utils.ResponseDecoder;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientLoginNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class ResponseCodecTest {
    @Test
    void clientAnswersTheQueryWithBase64JsonOfItsMods() throws Exception {
        // Initialising registers the receiver on the client info channel; without it
        // getGlobalReceiver returns null.
        new RequiredModsClient().onInitializeClient();
        FabricLoader.getInstance().setAllMods(List.of(ModContainer.of("requiredmods", "1.0"), ModContainer.of("sodium", "0.5")));

        var answer = ClientLoginNetworking.getGlobalReceiver(Constants.CLIENT_INFO_CHANNEL_ID)
                .receive(null, null, PacketByteBufs.create(), listener -> { }).get();

        // method_10800 reads one length-prefixed string of at most 65536 characters; decoded from
        // Base64 it must be JSON pairs of id and version in the loader's order.
        assertEquals("[[\"requiredmods\",\"1.0\"],[\"sodium\",\"0.5\"]]",
                new String(Base64.getDecoder().decode(answer.method_10800(65536)), StandardCharsets.UTF_8));
    }

    @Test
    void garbledOrMissingAnswersDecodeToNull() {
        // An empty buffer has no length prefix to read; the decoder is expected to give null
        // rather than throw.
        assertNull(ResponseDecoder.decodeClientResponse(PacketByteBufs.create()));
        assertNull(ResponseDecoder.decodeClientResponse(PacketByteBufs.create().method_10814("")));
        assertNull(ResponseDecoder.decodeClientResponse(PacketByteBufs.create().method_10814("not base64!")));
        assertNull(ResponseDecoder.decodeClientResponse(PacketByteBufs.create().method_10814(
                Base64.getEncoder().encodeToString("{not json".getBytes(StandardCharsets.UTF_8)))));
    }
}
