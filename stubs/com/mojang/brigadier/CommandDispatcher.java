// Stands in for Brigadier's CommandDispatcher: it walks the registered nodes word by word and runs the last one.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>() {
        @Override
        public boolean parse(String word, Map<String, Object> arguments) {
            return false;
        }
    };

    /**
     * Returns nothing in this stub, unlike Brigadier, whose register hands back the built literal
     * node.
     */
    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S> node = root;
        for (String word : input.trim().split(" +")) {
            ArgumentBuilder<S> next = null;
            for (ArgumentBuilder<S> child : node.getChildren()) {
                if (child.getRequirement().test(source) && child.parse(word, arguments)) {
                    next = child;
                    break;
                }
            }
            if (next == null)
                throw new CommandSyntaxException("Unknown or incomplete command");
            node = next;
        }
        if (node.getCommand() == null)
            throw new CommandSyntaxException("Unknown or incomplete command");
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
