// Stands in for the host's player manager (Minecraft): the players online.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() {
        return players;
    }

    /**
     * Throws when no name matches; Minecraft's player manager returns null.
     */
    public class_3222 getPlayer(String name) throws CommandSyntaxException {
        return players.stream()
                .filter(player -> player.method_5477().getString().equals(name))
                .findFirst()
                .orElseThrow(() -> new CommandSyntaxException("No player was found"));
    }
}
