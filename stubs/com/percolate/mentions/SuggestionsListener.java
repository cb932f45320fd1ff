// Stand-in for com.percolate.mentions.SuggestionsListener (Percolate "mentions" library): told after each
// edit whether an "@" query is being typed, so the suggestion list can be shown or hidden.
package com.percolate.mentions;

public interface SuggestionsListener {

    void displaySuggestions(boolean display);
}
