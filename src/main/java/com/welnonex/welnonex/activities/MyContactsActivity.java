/*
 * Shows two lists on one screen: app users the server matched to this device's contacts, and the
 * local contacts that are not among them. Startup reads contacts from the app's local store. If
 * there are none, it asks for contacts permission, reads the phone book on a worker thread,
 * uploads numbers not stored yet, saves them locally, and then requests the matching users. If
 * stored contacts exist, that request is skipped while a saved time lies within a configured
 * number of minutes and a flag in preferences is non-empty. The server's numbersList and emailList
 * decide which local contacts the second tab hides and which user rows get a local name. Ids of
 * user rows scrolled into view are collected in nids, which is kept in preferences across pause
 * and resume.
 */
package com.welnonex.welnonex.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.adapters.AllLeadersAdapter;
import com.welnonex.welnonex.adapters.ContactAdapter;
import com.welnonex.welnonex.apiCallBacks.AllLeadersCallBack;
import com.welnonex.welnonex.contacts.ContactFetcher;
import com.welnonex.welnonex.contacts.Contacts;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.AllLeadersResult;
import com.welnonex.welnonex.room.Contact;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.Util;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyContactsActivity extends BaseActivity {

    @BindView(R.id.llMenu)
    LinearLayout llMenu;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.lltoph)
    LinearLayout lltoph;

    @BindView(R.id.llContacts)
    LinearLayout llContacts;

    @BindView(R.id.rvMyContacts)
    RecyclerView rvMyContacts;
    @BindView(R.id.rvPNusers)
    RecyclerView rvPNusers;
    @BindView(R.id.pbCenter)
    ProgressBar pbCenter;

    @BindView(R.id.tabs)
    TabLayout tabs;

    @BindView(R.id.tvMsg)
    TextView tvMsg;
    @BindView(R.id.tvStartFollow)
    TextView tvStartFollow;

    private Context context;
    /**
     * Local contacts loaded in getContacts and reloaded after a successful upload; initContacts
     * builds the second tab from it.
     */
    List<Contact> listDb;
    /**
     * Numbers returned by the user request, compared with a "+91" prefix against local numbers
     * that are stored without it.
     */
    public ArrayList<String> numbersList = new ArrayList<>();
    /**
     * Emails returned by the user request; when non-empty, initContacts adds email rows for local
     * emails not in it.
     */
    public ArrayList<String> emailList = new ArrayList<>();
    /**
     * Last visible position the scroll listener handled, so ids are only collected when that
     * position changes.
     */
    private int lastp = 0;
    /**
     * Comma-joined nid values of user rows seen on screen, saved as the "nids" preference in
     * onPause and reloaded in onResume.
     */
    private String nids = "";
    public AllLeadersAdapter allLeadersAdapter;
    /**
     * Backing list handed to allLeadersAdapter; apiFetchUsres replaces it with a fresh list, and
     * loadMore appends to it and briefly adds a "load" row.
     */
    public ArrayList<AllLeadersResult> allLeadersResultArrayList;
    /**
     * Created in initPNusers; the scroll listener reads visible positions from it.
     */
    private LinearLayoutManager lm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_contacts);
        ButterKnife.bind(this);
        context = this;
        init();
    }

    private void init() {
        uid = Functions.getPrefData("uid", context);

        Util.setStatusBarOther(this, lltoph);

        llMenu.setVisibility(View.GONE);
        llBack.setVisibility(View.VISIBLE);
        tvTitle.setText(getResources().getString(R.string.my_contacts));

        // Only the contacts list gets its layout manager here; the users list gets one in
        // initPNusers, once results exist.
        rvMyContacts.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        // Tab index 0 is users and index 1 is contacts; noContactScenario relies on index 1 to
        // switch to contacts.
        tabs.addTab(tabs.newTab().setText(getResources().getString(R.string.pn_users)));
        tabs.addTab(tabs.newTab().setText(getResources().getString(R.string.my_contacts)));

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab is identified by its text rather than its position.
                if (tab.getText().equals(getResources().getString(R.string.pn_users))) {
                    rvMyContacts.setVisibility(View.GONE);
                    rvPNusers.setVisibility(View.VISIBLE);
                    // With results present, the visibility set just above is kept; with none, the
                    // list is hidden and a message and a follow button take its place.
                    if (allLeadersResultArrayList != null && allLeadersResultArrayList.size() != 0) {
                    } else {
                        tvMsg.setText(getResources().getString(R.string.networking_msg));
                        tvStartFollow.setVisibility(View.VISIBLE);
                        tvMsg.setVisibility(View.VISIBLE);
                        rvPNusers.setVisibility(View.GONE);
                    }
                } else {
                    tvMsg.setVisibility(View.GONE);
                    tvStartFollow.setVisibility(View.GONE);
                    rvPNusers.setVisibility(View.GONE);
                    rvMyContacts.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Starts the load chain; all later list setup happens in network or thread callbacks.
        getContacts();
    }

    /**
     * Gives server results their local contact names. Each server number loses "+91" so it matches
     * local storage, e.g. "+919876543210" becomes "9876543210". Each local match is prefixed again
     * to find its position in numbersList, and that same position is used in the result list. Any
     * exception skips the rest of the renaming but still builds the adapter.
     */
    private void initPNusers() {
        try {
            String str[] = new String[numbersList.size()];
            for (int i = 0; i < str.length; i++) {
                str[i] = numbersList.get(i).replace("+91", "");
            }
            List<Contact> contacts = MyApp.getInstance().getAllContacts(str);
            for (int i = 0; i < contacts.size(); i++) {
                Contact contactDB = contacts.get(i);
                int index = numbersList.indexOf("+91" + contactDB.phoneNumber);
                allLeadersResultArrayList.get(index).setName(contactDB.name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter is built even when the renaming step failed, so the list still shows server
        // names.
        allLeadersAdapter = new AllLeadersAdapter(MyContactsActivity.this, "phone", context, allLeadersResultArrayList);
        lm = new LinearLayoutManager(context);
        rvPNusers.setLayoutManager(lm);
        rvPNusers.setHasFixedSize(true);
        allLeadersAdapter.setHasStableIds(true);
        rvPNusers.setAdapter(allLeadersAdapter);
        // The listener reads lm, so it is attached only after lm is set above.
        rvPNusers.addOnScrollListener(rvl);
    }

    /**
     * Feeds saveid with the visible range each time the last visible position changes.
     */
    private RecyclerView.OnScrollListener rvl = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            super.onScrolled(rv, dx, dy);
            int visibleItemCount = lm.getChildCount();

            int firstVisibleItemPosition = lm.findFirstVisibleItemPosition();

            int lastVisibleItemPosition = lm.findLastVisibleItemPosition();

            // Scrolling within the same last row does nothing. Moving from last position 5 to 6
            // calls saveid once.
            if (lastp != lastVisibleItemPosition) {
                lastp = lastVisibleItemPosition;
                saveid(visibleItemCount, firstVisibleItemPosition, lastVisibleItemPosition);
            }
        }
    };

    /**
     * Appends the nid of each visible row, starting at position fv, to nids. Example: with nids
     * "a", size 3 and fv 4, rows 4, 5 and 6 give "a,n4,n5,n6". Ids are appended as found, and an
     * exception ends the append silently.
     */
    private void saveid(int size, int fv, int lv) {
        try {
            if (size == 1) {
                if (nids.length() == 0) {
                    nids = allLeadersResultArrayList.get(fv).getNid();
                } else {
                    nids = nids + "," + allLeadersResultArrayList.get(fv).getNid();
                }
            } else {
                for (int i = 0; i < size; i++) {
                    if (nids.length() == 0) {
                        nids = allLeadersResultArrayList.get(i + fv).getNid();
                    } else {
                        nids = nids + "," + allLeadersResultArrayList.get(i + fv).getNid();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Filled from the "uid" preference in init and sent with every user request.
     */
    private String uid = "";

    @Override
    protected void onPause() {
        super.onPause();
        // Persists the ids gathered so far; onResume reads them back, so leaving the screen does
        // not reset the collection.
        Functions.setPrefData("nids", nids, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApp.getInstance().trackScreenView(MyContactsActivity.this, Constants.MY_CONTACTS_SCREEN);
        // onResume runs after onCreate, so the stored value replaces the empty initial one before
        // any scrolling.
        nids = Functions.getPrefData("nids", this);
    }

    @OnClick(R.id.llBack)
    public void goBack() {
        finish();
    }

    /**
     * Decides between the local path and the phone-book path. With stored contacts, minutes since
     * "cntSavedTime" are compared with the "cntSavedTimeV" limit. Example: saved 30 minutes ago,
     * limit "60", "cntFetchFrnds" set: 30 < 60, so only the message shows and no request is made.
     * With no saved time, duration stays 0.
     */
    private void getContacts() {
        listDb = MyApp.getInstance().getAllContacts();
        if (listDb != null && listDb.size() != 0) {
            int duration = 0;
            if (Functions.getPrefData("cntSavedTime", context).trim().length() > 0) {
                long diff = System.currentTimeMillis() - Long.valueOf(Functions.getPrefData("cntSavedTime", context).trim());
                duration = (int) TimeUnit.MILLISECONDS.toMinutes(diff);
            }
            if (duration < Integer.parseInt(Functions.getPrefData("cntSavedTimeV", context)) && Functions.getPrefData("cntFetchFrnds", context).trim().length() != 0) {
                tvMsg.setVisibility(View.VISIBLE);
                return;
            }
            apiFetchUsres();
        } else {
            // No local contacts: read the phone book at once if permission is held, else show the
            // explanation dialog first.
            if (Util.checkPermissionContactOnly(this)) {
                fetchContactThread();
            } else {
                askContactPermission();
            }
        }
    }

    /**
     * Builds the contacts tab from listDb. Each contact whose "+91"-prefixed number is not a known
     * user becomes a row, with its list index as id. When the server sent emails, a contact's
     * unmatched email becomes a second row with the same id, the email placed in the numbers list.
     * One contact can thus yield two rows.
     */
    private void initContacts() {
        ArrayList<Contacts> listContacts = new ArrayList<>();
        boolean containEmail = false;
        if (emailList != null && emailList.size() > 0) {
            containEmail = true;
        }
        for (int i = 0; i < listDb.size(); i++) {
            Contact contactDB = listDb.get(i);
            Contacts contacts = new Contacts("" + i, contactDB.name);
            String number = contactDB.phoneNumber;
            if (!numbersList.contains("+91" + number)) {
                ArrayList<String> numbers = new ArrayList<>();
                numbers.add(number);
                contacts.setNumbers(numbers);
                listContacts.add(contacts);
            }

            if (containEmail) {
                String email = contactDB.emailIds;
                if (email != null && email.trim().length() > 0 && !emailList.contains(email)) {
                    Contacts emailContacts = new Contacts("" + i, contactDB.name);
                    ArrayList<String> emails = new ArrayList<>();
                    emails.add(email);
                    emailContacts.setNumbers(emails);
                    listContacts.add(emailContacts);
                }
            }
        }
        ContactAdapter adapter = new ContactAdapter(context, listContacts);
        rvMyContacts.setAdapter(adapter);
    }

    /**
     * Requests the first page of matching users (pager "0"). It shows both lists on results, or
     * falls back to noContactScenario on an empty result or a non-200 code that checkResponseCode
     * accepts.
     */
    private void apiFetchUsres() {
        if (Functions.isNetworkAvailable(context)) {
            pbCenter.setVisibility(View.VISIBLE);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", uid);
            jsonObject.addProperty("pager", "0");
            API api = MyApp.retrofit.create(API.class);
            Call<ResponseBody> call = api.getPNusers(jsonObject);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    pbCenter.setVisibility(View.GONE);
                    if (Util.checkResponseCode(response.code(), MyContactsActivity.this)) {
                        if (response.code() == 200) {
                            try {
                                AllLeadersCallBack callBack = new Gson().fromJson(response.body().string(), AllLeadersCallBack.class);
                                if (callBack != null && callBack.getResult() != null && callBack.getResult().size() > 0) {
                                    // A fresh list replaces any earlier one, so a repeated fetch
                                    // does not duplicate rows.
                                    allLeadersResultArrayList = new ArrayList<>();
                                    allLeadersResultArrayList.addAll(callBack.getResult());

                                    // These must be set before initPNusers and initContacts, which
                                    // both read numbersList.
                                    numbersList = callBack.getNumbersList();
                                    emailList = callBack.getEmailList();

                                    initPNusers();

                                    llContacts.setVisibility(View.VISIBLE);
                                    rvPNusers.setVisibility(View.VISIBLE);

                                    rvMyContacts.setVisibility(View.GONE);

                                    initContacts();

                                    try {
                                        // A first page under ten rows is taken as the last page;
                                        // with ten or more, the adapter may ask for more.
                                        if (callBack.getResult().size() < 10) {
                                            allLeadersAdapter.setMoreDataAvailable(false);
                                        } else {
                                            allLeadersAdapter.setMoreDataAvailable(true);
                                        }
                                    } catch (Exception e) {
                                    }
                                    // Clearing the flag makes the next getContacts call fetch
                                    // again rather than stop at the time window.
                                    Functions.setPrefData("cntFetchFrnds", "", context);
                                } else {
                                    // Empty or unparsed-as-empty result: handled like no matches.
                                    noContactScenario();
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            noContactScenario();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    pbCenter.setVisibility(View.GONE);
                    // The progress bar is hidden and the error text shown; the lists keep their
                    // prior state.
                    Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles a request with no matches. On the first such case (flag empty) the whole contacts
     * area is hidden and only the message shows. Later cases show the local contacts tab instead.
     * Either way the flag ends as "true", which getContacts reads to skip fetching within the time
     * window.
     */
    private void noContactScenario() {
        if (Functions.getPrefData("cntFetchFrnds", context).trim().length() == 0) {
            llContacts.setVisibility(View.GONE);
            tvMsg.setVisibility(View.VISIBLE);
        } else {
            llContacts.setVisibility(View.VISIBLE);
            tvMsg.setText(getResources().getString(R.string.networking_msg));
            tvMsg.setVisibility(View.GONE);
            rvPNusers.setVisibility(View.GONE);
            rvMyContacts.setVisibility(View.VISIBLE);
            // Selecting index 1 also fires the tab listener, which shows the contacts list, when
            // that tab was not already selected.
            tabs.getTabAt(1).select();
            initContacts();
        }
        Functions.setPrefData("cntFetchFrnds", "true", context);
    }

    /**
     * Opens the leader list with type "leader" and the stored uid, after logging the click.
     */
    @OnClick(R.id.tvStartFollow)
    public void gotoInfluencer() {
        MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.EVENT_FOLLOW_MYCONTACTS, Constants.GENERAL_LABEL);
        Intent intent = new Intent(context, AllLeaderActivity.class);
        intent.putExtra("type", "leader");
        intent.putExtra("uid", Functions.getPrefData("uid", context));
        startActivity(intent);
    }

    /**
     * Shared by the permission dialog and onRequestPermissionsResult, which dismisses it.
     */
    Dialog dialog;

    /**
     * Shows a full-screen dialog explaining the contact sync. The early return stops a second
     * dialog stacking on one already showing.
     */
    private void askContactPermission() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        LinearLayout lt = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_contact_permission, null);
        LinearLayout llMainT = lt.findViewById(R.id.llMainT);
        ImageView tvSkip = lt.findViewById(R.id.tvSkip);
        TextView tvSubmit = lt.findViewById(R.id.tvSubmit);
        TextView tvPrivacy = lt.findViewById(R.id.tvPrivacy);
        TextView tvTerms = lt.findViewById(R.id.tvTerms);
        ImageView imgContactSync = lt.findViewById(R.id.imgContactSync);

        // An optional image URL from preferences replaces the layout's default image; the
        // placeholder shows while it loads.
        if (Functions.getPrefData("contactSyncImage", context).trim().length() > 0) {
            Glide.with(context)
                    .load(Functions.getPrefData("contactSyncImage", context))
                    .apply(new RequestOptions().placeholder(ContextCompat.getDrawable(context, R.drawable.ic_image_placeholder)))
                    .into(imgContactSync);
        }

        // Tapping the skip icon or the backdrop both dismiss and log the same skip event.
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.EVENT_SKIP_CONTACT, Constants.GENERAL_LABEL);
                dialog.dismiss();
            }
        });
        llMainT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.EVENT_SKIP_CONTACT, Constants.GENERAL_LABEL);
                dialog.dismiss();
            }
        });

        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.EVENT_PRIVACY_CONTACT, Constants.GENERAL_LABEL);
                Intent i = new Intent(context, WebviewActivity.class);
                i.putExtra("title", getResources().getString(R.string.privacy_policy));
                i.putExtra("url", Constants.PRIVACY_POLICY);
                startActivity(i);
            }
        });
        tvTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, WebviewActivity.class);
                i.putExtra("title", getResources().getString(R.string.terms_conditions));
                i.putExtra("url", Constants.TERMS_CONDITIONS);
                startActivity(i);
            }
        });
        // Only a true result from Util.checkPermissionContact starts the read here; otherwise the
        // read can start from onRequestPermissionsResult.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.getInstance().trackEvent(Constants.CAT_BUTTON_CLICK, Constants.EVENT_NEXT_CONTACT, Constants.GENERAL_LABEL);
                dialog.dismiss();
                if (Util.checkPermissionContact(MyContactsActivity.this)) {
                    fetchContactThread();
                }
            }
        });

        // A translucent full-screen theme with centred content; clearing the blur flag keeps the
        // screen behind unblurred.
        dialog = new Dialog(MyContactsActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(lt);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Handles request code 12. A grant is re-checked against READ_CONTACTS before the dialog
     * closes and the phone book is read; a denial only closes the dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 12) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(MyContactsActivity.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    dialog.dismiss();
                    fetchContactThread();
                }
            } else {
                if (ContextCompat.checkSelfPermission(MyContactsActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * Reads the phone book on a new thread through ContactFetcher.fetchAll, whose map holds
     * contacts under "cnt" and numbers under "phn". Sorting and fetchContacts run back on the main
     * thread through the handler, because they lead to view changes and request callbacks.
     */
    private void fetchContactThread() {
        pbCenter.setVisibility(View.VISIBLE);
        Handler handler = new Handler(getMainLooper());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                ContactFetcher contactFetcher = new ContactFetcher(context);
                HashMap<String, Object> hashMap = contactFetcher.fetchAll();
                ArrayList<Contacts> listContacts = (ArrayList<Contacts>) hashMap.get("cnt");
                ArrayList<String> allNumbers = (ArrayList<String>) hashMap.get("phn");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // String.compareTo is case-sensitive, so "Zed" sorts before "amy".
                        Collections.sort(listContacts, new Comparator<Contacts>() {
                            @Override
                            public int compare(Contacts o1, Contacts o2) {
                                return o1.getName().compareTo(o2.getName());
                            }
                        });
                        fetchContacts(listContacts, allNumbers);
                    }
                });
                // Quitting before loop makes loop return once no messages are pending, so the
                // worker thread then ends.
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        });
        thread.start();
    }

    /**
     * Uploads only numbers not yet known. With an empty store every number goes up with repeat
     * "false". Otherwise stored numbers and emails are removed from the phone-book numbers.
     * Example: phone [a,b,c] and stored [a] send "b,c" with "true". With nothing new, only the
     * resync time is recorded.
     */
    private void fetchContacts(ArrayList<Contacts> listContacts, ArrayList<String> allNumbers) {
        List<Contact> dbList = MyApp.getInstance().getAllContacts();

        if (dbList == null || dbList.size() == 0) {
            saveContacts(TextUtils.join(",", allNumbers), "false", listContacts);
            return;
        }

        List<String> existing = new ArrayList<>();

        for (int i = 0; i < dbList.size(); i++) {
            Contact contact = dbList.get(i);
            String number = contact.phoneNumber;
            String email = contact.emailIds;

            if (number != null && number.trim().length() > 0 && !existing.contains(number)) {
                existing.add(number);
            }
            if (email != null && email.trim().length() > 0 && !existing.contains(email)) {
                existing.add(email);
            }
        }

        List<String> list3 = new ArrayList(allNumbers);
        // removeAll drops every copy of a stored value, so duplicates in the phone book are
        // removed too.
        list3.removeAll(existing);

        String newNumbers = TextUtils.join(",", list3);

        if (newNumbers.trim().length() > 0) {
            saveContacts(newNumbers, "true", listContacts);
        } else {
            Functions.setPrefData("cntResyncTime", "" + System.currentTimeMillis(), context);
        }
    }

    /**
     * Sends the comma-joined contacts with the repeat flag. On 200 it saves the contacts locally,
     * reloads listDb, and then requests matching users.
     */
    public void saveContacts(String contacts, final String repeat, final ArrayList<Contacts> listContacts) {
        if (Functions.isNetworkAvailable(context)) {
            //uid, contacts[], is_data_repeating
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", Functions.getPrefData("uid", MyContactsActivity.this.getApplicationContext()));
            // Formatting characters are stripped, e.g. "(987) 654-3210" becomes "9876543210".
            jsonObject.addProperty("contacts", contacts.replace(" ", "").replace("(", "").replace(")", "").replace("-", ""));
            jsonObject.addProperty("is_data_repeating", repeat);

            API api = MyApp.retrofit.create(API.class);
            Call<ResponseBody> call = api.submitContacts(Constants.HEADER_VALUE, jsonObject);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    pbCenter.setVisibility(View.GONE);
                    if (Util.checkResponseCode(response.code(), MyContactsActivity.this)) {
                        try {
                            if (response.code() == 200) {
                                MyApp.getInstance().saveAllContactToDb(listContacts);
                                try {
                                    listDb = MyApp.getInstance().getAllContacts();
                                } catch (Exception e) {
                                }
                                Functions.setPrefData("cntResyncTime", "" + System.currentTimeMillis(), context);
                                // Set only when empty, so the getContacts time window counts from
                                // the first successful upload, not from each resync.
                                if (Functions.getPrefData("cntSavedTime", context).trim().length() == 0) {
                                    Functions.setPrefData("cntSavedTime", "" + System.currentTimeMillis(), context);
                                }
                                // listDb must be reloaded first, because the user fetch leads to
                                // initContacts reading it.
                                apiFetchUsres();
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    pbCenter.setVisibility(View.GONE);
                }
            });
        } else {
            // The progress bar shown by fetchContactThread is hidden here, since no request will
            // hide it.
            pbCenter.setVisibility(View.GONE);
            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends the next page of users, using nid as the pager value. A "load" row is added and
     * shown first. It is removed from the end when a 200 response is parsed, before the new rows
     * are added. An empty page tells the adapter there is no more data.
     */
    public void loadMore(String nid) {
        allLeadersResultArrayList.add(new AllLeadersResult("load"));
        allLeadersAdapter.notifyItemInserted(allLeadersResultArrayList.size() - 1);

        if (Functions.isNetworkAvailable(context)) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", uid);
            jsonObject.addProperty("pager", nid);
            API api = MyApp.retrofit.create(API.class);
            Call<ResponseBody> call = api.getPNusers(jsonObject);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (Util.checkResponseCode(response.code(), MyContactsActivity.this)) {
                        if (response.code() == 200) {
                            try {
                                AllLeadersCallBack allLeadersCallBack = new Gson().fromJson(response.body().string(), AllLeadersCallBack.class);
                                // Removing the last row assumes the "load" row is still last when
                                // the response arrives.
                                allLeadersResultArrayList.remove(allLeadersResultArrayList.size() - 1);
                                ArrayList<AllLeadersResult> arrayList = (ArrayList<AllLeadersResult>) allLeadersCallBack.getResult();
                                if (arrayList.size() > 0) {
                                    allLeadersResultArrayList.addAll(arrayList);
                                } else {
                                    allLeadersAdapter.setMoreDataAvailable(false);
                                }
                                allLeadersAdapter.notifyDataChanged();
                            } catch (Exception e) {
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(context, context.getString(R.string.NoInternetMessage), Toast.LENGTH_SHORT).show();
        }
    }
}
