/*
 * Shows and edits a user profile of type, name, country, age range, gender, phone and email,
 * loading stored values from MyProfileDataSP and writing them back on save. onCreate hands off to
 * initializeUI, which loads the country list for the current language, fills the fields, builds
 * six reusable dialogs and then wires the click handlers. Radio listeners and the country and age
 * dialogs keep the chosen codes in profiletypeChouse, genderChouse, countryCode and ageChouse,
 * while name, phone and email are read from their text fields at save time. Saving runs the
 * CheckProfile checks in order, may first clear the DAO data after a confirmation, and ends in a
 * success dialog that leads to MainActivity. Leaving through home or cancel asks first whenever
 * checkChange returns false.
 */
package com.ralsavan.Qassed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ralsavan.Qassed.adapter.SingleListArabicAdapter;
import com.ralsavan.Qassed.adapter.SingleListEnglishAdapter;
import com.ralsavan.Qassed.custumcontrols.CustomButton;
import com.ralsavan.Qassed.custumcontrols.CustomEditText;
import com.ralsavan.Qassed.custumcontrols.CustomRadioButton;
import com.ralsavan.Qassed.custumcontrols.CustomText;
import com.ralsavan.Qassed.database.DAO;
import com.ralsavan.Qassed.model.CountryArabicModel;
import com.ralsavan.Qassed.model.CountryEnglishModel;
import com.ralsavan.Qassed.model.CountryModel;
import com.ralsavan.Qassed.utility.CheckProfile;
import com.ralsavan.Qassed.utility.MyProfileDataSP;
import com.ralsavan.Qassed.utility.ParseJson;
import com.ralsavan.Qassed.utility.SharedPrefranseCust;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the three header images, the country and age fields and the
 * four dialog buttons, and onClick tells these apart by comparing references.
 */
public class ProfileActivity extends Activity implements View.OnClickListener
{
    /**
     * These are CustomText views opened by a tap rather than typed into; their text is set only
     * from the country and age dialogs or from stored data.
     */
    CustomText etCountry;
    CustomText etAge;
    /**
     * Each dialog is created once in initializeUI, given its layout by a setup method, then shown
     * and dismissed as many times as needed.
     */
    Dialog dialogCountry;
    Dialog dialogAge;
    private ImageView imvCancelProfile;
    private ImageView imvQassedProfile;
    private ImageView imvSaveProfile;
    
    /**
     * Belongs to the country dialog's layout, so it stays null until CountryPopUp has run.
     */
    CustomEditText inputSearch;
    private ListView lv;
    
    private SingleListArabicAdapter ar_adapter;
    private SingleListEnglishAdapter en_adapter;
    
    RadioButton radioHajj, radioMoatamer, radioVisitor;
    RadioButton radioFemale, radioMale;
    
    RadioGroup radioGropGender, radioGropProfileType;
    
    CustomButton btnok, btncancel, btnokAge, btncancelAge;
    
    Dialog dialogCancelExit, dialogQassedExit, dialogSuccessSave, popUpNewUser;
    
    CustomEditText etName, etMobileNumber, etEMail;
    
    RadioGroup ageRadioGroup;
    CustomRadioButton radioAgeRange1, radioAgeRange2, radioAgeRange3, radioAgeRange4, radioAgeRange5;
    DAO dbconn;
    
    /**
     * Holds the chosen country's numeric code parsed from getNum_code(). It is saved and restored
     * under "country_id" and stays 0 until a country is restored or picked.
     */
    int countryCode = 0;
    /**
     * Indices into the current language's country list whose names start with the search text.
     * onTextChanged rebuilds it on every edit, and afterTextChanged scrolls the list to its first
     * entry.
     */
    final List<Integer> matchingPositions = new ArrayList<Integer>();
    
