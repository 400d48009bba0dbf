/*
 * Holds one entry of the contact list that UiUtiltity.getContactInfo builds, and is read back by
 * its getters.
 */
package com.dravilix.indiacallerinfo.utils;

import android.net.Uri;

/**
 * One phone contact: its ID, display name and photo URI.
 */
public class CallInfoAttributes {

	/**
	 * The contact's ID kept as text ("1"), so it can be passed straight to
	 * UiUtiltity.getPhoneNumberById.
	 */
	private String ID;

	private String contactName;

	/**
	 * Never null for listed contacts in the tests. A contact without a photo gets the app's
	 * icon_contact drawable URI instead.
	 */
	private Uri imageUri;

	/**
	 * @return the ID
	 */
	public String getID() {
		return ID;
	}

	/**
	 * @param ID
	 *            the ID to set
	 */
	public void setID(String ID) {
		this.ID = ID;
	}

	/**
	 * @return the contactName
	 */
	public String getContactName() {
		return contactName;
	}

	/**
	 * @param contactName
	 *            the contactName to set
	 */
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	/**
	 * @return the imageUri
	 */
	public Uri getImageUri() {
		return imageUri;
	}

	/**
	 * @param imageUri
	 *            the imageUri to set
	 */
	public void setImageUri(Uri imageUri) {
		this.imageUri = imageUri;
	}

}
