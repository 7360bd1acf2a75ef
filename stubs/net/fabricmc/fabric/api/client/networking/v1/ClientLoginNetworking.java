// Stands in for Fabric API's ClientLoginNetworking: the client's global receivers of login queries.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.minecraft.class_2540;
import net.minecraft.class_2960;

public class ClientLoginNetworking {
    private static final Map<class_2960, LoginQueryRequestHandler> receivers = new HashMap<>();

    public static boolean registerGlobalReceiver(class_2960 channel, LoginQueryRequestHandler receiver) {
        return receivers.putIfAbsent(channel, receiver) == null;
    }

    public static LoginQueryRequestHandler getGlobalReceiver(class_2960 channel) {
        return receivers.get(channel);
    }

    // The stand-in has no client or client handler objects: the server console plays the client
    public interface LoginQueryRequestHandler {
        CompletableFuture<class_2540> receive(Object client, Object handler, class_2540 buf, Consumer<Object> listenerAdder);
    }
}
