/*
 * Carries a list of StaffInfoEntity results alongside an optional error message string.
 */
package com.calbenex.tongfayongren.entity.staffinfo;

import com.calbenex.tongfayongren.entity.StaffInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class StaffInfoResultList {

	/**
	 * Starts as an empty ArrayList and is public, so callers add to it directly. It is never null
	 * unless reassigned.
	 */
	public List<StaffInfoEntity> mResultList = new ArrayList<StaffInfoEntity>();
	
	/**
	 * This stays null until setErrorMessages is called.
	 */
	private String ErrorMessages;

	public String getErrorMessages() {
		return ErrorMessages;
	}

	public void setErrorMessages(String errorMessages) {
		ErrorMessages = errorMessages;
	}

}
