/*
 * Saves and restores a list of HomeResult favorites as one JSON string under the "Favorite" key of
 * the private "OFFLINE_APP" preferences file, with Gson converting in both directions.
 */
package com.welnonex.welnonex.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.welnonex.welnonex.models.HomeResult;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

public class SharedPrefrences {
  public static final String PREFS_NAME = "OFFLINE_APP";
  public static final String FAVORITES = "Favorite";

  public static void storeFavorites(Context context, ArrayList<HomeResult> favorites) {
    // used for store arrayList in json format
    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
      Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    Gson gson = new Gson();
    String jsonFavorites = gson.toJson(favorites);
    editor.putString(FAVORITES, jsonFavorites);
    // commit writes synchronously on the calling thread, and its success result is not checked.
    editor.commit();
  }

  public static ArrayList loadFavorites(Context context) {
    ArrayList<HomeResult> favorites;
    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
      Context.MODE_PRIVATE);
    // A missing key gives null rather than an empty list, while a stored empty list was saved as
    // "[]" and comes back as an empty list.
    if (settings.contains(FAVORITES)) {
      String jsonFavorites = settings.getString(FAVORITES, null);
      Gson gson = new Gson();
      HomeResult[] favoriteItems = gson.fromJson(jsonFavorites,
        HomeResult[].class);
      // Copying into a new ArrayList gives a resizable list, whereas Arrays.asList alone is
      // fixed-size.
      favorites = new ArrayList(Arrays.asList(favoriteItems));
    } else
      return null;
    return favorites;
  }
}
