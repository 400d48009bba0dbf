/*
 * Puts a prebuilt SQLite file from the app's assets into the app's databases directory and answers
 * caller-ID lookups from it. getInstance builds one shared handler. Its constructor sets
 * DbConstants.DB_PATH and runs createDataBase, which copies the asset only when checkDataBase
 * finds no usable file. openDataBase then opens the read-only connection held in mDataBase. Every
 * query method reads mDataBase, so openDataBase must run first; a handler built with the
 * constructor alone leaves it null. The number-detail methods fill a TelInfo passed in by the
 * caller and return that same object, while the two std-code methods first replace mDataBase with
 * the helper's writable connection.
 */
package com.dravilix.indiacallerinfo.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dravilix.indiacallerinfo.R;
import com.dravilix.indiacallerinfo.bean.StdCodeInfo;
import com.dravilix.indiacallerinfo.bean.TelInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("SdCardPath")
public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * Connection that every query uses. It is null until openDataBase runs, and after
	 * searchWithStateName or getCitySTDCode it is the helper's writable connection instead of the
	 * read-only one.
	 */
	private SQLiteDatabase mDataBase;
	private Context mContext;

	/**
	 * Shared instance made by getInstance; it keeps the Context from the first call.
	 */
	private static DatabaseHandler databaseHandler;
	/**
	 * Holds the cursor of the last searchWithStateName or getCitySTDCode call; the other queries
	 * use local cursors.
	 */
	private Cursor cursor;

	public DatabaseHandler(Context app) {
		super(app, DbConstants.DB_NAME, null, DbConstants.DB_VERSION);
		mContext = app;
		// Paths are built as DB_PATH + DB_NAME, so the parent directory gets a trailing slash.
		// This must happen before createDataBase, which reads DB_PATH.
		DbConstants.DB_PATH = mContext.getDatabasePath(DbConstants.DB_NAME).getParent() + "/";
		// A failed copy arrives as the Error thrown by createDataBase, not as an IOException, so
		// it is not caught here and construction fails.
		try {
			createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the handler on the first call only, then opens mDataBase and the helper's own
	 * connection; later calls return the same object whatever context they pass.
	 */
	public static DatabaseHandler getInstance(Context context) {
		if (databaseHandler == null) {
			Log.i("DatabaseHandler", "Database handler is null");
			databaseHandler = new DatabaseHandler(context);
			databaseHandler.openDataBase();
			databaseHandler.getReadableDatabase();
		}
		return databaseHandler;
	}

	/**
	 * getReadableDatabase runs before the copy so the helper creates the file and its directory,
	 * and runs onUpgrade on a stale file; the copy then overwrites that file.
	 */
	public void createDataBase() throws IOException {
		boolean dbExist = checkDataBase();
		if (!dbExist) {
			this.getReadableDatabase();
			try {
				copyDataBase();
			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Existence is tested by opening the file read-only. Any SQLiteException counts as the file
	 * being absent, and so does a file left by an older DB_VERSION, which onUpgrade empties.
	 */
	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		int version = 0;
		try {
			String myPath = DbConstants.DB_PATH + DbConstants.DB_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			// database does not exist yet
		}

		if (checkDB != null) {
			version = checkDB.getVersion();
			checkDB.close();
		}

		// Version 0 means the version was never set, and such a file is accepted. With DB_VERSION
		// 1, a missing file gives false and version 0 or 1 gives true; with DB_VERSION 2, a
		// version-1 file would give false and be recopied.
		return checkDB != null && (version == 0 || version >= DbConstants.DB_VERSION);
	}

	private void copyDataBase() throws IOException {
		InputStream myInput = mContext.getAssets().open(DbConstants.DB_NAME);
		String outFileName = DbConstants.DB_PATH + DbConstants.DB_NAME;
		// FileOutputStream truncates the file that getReadableDatabase just created, so the copy
		// replaces it whole.
		OutputStream myOutput = new FileOutputStream(outFileName);

		// Copies in 1024-byte chunks until read returns -1 at end of stream.
		byte[] buffer = new byte[1024];
		int length;
		try {
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			myOutput.flush();
		} catch (IOException e) {
			// A partial copy is removed, so the next start copies again.
			new File(outFileName).delete();
			throw e;
		} finally {
			myOutput.close();
			myInput.close();
		}
	}

	/**
	 * Opens a read-only connection separate from the helper's; it throws if the file cannot be
	 * opened.
	 */
	public void openDataBase() throws SQLException {
		String myPath = DbConstants.DB_PATH + DbConstants.DB_NAME;
		mDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

	}

	/**
	 * Closes mDataBase first, then the helper's own connection.
	 */
	@Override
	public synchronized void close() {
		if (mDataBase != null)
			mDataBase.close();
		super.close();

	}

	/**
	 * Left empty because the tables come from the copied asset. When the helper opens a file whose
	 * version is 0, it calls this method and then writes DB_VERSION into the file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {}

	/**
	 * Runs only when DB_VERSION is raised. onCreate is empty, so the dropped tables are not
	 * recreated here: createDataBase has found the file stale and copies the asset over it next.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + DbConstants.PROVIDER_TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + DbConstants.TEL_CIRCLE_TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + DbConstants.TEL_SERIES_TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + DbConstants.TABLE_NAME);

		// Create tables again
		onCreate(db);
	}

	/**
	 * Exact match of telNo on the series column. Unlike the other lookups, a miss leaves telInfo
	 * untouched instead of setting its series to 0, and a null area keeps any circle already set.
	 */
	public TelInfo getUSCanadianNumDetail(String telNo, TelInfo telInfo) {
		Cursor cursor = null;
		String[] columns = new String[] { DbConstants.COL_SERIES, DbConstants.COL_US_STATE };
		String[] selectionArgs = new String[] { telNo };
		cursor = mDataBase.query(DbConstants.TEL_US_SERIES_TABLE_NAME, columns, DbConstants.COL_SERIES + "=?", selectionArgs, null, null, null);
		if (cursor.moveToFirst()) {
			telInfo.setNumSeries(cursor.getInt(cursor.getColumnIndex(DbConstants.COL_SERIES)));
			String telCircle = cursor.getString(cursor.getColumnIndex(DbConstants.COL_US_STATE));
			if (telCircle != null) {
				telInfo.setTelCircle(telCircle);
			}
		}
		if (cursor != null) {
			cursor.close();
		}

		return telInfo;
	}

	/**
	 * Two-stage lookup: the series row gives a carrier code and a circle code, and
	 * getCarrierByCode and getTelCircleByCode each run a further query to turn them into names. A
	 * code with no row in its table becomes the not_found text. A miss on the series sets the
	 * series to 0 and leaves carrier and circle as they were.
	 */
	public TelInfo getNumberDetail(String telNo, TelInfo telInfo) {
		Cursor cursor = null;
		String[] columns = new String[] { DbConstants.COL_SERIES, DbConstants.COL_CARRIER, DbConstants.COL_STATE };
		String[] selectionArgs = new String[] { telNo };
		cursor = mDataBase.query(DbConstants.TEL_SERIES_TABLE_NAME, columns, DbConstants.COL_SERIES + "=?", selectionArgs, null, null, null);
		if (cursor.moveToFirst()) {
			telInfo.setNumSeries(cursor.getInt(cursor.getColumnIndex(DbConstants.COL_SERIES)));
			String carrierCode = cursor.getString(cursor.getColumnIndex(DbConstants.COL_CARRIER));
			String telCircleCode = cursor.getString(cursor.getColumnIndex(DbConstants.COL_STATE));
			if (carrierCode != null) {
				telInfo.setCarrier(getCarrierByCode(carrierCode));
			}
			if (telCircleCode != null) {
				telInfo.setTelCircle(getTelCircleByCode(telCircleCode));
			}
		} else {
			telInfo.setNumSeries(0);
		}

		if (cursor != null) {
			cursor.close();
		}
		return telInfo;
	}

	/**
	 * Matches telNo against the area code column. On a hit, numSeries holds that area code read as
	 * an int, and the circle is set to the location or to null when the location is null. A miss
	 * sets numSeries to 0 and keeps the circle.
	 */
	public TelInfo getPakNumberDetail(String telNo, TelInfo telInfo) {
		Cursor cursor = null;
		String[] columns = new String[] { DbConstants.COL_PK_FIXED_LOCATION, DbConstants.COL_PK_FIXED_LINE_AREA_CODE };
		String[] selectionArgs = new String[] { telNo };
		cursor = mDataBase.query(DbConstants.TABLE_PAKISTAN_FIXED_LINE_AREA_CODE, columns, DbConstants.COL_PK_FIXED_LINE_AREA_CODE + "=?", selectionArgs, null, null, null);
		if (cursor.moveToFirst()) {
			telInfo.setNumSeries(cursor.getInt(cursor.getColumnIndex(DbConstants.COL_PK_FIXED_LINE_AREA_CODE)));
			String telCircle = cursor.getString(cursor.getColumnIndex(DbConstants.COL_PK_FIXED_LOCATION));
			if (telCircle != null) {
				telInfo.setTelCircle(telCircle);
			} else {
				telInfo.setTelCircle(null);
			}
		} else {
			telInfo.setNumSeries(0);
		}

		if (cursor != null) {
			cursor.close();
		}

		return telInfo;
	}

	/**
	 * Same steps as getPakNumberDetail, run against the Egypt area-code table and its columns.
	 */
	public TelInfo getEgyptNumberDetail(String telNo, TelInfo telInfo) {
		Cursor cursor = null;
		String[] columns = new String[] { DbConstants.COL_EGYPT_FIXED_LOCATION, DbConstants.COL_EGYPT_FIXED_LINE_AREA_CODE };
		String[] selectionArgs = new String[] { telNo };
		cursor = mDataBase.query(DbConstants.TABLE_EGYPT_FIXED_LINE_AREA_CODE, columns, DbConstants.COL_EGYPT_FIXED_LINE_AREA_CODE + "=?", selectionArgs, null, null, null);
		if (cursor.moveToFirst()) {
			telInfo.setNumSeries(cursor.getInt(cursor.getColumnIndex(DbConstants.COL_EGYPT_FIXED_LINE_AREA_CODE)));
			String telCircle = cursor.getString(cursor.getColumnIndex(DbConstants.COL_EGYPT_FIXED_LOCATION));
			if (telCircle != null) {
				telInfo.setTelCircle(telCircle);
			} else {
				telInfo.setTelCircle(null);
			}
		} else {
			telInfo.setNumSeries(0);
		}

		if (cursor != null) {
			cursor.close();
		}

		return telInfo;
	}

	/**
	 * Same steps as getPakNumberDetail, run against the Bangladesh area-code table.
	 */
	public TelInfo getBangladeshNumberDetail(String telNo, TelInfo telInfo) {
		Cursor cursor = null;
		String[] columns = new String[] { DbConstants.COL_BG_FIXED_LOCATION, DbConstants.COL_BG_FIXED_LINE_AREA_CODE };
		String[] selectionArgs = new String[] { telNo };
		cursor = mDataBase.query(DbConstants.TABLE_BANGLADESH_FIXED_LINE_AREA_CODE, columns, DbConstants.COL_BG_FIXED_LINE_AREA_CODE + "=?", selectionArgs, null, null, null);
		if (cursor.moveToFirst()) {
			telInfo.setNumSeries(cursor.getInt(cursor.getColumnIndex(DbConstants.COL_BG_FIXED_LINE_AREA_CODE)));
			String telCircle = cursor.getString(cursor.getColumnIndex(DbConstants.COL_BG_FIXED_LOCATION));
			if (telCircle != null) {
				telInfo.setTelCircle(telCircle);
			} else {
				telInfo.setTelCircle(null);
			}
		} else {
			telInfo.setNumSeries(0);
		}

		if (cursor != null) {
			cursor.close();
		}

		return telInfo;
	}

	/**
	 * The not_found resource text is returned when no provider row has this code.
	 */
	public String getCarrierByCode(String carrierCode) {

		String carrier = mContext.getString(R.string.not_found);
		String[] columns = new String[] { DbConstants.COL_CARRIER_NAME };
		String[] selectionArgs = new String[] { carrierCode };
		Cursor cursor = mDataBase.query(DbConstants.PROVIDER_TABLE_NAME, columns, DbConstants.COL_CODE + "=?", selectionArgs, null, null, null);
		if (cursor.moveToFirst()) {
			carrier = cursor.getString(cursor.getColumnIndex(DbConstants.COL_CARRIER_NAME));
		}
		cursor.close();
		return carrier;
	}

	/**
	 * Same pattern as getCarrierByCode on the circle table, with the not_found text as the
	 * default.
	 */
	public String getTelCircleByCode(String circleCode) {

		String telCircle = mContext.getString(R.string.not_found);
		String[] columns = new String[] { DbConstants.COL_CIRCLE_AREA };
		String[] selectionArgs = new String[] { circleCode };
		Cursor cursor = mDataBase.query(DbConstants.TEL_CIRCLE_TABLE_NAME, columns, DbConstants.COL_CIRCLE_CODE + "=?", selectionArgs, null, null, null);
		if (cursor.moveToFirst()) {
			telCircle = cursor.getString(cursor.getColumnIndex(DbConstants.COL_CIRCLE_AREA));
		}
		cursor.close();
		return telCircle;
	}

	/**
	 * Unlike the code lookups, a miss returns null, not the not_found text. The finally block
	 * closes the cursor on both return paths and when the query or the read throws.
	 */
	public String getCountryByTimeZone(String timezone) {
		String[] columns = new String[] { DbConstants.COL_COUNTRY_NAME };
		String[] selectionArgs = new String[] { timezone };
		Cursor cursor = null;
		try {
			cursor = mDataBase.query(DbConstants.TEL_TIMEZONE__TABLE_NAME, columns, DbConstants.COL_TIMEZONE + "=?", selectionArgs, null, null, null);
			if (cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndex(DbConstants.COL_COUNTRY_NAME));
			}
			return null;
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	/**
	 * Exact match on the country code, returning the name-and-dial-code column or null when
	 * absent; the cursor is closed as in getCountryByTimeZone.
	 */
	public String getCountryNameWithDialCode(String countryCode) {

		String[] columns = new String[] { DbConstants.COL_COUNTRYNAME_DIALCODE };
		String[] selectionArgs = new String[] { countryCode };
		Cursor cursor = null;
		try {
			cursor = mDataBase.query(DbConstants.TABLE_COUNTRY_CODE_NAME, columns, DbConstants.COL_COUNTRY_CODE + "=?", selectionArgs, null, null, null);
			if (cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndex(DbConstants.COL_COUNTRYNAME_DIALCODE));
			}
			return null;
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	/**
	 * A hit sets numSeries and, when present, the carrier, but never the circle. A miss sets
	 * numSeries to 0 and sets both carrier and circle to the not_found text.
	 */
	public TelInfo getRussiaNumberDetail(String telNo, TelInfo telInfo) {
		Log.v("data", "getRussiaNumberDetail telSeries " + telNo);
		Cursor cursor = null;
		String[] columns = new String[] { DbConstants.COL_PROVIDER_CODE, DbConstants.COL_PROVIDER };
		String[] selectionArgs = new String[] { telNo };
		cursor = mDataBase.query(DbConstants.TABLE_RUSSIA, columns, DbConstants.COL_PROVIDER_CODE + "=?", selectionArgs, null, null, null);
		if (cursor.moveToFirst()) {
			telInfo.setNumSeries(cursor.getInt(cursor.getColumnIndex(DbConstants.COL_PROVIDER_CODE)));
			String provider = cursor.getString(cursor.getColumnIndex(DbConstants.COL_PROVIDER));
			if (provider != null) {
				telInfo.setCarrier(provider);
			}
		} else {
			Log.v("data", "else confirm");
			telInfo.setNumSeries(0);
			telInfo.setCarrier(mContext.getString(R.string.not_found));
			telInfo.setTelCircle(mContext.getString(R.string.not_found));
		}

		if (cursor != null) {
			cursor.close();
		}
		return telInfo;
	}

	/**
	 * Prefix search on the city column: the argument "Ban" becomes the LIKE pattern "Ban%", and
	 * any % or _ inside name also acts as a wildcard. Returns one city per matching row,
	 * duplicates included, or an empty list.
	 */
	public List<String> searchWithStateName(String name) {

		List<String> recordsList = new ArrayList<String>();
		String selectQuery = "";
		selectQuery += "SELECT * FROM " + DbConstants.TABLE_NAME;
		selectQuery += " WHERE " + DbConstants.COLUMN_CITY + " LIKE ?";

		// Replaces mDataBase with the helper's writable connection, closing the old one first.
		// After this call, every lookup, including the number-detail ones, runs on the writable
		// connection.
		if (mDataBase != null && mDataBase != this.getWritableDatabase())
			mDataBase.close();
		mDataBase = this.getWritableDatabase();
		cursor = mDataBase.rawQuery(selectQuery, new String[] { name + "%" });

		if (cursor.moveToFirst()) {
			do {
				String city = cursor.getString(cursor.getColumnIndex(DbConstants.COLUMN_CITY));
				recordsList.add(city);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return recordsList;
	}

	/**
	 * Exact match on city. Each row gives one StdCodeInfo, so a city listed under several states
	 * yields several entries. String.valueOf turns a null name into the text "null", which is then
	 * searched for literally.
	 */
	public List<StdCodeInfo> getCitySTDCode(String name) {
		List<StdCodeInfo> recordsList = new ArrayList<StdCodeInfo>();
		String selectQuery = "";
		selectQuery += "SELECT * FROM " + DbConstants.TABLE_NAME + " WHERE city=?";

		// Same connection swap as in searchWithStateName.
		if (mDataBase != null && mDataBase != this.getWritableDatabase())
			mDataBase.close();
		mDataBase = this.getWritableDatabase();
		cursor = mDataBase.rawQuery(selectQuery, new String[] { String.valueOf(name) });

		if (cursor.moveToFirst()) {
			do {
				StdCodeInfo stdCodeInfo = new StdCodeInfo();
				String stateName = cursor.getString(cursor.getColumnIndex(DbConstants.COLUMN_STATE));
				int stdCode = cursor.getInt(cursor.getColumnIndex(DbConstants.COLUMN_STD_CODE));
				stdCodeInfo.setStateName(stateName);
				stdCodeInfo.setStdCode(stdCode);
				recordsList.add(stdCodeInfo);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return recordsList;
	}
}
