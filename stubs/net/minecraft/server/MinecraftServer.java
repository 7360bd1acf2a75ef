// Stands in for the Minecraft server: a console that loads the mod from fabric.mod.json as the loader would,
// lets clients join and leave, and runs typed commands. It reads lines until the input ends:
//   join NAME [ID@VERSION ...]   a client with those mods connects
//   leave NAME                   the player leaves
//   op NAME                      the player becomes an operator
//   as NAME COMMAND              the player runs the command
//   COMMAND                      the console runs the command
package net.minecraft.server;

import com.google.gson.Gson;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Future;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientLoginNetworking;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerLoginConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerLoginNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_2168;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3248;
import net.minecraft.class_3324;

/**
 * Drives the mod in one process with no game running: the real server class is abstract and ticks
 * a world, while this one loads the mod, reads console lines and fires Fabric's login, command and
 * disconnect events itself.
 */
public class MinecraftServer {
    private record ModJson(String id, Map<String, List<String>> entrypoints) {
    }

    private final class_3324 playerManager = new class_3324();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final Set<String> operators = new HashSet<>();
    private final PrintStream out;
    private ModJson mod;

    public MinecraftServer(PrintStream out) {
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        var server = new MinecraftServer(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        server.start();
        var in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                server.run(line.trim());
            } catch (Exception e) {
                server.print(e instanceof CommandSyntaxException ? e.getMessage() : e.toString());
            }
        }
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public void print(String text) {
        out.println(text.stripTrailing());
    }

    // Creates and calls every main and client entrypoint that fabric.mod.json names, then has the commands registered
    public void start() throws Exception {
        try (var reader = new InputStreamReader(MinecraftServer.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = new Gson().fromJson(reader, ModJson.class);
        }
        // Calling entrypoints here stands in for the Fabric loader, which runs client entrypoints
        // only on a physical client; this stub runs main and client entrypoints in the same
        // process.
        for (String name : mod.entrypoints().getOrDefault("main", List.of()))
            ((ModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitialize();
        for (String name : mod.entrypoints().getOrDefault("client", List.of()))
            ((ClientModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitializeClient();
        // Listeners get null for the registry access and the registration environment, where
        // Fabric passes real objects.
        for (var listener : CommandRegistrationCallback.EVENT.getListeners())
            listener.register(dispatcher, null, null);
    }

    public void run(String line) throws Exception {
        String[] words = line.split(" +", 3);
        switch (words[0]) {
            case "" -> {
            }
            case "join" -> join(words[1], words.length > 2 ? words[2].split(" +") : new String[0]);
            case "leave" -> leave(playerManager.getPlayer(words[1]));
            case "op" -> operators.add(words[1]);
            case "as" -> command(words[2], new class_2168(this, playerManager.getPlayer(words[1]), operators.contains(words[1]) ? 4 : 0));
            default -> command(line, new class_2168(this, null, 4));
        }
    }

    private void join(String name, String[] modSpecs) throws Exception {
        var profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        var handler = new class_3248(profile);
        List<ModContainer> clientMods = Arrays.stream(modSpecs).map(spec -> spec.split("@", 2))
                .map(parts -> ModContainer.of(parts[0], parts.length > 1 ? parts[1] : "")).toList();
        boolean clientHasMod = clientMods.stream().anyMatch(m -> m.getMetadata().getId().equals(mod.id()));

        List<Future<?>> waiting = new ArrayList<>();
        List<Map.Entry<class_2960, class_2540>> sent = new ArrayList<>();
        ServerLoginNetworking.LoginSynchronizer synchronizer = waiting::add;
        ServerLoginNetworking.PacketSender sender = (channel, buf) -> sent.add(Map.entry(channel, buf));
        for (var listener : ServerLoginConnectionEvents.QUERY_START.getListeners())
            listener.onLoginStart(handler, this, sender, synchronizer);

        // Each query goes to the client, and its answer to the receiver that the server registered for it
        for (var packet : sent) {
            var query = ClientLoginNetworking.getGlobalReceiver(packet.getKey());
            boolean understood = clientHasMod && query != null;
            class_2540 answer = PacketByteBufs.create();
            if (understood) {
                FabricLoader.getInstance().setAllMods(clientMods);
                // The client receiver gets null for the client and its network handler, which
                // Fabric supplies on a real client.
                answer = query.receive(null, null, packet.getValue(), listener -> { }).get();
                FabricLoader.getInstance().setAllMods(List.of());
            }
            var receiver = ServerLoginNetworking.getReceiver(handler, packet.getKey());
            if (receiver != null)
                receiver.receive(this, handler, understood, answer, synchronizer, sender);
        }
        for (var future : waiting)
            future.get();

        if (handler.getDisconnectReason() != null) {
            print("Disconnecting " + name + ": " + handler.getDisconnectReason().getString());
        } else {
            playerManager.method_14571().add(new class_3222(profile));
            print(name + " joined the game");
        }
    }

    private void leave(class_3222 player) {
        for (var listener : ServerPlayConnectionEvents.DISCONNECT.getListeners())
            listener.onPlayDisconnect(new class_3244(player), this);
        playerManager.method_14571().remove(player);
        print(player.method_5477().getString() + " left the game");
    }

    private void command(String input, class_2168 source) {
        try {
            dispatcher.execute(input, source);
        } catch (CommandSyntaxException e) {
            source.send(e.getMessage());
        }
    }
}
