// Stands in for Fabric API's ServerLoginConnectionEvents: QUERY_START fires when a client starts to log in.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3248;
import net.minecraft.server.MinecraftServer;

public class ServerLoginConnectionEvents {
    public static final Event<QueryStart> QUERY_START = new Event<>();

    public interface QueryStart {
        void onLoginStart(class_3248 handler, MinecraftServer server, ServerLoginNetworking.PacketSender sender, ServerLoginNetworking.LoginSynchronizer synchronizer);
    }
}
