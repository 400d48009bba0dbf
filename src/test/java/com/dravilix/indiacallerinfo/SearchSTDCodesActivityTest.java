/*
 * Drives the STD code search screen under Robolectric. A fresh activity is built for each case,
 * and a city is typed into the autocomplete field. The tests then check the suggestion adapter, or
 * tap Search and read the code and state views or the toast. The last test checks the country
 * spinner default taken from the SIM's country ISO.
 */
package com.dravilix.indiacallerinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchSTDCodesActivityTest {

	/** Opens the screen, taps the city field and types the text. */
	private static SearchSTDCodesActivity type(String typed) {
		SearchSTDCodesActivity activity = Robolectric.buildActivity(SearchSTDCodesActivity.class).setup().get();
		AutoCompleteTextView field = activity.findViewById(R.id.editTextInputNumber1);
		shadowOf(activity).setCurrentFocus(field);
		field.performClick();
		field.setText(typed);
		return activity;
	}

	private static String text(SearchSTDCodesActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void suggestsCitiesAndShowsTheChosenOnesCode() {
		SearchSTDCodesActivity activity = type("Pu");
		AutoCompleteTextView field = activity.findViewById(R.id.editTextInputNumber1);
		ListAdapter suggestions = field.getAdapter();
		// "Pu" matches exactly two cities. Pune comes before Puducherry, so the adapter keeps its
		// own order, not alphabetical order.
		assertEquals(2, suggestions.getCount());
		assertEquals("Pune", suggestions.getItem(0));
		assertEquals("Puducherry", suggestions.getItem(1));
		// The main looper is run so the suggestion popup is shown before an item in it can be
		// clicked.
		shadowOf(Looper.getMainLooper()).idle();
		// Picking row 0 writes "Pune" into the field, which the next Search reads.
		assertTrue(ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0));
		assertEquals("Pune", field.getText().toString());

		activity.findViewById(R.id.buttonSearchNumberDetail).performClick();
		assertEquals("STD code of Pune", text(activity, R.id.textViewSTDCodeInfo));
		// The code is shown without a leading zero: "20" for Pune.
		assertEquals("20", text(activity, R.id.textViewNumber));
		assertEquals("Maharashtra", text(activity, R.id.textViewName));
	}

	@Test
	public void cityInTwoStatesShowsTheFirstRow() {
		// Aurangabad has rows in more than one state, and the search shows the first one: code 240
		// in Maharashtra.
		SearchSTDCodesActivity activity = type("Aurangabad");
		activity.findViewById(R.id.buttonSearchNumberDetail).performClick();
		assertEquals("240", text(activity, R.id.textViewNumber));
		assertEquals("Maharashtra", text(activity, R.id.textViewName));
	}

	@Test
	public void rejectsEmptyAndUnknownCity() {
		// An empty field and a city with no row give different toasts.
		type("").findViewById(R.id.buttonSearchNumberDetail).performClick();
		assertEquals("Please enter city name", ShadowToast.getTextOfLatestToast());
		type("Nowhere").findViewById(R.id.buttonSearchNumberDetail).performClick();
		assertEquals("Invalid city", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void defaultCountryComesFromTheSim() {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// An empty SIM country defaults to India here, while SearchActivity defaults to the United
		// States.
		String[][] cases = { { "", "India (+91)" }, { "in", "India (+91)" }, { "ru", "Russia (+7)" } };
		for (String[] c : cases) {
			shadowOf(tm).setSimCountryIso(c[0]);
			SearchSTDCodesActivity activity = Robolectric.buildActivity(SearchSTDCodesActivity.class).setup().get();
			assertEquals(c[1], ((Spinner) activity.findViewById(R.id.spinnerCountryCode)).getSelectedItem());
		}
	}
}
