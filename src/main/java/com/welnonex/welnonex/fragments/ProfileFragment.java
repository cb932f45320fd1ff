/*
 * Shows a profile inside ProfileActivity, using the profile that activity already holds. It is
 * editable for the user's own profile and read-only when the activity reports another user's.
 * Views are bound in onCreateView, then initView wires the gender spinner, the date picker and the
 * city spinner. It fills the form through setData and only then builds the city list from saved
 * preferences, so the stored constituency can be matched to a spinner row. Choices are kept in
 * fields that the update call reads later. Pressing update validates the form and posts a nested
 * JSON body; on a non-200 reply it logs in again and repeats the request once, and on success it
 * copies the edits into the activity's cached profile, preferences and push topics.
 */
package com.welnonex.welnonex.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chivorn.smartmaterialspinner.SmartMaterialSpinner;
import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.ProfileActivity;
import com.welnonex.welnonex.apiCallBacks.LoginUserCallBack;
import com.welnonex.welnonex.apiCallBacks.ViewProfileCallBack;
import com.welnonex.welnonex.interfaces.API;
import com.welnonex.welnonex.models.ConstituencyResult;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Functions;
import com.welnonex.welnonex.utilities.Util;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*****************************************************************
 User Profile.
 *****************************************************************/

public class ProfileFragment extends Fragment{

    //Butterknife used for binding views.
    @BindView(R.id.etName) AppCompatEditText etName;
    @BindView(R.id.etAboutme) AppCompatEditText etAboutme;
    @BindView(R.id.etEmail) AppCompatEditText etEmail;
    @BindView(R.id.etMobile) AppCompatEditText etMobile;
    @BindView(R.id.etQualification) AppCompatEditText etQualification;
    @BindView(R.id.etProfession) AppCompatEditText etProfession;
    @BindView(R.id.spinnerCity) SmartMaterialSpinner spinnerCity;
    @BindView(R.id.spinGender) AppCompatSpinner spinGender;
    @BindView(R.id.tvDob) AppCompatTextView tvDob;
    @BindView(R.id.btnUpdate) AppCompatTextView btnUpdate;
    @BindView(R.id.etRefaralCode) AppCompatTextView etRefaralCode;
    /**
     * Container of the phone row; setData hides it when another user's profile is shown.
     */
    @BindView(R.id.rlPhone) RelativeLayout rlPhone;

    private View rootView;
    /**
     * Holds the last picked birth date; the picker opens on it, so it starts on today until a date
     * is chosen.
     */
    private Calendar myCalendar = Calendar.getInstance();
    /**
     * Display names from the saved city list, in the same order as constituencyResultArrayList, so
     * one spinner position indexes both.
     */
    private List<String> constituencyList=new ArrayList<>();
    /**
     * selectedConstituency first holds the profile's stored constituency value from setData, then
     * the picked row's display text once the city spinner reports a selection. cookie and token
     * are the session values sent with the update and are refreshed after a re-login.
     */
    private String selectedConstituency="",selectedCity="",selectedGender="",cookie="",token="";
    /**
     * selectedConstituencyValue is the picked row's value, sent as field_city. selectedDate
     * (dd/MM/yyyy) is sent to the server and selectedDate2 (yyyy-MM-dd) is written back to the
     * cached profile. Both stay empty until the date picker is used, so an untouched birth date is
     * left out of the request.
     */
    private String selectedConstituencyValue="", selectedDate="", selectedDate2="";
    /**
     * Row to preselect in the city spinner; it stays 0 when no saved city matches.
     */
    private int selectedConstituencyPosition=0;
    /**
     * Parsed from the cityResp preference in apiConstituency and null until then; the city spinner
     * listener indexes it by position.
     */
    private ArrayList<ConstituencyResult> constituencyResultArrayList;
    private Context context;
    /**
     * Progress dialog shared by the update and login calls; each call replaces it before sending
     * its request.
     */
    private Dialog dialog;
    /**
     * selTopic is the push topic of the city the profile started with, and selNewTopic is the
     * topic of the row picked in the spinner. If they differ after a successful save, the
     * subscription is moved.
     */
    private String selTopic="",selNewTopic="";
    /**
     * True when the activity shows someone else's profile; setData then disables the inputs and
     * hides the update button and phone row.
     */
    private boolean isOtherUser=false;
    private ViewProfileCallBack responseProfile;
    /**
     * Characters rejected from the name field, in addition to the symbol and surrogate checks in
     * the filter.
     */
    private String blockCharacterSet = "~#^|$%&*!";

