// Stand-in for Brigadier's SuggestionsBuilder: collects completions for the typed word.
package com.mojang.brigadier.suggestion;

import java.util.*;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
   private final String remaining;
   private final Set<String> texts = new LinkedHashSet<>();

   public SuggestionsBuilder(String remaining) { this.remaining = remaining; }
   public String getRemaining() { return remaining; }
   public String getRemainingLowerCase() { return remaining.toLowerCase(Locale.ROOT); }
   public SuggestionsBuilder suggest(String text) { texts.add(text); return this; }

   public CompletableFuture<Suggestions> buildFuture() {
      return CompletableFuture.completedFuture(new Suggestions(texts.stream().map(Suggestion::new).toList()));
   }
}
