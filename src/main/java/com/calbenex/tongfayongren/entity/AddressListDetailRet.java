package com.calbenex.tongfayongren.entity;

import java.util.List;

/**
 * Holds a list of AddressListDetail rows; it has no status field, and setEntities stores the given
 * list reference directly.
 */
public class AddressListDetailRet {


	private List<AddressListDetail> entities;


	public List<AddressListDetail> getEntities() {
		return entities;
	}

	public void setEntities(List<AddressListDetail> entities) {
		this.entities = entities;
	}
}
