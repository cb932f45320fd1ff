/*
 * Binds the city rows of a picker and handles taps on them: tapping the current city closes the
 * picker, and tapping any other city goes to selectCity. selectCity first finds the old city's
 * push topic in the list, then overwrites the stored city and clears the stored area. It then
 * calls moveTopic and, for a signed-in user with a profile, saveCityInProfile, and finally
 * restarts HomeActivity. The "constituency" preference is the shared state that the bold check,
 * the same-city check and the old-topic lookup all compare against.
 */
package com.welnonex.welnonex.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.HomeActivity;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.ConstituencyResult;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * City list of HomeActivity's city picker; the current city is shown in bold. Choosing another
 * city stores it (constituency, constiVal, constituencyVal), forgets the area chosen for the old
 * city, moves the push topic subscription, saves it in a signed-in user's profile and restarts the
 * home screen so every tab loads for the new city (as a language change does).
 */
public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {

    /**
     * Label sent with the city-select analytics event.
     */
    private final String type;
    private final Context mContext;
    private final ArrayList<ConstituencyResult> list;

    public CityAdapter(String type, Context context, ArrayList<ConstituencyResult> list) {
        this.type = type;
        this.mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_city, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ConstituencyResult city = list.get(position);
        holder.tvCityName.setText(city.getName());
        // A row is bold only if its value is non-null and equals the stored "constituency". If the
        // stored city is not in the list, no row is bold.
        boolean isCurrent = city.getValue() != null && city.getValue().equals(Functions.getPrefData("constituency", mContext));
        holder.tvCityName.setTypeface(null, isCurrent ? Typeface.BOLD : Typeface.NORMAL);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (city.getValue() != null && city.getValue().equals(Functions.getPrefData("constituency", mContext))) {
                    // Same city: just close the picker. Its root view dismisses the dialog on
                    // click (HomeActivity.openCityDialog).
                    View content = v.getRootView().findViewById(android.R.id.content);
                    if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
                        ((ViewGroup) content).getChildAt(0).performClick();
                    }
                } else {
                    selectCity(city);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }

    private void selectCity(ConstituencyResult city) {
        MyApp.getInstance().trackEvent(Constants.CAT_CITY_SELECT, city.getName(), type);
        String oldTopic = null;
        // This must run before the prefs below are overwritten, because the old city is found by
        // matching the stored "constituency". If the old city is not in the list, oldTopic stays
        // null and no topic is unsubscribed.
        for (ConstituencyResult c : list) {
            if (c.getValue() != null && c.getValue().equals(Functions.getPrefData("constituency", mContext))) {
                oldTopic = c.getTopicName();
            }
        }

        Functions.setPrefData("constituency", city.getValue(), mContext);
        Functions.setPrefData("constiVal", city.getValue(), mContext);
        Functions.setPrefData("constituencyVal", city.getName(), mContext);
        // The area belongs to the old city, so its id, name and cached area list are blanked and
        // isAreaChanged is raised.
        Functions.setPrefData("selAreaId", "", mContext);
        Functions.setPrefData("selAreaName", "", mContext);
        Functions.setPrefData("areaByCityData", "", mContext);
        Functions.setBooleanPrefData("isAreaChanged", true, mContext);

        moveTopic(oldTopic, city.getTopicName());
        // The profile is updated only for a signed-in user who has a profile. The local change
        // happens either way.
        if (Functions.getBooleanPrefData("isLogin", mContext) && Functions.getBooleanPrefData("isProfileCreated", mContext)) {
            saveCityInProfile(city.getValue());
        }

        // NEW_TASK together with CLEAR_TASK empties the task and starts HomeActivity as its only
        // activity, so no screen built for the old city stays on the back stack. The profile
        // request is not awaited.
        Intent intent = new Intent(mContext, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Same swap as the profile's city change: unsubscribe the old city's topic, subscribe the new
     * one (when FCM is registered) and keep the "topicNames" list in step.
     */
    private void moveTopic(String oldTopic, String newTopic) {
        // There is nothing to move when the new city has no topic or uses the same one.
        if (newTopic == null || newTopic.equals(oldTopic)) {
            return;
        }
        // Any failure here, such as unreadable topicNames JSON, is swallowed, so a city change
        // never stops at this step; a subscription already changed stays changed.
        try {
            if (oldTopic != null) {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(oldTopic);
            }
            if (Functions.getBooleanPrefData("FCMREGISTERED", mContext)) {
                FirebaseMessaging.getInstance().subscribeToTopic(newTopic);
            }
            // topicNames holds a JSON string array and is rewritten only when it already has
            // entries. Example: ["a","b"] with old "a" and new "c" becomes ["b","c"].
            ArrayList<String> topics = new Gson().fromJson(Functions.getPrefData("topicNames", mContext),
                    new TypeToken<ArrayList<String>>() {
                    }.getType());
            if (topics != null && topics.size() > 0) {
                topics.remove(oldTopic);
                topics.add(newTopic);
                Functions.setPrefData("topicNames", new Gson().toJson(topics), mContext);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * PUT field_city (and no area) on the user's profile node, as ProfileFragment does.
     */
    private void saveCityInProfile(String cityValue) {
        // Body shape: {"type": citizen string, "field_city": {"und": [cityValue]},
        // "field_location": {"und": "_none"}}, so no area is sent with the new city.
        JsonObject body = new JsonObject();
        body.addProperty("type", mContext.getString(R.string.citizen));
        JsonArray cityArr = new JsonArray();
        cityArr.add(cityValue);
        JsonObject fieldCity = new JsonObject();
        fieldCity.add("und", cityArr);
        body.add("field_city", fieldCity);
        JsonObject fieldLocation = new JsonObject();
        fieldLocation.addProperty("und", "_none");
        body.add("field_location", fieldLocation);
        // Node URL built from the stored profile id "pid"; for example, pid 42 gives base_URL +
        // "mobileapp/node/42.json".
        String url = MyApp.base_URL + "mobileapp/node/" + Functions.getPrefData("pid", mContext) + ".json";
        // Session cookie and token come from prefs. Both callbacks are empty, so a failed update
        // is neither reported nor retried.
        MyApp.retrofit.create(API.class).updateMyProfile(Constants.HEADER_VALUE, Constants.HEADER_VALUE,
                Functions.getPrefData("cookie", mContext), Functions.getPrefData("token", mContext), body, url)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCityName;

        ViewHolder(View itemView) {
            super(itemView);
            tvCityName = itemView.findViewById(R.id.tvCityName);
        }
    }
}
