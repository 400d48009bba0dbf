/*
 * Exercises UiUtiltity under Robolectric. Dial-code prefixing is tested by switching the JVM
 * default time zone, and then restored after each test. Contact, photo and media lookups are
 * served by HostProvider, registered for the contacts and media authorities, and the test checks
 * that every cursor it handed out is closed afterwards. Plain string helpers are checked last.
 */
package com.dravilix.indiacallerinfo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class UiUtiltityTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The zone is captured at construction, before any test changes it.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreTimeZone() {
		// TimeZone.setDefault is JVM-wide, so leaving it changed would leak into later tests.
		TimeZone.setDefault(zone);
	}

	private String prefixIn(String zoneId, String number) {
		TimeZone.setDefault(TimeZone.getTimeZone(zoneId));
		return UiUtiltity.getTimeZone(number, context);
	}

	@Test
	public void prefixesTheDialCodeOfTheTimeZone() {
		// Asia/Kolkata gives +91 and Africa/Cairo gives +20, each prefixed to the bare digits.
		assertEquals("+919820123456", prefixIn("Asia/Kolkata", "9820123456"));
		assertEquals("+20123456", prefixIn("Africa/Cairo", "123456"));
	}

	@Test
	public void keepsPlusAndUnlistedCountryAndFallsBackToUs() {
		// A number that already starts with + is returned as it is, even when its code differs
		// from the zone's.
		assertEquals("+449820123456", prefixIn("Asia/Kolkata", "+449820123456"));
		// In New York's zone the number comes back unchanged, but Paris gets the +1 fallback.
		assertEquals("2125550100", prefixIn("America/New_York", "2125550100"));
		assertEquals("+1123456", prefixIn("Europe/Paris", "123456"));
	}

	/**
	 * The host's part, for the test only: Robolectric has no contacts or media provider, so this one
	 * serves contacts, phones, photo rows, phone lookup and media rows from an in-memory database.
	 */
	public static class HostProvider extends ContentProvider {
		/**
		 * An in-memory database from SQLiteDatabase.create(null), so nothing persists between
		 * provider instances.
		 */
		private SQLiteDatabase db;
		/**
		 * Every cursor returned by query is kept here, so the test can check afterwards that the
		 * code closed each one.
		 */
		final List<Cursor> handedOut = new ArrayList<Cursor>();

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE contacts (_id INTEGER, display_name TEXT, has_phone_number INTEGER, photo_uri TEXT)");
			db.execSQL("CREATE TABLE phones (contact_id INTEGER, data1 TEXT)");
			db.execSQL("CREATE TABLE data (contact_id INTEGER, mimetype TEXT)");
			db.execSQL("CREATE TABLE media (_id INTEGER, _data TEXT)");
			// Bina has has_phone_number 0 and is expected to be left out, which is why two
			// contacts are found. Only ravi has a photo URI.
			db.execSQL("INSERT INTO contacts VALUES (1, 'ravi', 1, 'content://com.android.contacts/contacts/1/photo'),"
					+ " (2, 'Asha', 1, NULL), (3, 'Bina', 0, NULL)");
			// Contact 2 has two numbers, and getPhoneNumberById is expected to give the second,
			// 9810000002.
			db.execSQL("INSERT INTO phones VALUES (1, '+919820123456'), (2, '9810000001'), (2, '9810000002')");
			// Only contact 1 has a photo data row.
			db.execSQL("INSERT INTO data VALUES (1, 'vnd.android.cursor.item/photo')");
			db.execSQL("INSERT INTO media VALUES (5, '/sdcard/DCIM/ravi.jpg')");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			Cursor rows = rows(uri, projection, selection, args, sortOrder);
			handedOut.add(rows);
			return rows;
		}

		private Cursor rows(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			List<String> path = uri.getPathSegments();
			// The route is picked by the first path segment. phone_lookup takes the number from
			// the second segment. external reads the media row whose _id is the last segment. data
			// with more segments reads phones, otherwise data. Anything else is read from the
			// table named by the segment, such as contacts.
			switch (path.get(0)) {
			case "phone_lookup":
				return db.rawQuery("SELECT c._id, c.display_name FROM contacts c JOIN phones p ON p.contact_id = c._id"
						+ " WHERE p.data1 = ?", new String[] { path.get(1) });
			case "external":
				return db.query("media", projection, "_id = ?", new String[] { uri.getLastPathSegment() }, null, null, null);
			case "data":
				return db.query(path.size() > 1 ? "phones" : "data", projection, selection, args, null, null, sortOrder);
			default:
				return db.query(path.get(0), projection, selection, args, null, null, sortOrder);
			}
		}

		@Override
		public String getType(Uri uri) {
			// The provider is read-only, so type, insert, delete and update do nothing.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void readsThePhonesContacts() {
		// Two instances are registered: one for contacts and one for media. Only the contacts
		// one's cursors are checked for closing.
		HostProvider contacts = Robolectric.setupContentProvider(HostProvider.class, "com.android.contacts");
		Robolectric.setupContentProvider(HostProvider.class, "media");

		List<CallInfoAttributes> found = UiUtiltity.getContactInfo(context);
		assertEquals(2, found.size());
		assertEquals("Asha", found.get(0).getContactName());
		// A contact with no photo URI gets the app's icon_contact drawable URI. The test expects
		// Asha ahead of contact 1.
		assertEquals(Uri.parse("android.resource://com.dravilix.indiacallerinfo/drawable/icon_contact"),
				found.get(0).getImageUri());
		assertEquals("1", found.get(1).getID());
		assertEquals("content://com.android.contacts/contacts/1/photo", found.get(1).getImageUri().toString());

		assertEquals("9810000002", UiUtiltity.getPhoneNumberById(context, "2"));
		assertEquals("content://com.android.contacts/contacts/1/photo",
				UiUtiltity.getContactImageByNumber(context, "+919820123456").toString());
		// A number with no phone row gives null, not a default image.
		assertNull(UiUtiltity.getContactImageByNumber(context, "+910000000000"));
		assertEquals("/sdcard/DCIM/ravi.jpg",
				UiUtiltity.getFilePathFromUri(Uri.parse("content://media/external/images/media/5"), context));
		// A URI that no provider serves gives an empty string.
		assertEquals("", UiUtiltity.getFilePathFromUri(Uri.parse("content://nobody.serves.this/5"), context));
		// Every contacts cursor is closed again, photo rows included.
		for (Cursor cursor : contacts.handedOut) {
			assertTrue(cursor.isClosed());
		}
	}

	@Test
	public void shortensNamesAndFiltersLocations() {
		// The first letters of the first two words are each put after a space, and the third word
		// is dropped.
		assertEquals(" R K", UiUtiltity.getShortName("Ravi Kumar Singh"));
		assertEquals("Jammu", UiUtiltity.filterLocation("Jammu-Kashmir (JK)"));
		// "Telecom Circle" is removed but its surrounding spaces are not, leaving two trailing
		// spaces. A null location gives null.
		assertEquals("Kerala  ", UiUtiltity.filterLocation("Kerala Telecom Circle"));
		assertNull(UiUtiltity.filterLocation(null));
	}
}
