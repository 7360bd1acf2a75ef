// Stands in for Brigadier's RequiredArgumentBuilder: a node that parses a word into a named argument.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Map;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S> {
    private final String name;
    private final ArgumentType<T> type;

    public RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public boolean parse(String word, Map<String, Object> arguments) throws CommandSyntaxException {
        arguments.put(name, type.parse(word));
        return true;
    }
}
