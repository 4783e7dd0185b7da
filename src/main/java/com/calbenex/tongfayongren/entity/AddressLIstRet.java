/*
 * Pairs a status string with a list of AddressList entries, exposed only through getters.
 */
package com.calbenex.tongfayongren.entity;

import java.util.List;

public class AddressLIstRet {
	private String status;
	private List<AddressList> entities;

	public String getStatus() {
		return status;
	}

	public List<AddressList> getEntities() {
		return entities;
	}
	

}
