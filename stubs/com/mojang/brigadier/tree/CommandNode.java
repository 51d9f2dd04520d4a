// Stand-in for Brigadier's CommandNode: a tree node, matching its own name by default.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

public class CommandNode<S> {
   private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
   private final String name;
   private final Predicate<S> requirement;
   private Command<S> command;

   public CommandNode(String name, Command<S> command, Predicate<S> requirement) {
      this.name = name;
      this.command = command;
      this.requirement = requirement;
   }

   public String getName() { return name; }
   public Command<S> getCommand() { return command; }
   public boolean canUse(S source) { return requirement.test(source); }
   public Collection<CommandNode<S>> getChildren() { return children.values(); }

   public void addChild(CommandNode<S> node) {
      CommandNode<S> old = children.putIfAbsent(node.name, node);
      if (old == null) return;
      if (node.command != null) old.command = node.command;
      node.getChildren().forEach(old::addChild);
   }

   // true if the word matches; argument nodes store its value in args
   public boolean parse(String word, Map<String, Object> args) throws CommandSyntaxException { return word.equals(name); }

   public CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException {
      if (name.toLowerCase(Locale.ROOT).startsWith(builder.getRemainingLowerCase())) builder.suggest(name);
      return builder.buildFuture();
   }
}
