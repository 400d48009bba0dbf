/*
 * Callback that receives a result list and an error message string.
 */
package com.dravilix.indiacallerinfo.utils;

import java.util.ArrayList;

public interface AsyncCompleteListener {

	public void onCompletedListener(ArrayList<? extends Object> arrResult,
			String errorMsg);

}
