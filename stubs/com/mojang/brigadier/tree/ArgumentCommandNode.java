// Stand-in for Brigadier's ArgumentCommandNode: a node parsing one word as an argument.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
   private final ArgumentType<T> type;
   private final SuggestionProvider<S> suggestions;

   public ArgumentCommandNode(String name, ArgumentType<T> type, SuggestionProvider<S> suggestions, Command<S> command, Predicate<S> requirement) {
      super(name, command, requirement);
      this.type = type;
      this.suggestions = suggestions;
   }

   public boolean parse(String word, Map<String, Object> args) throws CommandSyntaxException {
      args.put(getName(), type.parse(word));
      return true;
   }

   public CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException {
      return suggestions.getSuggestions(context, builder);
   }
}
