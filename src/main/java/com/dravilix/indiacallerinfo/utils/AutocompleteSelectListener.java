/*
 * Callback receiving the item string picked from a suggestion list.
 */
package com.dravilix.indiacallerinfo.utils;

public interface AutocompleteSelectListener {
	public void onItemSelect(String item);
}
