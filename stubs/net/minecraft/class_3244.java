// Stands in for the host's play handler (Minecraft): the connection of a player in the game.
package net.minecraft;

public record class_3244(class_3222 method_32311) {
}
