// Stands in for Fabric API's ServerLoginNetworking: the receivers of login query answers, per login handler and channel.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3248;
import net.minecraft.server.MinecraftServer;

public class ServerLoginNetworking {
    private static final Map<class_3248, Map<class_2960, LoginQueryResponseHandler>> receivers = new HashMap<>();

    public static boolean registerReceiver(class_3248 handler, class_2960 channel, LoginQueryResponseHandler receiver) {
        return receivers.computeIfAbsent(handler, h -> new HashMap<>()).putIfAbsent(channel, receiver) == null;
    }

    /**
     * Returns nothing here, unlike Fabric API, which hands back the removed handler or null.
     */
    public static void unregisterReceiver(class_3248 handler, class_2960 channel) {
        var handlerReceivers = receivers.get(handler);
        if (handlerReceivers != null && handlerReceivers.remove(channel) != null && handlerReceivers.isEmpty())
            receivers.remove(handler);
    }

    public static LoginQueryResponseHandler getReceiver(class_3248 handler, class_2960 channel) {
        return receivers.getOrDefault(handler, Map.of()).get(channel);
    }

    public interface LoginQueryResponseHandler {
        void receive(MinecraftServer server, class_3248 handler, boolean understood, class_2540 buf, LoginSynchronizer synchronizer, PacketSender responseSender);
    }

    public interface LoginSynchronizer {
        void waitFor(Future<?> future);
    }

    /**
     * Nested in this stub; Fabric API's PacketSender is a separate interface.
     */
    public interface PacketSender {
        void sendPacket(class_2960 channel, class_2540 buf);
    }
}
