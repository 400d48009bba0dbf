/*
 * Finds the STD code and state for a city name typed into an autocomplete field and shows them in
 * an animated panel, alongside a banner ad. onCreate loads the ad, binds views and the shared
 * DatabaseHandler in initView, and preselects the user's country or India in the country spinner.
 * A TextWatcherListener built around the city field is given a callback that records a chosen
 * suggestion and hides the keyboard. The search button queries DatabaseHandler.getCitySTDCode with
 * the field's text and displays the first result.
 */
package com.dravilix.indiacallerinfo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dravilix.indiacallerinfo.bean.AppConstant;
import com.dravilix.indiacallerinfo.bean.StdCodeInfo;
import com.dravilix.indiacallerinfo.db.DatabaseHandler;
import com.dravilix.indiacallerinfo.utils.AsyncCompleteListener;
import com.dravilix.indiacallerinfo.utils.AutocompleteSelectListener;
import com.dravilix.indiacallerinfo.utils.TextWatcherListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchSTDCodesActivity extends Activity implements AsyncCompleteListener {

	private Spinner mSpinnerCountries;			
	private ArrayAdapter<String> mAdapterCountryType;
	private AutoCompleteTextView mEditTextInputCity;
	private Button mBtnSearchNumber;
	private LinearLayout mLayoutBottomAnimation;
	private LinearLayout mLinearLayoutStdCode;
	private TextView mTextViewName;
	private TextView mTextViewNumber;
	private TextView mTextViewStdInfo;
	/**
	 * Singleton from DatabaseHandler.getInstance with the application context. It is set in
	 * initView and used for every city lookup.
	 */
	private DatabaseHandler mDatabaseHandler;

	/**
	 * City name for the lookup. The suggestion callback sets it, and each search click overwrites
	 * it with the field's text.
	 */
	private String mStringCityName;
	AdView adView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_std_codes);


		adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

		initView();

		//Create Animation
		Animation slideDown = AnimationUtils.loadAnimation(this, R.anim.top_to_bottom);
		mLinearLayoutStdCode.startAnimation(slideDown);



		mAdapterCountryType = new ArrayAdapter<String> (this, R.layout.spinner_item, AppConstant.CountriesNameCode);
		mSpinnerCountries.setAdapter(mAdapterCountryType);

		//Get Current Country Code as default
		String countryname = getUserCountry(this);
		//Make Country name like : United States (+1)
		if (countryname != null) {
		// Turns the ISO code into the dial-code name and keeps the text between the first double
		// quote and the last character, matching the spinner entries' form. Without a SIM or
		// network country, India (+91) is selected instead.
		countryname = DatabaseHandler.getInstance(this).getCountryNameWithDialCode(countryname);
		countryname = countryname.substring( countryname.indexOf('"')+1, countryname.length()-1);
		}
		else{
		countryname = "India (+91)";
		}
		//Set Default Country To Spinner
		mSpinnerCountries.setSelection(mAdapterCountryType.getPosition(countryname));

		//Country Spinner OnItemSelect Listener
		mSpinnerCountries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent,
					View view, int position, long id) {
				// Each country change empties the city field.
				mEditTextInputCity.setText(null);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// hide Keyboard After Selection
		TextWatcherListener textWatcherListener = new TextWatcherListener(this, mEditTextInputCity, new AutocompleteSelectListener() {
			// Called with the chosen suggestion. It stores the city and hides the keyboard using
			// the focused view's window token.
			public void onItemSelect(String selectedCity) {
				mStringCityName = selectedCity;
				InputMethodManager inputManager = (InputMethodManager) 
						getSystemService(Context.INPUT_METHOD_SERVICE); 

				inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});


		//EditText OnClick Listener
		mEditTextInputCity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Tapping the city field hides the previous result until the next search.
				mLayoutBottomAnimation.setVisibility(View.GONE);

			}
		});

		//Search Button OnClick Listener
		mBtnSearchNumber.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
								
				InputMethodManager inputManager = (InputMethodManager) 
						getSystemService(Context.INPUT_METHOD_SERVICE); 

				inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 
						InputMethodManager.HIDE_NOT_ALWAYS);
				
				// The field's current text replaces any city stored by the suggestion callback, so
				// a name typed without picking from the list is searched too.
				mStringCityName = mEditTextInputCity.getText().toString();
				if(!mEditTextInputCity.getText().toString().matches("")){
					List<StdCodeInfo> listStdCodes = mDatabaseHandler.getCitySTDCode(mStringCityName);
					// An empty list means no matching city and shows a toast. Otherwise only the
					// first StdCodeInfo is shown, its code converted with String.valueOf and its
					// state name beside it. For input Pune the header reads "STD code of Pune".
					if (listStdCodes.size()!= 0) {

						// The panel is made visible before the slide-up starts, so the animation
						// can be seen.
						mLayoutBottomAnimation.setVisibility(View.VISIBLE);
						Animation slideUp = AnimationUtils.loadAnimation(SearchSTDCodesActivity.this, R.anim.bottom_up_animation);
						mLayoutBottomAnimation.startAnimation(slideUp);
						mTextViewStdInfo.setText("STD code of " + mStringCityName);
						mTextViewNumber.setText(String.valueOf(listStdCodes.get(0).getStdCode()));
						mTextViewName.setText(listStdCodes.get(0).getStateName());
					} else {
						Toast.makeText(SearchSTDCodesActivity.this, "Invalid city", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(SearchSTDCodesActivity.this, "Please enter city name", Toast.LENGTH_LONG).show();
				}

			}
		});

	}

	private void initView() {

		mDatabaseHandler = DatabaseHandler.getInstance(getApplicationContext());
		mLinearLayoutStdCode = (LinearLayout)findViewById(R.id.linearStdCodes);
		mLayoutBottomAnimation = (LinearLayout)findViewById(R.id.layoutDetail);
		mTextViewStdInfo = (TextView)findViewById(R.id.textViewSTDCodeInfo);
		mSpinnerCountries = (Spinner)findViewById(R.id.spinnerCountryCode);
		mEditTextInputCity = (AutoCompleteTextView)findViewById(R.id.editTextInputNumber1);
		// Suggestions appear after a single typed character.
		mEditTextInputCity.setThreshold(1);
		mBtnSearchNumber = (Button)findViewById(R.id.buttonSearchNumberDetail);

		mTextViewName = (TextView)findViewById(R.id.textViewName);
		mTextViewNumber = (TextView)findViewById(R.id.textViewNumber);

		// Keeps the keyboard closed when the screen first opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Returns the SIM country ISO in lowercase. It falls back to the network country when the SIM
	 * value is missing or shorter than two characters and the phone is not CDMA. It returns null
	 * otherwise or on any exception.
	 */
	public static String getUserCountry(Context context) {
		try {
			final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			final String simCountry = tm.getSimCountryIso();
			if (simCountry != null && simCountry.length() >= 2) {
				return simCountry.toLowerCase(Locale.US);
			}
			else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { 
				String networkCountry = tm.getNetworkCountryIso();
				if (networkCountry != null && networkCountry.length() >= 2) {
					return networkCountry.toLowerCase(Locale.US);
				}
			}
		} catch (Exception e) { }
		return null;
	}

	@Override
	public void onCompletedListener(ArrayList<? extends Object> data, String error ) {
	}



    // Pause, resume and destroy the banner ad together with the activity.
    @Override
    public void onPause() {
        // The ad pauses before the activity pauses, resumes after it resumes, and is destroyed
        // before the activity's own teardown.
        if ( adView != null ) {
            adView.pause();
        }
        super.onPause();
    }
 
    @Override
    public void onResume() {
        super.onResume();
 
        if (adView != null) {
            adView.resume();
        }
    }
 
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
