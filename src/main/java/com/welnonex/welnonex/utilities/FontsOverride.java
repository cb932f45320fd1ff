package com.welnonex.welnonex.utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's static fields (DEFAULT, MONOSPACE, SERIF, SANS_SERIF) by a font from
 * the assets, so views without their own typeface use it.
 */
public final class FontsOverride {

    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        try {
            Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);
            replaceFont(staticTypefaceFieldName, regular);
        } catch (Exception e) {
            Log.e("FontsOverride", "Could not set font " + fontAssetName + " for " + staticTypefaceFieldName, e);
        }
    }

    private static void replaceFont(String staticTypefaceFieldName, Typeface newTypeface)
            throws NoSuchFieldException, IllegalAccessException {
        Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
        staticField.setAccessible(true);
        staticField.set(null, newTypeface);
    }
}