    /**
     * Age code: 0 means none chosen and 1 to 5 match the strings age_range_1 to age_range_5. It is
     * saved under "age" and parsed back in setDataInFields.
     */
    int ageChouse = 0;
    /**
     * The age code shown in the field while the age dialog is open, restored when it is cancelled.
     */
    int ageShown = 0;
    /**
     * Gender code: 1 male, 2 female, 0 or any other value none. It is stored under "gender".
     */
    int genderChouse = 0;
    /**
     * Profile type code: 1 visitor, 2 Moatamer, 3 Hajj. The listener below and the switch in
     * setDataInFields must keep this same mapping.
     */
    int profiletypeChouse = 0;
    CheckProfile cp;
    public static boolean restdata = false;
    /**
     * Only getMY_LANGUAGE is read from this; the values "ar" and "en" pick the country list, the
     * adapter and which name getter is used.
     */
    SharedPrefranseCust sh = new SharedPrefranseCust(this);
    MyProfileDataSP myprifile;
    /**
     * Only the list for the current language is filled in initializeUI, and the other stays empty.
     * With any other language code both stay empty.
     */
    ArrayList<CountryArabicModel> ar_country = new ArrayList<CountryArabicModel>();
    ArrayList<CountryEnglishModel> en_country = new ArrayList<CountryEnglishModel>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initializeUI, because every findViewById below looks
        // inside it.
        setContentView(R.layout.activity_profile);
        /**
         * getting Contries List
         */
        ParseJson.getCountriesArabic(ProfileActivity.this);
        
