/*
 * Styles the chips of a chip view from Tag items. The tag type picks the background drawable and
 * the text color, and the isArea flag picks the text size and padding. Type 1 gets
 * bg_rounded_solid_primary and any other type gets bg_rounded_primary. Type 0 gets black text and
 * any other type gets white. Selected chips use the primary color as background.
 */
package com.welnonex.welnonex.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.welnonex.welnonex.R;
import com.welnonex.welnonex.models.Tag;
import com.plumillonforge.android.chipview.ChipViewAdapter;

public class MainChipViewAdapter extends ChipViewAdapter {

    /**
     * Fixed at construction: true gives 19dip text with 15/5 pixel padding, false gives 16dip text
     * with 10/2 pixel padding.
     */
    private boolean isArea;

    public MainChipViewAdapter(Context context, boolean isArea) {
        super(context);
        this.isArea = isArea;
    }

    @Override
    public int getLayoutRes(int position) {
        int type = ((Tag) getChip(position)).getType();


        return 0;
    }

    @Override
    public int getBackgroundColor(int position) {
        return 0;
    }

    @Override
    public int getBackgroundColorSelected(int position) {
        return getColor(R.color.colorPrimary);
    }

    @Override
    public int getBackgroundRes(int position) {
        int type = ((Tag) getChip(position)).getType();
        if (type == 1) {
            return R.drawable.bg_rounded_solid_primary;
        } else {
            return R.drawable.bg_rounded_primary;
        }
    }

    @Override
    public void onLayout(View view, int position) {
        // Every chip must be a Tag, or this cast throws ClassCastException.
        Tag tag = (Tag) getChip(position);

        // The chip layout must contain a TextView with id android.R.id.text1; each styling call
        // looks it up again.
        if (isArea) {
            ((TextView) view.findViewById(android.R.id.text1)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
            ((TextView) view.findViewById(android.R.id.text1)).setPadding(15, 5, 15, 5);
        } else {
            ((TextView) view.findViewById(android.R.id.text1)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            ((TextView) view.findViewById(android.R.id.text1)).setPadding(10, 2, 10, 2);
        }
        if (tag.getType() == 0) {
            ((TextView) view.findViewById(android.R.id.text1)).setTextColor(getColor(R.color.colorBlack));
        } else {
            ((TextView) view.findViewById(android.R.id.text1)).setTextColor(getColor(R.color.colorWhiteStatic));
        }
    }
}
