/*
 * Holds what a phone-number lookup found. Utils fills in the number, and the database handler
 * fills in the carrier, circle and series before the bean is returned to callers.
 * DatabaseHandlerTest reads it back the same way.
 */
package com.dravilix.indiacallerinfo.bean;

/**
 * Details of one phone number: carrier, telecom circle and the series they were found under.
 */
public class TelInfo {

	/**
	 * A Russian code that has no row leaves "Not Found" here, as DatabaseHandlerTest checks.
	 */
	private String carrier;

	private String contactName;

	/**
	 * Shown as the location on the search screen. It is empty when no series row matched.
	 */
	private String telCircle;

	private String number;

	/**
	 * 0 when the lookup found no row for the series.
	 */
	private int numSeries;

	/**
	 * @return the carrier
	 */
	public String getCarrier() {
		return carrier;
	}

	/**
	 * @param carrier
	 *            the carrier to set
	 */
	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	/**
	 * @return the contactName
	 */
	public String getContactName() {
		return contactName;
	}

	/**
	 * @return the telCircle
	 */
	public String getTelCircle() {
		return telCircle;
	}

	/**
	 * @param telCircle
	 *            the telCircle to set
	 */
	public void setTelCircle(String telCircle) {
		this.telCircle = telCircle;
	}

	/**
	 * @return the number
	 */
	public String getNumber() {
		return number;
	}

	/**
	 * @param number
	 *            the number to set
	 */
	public void setNumber(String number) {
		this.number = number;
	}

	/**
	 * @return the numSeries
	 */
	public int getNumSeries() {
		return numSeries;
	}

	/**
	 * @param numSeries
	 *            the numSeries to set
	 */
	public void setNumSeries(int numSeries) {
		this.numSeries = numSeries;
	}

}
