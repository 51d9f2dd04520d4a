// Stand-in for Brigadier's LiteralArgumentBuilder: builds a fixed-word command node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.LiteralCommandNode;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    private LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    // covariant so a chain taking a raw builder (erased return type) still yields a LiteralArgumentBuilder
    @Override
    public LiteralArgumentBuilder<S> then(ArgumentBuilder<S, ?> child) {
        return super.then(child);
    }

    @Override
    public LiteralCommandNode<S> build() {
        return this.addChildren(new LiteralCommandNode<>(this.literal, this.command, this.requirement));
    }
}