        initializeUI();
    }
    
    private void initializeUI()
    {
        
        // Only the Dialog objects are made here; their layouts and buttons are set by the popup
        // methods called near the end of this method.
        dialogCancelExit = new Dialog(ProfileActivity.this);
        dialogQassedExit = new Dialog(ProfileActivity.this);
        dialogSuccessSave = new Dialog(ProfileActivity.this);
        popUpNewUser = new Dialog(ProfileActivity.this);
        // dbconn is used only for deletAllData, which runs before a save whenever CheckProfile
        // asks for a reset.
        dbconn = new DAO(ProfileActivity.this, 1);
        cp = new CheckProfile(this);
        myprifile = new MyProfileDataSP(ProfileActivity.this);
        
        dialogCountry = new Dialog(ProfileActivity.this);
        dialogAge = new Dialog(ProfileActivity.this);
        
        radioHajj = (RadioButton) findViewById(R.id.radioHajj);
        radioMoatamer = (RadioButton) findViewById(R.id.radioMoatamer);
        radioVisitor = (RadioButton) findViewById(R.id.radioVisitor);
        
        etName = (CustomEditText) findViewById(R.id.etName);
        etAge = (CustomText) findViewById(R.id.etAge);
        
        etMobileNumber = (CustomEditText) findViewById(R.id.etMobileNumber);
        etEMail = (CustomEditText) findViewById(R.id.etEMail);
        
        radioFemale = (RadioButton) findViewById(R.id.radioFemale);
        radioMale = (RadioButton) findViewById(R.id.radioMale);
        
        radioGropGender = (RadioGroup) findViewById(R.id.radioGropGender);
        radioGropProfileType = (RadioGroup) findViewById(R.id.radioGropProfileType);
        
        imvCancelProfile = (ImageView) findViewById(R.id.imvCancelProfile);
        imvQassedProfile = (ImageView) findViewById(R.id.imvQassedProfile);
        imvSaveProfile = (ImageView) findViewById(R.id.imvSaveProfile);
        
        // The list loaded here is the one CountryPopUp hands to its adapter and setDataInFields
        // searches, so this must run before both.
        if (sh.getMY_LANGUAGE().equals("ar"))
        {
            ar_country = ParseJson.getCountriesArabic(ProfileActivity.this);
        }
        else if (sh.getMY_LANGUAGE().equals("en"))
        {
            en_country = ParseJson.getCountriesEnglish(ProfileActivity.this);
        }
        
        /**
         * ask the user to fill the profile when no data is saved yet
         */
        if (myprifile.getProfile("data_is_fill").equals("-1"))
        {
            // This toast shows only while data_is_fill reads "-1". SaveDataInSharedPref writes "1"
            // there, so it stops after the first save.
            Toast.makeText(ProfileActivity.this, getResources().getString(R.string.fill_profile_data),
                    Toast.LENGTH_LONG).show();
            
        }
        
        // etCountry has to be found before setDataInFields runs, since that call writes the
        // restored country name into it.
        etCountry = (CustomText) findViewById(R.id.etCountry);
        
        // This listener is registered before setDataInFields, so the setChecked calls there fire
        // it and set genderChouse again to the stored code.
        radioGropGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                
                switch (checkedId)
                {
                    case R.id.radioMale:
                        genderChouse = 1;
                        Log.d("radioGender", genderChouse + "");
                        
                        break;
                    case R.id.radioFemale:
                        genderChouse = 2;
                        Log.d("radioGender", genderChouse + "");
                        break;
                    
                }
                
            }
        });
        // This is registered before the restore as well. For example, a stored type "2" checks
        // radioMoatamer, and this listener then sets profiletypeChouse to 2 again.
        radioGropProfileType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                
                switch (checkedId)
                {
                    case R.id.radioVisitor:
                        profiletypeChouse = 1;
                        Log.d("profiletypeChouse", profiletypeChouse + "");
                        
                        break;
                    case R.id.radioMoatamer:
                        profiletypeChouse = 2;
                        Log.d("profiletypeChouse", profiletypeChouse + "");
                        break;
                    case R.id.radioHajj:
                        profiletypeChouse = 3;
                        Log.d("profiletypeChouse", profiletypeChouse + "");
                        break;
                    
                }
                
            }
        });
        
        /**
         * setData for fields
         */
        setDataInFields();
        
        // The dialogs are built after the restore, so the age dialog's radios start unchecked
        // whatever age was loaded. ageChouse therefore changes only when a radio is tapped.
        CountryPopUp();
        agePopUp();
        popUpNewUser();
        qassed_pop_up();
        SuccessSavePOPUP();
        cancelPOP_UP();
        // Click listeners are attached last, once every view and dialog button they dispatch on
        // exists.
        imvCancelProfile.setOnClickListener(this);
        imvQassedProfile.setOnClickListener(this);
        imvSaveProfile.setOnClickListener(this);
        etCountry.setOnClickListener(this);
        etAge.setOnClickListener(this);
        
    }
    
    @Override
    public void onClick(View v)
    {
        if (v == imvCancelProfile)
        {
            cancelButtonAction();
            
        }
        else if (v == imvQassedProfile)
        {
            homeButtonAction();
        }
        else if (v == imvSaveProfile)
        {
            
            SaveAction();
        }
        else if (v == etCountry)
        {
            
            dialogCountry.show();
            
            // matches("") is true only for empty text. Either way, setting inputSearch fires its
            // TextWatcher. An empty box matches every name, so the list goes to position 0, while
            // the current country name scrolls the list to that entry.
            if (etCountry.getText().toString().matches(""))
            {
                inputSearch.setText("");
            }
            else
            {
                inputSearch.setText(etCountry.getText().toString());
            }
        }
        else if (v == btnok)
        {
            
            // Takes the search text only when it is a country's name, together with that country's
            // code. A tapped row puts its name there; other text changes nothing.
            for (CountryModel country : sh.getMY_LANGUAGE().equals("en") ? en_country : ar_country)
            {
                // The loop does not stop at the first match, so if two entries share a name
                // ignoring case, the later one sets the field and the code.
                String name = sh.getMY_LANGUAGE().equals("en") ? country.getName_en() : country.getName_ar();
                if (name.equalsIgnoreCase(inputSearch.getText().toString()))
                {
                    etCountry.setText(name);
                    // parseInt throws NumberFormatException if a num code is not a plain integer.
                    countryCode = Integer.parseInt(country.getNum_code());
                }
            }
            dialogCountry.dismiss();
        }
        else if (v == btncancel)
        {
            dialogCountry.dismiss();
        }
        
        else if (v == etAge)
        {
            ageShown = ageChouse;
            dialogAge.show();
        }
        else if (v == btncancelAge)
        {
            // Closes the dialog and takes back the range that the field still shows.
            ageChouse = ageShown;
            dialogAge.dismiss();
        }
        else if (v == btnokAge)
        {
            
            // Any code outside 1 to 5, such as 0 when no radio was ever tapped, leaves the field's
            // text as it was.
            switch (ageChouse)
            {
                case 1:
                    
                    etAge.setText(getResources().getString(R.string.age_range_1));
                    
                    break;
                case 2:
                    etAge.setText(getResources().getString(R.string.age_range_2));
                    break;
                case 3:
                    etAge.setText(getResources().getString(R.string.age_range_3));
                    break;
                case 4:
                    etAge.setText(getResources().getString(R.string.age_range_4));
                    break;
                case 5:
                    etAge.setText(getResources().getString(R.string.age_range_5));
                    break;
                
            }
            dialogAge.dismiss();
        }
        
    }
    
    /**
     * Copies the stored profile into the widgets and code fields. For the text values, a stored
     * "-1" leaves the widget as it is.
     */
    private void setDataInFields()
    {
        /**
         * profile Type
         */
        profiletypeChouse = Integer.parseInt(myprifile.getProfile("type"));
        // parseInt throws if the stored type is not numeric. A value of -1, or anything else
        // outside 1 to 3, takes the default branch and unchecks all three radios.
        switch (profiletypeChouse)
        {
            case 1:
                radioVisitor.setChecked(true);
                break;
            case 2:
                radioMoatamer.setChecked(true);
                break;
            case 3:
                radioHajj.setChecked(true);
                break;
            
            default:
                radioVisitor.setChecked(false);
                radioMoatamer.setChecked(false);
                radioHajj.setChecked(false);
                
                break;
        }
        
        /**
         * Name
         */
        
        if (!myprifile.getProfile("name").equals("-1"))
        {
            etName.setText(myprifile.getProfile("name"));
            
        }
        
        // countryCode takes the stored id even when no list entry matches it, and in that case
        // etCountry keeps its current text.
        if (!myprifile.getProfile("country_id").equals("-1"))
        {
            
            countryCode = Integer.parseInt(myprifile.getProfile("country_id"));
            
            // The match compares num code strings exactly, for example a stored "50" against
            // getNum_code "50". Only the inner branch for the same language as the outer test can
            // run, so the shown name is in the current language.
            if (sh.getMY_LANGUAGE().equals("en"))
            {
                for (int i = 0; i < en_country.size(); i++)
                {
                    if (en_country.get(i).getNum_code().equals(myprifile.getProfile("country_id")))
                    {
                        if (sh.getMY_LANGUAGE().equals("ar"))
                        {
                            etCountry.setText(en_country.get(i).getName_ar());
                        }
                        else if (sh.getMY_LANGUAGE().equals("en"))
                        {
                            etCountry.setText(en_country.get(i).getName_en());
                        }
                        
                    }
                }
            }
            else if (sh.getMY_LANGUAGE().equals("ar"))
            {
                for (int i = 0; i < ar_country.size(); i++)
                {
                    if (ar_country.get(i).getNum_code().equals(myprifile.getProfile("country_id")))
                    {
                        if (sh.getMY_LANGUAGE().equals("ar"))
                        {
                            etCountry.setText(ar_country.get(i).getName_ar());
                        }
                        else if (sh.getMY_LANGUAGE().equals("en"))
                        {
                            etCountry.setText(ar_country.get(i).getName_en());
                        }
                        
                    }
                }
            }
        }
        
        /**
         * Age
         */
        
        ageChouse = Integer.parseInt(myprifile.getProfile("age"));
        // Stored ages outside 1 to 5, such as -1, leave etAge untouched while ageChouse still
        // takes that value.
        switch (ageChouse)
        {
            case 1:
                
                etAge.setText(getResources().getString(R.string.age_range_1));
                
                break;
            case 2:
                etAge.setText(getResources().getString(R.string.age_range_2));
                break;
            case 3:
                etAge.setText(getResources().getString(R.string.age_range_3));
                break;
            case 4:
                etAge.setText(getResources().getString(R.string.age_range_4));
                break;
            case 5:
                etAge.setText(getResources().getString(R.string.age_range_5));
                break;
            
        }
        
        /**
         * Gender
         */
        
        genderChouse = Integer.parseInt(myprifile.getProfile("gender"));
        // A stored -1 or any code other than 1 or 2 falls to the default branch and leaves both
        // gender radios unchecked.
        switch (genderChouse)
        {
            case 1:
                radioMale.setChecked(true);
                break;
            case 2:
                radioFemale.setChecked(true);
                break;
            
            default:
                radioMale.setChecked(false);
                radioFemale.setChecked(false);
                
                break;
        }
        
        /**
         * Mobile
         */
        
        if (!myprifile.getProfile("phone").equals("-1"))
        {
            etMobileNumber.setText(myprifile.getProfile("phone"));
            
        }
        
        /**
         * Email
         */
        
        if (!myprifile.getProfile("email").equals("-1"))
        {
            etEMail.setText(myprifile.getProfile("email"));
            
        }
        
    }
    
    /**
     * Builds the age dialog from pop_up_age, wiring its OK and Cancel buttons to onClick and its
     * radio group to ageChouse.
     */
    private void agePopUp()
    {
        // requestWindowFeature must come before setContentView, because Android refuses window
        // features once content has been added.
        dialogAge.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogAge.setContentView(R.layout.pop_up_age);
        dialogCountry.setTitle("Custom Alert Dialog");
        radioAgeRange1 = (CustomRadioButton) dialogAge.findViewById(R.id.radioAgeRange1);
        
        radioAgeRange2 = (CustomRadioButton) dialogAge.findViewById(R.id.radioAgeRange2);
        
        radioAgeRange3 = (CustomRadioButton) dialogAge.findViewById(R.id.radioAgeRange3);
        
        radioAgeRange4 = (CustomRadioButton) dialogAge.findViewById(R.id.radioAgeRange4);
        
        radioAgeRange5 = (CustomRadioButton) dialogAge.findViewById(R.id.radioAgeRange5);
        
        ageRadioGroup = (RadioGroup) dialogAge.findViewById(R.id.ageRadioGroup);
        
        btnokAge = (CustomButton) dialogAge.findViewById(R.id.btnokAge);
        btncancelAge = (CustomButton) dialogAge.findViewById(R.id.btncancelAge);
        btnokAge.setOnClickListener(this);
        btncancelAge.setOnClickListener(this);
        
        // A tap changes ageChouse at once, before OK is pressed. OK then copies it into etAge, and
        // Cancel puts back the value saved in ageShown.
        ageRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                
                switch (checkedId)
                {
                    case R.id.radioAgeRange1:
                        ageChouse = 1;
                        Log.d("ageage", ageChouse + "");
                        
                        break;
                    case R.id.radioAgeRange2:
                        ageChouse = 2;
                        Log.d("ageage", ageChouse + "");
                        break;
                    case R.id.radioAgeRange3:
                        ageChouse = 3;
                        Log.d("ageage", ageChouse + "");
                        break;
                    case R.id.radioAgeRange4:
                        ageChouse = 4;
                        Log.d("ageage", ageChouse + "");
                        break;
                    case R.id.radioAgeRange5:
                        ageChouse = 5;
                        Log.d("ageage", ageChouse + "");
                        break;
                    
                }
                
            }
        });
        
    }
    
    /**
     * Builds the country dialog with its list, search box and buttons, then binds the adapter, the
     * row tap and the search watcher for the current language only.
     */
    private void CountryPopUp()
    {
        // The no-title feature is requested before setContentView, which Android requires.
        dialogCountry.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCountry.setContentView(R.layout.pop_up_country);
        dialogCountry.setTitle("Custom Alert Dialog");
        
        lv = (ListView) dialogCountry.findViewById(R.id.list_country);
        inputSearch = (CustomEditText) dialogCountry.findViewById(R.id.etSearch);
        
        btnok = (CustomButton) dialogCountry.findViewById(R.id.btnok);
        btncancel = (CustomButton) dialogCountry.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(this);
        btnok.setOnClickListener(this);
        // Only one of the two branches runs. With a language other than "ar" or "en", the list
        // gets no adapter and the search box gets no watcher.
        if (sh.getMY_LANGUAGE().equals("en"))
        {
            en_adapter = new SingleListEnglishAdapter(ProfileActivity.this, en_country);
            lv.setAdapter(en_adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // The tapped row's name goes into the search box and its numeric code into
                    // countryCode. Pressing OK then copies the name into etCountry.
                    inputSearch.setText(en_country.get(position).getName_en());
                    countryCode = Integer.parseInt(en_country.get(position).getNum_code());
                    
                }
            });
            
            // onTextChanged rebuilds matchingPositions for the new text, and afterTextChanged then
            // uses it to move the list.
            inputSearch.addTextChangedListener(new TextWatcher()
            {
                
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    String text = s.toString();
                    Log.d("ARRAYS", text);
                    matchingPositions.clear();
                    for (int i = 0; i < en_country.size(); i++)
                    {
                        // This is a case-insensitive prefix match. For example, if the text is
                        // "in" and only positions 40 and 41 start with it, matchingPositions
                        // becomes [40, 41] and the list moves to 40. An empty text matches every
                        // index.
                        if (en_country.get(i).getName_en().toLowerCase().startsWith(text.toLowerCase()))
                        {
                            matchingPositions.add(i);
                            Log.d("ARRAYS", "i: " + i);
                            
                        }
                    }
                }
                
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }
                
                @Override
                public void afterTextChanged(Editable s)
                {
                    
                    // With no matches, matchingPositions.get(0) throws IndexOutOfBoundsException. It
                    // is caught here, so the list is left at the top after
                    // setSelectionAfterHeaderView.
                    try
                    {
                        // Going back to the top first means the smooth scroll starts from a known
                        // place, and setSelection then fixes the first match in view.
                        lv.setSelectionAfterHeaderView();
                        lv.smoothScrollToPosition(matchingPositions.get(0));
                        lv.setSelection(matchingPositions.get(0));
                    }
                    catch (Exception e)
                    {
                        Log.d("ARRAYS", e.getMessage());
                    }
                }
            });
            
        }
        else if (sh.getMY_LANGUAGE().equals("ar"))
        {
            // Same setup as the English branch, but working on ar_country and getName_ar.
            ar_adapter = new SingleListArabicAdapter(ProfileActivity.this, ar_country);
            lv.setAdapter(ar_adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // As with the English rows, the tap fills the search box and countryCode, and
                    // OK later copies the name into etCountry.
                    inputSearch.setText(ar_country.get(position).getName_ar());
                    countryCode = Integer.parseInt(ar_country.get(position).getNum_code());
                }
            });
            
            inputSearch.addTextChangedListener(new TextWatcher()
            {
                
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    String text = s.toString();
                    Log.d("ARRAYS", text);
                    matchingPositions.clear();
                    for (int i = 0; i < ar_country.size(); i++)
                    {
                        // Same prefix matching as the English watcher, applied to the Arabic
                        // names.
                        if (ar_country.get(i).getName_ar().toLowerCase().startsWith(text.toLowerCase()))
                        {
                            matchingPositions.add(i);
                            Log.d("ARRAYS", "i: " + i);
                            
                        }
                    }
                }
                
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }
                
                @Override
                public void afterTextChanged(Editable s)
                {
                    
                    // If nothing matches, get(0) throws, the exception is caught and logged, and
                    // the list stays at the top.
                    try
                    {
                        lv.setSelectionAfterHeaderView();
                        lv.smoothScrollToPosition(matchingPositions.get(0));
                        lv.setSelection(matchingPositions.get(0));
                    }
                    catch (Exception e)
                    {
                        Log.d("ARRAYS", e.getMessage());
                    }
                }
            });
            
        }
        
    }
    
    /**
     * The parameters shadow the fields of the same names, and each caller passes those fields.
     * Each value is stored as a string; for example, genderChouse 2 becomes "2", which
     * setDataInFields later turns back into a checked radioFemale.
     */
    public void SaveDataInSharedPref(int profiletypeChouse, int countryCode, CustomEditText etName, int ageChouse,
            int genderChouse, CustomEditText etMobileNumber, CustomEditText etEMail)
    {
        myprifile.setProfile("type", String.valueOf(profiletypeChouse));
        myprifile.setProfile("name", etName.getText().toString());
        myprifile.setProfile("country_id", String.valueOf(countryCode));
        myprifile.setProfile("age", String.valueOf(ageChouse));
        myprifile.setProfile("gender", String.valueOf(genderChouse));
        myprifile.setProfile("phone", etMobileNumber.getText().toString());
        myprifile.setProfile("email", etEMail.getText().toString());
        // Writing "1" here stops the fill-profile toast. It also makes a later reset save ask for
        // confirmation through popUpNewUser.
        myprifile.setProfile("data_is_fill", "1");
        // Every successful save ends on this dialog, and closing it is what leads to MainActivity.
        dialogSuccessSave.show();
        
    }
    
    /**
     * Builds the confirmation shown when a reset save would replace a profile that has already
     * been saved.
     */
    private void popUpNewUser()
    {
        
        popUpNewUser.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popUpNewUser.setContentView(R.layout.pop_up_new_user);
        popUpNewUser.setTitle("Custom Alert Dialog");
        CustomText tvNewUserTitle = (CustomText) popUpNewUser.findViewById(R.id.customText1_title);
        tvNewUserTitle.setText(getResources().getString(R.string.change_user));
        CustomButton btnokNewUser = (CustomButton) popUpNewUser.findViewById(R.id.btnChangeProfile);
        CustomButton btnCancelNewUSer = (CustomButton) popUpNewUser.findViewById(R.id.btncancelNewUser);
        btnokNewUser.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // The DAO data is deleted first and the new profile is written after it. The save
                // then shows the success dialog on top of this one, which is dismissed next.
                dbconn.deletAllData();
                
                SaveDataInSharedPref(profiletypeChouse, countryCode, etName, ageChouse, genderChouse,
                        etMobileNumber, etEMail);
                popUpNewUser.dismiss();
                
            }
        });
        btnCancelNewUSer.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // Declining saves nothing and deletes nothing, and the form keeps the user's
                // edits.
                popUpNewUser.dismiss();
            }
        });
        
    }
    
    /**
     * Builds the dialog shown after every save; its single button leaves for MainActivity.
     */
    private void SuccessSavePOPUP()
    {
        dialogSuccessSave.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSuccessSave.setContentView(R.layout.pop_up_succ_saved);
        CustomButton btnClosePop = (CustomButton) dialogSuccessSave.findViewById(R.id.btnClosePop);
        btnClosePop.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialogSuccessSave.dismiss();
                Intent iToHome = new Intent(ProfileActivity.this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK clears the task, so MainActivity starts as its
                // root and Back does not return to this screen.
                iToHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(iToHome);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }
    
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        
    }
    
    /**
     * Runs the checks in a fixed order (type, name, country, age, gender, mobile, email) and stops
     * at the first one that returns false, saving nothing.
     */
    private void SaveAction()
    {
        if (cp.checkProfileTpe(radioHajj, radioMoatamer, radioVisitor))
        {
            if (cp.checkName(etName))
            {
                if (cp.checkCountry(etCountry))
                {
                    if (cp.checkAge(etAge))
                    {
                        if (cp.checkGender(radioFemale, radioMale))
                        {
                            if (cp.checkmobile(etMobileNumber))
                            {
                                if (cp.checkEmail(etEMail))
                                {
                                    // A true result here means nothing is saved and only the toast
                                    // appears. homeButtonAction and cancelButtonAction treat true
                                    // the same way, as safe to leave.
                                    if (cp.checkChange(profiletypeChouse, countryCode, etName,
                                            ageChouse, genderChouse, etMobileNumber, etEMail))
                                    {
                                        Toast.makeText(this, "no data changed", Toast.LENGTH_SHORT).show();
                                    }
                                    else
                                    {
                                        // isResetData decides whether the DAO data is wiped along
                                        // with the save.
                                        if (cp.isResetData())
                                        {
                                            /**
                                             * reset data
                                             */
                                            
                                            if (myprifile.getProfile("data_is_fill").equals("1"))
                                            {
                                                // If a profile was saved before, the wipe waits for
                                                // the user's answer in popUpNewUser. Otherwise the
                                                // data is deleted and the profile saved at once.
                                                popUpNewUser.show();
                                            }
                                            else
                                            {
                                                dbconn.deletAllData();
                                                SaveDataInSharedPref(profiletypeChouse, countryCode, etName,
                                                        ageChouse, genderChouse, etMobileNumber, etEMail);
                                            }
                                            
                                        }
                                        else
                                        {
                                            /**
                                             * without delete data
                                             */
                                            
                                            SaveDataInSharedPref(profiletypeChouse, countryCode, etName,
                                                    ageChouse, genderChouse, etMobileNumber, etEMail);
                                        }
                                    }
                                    // This runs whenever every check has passed, whatever branch
                                    // was taken, including straight after popUpNewUser is shown.
                                    // That popup's buttons do not read the flag. If a check fails,
                                    // the flag is left as it was.
                                    cp.setResetData(false);
                                }
                            }
                        }
                    }
                }
            }
            
        }
    }
    
    /**
     * When checkChange returns true, this goes straight to MainActivity. Otherwise
     * dialogQassedExit asks before any edits are dropped.
     */
    private void homeButtonAction()
    {
        if (cp.checkChange(profiletypeChouse, countryCode, etName, ageChouse, genderChouse,
                etMobileNumber, etEMail))
        {
            Intent iToHome = new Intent(ProfileActivity.this, MainActivity.class);
            iToHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(iToHome);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        else
        {
            dialogQassedExit.show();
        }
        
    }
    
    /**
     * Builds the dialog that confirms leaving for home without saving.
     */
    private void qassed_pop_up()
    {
        dialogQassedExit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogQassedExit.setContentView(R.layout.qassed_pop_up);
        dialogQassedExit.setTitle("Custom Alert Dialog");
        CustomButton btnYesQassed = (CustomButton) dialogQassedExit.findViewById(R.id.btnYesQassed);
        CustomButton btnNoQassed = (CustomButton) dialogQassedExit.findViewById(R.id.btnNOQassed);
        btnYesQassed.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Yes drops unsaved edits and starts MainActivity with a cleared task, the same
                // way the success dialog does.
                dialogQassedExit.dismiss();
                Intent iToHome = new Intent(ProfileActivity.this, MainActivity.class);
                iToHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(iToHome);
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            }
        });
        btnNoQassed.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialogQassedExit.dismiss();
            }
        });
    }
    
    /**
     * Leaves at once through onBackPressed when checkChange returns true; otherwise
     * dialogCancelExit asks first.
     */
    private void cancelButtonAction()
    {
        if (cp.checkChange(profiletypeChouse, countryCode, etName, ageChouse, genderChouse,
                etMobileNumber, etEMail))
        {
            onBackPressed();
            // This transition is requested after the one onBackPressed has already set.
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        }
        else
        {
            dialogCancelExit.show();
        }
        
    }
    
    /**
     * Builds the dialog that confirms leaving this screen without saving.
     */
    private void cancelPOP_UP()
    {
        dialogCancelExit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCancelExit.setContentView(R.layout.cancel_pop_up);
        dialogCancelExit.setTitle("Custom Alert Dialog");
        CustomButton btnYesCancel = (CustomButton) dialogCancelExit.findViewById(R.id.btnYesCancel);
        CustomButton btnNoCancel = (CustomButton) dialogCancelExit.findViewById(R.id.btnNOCancel);
        btnYesCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Yes leaves through onBackPressed, so the edits are never written.
                onBackPressed();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        btnNoCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // No only closes the dialog, and the form keeps its current values.
                dialogCancelExit.dismiss();
            }
        });
        
    }
    
}
