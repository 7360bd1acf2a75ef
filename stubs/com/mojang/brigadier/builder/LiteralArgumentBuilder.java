// Stands in for Brigadier's LiteralArgumentBuilder: a node that takes one fixed word.
package com.mojang.brigadier.builder;

import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S> {
    private final String literal;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    @Override
    public boolean parse(String word, Map<String, Object> arguments) {
        return word.equals(literal);
    }
}
