// Stand-in for Mojang's Brigadier (not obtainable here): a sorted set of completions over one range.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private final StringRange range;
    private final List<Suggestion> suggestions;

    /**
     * Unlike Brigadier, whose constructor keeps the list as given and leaves sorting to its create
     * step, this constructor always drops later suggestions whose text repeats an earlier one and
     * sorts the rest case-insensitively.
     */
    public Suggestions(StringRange range, List<Suggestion> suggestions) {
        this.range = range;
        Map<String, Suggestion> unique = new LinkedHashMap<>();
        for (Suggestion suggestion : suggestions) {
            unique.putIfAbsent(suggestion.getText(), suggestion);
        }
        this.suggestions = new ArrayList<>(unique.values());
        this.suggestions.sort(Comparator.comparing(Suggestion::getText, String.CASE_INSENSITIVE_ORDER));
    }

    public StringRange getRange() {
        return range;
    }

    public List<Suggestion> getList() {
        return suggestions;
    }

    public boolean isEmpty() {
        return suggestions.isEmpty();
    }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(new Suggestions(new StringRange(0, 0), List.of()));
    }

    /**
     * Unlike Brigadier's merge, which returns a single input unchanged, this always rebuilds the
     * result, widening each suggestion to the shared range.
     */
    public static Suggestions merge(String command, Collection<Suggestions> input) {
        int start = Integer.MAX_VALUE;
        int end = 0;
        for (Suggestions suggestions : input) {
            if (!suggestions.isEmpty()) {
                start = Math.min(start, suggestions.range.getStart());
                end = Math.max(end, suggestions.range.getEnd());
            }
        }
        if (start > end) {
            return new Suggestions(new StringRange(0, 0), List.of());
        }
        StringRange range = new StringRange(start, end);
        List<Suggestion> all = new ArrayList<>();
        for (Suggestions suggestions : input) {
            for (Suggestion s : suggestions.suggestions) {
                String text = command.substring(start, s.getRange().getStart()) + s.getText() + command.substring(s.getRange().getEnd(), end);
                all.add(new Suggestion(range, text));
            }
        }
        return new Suggestions(range, all);
    }
}
