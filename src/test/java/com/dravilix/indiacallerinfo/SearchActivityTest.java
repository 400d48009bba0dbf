/*
 * Drives the number search screen under Robolectric. Each test builds a fresh activity, types into
 * the number field and taps Search, then reads the detail views or the latest toast. The last test
 * checks that the country spinner is picked from the SIM's country ISO when the activity is
 * created.
 */
package com.dravilix.indiacallerinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	/** Opens the screen, taps the number field, types the text and taps Search. */
	private static SearchActivity search(String typed) {
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		EditText field = activity.findViewById(R.id.editTextInputNumber);
		// The shadow's focus is set before the tap so the activity sees the field as the focused
		// view, as it would on a device.
		shadowOf(activity).setCurrentFocus(field);
		field.performClick();
		field.setText(typed);
		activity.findViewById(R.id.buttonSearchNumberDetail).performClick();
		return activity;
	}

	private static TextView text(SearchActivity activity, int id) {
		return activity.findViewById(id);
	}

	@Test
	public void showsProviderCircleAndNumber() {
		// The user types ten digits without a prefix, and the screen shows the number with +91
		// added.
		SearchActivity activity = search("9820123456");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutDetail).getVisibility());
		assertEquals("Vodafone", text(activity, R.id.textViewProvider).getText().toString());
		assertEquals("Mumbai", text(activity, R.id.textViewLocation).getText().toString());
		assertEquals("+919820123456", text(activity, R.id.textViewNumber).getText().toString());
	}

	@Test
	public void unknownSeriesShowsTheNumberAlone() {
		// Series 1234 has no row, so provider and location are emptied and hidden rather than left
		// from a previous search.
		SearchActivity activity = search("1234567890");
		assertEquals("+911234567890", text(activity, R.id.textViewNumber).getText().toString());
		for (int id : new int[] { R.id.textViewProvider, R.id.textViewLocation }) {
			assertEquals("", text(activity, id).getText().toString());
			assertEquals(View.GONE, text(activity, id).getVisibility());
		}
	}

	@Test
	public void rejectsEmptyShortAndNotTenDigitInput() {
		// Both empty and five-digit input give the same toast. Eight digits gives the separate
		// ten-digit message.
		search("");
		assertEquals("Enter valid number !", ShadowToast.getTextOfLatestToast());
		SearchActivity activity = search("12345");
		assertEquals("Enter valid number !", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, activity.findViewById(R.id.layoutDetail).getVisibility());
		search("98201234");
		assertEquals("Enter only 10 digit number !", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void defaultCountryComesFromTheSim() {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// An empty SIM country falls back to the United States on this screen, unlike the STD code
		// screen, which falls back to India.
		String[][] cases = { { "", "United States (+1)" }, { "in", "India (+91)" }, { "ru", "Russia (+7)" } };
		for (String[] c : cases) {
			// Set before each activity is built, because the spinner's choice is made during
			// setup.
			shadowOf(tm).setSimCountryIso(c[0]);
			SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
			assertEquals(c[1], ((Spinner) activity.findViewById(R.id.spinnerCountryCode)).getSelectedItem());
		}
	}
}
