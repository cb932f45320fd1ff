// Stand-in for com.plumillonforge.android.chipview.Chip (plumillonforge ChipView library, not served
// here): one item shown by a ChipView.
package com.plumillonforge.android.chipview;

public interface Chip {

    String getText();
}
