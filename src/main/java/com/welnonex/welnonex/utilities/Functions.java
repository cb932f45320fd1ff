package com.welnonex.welnonex.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.welnonex.welnonex.R;

/**
 * Static helpers shared by the whole app. Preference values live in their own private file,
 * apart from "session" (cleared after login) and "OFFLINE_APP" (favorites).
 */
public class Functions {

    private static final String PREFS_NAME = "WELNONEX_PREFS";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key was never stored.
     */
    public static String getPrefData(String key, Context context) {
        return prefs(context).getString(key, "");
    }

    public static void setPrefData(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Returns false when the key was never stored.
     */
    public static boolean getBooleanPrefData(String key, Context context) {
        return prefs(context).getBoolean(key, false);
    }

    public static void setBooleanPrefData(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showSoftKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        if (imm != null)
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftKeyboard2(View view, Context context) {
        hideSoftKeyboard(view, context);
    }

    /**
     * A valid number is exactly 10 digits (spaces around it ignored); otherwise the field shows an
     * error and false is returned.
     */
    public static boolean validatePhoneNumber(EditText editText) {
        String number = editText.getText().toString().trim();
        if (!number.matches("\\d{10}")) {
            editText.setError(editText.getContext().getString(R.string.please_enter_valid_number));
            return false;
        }
        return true;
    }
}
