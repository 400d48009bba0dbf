/*
 * Turns a prefixed phone number into a filled TelInfo through the shared DatabaseHandler.
 */
package com.dravilix.indiacallerinfo.utils;

import android.content.Context;

import com.dravilix.indiacallerinfo.bean.TelInfo;
import com.dravilix.indiacallerinfo.db.DatabaseHandler;

public class Utils {

	/**
	 * Looks up a number given with the +91 prefix by its series, the four digits after the prefix
	 * (9820 for +919820123456).
	 */
	public static TelInfo getDetailOfCaller(Context context, String number) {
		TelInfo telInfo = new TelInfo();
		telInfo.setNumber(number);
		// The prefix is skipped by position and not checked. A string shorter than seven
		// characters throws StringIndexOutOfBoundsException. The bean returned is the one filled
		// by getNumberDetail.
		return DatabaseHandler.getInstance(context).getNumberDetail(number.substring(3, 7), telInfo);
	}
}
