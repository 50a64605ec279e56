/* Stand-in for Brigadier's literal node builder: a word, what it runs, and the words that may follow. */
package com.mojang.brigadier.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.Command;

public final class LiteralArgumentBuilder<S> {
    private final String literal;
    private final Map<String, LiteralArgumentBuilder<S>> children = new LinkedHashMap<>();
    private Command<S> command;

    private LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
        // A child whose word is already present replaces the earlier one here, whereas Brigadier
        // merges the two subtrees.
        children.put(child.literal, child);
        return this;
    }

    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public String getLiteral() {
        return literal;
    }

    public Command<S> getCommand() {
        return command;
    }

    public LiteralArgumentBuilder<S> child(String word) {
        return children.get(word);
    }
}
