package com.welnonex.welnonex.utilities;

/**
 * Told by PasteEdittext when text has been pasted into it.
 */
public interface GoEditTextListener {
    void onUpdate();
}
