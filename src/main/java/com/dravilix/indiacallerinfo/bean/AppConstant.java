package com.dravilix.indiacallerinfo.bean;

public class AppConstant {

	/* Intent key */
	public static final String EXTRA_INCOMING_NUMBER = "incoming_number";
	public static final String ALERT_KEY = "alert";

	/**
	 * TOTAL_DURATION is an exact multiple of INTERVEL: 60000 / 1000 = 60 steps.
	 */
	public static final int TOTAL_DURATION = 60000;
	public static final int INTERVEL = 1000;

	/* Caller info popup X and Y location */
	public static final int UNKNOWN_X = 330;
	public static final int UNKNOWN_Y = 120;
	public static final int BASE_WIDTH = 481;
	public static final int BASE_HEIGHT = 539;
	public static final int JK_BASE_HEIGHT = 657;

}
