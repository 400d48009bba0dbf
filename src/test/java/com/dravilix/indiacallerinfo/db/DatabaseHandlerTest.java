/*
 * Calls the shared DatabaseHandler directly for each country's lookup method, passing a fresh
 * TelInfo. It checks which fields are filled when a code has a row and what is left when it does
 * not.
 */
package com.dravilix.indiacallerinfo.db;

import static org.junit.Assert.assertEquals;

import com.dravilix.indiacallerinfo.bean.TelInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

	/**
	 * The singleton is built from the Robolectric application, so every test reads the same
	 * bundled database.
	 */
	private final DatabaseHandler db = DatabaseHandler.getInstance(RuntimeEnvironment.getApplication());

	@Test
	public void looksUpNumbersOfOtherCountries() {
		// US and Canadian numbers are looked up by the three-digit area code.
		assertEquals("New York", db.getUSCanadianNumDetail("212", new TelInfo()).getTelCircle());
		TelInfo pakistan = db.getPakNumberDetail("42", new TelInfo());
		assertEquals("Lahore", pakistan.getTelCircle());
		// For Pakistan the series is the code itself as a number: "42" gives 42.
		assertEquals(42, pakistan.getNumSeries());
		assertEquals("Alexandria", db.getEgyptNumberDetail("3", new TelInfo()).getTelCircle());
		assertEquals("Chittagong", db.getBangladeshNumberDetail("31", new TelInfo()).getTelCircle());
		assertEquals("MTS", db.getRussiaNumberDetail("916", new TelInfo()).getCarrier());
	}

	@Test
	public void codeThatIsNotThereGivesSeriesZero() {
		// A miss leaves the series at 0 for every country. Only the Russian lookup also writes
		// "Not Found" into carrier and circle.
		assertEquals(0, db.getPakNumberDetail("99", new TelInfo()).getNumSeries());
		assertEquals(0, db.getEgyptNumberDetail("99", new TelInfo()).getNumSeries());
		assertEquals(0, db.getBangladeshNumberDetail("99", new TelInfo()).getNumSeries());
		TelInfo russia = db.getRussiaNumberDetail("999", new TelInfo());
		assertEquals(0, russia.getNumSeries());
		assertEquals("Not Found", russia.getCarrier());
		assertEquals("Not Found", russia.getTelCircle());
	}
}
