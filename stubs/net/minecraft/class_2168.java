// Stands in for the host's command source (Minecraft): the console, or a player, with a permission level.
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int permissionLevel;

    public class_2168(MinecraftServer server, class_3222 player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public boolean method_9259(int level) {
        return permissionLevel >= level;
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        send(feedback.get().getString());
    }

    // Prints a message to this source: as it is for the console, behind "[to NAME]" for a player
    public void send(String text) {
        server.print(player == null ? text : "[to " + player.method_5477().getString() + "] " + text);
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public boolean method_43737() {
        return player != null;
    }
}
