// Stand-in for com.percolate.mentions.QueryListener (Percolate "mentions" library): receives the text
// typed after an "@".
package com.percolate.mentions;

public interface QueryListener {

    void onQueryReceived(String query);
}
