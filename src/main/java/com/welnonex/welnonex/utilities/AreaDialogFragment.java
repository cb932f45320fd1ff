/*
 * Shows the areas of the user's city as a single-choice list in a dialog and acts on the tapped
 * row. onCreate reads from, areaId and the position out of the arguments. onCreateView wires the
 * close button and row clicks, then calls loadAreas, which either reuses the cached city list or
 * posts a fetchAreaList request. Both paths end in showAreas, which rebuilds the shared areas list
 * that row clicks index into. onAreaSelected then hands the choice back or saves it, and dismisses
 * the dialog.
 */
package com.welnonex.welnonex.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.SharePostActivity;
import com.welnonex.welnonex.activities.SwipeNewsActivity;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.AreaData;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Area picker for the user's city (fetchAreaList; areas near the given position come first).
 * from "share": the choice goes back to SharePostActivity.selArea as the post's area.
 * from "home"/"swipe": the choice becomes the user's area (prefs selAreaId/selAreaName,
 * isAreaChanged, profile field_location) and its news feed opens; "swipe" replaces the area
 * feed it was opened from.
 * The list for the city without a position is cached in pref "areaByCityData".
 */
public class AreaDialogFragment extends DialogFragment {

    /**
     * context and act are both the hosting activity, set in onCreate, so they are null until then.
     */
    private Context context;
    private Activity act;
    /**
     * from picks what onAreaSelected does: "share" returns the choice to SharePostActivity, any
     * other value saves it as the user's area, and "swipe" also finishes the host.
     */
    private String from;
    /**
     * Used only when from is "share", as the row to check; other callers check the saved selAreaId
     * instead.
     */
    private String areaId;
    /**
     * A null lat allows the cached list to be used and sends no position; both lat and lon must be
     * non-null to go into the request.
     */
    private String lat;
    private String lon;

    private ListView lvAreas;
    private ProgressBar pbArea;
    private TextView tvAreaEmpty;
    /**
     * Rows in display order; the click listener maps a list position straight into it, so it is
     * replaced only together with the adapter in showAreas.
     */
    private final List<AreaData> areas = new ArrayList<>();

    /**
     * Used by the framework when it recreates the fragment; the values then come back from the
     * saved arguments.
     */
    public AreaDialogFragment() {
    }

    /**
     * from, areaId and the position are kept in the arguments, so they survive recreation; context
     * and act are the hosting activity, read again in onCreate.
     */
    public AreaDialogFragment(Context context, Activity act, String from, String areaId, String lat, String lon) {
        Bundle args = new Bundle();
        args.putString("from", from);
        args.putString("areaId", areaId);
        args.putString("lat", lat);
        args.putString("lon", lon);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is attached by onCreate, so getActivity returns the host here.
        context = getActivity();
        act = getActivity();
        from = getArguments().getString("from");
        areaId = getArguments().getString("areaId");
        lat = getArguments().getString("lat");
        lon = getArguments().getString("lon");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_area, container, false);
        TextView tvAreaTitle = view.findViewById(R.id.tvAreaTitle);
        ImageView imgAreaClose = view.findViewById(R.id.imgAreaClose);
        lvAreas = view.findViewById(R.id.lvAreas);
        pbArea = view.findViewById(R.id.pbArea);
        tvAreaEmpty = view.findViewById(R.id.tvAreaEmpty);