    //block emoji and special characters in name field
    private InputFilter filter = new InputFilter() {
        // Returning an empty string drops the whole inserted text, and returning null keeps it.
        // The first check rejects an insertion that appears as a run inside blockCharacterSet,
        // such as "#^". The loop then rejects the insertion if any char is a surrogate half (as
        // each half of an emoji pair is), an other-symbol character such as ©, or a blocked
        // character. So pasting "ab$" inserts nothing.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source != null && blockCharacterSet.contains(("" + source))) {
                return "";
            }
            for (int q = start; q < end; q++) {
                try {
                    int type = Character.getType(source.charAt(q));
                    if(type == Character.SURROGATE || type == Character.OTHER_SYMBOL || blockCharacterSet.indexOf(source.charAt(q)) >= 0){
                        return "";
                    }
                } catch (Exception e) {
                }
            }
            return null;
        }
    };

    /**
     * Index into the Gender array chosen by setData; 0 when the profile has no gender or it
     * matches no entry.
     */
    private int selectedGenderPosition = 0;

    // OnStart of fragment track the screen view.
    @Override
    public void onStart() {
        super.onStart();
        // Reports a screen view under the profile screen key each time the fragment starts.
        MyApp.getInstance().trackScreenView(getActivity(), Constants.PROFILE_PROFILE);
    }

    //Inflate the layout of profile fragment.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        // Binding must come before initView, which reads the bound views.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    //Initialize the context.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so context is set by the time initView reads
        // preferences through it. setData casts it to ProfileActivity, so this fragment relies on
        // being hosted there.
        context=getActivity();
    }

    // Initialize the view, and model classes and click events.
    public void initView(){
        // Session values are read once here; apiLogin overwrites them after logging in again.
        cookie=Functions.getPrefData("cookie",context);
        token=Functions.getPrefData("token",context);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.Gender, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.custom_spinner_profile);
        spinGender.setAdapter(adapter);
        // Name input passes the character filter first, then a 60-character cap.
        etName.setFilters(new InputFilter[] { filter, new InputFilter.LengthFilter(60)});

        // Gender choice is tracked by the shown text. The placeholder entry greys the text and
        // clears selectedGender, which updateProfile then rejects; any other entry is stored as
        // shown. Any exception inside the listener is swallowed.
        spinGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    TextView selectedText = (TextView) view;
                    if (selectedText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.select_gender))){
                        selectedText.setTextColor(getResources().getColor(R.color.colorLoginHint));
                        selectedGender="";
                    }else {
                        selectedGender=selectedText.getText().toString();
                        selectedText.setTextColor(getResources().getColor(R.color.colorBlack));
                    }

                }catch (Exception e){

                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        tvDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the last chosen date (today at first) and cannot go past the
                // current moment, so a future birth date cannot be picked.
                DatePickerDialog dpd = new DatePickerDialog(context, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),myCalendar.get(Calendar.DAY_OF_MONTH));
                dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
                dpd.show();
            }
        });

        // setData must run before apiConstituency. It loads the stored constituency value that
        // apiConstituency matches to pick the spinner row and the starting topic.
        setData();

        apiConstituency();

        // Selecting a city copies that row's display text, value, topic and position. The position
        // is valid in constituencyResultArrayList because the adapter was built from that list in
        // the same order.
        spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView selectedText = (TextView) view;	selectedConstituency=selectedText.getText().toString();
                selectedConstituencyValue=constituencyResultArrayList.get(position).getValue();
                selNewTopic=constituencyResultArrayList.get(position).getTopicName();
                selectedConstituencyPosition=position;
                selectedText.setTextColor(getResources().getColor(R.color.colorBlack));

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    // Set profile data.
    private void setData() {
        // Reads the profile the activity already holds; nothing is fetched here. If it is null and
        // isOtherUser is false, the later getter calls throw and their catch blocks skip them.
        responseProfile = ((ProfileActivity)context).getresponse();
        isOtherUser = ((ProfileActivity)context).getIsOthUser();
        if(responseProfile != null){
            try {

                // Each field is filled only when its value is non-null and non-empty; otherwise
                // the layout's default text stays. An exception ends the remaining fills silently.
                if (responseProfile.getTitle() != null && !responseProfile.getTitle().equalsIgnoreCase("")) {
                    etName.setText(responseProfile.getTitle());
                }if (responseProfile.getFieldDateOfBirthValue() != null && !responseProfile.getFieldDateOfBirthValue().equalsIgnoreCase("")) {
                    String date = responseProfile.getFieldDateOfBirthValue(); // your string date

                    // The stored date comes as yyyy-MM-dd and is shown in long form. For example,
                    // 2000-01-05 becomes "Wednesday, Jan 05, 2000" in an English device locale.
                    // This differs from the dd/MM/yyyy text the picker writes.
                    SimpleDateFormat inSDF = new SimpleDateFormat("yyyy-MM-dd");
                    Date d = null;
                    try {
                        d = inSDF.parse(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat outSDF = new SimpleDateFormat("EEEE, MMM dd, yyyy");
                    String outdate = outSDF.format(d);
                    tvDob.setText(outdate);
                } if (responseProfile.getFieldEmailIdEmail() != null && !responseProfile.getFieldEmailIdEmail().equalsIgnoreCase("")) {
                    etEmail.setText(responseProfile.getFieldEmailIdEmail());
                } if (responseProfile.getFieldAboutMeValue() != null && !responseProfile.getFieldAboutMeValue().equalsIgnoreCase("")) {
                    etAboutme.setText(responseProfile.getFieldAboutMeValue());
                } if (responseProfile.getFieldPhoneNumberValue() != null && !responseProfile.getFieldPhoneNumberValue().equalsIgnoreCase("")) {
                    etMobile.setText(responseProfile.getFieldPhoneNumberValue());
                }
                if (responseProfile.getFieldHighestQualificationValue() != null && !responseProfile.getFieldHighestQualificationValue().equalsIgnoreCase("")) {
                    etQualification.setText(responseProfile.getFieldHighestQualificationValue());
                } if (responseProfile.getFieldProfessionValue() != null && !responseProfile.getFieldProfessionValue().equalsIgnoreCase("")) {
                    etProfession.setText(responseProfile.getFieldProfessionValue());
                }
                if (responseProfile.getMyreferralcode() != null && !responseProfile.getMyreferralcode().equals("")) {
                    etRefaralCode.setText(responseProfile.getMyreferralcode());
                }
                // Case-insensitive match against the Gender array. If the array were [placeholder,
                // Male, Female], a stored "female" would select position 2.
                if (responseProfile.getFieldGenderValue() != null && !responseProfile.getFieldGenderValue().equalsIgnoreCase("")) {
                    selectedGender = responseProfile.getFieldGenderValue();
                    String[] genders = getResources().getStringArray(R.array.Gender);
                    for (int i = 0; i < genders.length; i++) {
                        if (selectedGender.equalsIgnoreCase(genders[i])) {
                            selectedGenderPosition = i;
                        } else if (selectedGender.equalsIgnoreCase("")) {
                            selectedGenderPosition = 0;
                        }
                    }
                } else {
                    selectedGenderPosition = 0;
                }
                // With no match the spinner is set to position 0.
                spinGender.setSelection(selectedGenderPosition);

                if (responseProfile.getAssemblyConstituency() != null && !responseProfile.getAssemblyConstituency().equalsIgnoreCase("")) {
                    // Kept as the raw stored value, because apiConstituency compares it with each
                    // row's value, not its name.
                    selectedConstituency=responseProfile.getAssemblyConstituency();
                }

            }catch (Exception e){

            }

        }
        // Viewing another user makes every input read-only and hides the update button and phone
        // row.
        if(isOtherUser){
            etAboutme.setEnabled(false);etName.setEnabled(false);etEmail.setEnabled(false);etMobile.setEnabled(false);
            etProfession.setEnabled(false);etQualification.setEnabled(false);tvDob.setEnabled(false);
            spinGender.setEnabled(false);spinnerCity.setEnabled(false);btnUpdate.setVisibility(View.GONE);
            rlPhone.setVisibility(View.GONE);
        }else {
            try{

                // For phone logins the username fills the mobile field, replacing any phone value
                // set above. Each check sits in its own try, so a null profile just skips it.
                if (responseProfile.getField_login_user_type() != null && (responseProfile.getField_login_user_type().equalsIgnoreCase("phone"))){
                    etMobile.setText(responseProfile.getUsername());
                }
            }catch (Exception e){

            }
            try{

                // Any login type other than phone locks the email field; a null login type leaves
                // it editable.
                if (responseProfile.getField_login_user_type() != null && (!responseProfile.getField_login_user_type().equalsIgnoreCase("phone"))){
                   etEmail.setEnabled(false);
                }
            }catch (Exception e){

            }

        }

    }


    //Update profile onclick of button.
    @OnClick(R.id.btnUpdate) public void updateProfile(){
       // Checks run in order and only the first failure is shown: city placeholder, blank name,
       // malformed non-empty email, missing gender, then connectivity. An empty email passes.
       if(selectedConstituency.equalsIgnoreCase(getString(R.string.choose_your_city))){
            Toast.makeText(context,getResources().getString(R.string.please_sel_consti),Toast.LENGTH_SHORT).show();
        }else if(etName.getText().toString().trim().equals("")){
            Toast.makeText(context,getResources().getString(R.string.empty_name_not_allowed),Toast.LENGTH_SHORT).show();
        }
        else if(!etEmail.getText().toString().trim().equals("") && !Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches()){
            Toast.makeText(context,getResources().getString(R.string.enter_valid_email),Toast.LENGTH_SHORT).show();
        }
        else if(selectedGender.equalsIgnoreCase("")){
            Toast.makeText(context,getResources().getString(R.string.please_select_gender),Toast.LENGTH_SHORT).show();
        }else if(Functions.isNetworkAvailable(context)){
            // Clearing this gives each tap its own single re-login retry.
            isUpdateRetry = false;
            // An empty fid means no image field is added to the body.
            apiUpdateProfile("");
        }else{
            Toast.makeText(context,""+getString(R.string.NoInternetMessage),Toast.LENGTH_SHORT).show();
        }
    }

    // Load the city list.
    private void apiConstituency() {
        // Display the cities from shared preference.
        try{
            // Rebuilds the spinner from the city list saved as JSON in preferences. A missing list
            // or a parse failure throws inside the try, and the spinner is left without an
            // adapter.
            Gson gson_object = new Gson();
            Type type1 = new TypeToken<ArrayList<ConstituencyResult>>(){}.getType();
            constituencyResultArrayList =  gson_object.fromJson(Functions.getPrefData("cityResp",context),type1);
            for(int i=0;i<constituencyResultArrayList.size();i++){
                constituencyList.add(constituencyResultArrayList.get(i).getName());
                // Matches by value against the profile's stored constituency. A match becomes the
                // preselected row, and its topic becomes the starting selTopic; if several rows
                // match, the last one wins.
                if(constituencyResultArrayList.get(i).getValue().equalsIgnoreCase(selectedConstituency)){
                    selectedConstituencyPosition=i;
                    selTopic=constituencyResultArrayList.get(i).getTopicName();
                }
            }
            String constituencyName[]= constituencyList.toArray(new String[constituencyList.size()]);
            ArrayAdapter<String> spinnerAdapterConstituency = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, constituencyName);
            spinnerAdapterConstituency.setDropDownViewResource(R.layout.custom_spinner_profile);
            spinnerAdapterConstituency.notifyDataSetChanged();
            spinnerCity.setAdapter(spinnerAdapterConstituency);
            // Guards the empty list: with no rows, position 0 is not valid, so no selection is
            // made.
            if(selectedConstituencyPosition < constituencyResultArrayList.size()){
                spinnerCity.setSelection(selectedConstituencyPosition);
            }

        }catch (Exception e){

        }
    }

    // Date picker for dob.
    private DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear is zero-based, as Calendar expects. Picking 5 January 2000 arrives as
            // (2000, 0, 5) and yields tvDob and selectedDate "05/01/2000" and selectedDate2
            // "2000-01-05".
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DATE, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",Locale.US);
            tvDob.setText(sdf.format(myCalendar.getTime()));
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            selectedDate=sdf1.format(myCalendar.getTime());
            selectedDate2=sdf2.format(myCalendar.getTime());
        }

    };


    /**
     * isImage is only ever set false in this code; while it is false, a successful re-login reruns
     * the plain profile update.
     */
    private boolean isImage = false;
    /**
     * Limits the re-login retry to one per button press. updateProfile clears it, and the failure
     * branch sets it before logging in.
     */
    private boolean isUpdateRetry = false;

    // API to update profile.
    private void apiUpdateProfile(String fid) {
        // Stores the dialog in the shared field so this call's callbacks can dismiss it.
        dialog = ProgressDialog.show(context, "", getResources().getString(R.string.please_wait));
        dialog.show();

        // Builds the nested body the endpoint receives. Text fields are wrapped as
        // {"und":[{...}]}, so an about-me of "Hi" becomes
        // "field_about_me":{"und":[{"value":"Hi"}]}. Empty text inputs are sent as empty strings
        // rather than left out.
        JsonObject jobjParam = new JsonObject();
        jobjParam.addProperty("title", etName.getText().toString().trim());
        jobjParam.addProperty("type",getString(R.string.citizen));
        //------------
        // about me
        JsonObject aboutObj = new JsonObject();
        if(etAboutme.getText().toString().trim() != null && !etAboutme.getText().toString().trim().equalsIgnoreCase("")){
            aboutObj.addProperty("value",etAboutme.getText().toString().trim());
        }else{
            aboutObj.addProperty("value","");
        }
        JsonArray aboutArr = new JsonArray();
        aboutArr.add(aboutObj);
        JsonObject aboutBodyObj = new JsonObject();
        aboutBodyObj.add("und", aboutArr);
        jobjParam.add("field_about_me", aboutBodyObj);
        //------------
        // gender
        JsonObject genderObj = new JsonObject();
        // Gender uses a flat {"und":value} and sends "_none" when no gender is chosen. Cast and
        // religion below always send "_none".
        if(selectedGender !=null && !selectedGender.equalsIgnoreCase("")){
            genderObj.addProperty("und",selectedGender);
        }else{
            genderObj.addProperty("und","_none");
        }
        jobjParam.add("field_gender", genderObj);
        //------------
        //email
        JsonObject emailObj = new JsonObject();
        if(etEmail.getText().toString().trim() != null && !etEmail.getText().toString().trim().equalsIgnoreCase("")){
            emailObj.addProperty("email",etEmail.getText().toString().trim());
        }else{
            emailObj.addProperty("email","");
        }
        JsonArray emailArr = new JsonArray();
        emailArr.add(emailObj);
        JsonObject emailBodyObj = new JsonObject();
        emailBodyObj.add("und", emailArr);
        jobjParam.add("field_email_id", emailBodyObj);
        //------------
        //qualification
        JsonObject qualObj = new JsonObject();
        if(etQualification.getText().toString().trim() != null && !etQualification.getText().toString().trim().equalsIgnoreCase("")){
            qualObj.addProperty("value",etQualification.getText().toString().trim());
        }else{
            qualObj.addProperty("value","");
        }
        JsonArray qualificationArr = new JsonArray();
        qualificationArr.add(qualObj);

        JsonObject qualificationBodyObj = new JsonObject();
        qualificationBodyObj.add("und", qualificationArr);
        jobjParam.add("field_highest_qualification", qualificationBodyObj);
        //------------
        //profession
        JsonObject professionObj = new JsonObject();
        if(etProfession.getText().toString().trim() != null && !etProfession.getText().toString().trim().equalsIgnoreCase("")){
            professionObj.addProperty("value",etProfession.getText().toString().trim());
        }else{
            professionObj.addProperty("value","");
        }

        JsonArray professionArr = new JsonArray();
        professionArr.add(professionObj);
        JsonObject professionBodyObj = new JsonObject();
        professionBodyObj.add("und", professionArr);
        jobjParam.add("field_profession", professionBodyObj);

        //------------
        //cast
        JsonObject castObj = new JsonObject();
        castObj.addProperty("und","_none");
        jobjParam.add("field_cast", castObj);
        //------------
        //religion
        JsonObject religionObj = new JsonObject();
        religionObj.addProperty("und","_none");
        jobjParam.add("field_religion", religionObj);
        //------------
        //DOB
        JsonObject dobObj = new JsonObject();
        // The birth-date object is always built, but it is added only when the picker was used, so
        // the field is otherwise absent.
        dobObj.addProperty("date",selectedDate);
        JsonObject dobBodyObj = new JsonObject();
        dobBodyObj.add("value", dobObj);
        JsonArray dobArr = new JsonArray();
        dobArr.add(dobBodyObj);
        JsonObject dobBodyObj1 = new JsonObject();
        dobBodyObj1.add("und", dobArr);
        if(selectedDate!=null && !selectedDate.equalsIgnoreCase("")){
            jobjParam.add("field_date_of_birth", dobBodyObj1);
        }

        //------------
        // profile pic
        JsonObject image = new JsonObject();
        // The image and city objects are always built but added only for a non-empty fid or city
        // value.
        image.addProperty("fid",fid);

        JsonArray pic = new JsonArray();
        pic.add(image);
        JsonObject body = new JsonObject();
        body.add("und", pic);

        if(fid !=null && !fid.equalsIgnoreCase("")){
            jobjParam.add("field_person_image", body);
        }
        JsonArray arrConsti=new JsonArray();
        arrConsti.add(selectedConstituencyValue);
        //------------
        // city
        JsonObject city = new JsonObject();
        city.add("und", arrConsti);
        if(selectedConstituencyValue!=null && !selectedConstituencyValue.equalsIgnoreCase("")){
            jobjParam.add("field_city", city);
        }
        // The chosen value is written before the request is sent, whatever its result.
        Functions.setPrefData("constituency",selectedConstituencyValue,context);

        // Compares the spinner's display text with the one saved last time. When the city changed,
        // saved area selections are cleared, change flags are set and field_location is reset to
        // "_none". The current text is then saved for the next comparison.
        if(!selectedConstituency.equals(Functions.getPrefData("constituencyVal",context))){
            Functions.setBooleanPrefData("iscChanged",true,context);
            Functions.setPrefData("selAreaId","",context);
            Functions.setPrefData("selAreaName","",context);
            Functions.setPrefData("areaByCityData","",context);
            Functions.setBooleanPrefData("isAreaChanged",true,context);
            JsonObject location = new JsonObject();
            location.addProperty("und","_none");
            jobjParam.add("field_location", location);
        }
        Functions.setPrefData("constituencyVal",selectedConstituency,context);
        // Ward is reset to "_none" on every update, whether or not the city changed.
        JsonObject ward = new JsonObject();
        ward.addProperty("und","_none");
        jobjParam.add("field_ward", ward);

        //----------

        String url3= MyApp.base_URL + "mobileapp/node/"+ Functions.getPrefData("pid",context)+".json";
        // The target is the node for the saved pid; pid 42 gives base_URL +
        // "mobileapp/node/42.json". cookie and token carry the current session.
        Call<ResponseBody> callbackCall = MyApp.retrofit.create(API.class).updateMyProfile(Constants.HEADER_VALUE, Constants.HEADER_VALUE,cookie,token,jobjParam,url3);
        callbackCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // The dialog is dismissed first, so every outcome, including the early return
                // below, clears it.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Util.checkResponseCode sees the status first, using the activity's static
                // reference; a false result stops handling here.
                if(!Util.checkResponseCode(response.code(),ProfileActivity.actP)){
                    return;
                }
                // Only 200 counts as success. It mirrors the edits into the activity's cached
                // profile, which setData reads, so a rebuilt fragment shows them, and it calls
                // updateName.
                if (response.code() == 200) {
                    Functions.setPrefData("profcall","",context);
                        ((ProfileActivity)context).getresponse().setFieldEmailIdEmail(etEmail.getText().toString().trim());
                        ((ProfileActivity)context).getresponse().setFieldAboutMeValue(etAboutme.getText().toString().trim());
                            ((ProfileActivity)context).getresponse().setFieldProfessionValue(etProfession.getText().toString().trim());
                        ((ProfileActivity)context).getresponse().setFieldHighestQualificationValue(etQualification.getText().toString().trim());
                            ((ProfileActivity)context).getresponse().setTitle(etName.getText().toString().trim());
                            ((ProfileActivity)context).getresponse().setFieldGenderValue(selectedGender);
                            ((ProfileActivity)context).updateName();
                             try{
                                Functions.setPrefData("userEmailId",etEmail.getText().toString().trim(),context);
                            }catch (Exception e){}
                           try{
                                Functions.setPrefData("userName",etName.getText().toString().trim(),context);
                            }catch (Exception e){}

                            // The birth date is copied only if it was picked, in the yyyy-MM-dd
                            // form that setData parses. The constituency is stored as its value,
                            // the form apiConstituency matches against.
                            if(selectedDate2.trim().length()>0){
                                ((ProfileActivity)context).getresponse().setFieldDateOfBirthValue(selectedDate2);
                           }
                             ((ProfileActivity)context).getresponse().setAssemblyConstituency(selectedConstituencyValue);
                        Toast.makeText(context,getString(R.string.success_msg),Toast.LENGTH_SHORT).show();

                    try{
                        // When the city's topic changed, the old topic is dropped, and the new one
                        // is joined only if FCM registration was recorded. The saved topicNames
                        // list is then updated, so [a, b] with old a and new c becomes [b, c]; a
                        // missing or empty list is left untouched.
                        if(!selTopic.equals(selNewTopic)) {
                            FirebaseMessaging.getInstance().unsubscribeFromTopic(selTopic);
                            if (Functions.getBooleanPrefData("FCMREGISTERED", context)){
                                FirebaseMessaging.getInstance().subscribeToTopic(selNewTopic);
                            }

                            ArrayList<String> topics=new ArrayList<>();
                            Gson gson_object = new Gson();
                            Type type1 = new TypeToken<ArrayList<String>>() {}.getType();
                            topics =  gson_object.fromJson(Functions.getPrefData("topicNames",context),type1);
                            if(topics != null && topics.size()>0){
                                topics.remove(selTopic);
                                topics.add(selNewTopic);

                                String jsonTopics = new Gson().toJson(topics);
                                Functions.setPrefData("topicNames",jsonTopics,context);
                            }

                        }
                    }catch (Exception e) {}

                } else if (!isUpdateRetry) {
                    // Session expired: log in again and retry, once per update.
                    isUpdateRetry = true;
                    // With isImage false, the login callback reruns this update.
                    isImage = false;
                    apiLogin();
                } else {
                    Toast.makeText(context, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // Network failures only show the error message; they do not start the re-login
                // retry.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(context, "" + t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });

    }

    // Login api is to get the session token.
    private void apiLogin() {

        // Logs in again with the saved user id to get a new session.
        dialog = ProgressDialog.show(context, "", getResources().getString(R.string.please_wait));
        dialog.show();


        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("username", Functions.getPrefData("UserId", context));
        paramObject.addProperty("password", "123456");

        MyApp.retrofit.create(API.class).login2(Constants.HEADER_VALUE,Constants.HEADER_VALUE,paramObject).enqueue(new Callback<LoginUserCallBack>() {
            @Override
            public void onResponse(Call<LoginUserCallBack> call, Response<LoginUserCallBack> response) {
                if (dialog != null) {
                    if (dialog.isShowing())
                        dialog.dismiss();
                }
                // On 200 the session is saved. The cookie is built as sessionName=sessid, so name
                // SESS1 and id abc give "SESS1=abc". Role flags mark a logged-in citizen.
                if (response.code() == 200) {

                    Functions.setPrefData("mobileNumber", response.body().getUser().getName(), context);
                    Functions.setPrefData("sessionName", response.body().getSessionName(), context);
                    Functions.setPrefData("sessionId", response.body().getSessid(), context);
                    Functions.setPrefData("token", response.body().getToken(), context);
                    Functions.setPrefData("uid", response.body().getUser().getUid(), context);
                    Functions.setPrefData("cookie", response.body().getSessionName() + "=" + response.body().getSessid(), context);
                    Functions.setBooleanPrefData("isCitizen", true, context);
                    Functions.setBooleanPrefData("isLeader", false, context);
                    Functions.setBooleanPrefData("isLogin", true, context);

                    // Reloads the values that apiUpdateProfile sends, then retries. isUpdateRetry
                    // stays true, so a second failure shows an error instead of looping.
                    cookie=Functions.getPrefData("cookie",context);
                    token=Functions.getPrefData("token",context);

                    // Retry the profile update with the new session.
                    if (!isImage) {
                        apiUpdateProfile("");
                    }
                } else {
                    // A failed login ends the retry with a generic error, and the update is not
                    // resent.
                    Toast.makeText(context, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginUserCallBack> call, Throwable t) {
                if (dialog != null) {
                    if (dialog.isShowing())
                        dialog.dismiss();
                }
                Toast.makeText(context, "" + t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
