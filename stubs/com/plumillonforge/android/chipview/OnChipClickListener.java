// Stand-in for com.plumillonforge.android.chipview.OnChipClickListener (plumillonforge ChipView
// library): told which chip was tapped.
package com.plumillonforge.android.chipview;

public interface OnChipClickListener {

    void onChipClick(Chip chip);
}
