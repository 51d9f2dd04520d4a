// Stand-in for Brigadier's CommandDispatcher: parses and runs the registered command tree.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        this.root.addChild(node);
        return node;
    }

    public ParseResults<S> parse(String command, S source) {
        List<CommandNode<S>> path = new ArrayList<>(List.of(this.root));
        Map<String, Object> args = new HashMap<>();
        String problem = null;
        int pos = 0;
        // Splits on single spaces and gives each word to exactly one node, so no argument can span
        // a space; Brigadier's own reader lets quoted and greedy string arguments take spaces.
        for (String word : command.split(" ", -1)) {
            problem = "Unknown or incomplete command";
            CommandNode<S> next = null;
            // literals before arguments; nodes the source can't use don't exist
            for (CommandNode<S> child : path.get(path.size() - 1).getChildren().stream()
                    .sorted(Comparator.comparing(c -> c instanceof ArgumentCommandNode)).toList()) {
                try {
                    if (next == null && child.canUse(source) && child.parse(word, args)) {
                        next = child;
                    }
                } catch (CommandSyntaxException e) {
                    problem = "Invalid argument";
                }
            }
            if (next == null) {
                break;
            }
            path.add(next);
            pos += word.length() + 1;
            problem = null;
        }
        if (problem == null && path.get(path.size() - 1).getCommand() == null) {
            problem = "Unknown or incomplete command";
        }
        pos = Math.min(pos, command.length());
        CommandSyntaxException error = problem == null ? null
                : new CommandSyntaxException(problem + " at position " + pos + ": " + command.substring(0, pos) + "<--[HERE]");
        return new ParseResults<>(command, new CommandContext<>(source, args), path, error);
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.error() != null) {
            throw parse.error();
        }
        return parse.path().get(parse.path().size() - 1).getCommand().run(parse.context());
    }

    public int execute(String command, S source) throws CommandSyntaxException {
        return this.execute(this.parse(command, source));
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.input();
        int depth = input.split(" ", -1).length - 1; // node completing the last word
        SuggestionsBuilder result = new SuggestionsBuilder(input.substring(input.lastIndexOf(' ') + 1));
        try {
            if (depth < parse.path().size()) {
                for (CommandNode<S> child : parse.path().get(depth).getChildren()) {
                    if (child.canUse(parse.context().getSource())) {
                        child.listSuggestions(parse.context(), result).join().getList()
                                .forEach(s -> result.suggest(s.getText()));
                    }
                }
            }
        } catch (CommandSyntaxException e) {
            return CompletableFuture.failedFuture(e);
        }
        return result.buildFuture();
    }
}
