/*
 * Names the database file, its version, and the tables and columns that DatabaseHandler queries.
 * The strings must match the copied asset's schema exactly, because they are passed as table and
 * column names or joined into SQL. Several constants share one value, so changing one of them does
 * not change the others.
 */
package com.dravilix.indiacallerinfo.db;

public class DbConstants {
	/**
	 * Empty until the DatabaseHandler constructor assigns the databases directory plus a trailing
	 * slash. While it is empty, DB_PATH + DB_NAME is just the bare file name.
	 */
	public static String DB_PATH = "";
	/**
	 * Table read by searchWithStateName and getCitySTDCode and dropped by onUpgrade.
	 */
	public static String TABLE_NAME = "std_codes_statewise";
	public static String COLUMN_CITY = "city";
	public static String COLUMN_STATE = "state";
	public static String COLUMN_STD_CODE = "std_code";
	public static final String COL_SERIES = "series";
	/**
	 * COL_CODE, COL_PROVIDER_CODE and COL_CIRCLE_CODE all hold "code", each used on a different
	 * table.
	 */
	public static final String COL_CODE = "code";
	public static final String COL_CARRIER = "carrier";
	/**
	 * Same value as COLUMN_STATE, but used on tel_series.
	 */
	public static final String COL_STATE = "state";
	public static final String TEL_SERIES_TABLE_NAME = "tel_series";
	public static final String COL_DIAL_CODE = "dial_code";
	public static final String COL_COUNTRY_NAME = "country_name";
	public static final String COL_CAPITAL = "capital";
	/**
	 * Same value as PROVIDER_TABLE_NAME.
	 */
	public static final String STD_CODES = "providers";
	public static final String COL_PROVIDER_CODE = "code";
	public static final String PROVIDER_TABLE_NAME = "providers";
	public static final String COL_CIRCLE_CODE = "code";
	public static final String COL_CIRCLE_AREA = "circel_area";
	public static final String TEL_CIRCLE_TABLE_NAME = "tel_circels";
	public static final String COL_US_STATE = "area";
	public static final String TEL_US_SERIES_TABLE_NAME = "us_canada_series";
	/**
	 * COL_EGYPT_NETWORK_PROVIDER holds the same string.
	 */
	public static final String COL_CARRIER_NAME = "provider_name";
	public static final String TEL_TIMEZONE__TABLE_NAME = "Timezone_Countries";
	public static final String COL_TIMEZONE = "country_timezone";
	public static final String COL_COUNTRY_TIMEZONE = "country_name";
	public static final String COL_COUNTRY_CODE = "country_code";
	public static final String COL_COUNTRYNAME_DIALCODE = "countryname_dialcode";
	public static final String TABLE_COUNTRY_CODE_NAME = "CountryCodeName";
	public static final String TABLE_RUSSIA = "Russia_Providers";
	public static final String COL_PROVIDER = "provider";
	public static final String TABLE_PAKISTAN_NETWORK_PROVIDER = "pakistan_mobile_provider_code";
	public static final String COL_PAKISTAN_NETWORK_PROVIDER = "newtwork_provider";
	public static final String COL_PAKISTAN_PROVIDER_CODE = "provider_code";
	public static final String TABLE_PAKISTAN_FIXED_LINE_AREA_CODE = "pakistan_fixedline_area_code";
	public static final String COL_PK_FIXED_LOCATION = "location";
	public static final String COL_PK_FIXED_LINE_AREA_CODE = "area_code";

	public static final String TABLE_EGYPT_NETWORK_PROVIDER = "table_egypt_cell_phone_provider_code";
	public static final String COL_EGYPT_NETWORK_PROVIDER = "provider_name";
	public static final String COL_EGYPT_PROVIDER_CODE = "provider_code";
	public static final String TABLE_EGYPT_FIXED_LINE_AREA_CODE = "table_egypt_std_area_code";
	public static final String COL_EGYPT_FIXED_LOCATION = "locatio";
	public static final String COL_EGYPT_FIXED_LINE_AREA_CODE = "area_code";

	public static final String TABLE_BANGLADESH_FIXED_LINE_AREA_CODE = "table_bangladesh_std_area_code";
	public static final String COL_BG_FIXED_LOCATION = "location";
	public static final String COL_BG_FIXED_LINE_AREA_CODE = "area_code";

	/**
	 * Used both as the name of the asset to copy and as the name of the database file on the
	 * device.
	 */
	public static final String DB_NAME = "Tel_Carriers_db";
	/**
	 * Passed to SQLiteOpenHelper and compared in checkDataBase. Raising it makes an installed file
	 * with a lower nonzero version count as stale, so the asset is copied again.
	 */
	public static final int DB_VERSION = 1;

}
