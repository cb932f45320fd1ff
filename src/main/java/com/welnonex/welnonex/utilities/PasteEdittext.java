/*
 * Edit text that lets the framework handle each context-menu action first. After a paste, it calls
 * every registered listener in the order they were added.
 */
package com.welnonex.welnonex.utilities;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;

/**
 * EditText that tells its GoEditTextListeners after text has been pasted from the context menu.
 */
public class PasteEdittext extends AppCompatEditText {

    /**
     * Listeners are never removed, and adding one twice notifies it twice.
     */
    private final ArrayList<GoEditTextListener> listeners = new ArrayList<>();

    public PasteEdittext(Context context) {
        super(context);
    }

    public PasteEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasteEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addListener(GoEditTextListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Super runs first, so the pasted text is already in the field when the listeners run.
        boolean consumed = super.onTextContextMenuItem(id);
        if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
            for (GoEditTextListener listener : listeners) {
                listener.onUpdate();
            }
        }
        return consumed;
    }
}
