/*
 * Wraps a name and an integer kind as a chip for the chipview library, which reads the label
 * through getText; the kind stays 0 unless the two-argument constructor sets it.
 */
package com.welnonex.welnonex.models;

import com.plumillonforge.android.chipview.Chip;

public class Tag  implements Chip {

    private String mName;
    private int mType = 0;

    public Tag(String name) {
        this.mName = name;
    }

    public Tag(String name, int type) {
        this(name);
        this.mType = type;
    }

    @Override
    public String getText() {
        return mName;
    }

    public int getType() {
        return mType;
    }
}
