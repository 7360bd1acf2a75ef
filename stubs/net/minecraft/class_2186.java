// Stands in for the host's player argument (Minecraft): a player's name, resolved to an online player.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2186 implements ArgumentType<String> {
    public static class_2186 method_9305() {
        return new class_2186();
    }

    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        return context.getSource().method_9211().method_3760().getPlayer(context.getArgument(name, String.class));
    }

    @Override
    public String parse(String word) {
        return word;
    }
}
