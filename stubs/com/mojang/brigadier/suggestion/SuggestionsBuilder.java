// Stand-in for Brigadier's SuggestionsBuilder: collects completions for the typed word.
package com.mojang.brigadier.suggestion;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String remaining;
    private final Set<String> texts = new LinkedHashSet<>();

    public SuggestionsBuilder(String remaining) {
        this.remaining = remaining;
    }

    public String getRemainingLowerCase() {
        return this.remaining.toLowerCase(Locale.ROOT);
    }

    public SuggestionsBuilder suggest(String text) {
        // Text equal to the typed remainder is kept, unlike Brigadier, which skips it.
        this.texts.add(text);
        return this;
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(new Suggestions(this.texts.stream().map(Suggestion::new).toList()));
    }
}
