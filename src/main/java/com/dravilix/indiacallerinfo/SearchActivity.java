/*
 * Looks up caller details for a ten-digit Indian mobile number typed by the user and shows them in
 * a detail panel, with a banner ad loaded at start. onCreate loads the ad, binds views through
 * initView, fills the country spinner from AppConstant.CountriesNameCode and preselects an entry
 * built from getUserCountry and DatabaseHandler. The search button handler builds a "+91" number
 * and passes it to Utils.getDetailOfCaller. It then shows each non-empty TelInfo field and hides
 * the rest.
 */
package com.dravilix.indiacallerinfo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dravilix.indiacallerinfo.bean.AppConstant;
import com.dravilix.indiacallerinfo.bean.TelInfo;
import com.dravilix.indiacallerinfo.db.DatabaseHandler;
import com.dravilix.indiacallerinfo.utils.Utils;

import java.util.Locale;

public class SearchActivity extends Activity {

	private EditText mEditTextInputNumber;
	private Button mBtnSearchNumber;
	private LinearLayout mLayoutDetail, mLinearLayoutDetailTop, mLinearLayoutDetailBottom;
	private TextView mTextViewProvider, mTextViewName, mTextViewLocation, mTextViewNumber;
	private Spinner spCountries;
	private ArrayAdapter<String> mAdapterCountryType;
	/**
	 * Result of the last lookup. It is reset to null before each search and on empty input, and
	 * every display branch treats null as having no fields.
	 */
	private TelInfo mPhoneInfo;
	AdView adView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_mode);
		
		// This lookup runs after setContentView, so the ad view from activity_search_mode can be
		// found.
		adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        
        
		// initView has to run before the animation and listeners below, because they all use the
		// fields it assigns.
		initView();

		//Create Animation
		Animation slideDown = AnimationUtils.loadAnimation(this, R.anim.top_to_bottom);
		mLinearLayoutDetailTop.startAnimation(slideDown);
		
		//Adapter for Country with code
		mAdapterCountryType = new ArrayAdapter<String> (this, R.layout.spinner_item, AppConstant.CountriesNameCode);
		spCountries.setAdapter(mAdapterCountryType);

		//Get Current Country Code as default
		String countryname = getUserCountry(this);
		//Make Country name like : United States (+1)
		if (countryname != null) {
			// Maps the lowercase ISO code to a dial-code name, then keeps the text after the first
			// double quote and drops the last character. For a value ending in "India (+91)" with
			// its closing quote, this yields India (+91), which can then match a spinner entry
			// through getPosition.
			countryname = DatabaseHandler.getInstance(this).getCountryNameWithDialCode(countryname);
			countryname = countryname.substring( countryname.indexOf('"')+1, countryname.length()-1);
		}
		else
			countryname = "United States (+1)";


		//Set Default Country To Spinner
		spCountries.setSelection(mAdapterCountryType.getPosition(countryname));

		//Country Spinner OnItemSelect Listener
		spCountries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent,
					View view, int position, long id) {

				// Each country change clears the typed number.
				mEditTextInputNumber.setText(null);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});



		//EditText OnClick Listener
		mEditTextInputNumber.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the input hides the previous result panel until the next search.
				mLayoutDetail.setVisibility(View.GONE);                           
			}
		});

		//Search Button OnClick Listener
		mBtnSearchNumber.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager inputManager = (InputMethodManager) 
						getSystemService(Context.INPUT_METHOD_SERVICE); 

				// The window token comes from getCurrentFocus, so the keyboard is hidden for
				// whichever view holds focus at click time.
				inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 
						InputMethodManager.HIDE_NOT_ALWAYS);

				//Get and Validate Current Entered Number 
				if(!mEditTextInputNumber.getText().toString().matches("")){

					// The trimmed input is appended to a fixed "+91" prefix, whatever country the
					// spinner shows. For input 9876543210 the lookup number is +919876543210.
					String number = "+91";
					number = number.concat(mEditTextInputNumber.getText().toString().trim());
					if(number != null && (number.length() >= 10)){
						// Only a field of exactly ten characters goes on to the lookup, and this
						// length counts the raw field text, spaces included.
						if(mEditTextInputNumber.length() == 10){


							Animation slideUp = AnimationUtils.loadAnimation(SearchActivity.this, R.anim.bottom_up_animation);
							// mLinearLayoutDetailBottom and mLayoutDetail both come from
							// R.id.layoutDetail, so this animates the same panel that is made
							// visible below.
							mLinearLayoutDetailBottom.startAnimation(slideUp);


							mPhoneInfo = null;
							mPhoneInfo = Utils.getDetailOfCaller(SearchActivity.this, number);
							mLayoutDetail.setVisibility(View.VISIBLE);

							// Each of the four fields follows the same rule. It is shown with its
							// text when the result is non-null and the value is non-empty;
							// otherwise it is hidden and cleared so nothing from an earlier search
							// remains.
							if (mPhoneInfo!=null && mPhoneInfo.getCarrier() != null && !mPhoneInfo.getCarrier().equals("")) {
								mTextViewProvider.setVisibility(View.VISIBLE);
								mTextViewProvider.setText(mPhoneInfo.getCarrier());
							} else {
								mTextViewProvider.setText("");
								mTextViewProvider.setVisibility(View.GONE);
							}

							if (mPhoneInfo!=null && mPhoneInfo.getContactName() != null && !mPhoneInfo.getContactName().equals("")) {
								mTextViewName.setVisibility(View.VISIBLE);
								mTextViewName.setText(mPhoneInfo.getContactName());
							}else {
								mTextViewName.setVisibility(View.GONE);
								mTextViewName.setText("");
							}

							if (mPhoneInfo!=null && mPhoneInfo.getTelCircle() != null && !mPhoneInfo.getTelCircle().equals("")) {
								mTextViewLocation.setVisibility(View.VISIBLE);
								mTextViewLocation.setText(mPhoneInfo.getTelCircle());
								Log.e("telcircle",mPhoneInfo.getTelCircle());
							} else {
								mTextViewLocation.setVisibility(View.GONE);
								mTextViewLocation.setText("");
							}

							if (mPhoneInfo!=null && mPhoneInfo.getNumber() != null && !mPhoneInfo.getNumber().equals("")) {
								mTextViewNumber.setVisibility(View.VISIBLE);
								mTextViewNumber.setText(mPhoneInfo.getNumber());
							} else {
								mTextViewNumber.setVisibility(View.GONE);
								mTextViewNumber.setText("");
							}


						}
						else {
							Toast.makeText(getApplicationContext(), "Enter only 10 digit number !", Toast.LENGTH_SHORT).show();
						}
					}
					else {
						// Failed validation hides the panel and clears all four texts.
						mLayoutDetail.setVisibility(View.GONE);
						Toast.makeText(getApplicationContext(), "Enter valid number !", Toast.LENGTH_SHORT).show();

						mTextViewProvider.setText("");
						mTextViewName.setText("");
						mTextViewLocation.setText("");
						mTextViewNumber.setText("");
					}
				} 
				else {

					// Empty input also drops the stored result and clears the texts, but it leaves
					// the panel's visibility as it was.
					mPhoneInfo = null;
					Toast.makeText(getApplicationContext(), "Enter valid number !", Toast.LENGTH_SHORT).show();

					mTextViewProvider.setText("");
					mTextViewName.setText("");
					mTextViewLocation.setText("");
					mTextViewNumber.setText("");

				}


			}//On Click
		});
	}




	private void initView() {
		
		mLinearLayoutDetailTop = (LinearLayout)findViewById(R.id.topLinearLayout);
		mLinearLayoutDetailBottom = (LinearLayout)findViewById(R.id.layoutDetail);
		spCountries = (Spinner)findViewById(R.id.spinnerCountryCode);
		
		mEditTextInputNumber = (EditText)findViewById(R.id.editTextInputNumber);
		mBtnSearchNumber = (Button)findViewById(R.id.buttonSearchNumberDetail);
		mLayoutDetail = (LinearLayout)findViewById(R.id.layoutDetail);

		mTextViewName = (TextView)findViewById(R.id.textViewName);
		mTextViewNumber = (TextView)findViewById(R.id.textViewNumber);
		mTextViewProvider = (TextView)findViewById(R.id.textViewProvider);
		mTextViewLocation = (TextView)findViewById(R.id.textViewLocation);

		// Keeps the soft keyboard hidden when the window first appears, so the number field does
		// not open it on its own.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Returns a lowercase country code of at least two letters. It prefers the SIM's country and
	 * falls back to the network's country only on non-CDMA phones. A missing value or any
	 * exception gives null, which onCreate turns into the United States default.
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
