/*
 * Static helpers for the Android contacts provider and for phone-number and location strings.
 * getContactInfo lists each contact that has a phone number, sorted by upper-cased name, with a
 * photo URI or a bundled fallback icon, and passes the list through addAditionalInfo. Other
 * methods map a number to a contact photo URI, read a media file path or a contact's phone number,
 * build initials, prefix a dialing code chosen from the device time zone, and trim location names.
 * The static block sets the photo and name column constants once, based on the SDK level.
 */
package com.dravilix.indiacallerinfo.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import com.dravilix.indiacallerinfo.R;
import com.dravilix.indiacallerinfo.db.DatabaseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class UiUtiltity {
	// Contact column holding the photo reference
	private static final String PERSON_PHOTO;
	// Contact column holding the display name
	private static final String PERSON_NAME;

	/**
	 * This is a marker phrase: filterLocation strips TELECOM and CIRCLE only when the text
	 * contains this whole phrase.
	 */
	private static String CITY_CIRCLE = "Telecom Circle";

	private static String TELECOM = "Telecom";

	private static String CIRCLE = "Circle";

	static {
		PERSON_NAME = ContactsContract.Contacts.DISPLAY_NAME;
		// PHOTO_URI exists from Honeycomb on, and older releases read the PHOTO_ID column instead.
		PERSON_PHOTO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? ContactsContract.Contacts.PHOTO_URI
				: ContactsContract.Contacts.PHOTO_ID;
	}

	public static List<CallInfoAttributes> getContactInfo(Context context) {
		List<CallInfoAttributes> list = new ArrayList<CallInfoAttributes>();
		ContentResolver cr = context.getContentResolver();
		// A null projection returns all columns, and UPPER makes the sort ignore case.
		Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null,
				null, null, "UPPER (" + PERSON_NAME + ") ASC");
		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {
				String id = cur.getString(cur
						.getColumnIndex(ContactsContract.Contacts._ID));
				String name = cur
						.getString(cur.getColumnIndex(PERSON_NAME));

				// HAS_PHONE_NUMBER is read as a string and parsed, and only contacts with a value
				// above zero are kept.
				if (Integer
						.parseInt(cur.getString(cur
								.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
					CallInfoAttributes contactInfo = new CallInfoAttributes();
					contactInfo.setID(id);
					contactInfo.setContactName(name);

					try {
						Uri picUri;
						// A null photo column makes Uri.parse throw NullPointerException, which
						// selects the fallback icon below.
						picUri = Uri.parse(cur
								.getString(cur.getColumnIndex(PERSON_PHOTO)));
						contactInfo.setImageUri(picUri);
					} catch (NullPointerException e) {
						// No photo stored: fall back to the bundled contact icon
						Uri picUri =  Uri.parse("android.resource://"
			                    + context.getPackageName() + "/drawable/icon_contact");
						contactInfo.setImageUri(picUri);
					}

					list.add(contactInfo);
				}
			}
		}
		// The close sits outside the count check, so an empty cursor is released too.
		if (cur != null) {
			cur.close();
		}

		return addAditionalInfo(context, list);
	}

	/**
	 * Returns the given list unchanged; getContactInfo routes its result through here.
	 */
	public static List<CallInfoAttributes> addAditionalInfo(Context context,
			List<CallInfoAttributes> list) {
		return list;
	}

	/**
	 * Get user image from his number
	 */
	public static Uri getContactImageByNumber(Context context, String incomnumber) {

		Uri photoUri = null;

		ContentResolver contentResolver = context.getContentResolver();

		// Uri.encode keeps characters such as '+' or spaces from breaking the lookup path segment.
		Uri uri = Uri.withAppendedPath(
				ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(incomnumber));

		Cursor cursor = contentResolver.query(uri, new String[] {
				ContactsContract.Contacts.DISPLAY_NAME,
				ContactsContract.Contacts._ID }, null, null, null);

		if (cursor != null) {
			// Only the first matching contact is used, and with no match the method returns null.
			if (cursor.moveToFirst()) {
				int contactId = cursor.getInt(cursor
						.getColumnIndex(ContactsContract.Contacts._ID));
				photoUri = getPhotoUri(context, contactId);
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return photoUri;
	}

	public static Uri getPhotoUri(Context con, long contactId) {
		Cursor cursor = null;

		ContentResolver contentResolver = con.getContentResolver();
		try {

			// Selects the contact's Photo data rows, and the finally block closes the cursor
			// before any row is read.
			cursor = contentResolver
					.query(ContactsContract.Data.CONTENT_URI,
							null,
							ContactsContract.Data.CONTACT_ID + "=" + contactId
									+ " AND "
									+ ContactsContract.Data.MIMETYPE
									+ "='"
									+ ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE
									+ "'", null, null);

		} catch (Exception e) {
			e.printStackTrace();
			// Null comes back only when the query throws.
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		// The result is built from the id alone: contactId 42 gives the Contacts CONTENT_URI, then
		// 42, then the photo directory segment.
		Uri person = ContentUris.withAppendedId(
				ContactsContract.Contacts.CONTENT_URI, contactId);
		return Uri.withAppendedPath(person,
				ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
	}

	public static String getFilePathFromUri(Uri uri, Context con) {

		// MediaStore stores a file's path in the DATA column.
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		// Keeps this initial value when the query fails, returns no row or lacks the column,
		// because every exception is caught silently.
		String filePath = "";

		Cursor cursor = null;
		try {

			cursor = con.getContentResolver().query(uri, filePathColumn,
					null, null, null);
			cursor.moveToFirst();

			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			filePath = cursor.getString(columnIndex);

		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return filePath;
	}

	public static String getShortName(String fullName) {
		// Takes the first letter of up to two space-separated words, each after a space: "John
		// Smith Lee" gives " J S", "John" gives " J", and an empty name gives the initial value.
		String shortName = "";
		StringTokenizer strTkn = new StringTokenizer(fullName, " ");
		for (int i = 0; i < 2; i++) {
			if (strTkn.hasMoreTokens()) {
				shortName += (" " + strTkn.nextToken().charAt(0));
			}
		}

		return shortName;
	}

	/**
	 * Prefix the dialing code of the country matching the device time zone
	 * to a number that has no '+'.
	 */
	public static String getTimeZone(String phonenumber, Context context) {
		// The default zone ID, such as "Asia/Kolkata", is the key for the country lookup in
		// DatabaseHandler.
		TimeZone timezone = TimeZone.getDefault();
		String TimeZoneID = timezone.getID();

		DatabaseHandler db = DatabaseHandler.getInstance(context);
		String country = db.getCountryByTimeZone(TimeZoneID);
		// A number containing '+' anywhere is returned as it is. A country outside the nine listed
		// leaves the number unchanged, and only a null lookup falls back to the US code.
		if (country != null) {
			if (!(phonenumber.contains("+"))
					&& country.equals(context.getString(R.string.egypt))) {
				// For example, when the country matches the egypt string, number 1001234567
				// becomes the code_egypt resource text followed by 1001234567.
				phonenumber = new StringBuilder(
						context.getString(R.string.code_egypt))
						.append(phonenumber).toString();
			} else if (!(phonenumber.contains("+"))
					&& country.equals(context.getString(R.string.pakistan))) {
				phonenumber = new StringBuilder(
						context.getString(R.string.code_pakistan))
						.append(phonenumber).toString();
			} else if (!(phonenumber.contains("+"))
					&& country.equals(context.getString(R.string.india))) {
				phonenumber = new StringBuilder(
						context.getString(R.string.code_india))
						.append(phonenumber).toString();
			} else if (!(phonenumber.contains("+"))
					&& country.equals(context.getString(R.string.indonesia))) {
				phonenumber = new StringBuilder(
						context.getString(R.string.code_indonesia))
						.append(phonenumber).toString();
			} else if (!(phonenumber.contains("+"))
					&& country.equals(context.getString(R.string.russia))) {
				phonenumber = new StringBuilder(
						context.getString(R.string.code_russia))
						.append(phonenumber).toString();
			} else if (!(phonenumber.contains("+"))
					&& country.equals(context.getString(R.string.brazil))) {
				phonenumber = new StringBuilder(
						context.getString(R.string.code_brazil))
						.append(phonenumber).toString();
			} else if (!(phonenumber.contains("+"))
					&& country.equals(context.getString(R.string.saudi))) {
				phonenumber = new StringBuilder(
						context.getString(R.string.code_saudi))
						.append(phonenumber).toString();
			} else if (!(phonenumber.contains("+"))
					&& country.equals(context.getString(R.string.iraq))) {
				phonenumber = new StringBuilder(
						context.getString(R.string.code_iraq))
						.append(phonenumber).toString();
			} else if (!(phonenumber.contains("+"))
					&& country.equals(context.getString(R.string.bangladesh))) {
				phonenumber = new StringBuilder(
						context.getString(R.string.code_bangladesh))
						.append(phonenumber).toString();
			}
		} else {
			if (!(phonenumber.contains("+"))) {
				phonenumber = new StringBuilder(context.getString(R.string.code_us))
						.append(phonenumber).toString();
			}
		}
		return phonenumber;

	}

	public static String getPhoneNumberById(Context context, String contactId) {

		// The contact id is bound as a selection argument rather than joined into the SQL text.
		Cursor pCur = context
				.getContentResolver()
				.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						null,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID
								+ " = ?", new String[] { contactId }, null);
		// Stays null when the contact has no phone rows.
		String phoneNumber = null;
		// The last phone number of the contact wins
		while (pCur.moveToNext()) {
			phoneNumber = pCur
					.getString(pCur
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
		}
		pCur.close();

		return phoneNumber;
	}

	/**
	 * Strip dots, anything from an opening parenthesis on and the telecom
	 * circle words from a location name.
	 */
	public static String filterLocation(String info) {
		try {
			// A null info makes each block throw, and each exception is caught and printed, so
			// null comes back.
			if (info.contains(".")) {
				info = info.replace(".", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (info.contains("(")) {
				// Turning '(' into '-' lets one split cut at the first dash, so a dash already
				// before the parenthesis also cuts: "Delhi (NCR)" becomes "Delhi ".
				info = info.replace("(", "-");
				// If only dashes remain, as with "(", split returns an empty array and the caught
				// exception leaves info as "-".
				info = info.split("-")[0];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// For example, "Mumbai Telecom Circle" loses both words and becomes "Mumbai" followed
			// by two spaces, while "Mumbai Circle" is left as it is.
			if (info.contains(CITY_CIRCLE)) {
				info = info.replace(TELECOM, "");
				info = info.replace(CIRCLE, "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return info;

	}

}
