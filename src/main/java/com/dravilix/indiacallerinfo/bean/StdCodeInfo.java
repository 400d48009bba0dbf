package com.dravilix.indiacallerinfo.bean;

public class StdCodeInfo {

	private String stateName;

	/**
	 * Held as an int, so any leading zero of the code is not kept.
	 */
	private int stdCode;

	/**
	 * @return the stateName
	 */
	public String getStateName() {
		return stateName;
	}

	/**
	 * @param stateName
	 *            the stateName to set
	 */
	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	/**
	 * @return the stdCode
	 */
	public int getStdCode() {
		return stdCode;
	}

	/**
	 * @param stdCode
	 *            the stdCode to set
	 */
	public void setStdCode(int stdCode) {
		this.stdCode = stdCode;
	}

}