        tvAreaTitle.setText(context.getString(R.string.select_area));
        imgAreaClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        lvAreas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position equals the index in areas because showAreas builds the adapter's
                // names from areas in the same order.
                onAreaSelected(areas.get(position));
            }
        });
        // Called after the views are found, because loadAreas and showAreas use pbArea, lvAreas
        // and tvAreaEmpty.
        loadAreas();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full screen width, height fitting the list; set in onStart because the dialog's window
        // exists by then.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void loadAreas() {
        // Example: lat is null and the cache holds a non-blank list, so it is shown at once with
        // no network call; with a position the cache is skipped.
        String cached = Functions.getPrefData("areaByCityData", context);
        if (lat == null && cached.trim().length() > 0) {
            showAreas(parseAreas(cached));
            return;
        }
        // Offline, only a toast is shown; the list and empty text stay as they are and no progress
        // appears.
        if (!Functions.isNetworkAvailable(context)) {
            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown until onResponse or onFailure hides it.
        pbArea.setVisibility(View.VISIBLE);
        JsonObject jsonObject = new JsonObject();
        // Body: user id, city from the "constituency" pref, language code and, if given, the
        // position.
        jsonObject.addProperty("uid", Functions.getPrefData("uid", context));
        jsonObject.addProperty("city", Functions.getPrefData("constituency", context));
        jsonObject.addProperty("lang_code", Functions.getPrefData(Constants.SELECTED_LANGUAGE, context));
        if (lat != null && lon != null) {
            jsonObject.addProperty("lat", lat);
            jsonObject.addProperty("lon", lon);
        }
        Call<ResponseBody> call = MyApp.retrofit.create(API.class).fetchAreaList(Constants.HEADER_VALUE, Constants.HEADER_VALUE,
                Functions.getPrefData("cookie", context), Functions.getPrefData("token", context), jsonObject);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The reply can arrive after the dialog has closed; returning early keeps the
                // views and context from being used then.
                if (!isAdded()) {
                    return;
                }
                pbArea.setVisibility(View.GONE);
                // Both must hold: checkResponseCode accepts the code and the code is exactly 200;
                // anything else shows the generic error toast.
                if (Util.checkResponseCode(response.code(), act) && response.code() == 200) {
                    try {
                        // An OkHttp body can be read only once, so the same string is used for
                        // parsing and for the cache.
                        String body = response.body().string();
                        List<AreaData> list = parseAreas(body);
                        // Only the plain city list is cached; with a position the "near" flags
                        // belong to that position.
                        if (lat == null && list.size() > 0) {
                            Functions.setPrefData("areaByCityData", body, context);
                        }
                        showAreas(list);
                    } catch (Exception e) {
                        // A body that cannot be parsed gives an empty list, so the empty text
                        // shows instead of an error toast.
                        showAreas(new ArrayList<AreaData>());
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                pbArea.setVisibility(View.GONE);
                // The concatenation turns a null message into the text "null" instead of passing
                // null.
                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Takes either a plain JSON array of areas or an object holding it under "result".
     */
    private List<AreaData> parseAreas(String json) {
        // Example: both [...] and {"result":[...]} give the same list.
        JsonElement element = JsonParser.parseString(json);
        if (element.isJsonObject()) {
            // An object without "result" leaves element null, for which Gson returns null, and
            // that becomes an empty list below.
            element = element.getAsJsonObject().get("result");
        }
        List<AreaData> list = new Gson().fromJson(element, new TypeToken<List<AreaData>>() {
        }.getType());
        return list != null ? list : new ArrayList<AreaData>();
    }

    /**
     * Near areas first, each group in server order; the current area is checked.
     */
    private void showAreas(List<AreaData> list) {
        // Cleared first so a second load replaces the rows rather than appending to them.
        areas.clear();
        // Two passes keep server order inside each group; example: A (near), B, C (near) gives A,
        // C, B. A null is_near counts as not near.
        for (AreaData area : list) {
            if (Boolean.TRUE.equals(area.getIs_near())) {
                areas.add(area);
            }
        }
        for (AreaData area : list) {
            if (!Boolean.TRUE.equals(area.getIs_near())) {
                areas.add(area);
            }
        }
        String current = "share".equals(from) ? areaId : Functions.getPrefData("selAreaId", context);
        List<String> names = new ArrayList<>();
        int checked = -1;
        for (int i = 0; i < areas.size(); i++) {
            names.add(areas.get(i).getTitle());
            // A null nid never matches; if several rows share the current id, the last one is
            // checked.
            if (areas.get(i).getNid() != null && areas.get(i).getNid().equals(current)) {
                checked = i;
            }
        }
        // names and areas share indexes, so a checked position means the same row in both.
        lvAreas.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, names));
        lvAreas.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        if (checked >= 0) {
            lvAreas.setItemChecked(checked, true);
            // setSelection scrolls the list so the checked row is in view.
            lvAreas.setSelection(checked);
        }
        tvAreaEmpty.setVisibility(areas.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onAreaSelected(AreaData area) {
        // Tracked for every choice, in both branches.
        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.CLICK_AREA, Constants.GENERAL_LABEL);
        if ("share".equals(from)) {
            ((SharePostActivity) act).selArea(area.getNid(), area.getTitle());
        } else {
            // The choice is saved and the profile update is started before the feed opens.
            Functions.setPrefData("selAreaId", area.getNid(), context);
            Functions.setPrefData("selAreaName", area.getTitle(), context);
            Functions.setBooleanPrefData("isAreaChanged", true, context);
            MyApp.getInstance().apiUpdateProfile(area.getNid(), act);

            // Opens the feed of the chosen area in SwipeNewsActivity.
            Intent intent = new Intent(context, SwipeNewsActivity.class);
            intent.putExtra("name", area.getTitle());
            intent.putExtra("type", "area");
            intent.putExtra("areaid", area.getNid());
            intent.putExtra("fbtype", "AreaNews");
            act.startActivity(intent);
            // The new feed replaces the one the dialog came from instead of stacking on it.
            if ("swipe".equals(from)) {
                act.finish();
            }
        }
        // The dialog closes after either branch.
        dismiss();
    }
}
