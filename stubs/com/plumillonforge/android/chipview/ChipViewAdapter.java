// Stand-in for com.plumillonforge.android.chipview.ChipViewAdapter (plumillonforge ChipView library,
// not served here). Holds the chip list of a ChipView and builds one view per chip: the layout from
// getLayoutRes, or a plain TextView when it is 0, whose android.R.id.text1 shows the chip text.
package com.plumillonforge.android.chipview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public abstract class ChipViewAdapter {

    private final Context context;
    private List<Chip> chipList = new ArrayList<>();

    public ChipViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * The chip layout for a position, with a TextView android.R.id.text1; 0 for a plain TextView.
     */
    public abstract int getLayoutRes(int position);

    /**
     * Background colour of a chip that has no background resource; 0 for none.
     */
    public abstract int getBackgroundColor(int position);

    /**
     * Colour of a selected chip. This stand-in keeps no selected state, so it is not asked.
     */
    public abstract int getBackgroundColorSelected(int position);

    /**
     * Background drawable of a chip; 0 for none.
     */
    public abstract int getBackgroundRes(int position);

    /**
     * Called with each chip view once it is filled, for the subclass to style it.
     */
    public abstract void onLayout(View view, int position);

    public Chip getChip(int position) {
        return chipList.get(position);
    }

    public int getColor(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    void setChipList(List<Chip> chipList) {
        this.chipList = chipList;
    }

    int getCount() {
        return chipList.size();
    }

    View getView(ViewGroup parent, int position, int padding, int sidePadding) {
        int layoutRes = getLayoutRes(position);
        View view;
        if (layoutRes != 0) {
            view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        } else {
            view = new TextView(context);
            view.setId(android.R.id.text1);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(getChip(position).getText());
        int backgroundRes = getBackgroundRes(position);
        if (backgroundRes != 0) {
            view.setBackgroundResource(backgroundRes);
        } else if (getBackgroundColor(position) != 0) {
            view.setBackgroundColor(getBackgroundColor(position));
        }
        view.setPadding(sidePadding, padding, sidePadding, padding);
        onLayout(view, position);
        return view;
    }
}
