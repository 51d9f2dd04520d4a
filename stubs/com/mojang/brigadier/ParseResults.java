// Stand-in for Brigadier's ParseResults: what a parse matched, and its error.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.List;

public record ParseResults<S>(String input, CommandContext<S> context, List<CommandNode<S>> path,
        CommandSyntaxException error) {
}
