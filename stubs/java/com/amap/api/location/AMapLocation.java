// Local replacement for this build of the map vendor's location SDK (no registry serves it):
// a platform location with the address parts the app reads (filled by android.location.Geocoder
// when it has one, otherwise empty strings; null when there is no fix).
package com.amap.api.location;

import android.location.Location;

/**
 * @Description: 带省市区的定位结果
 */
public class AMapLocation extends Location {

	private final AMapLocException mException;
	private String mProvince;
	private String mCity;
	private String mDistrict;

	public AMapLocation(Location location, int errorCode) {
		super(location);
		mException = new AMapLocException(errorCode);
	}

	public AMapLocException getAMapException() {
		return mException;
	}

	void setAddress(String province, String city, String district) {
		mProvince = province;
		mCity = city;
		mDistrict = district;
	}

	public String getProvince() {
		return mProvince;
	}

	public String getCity() {
		return mCity;
	}

	public String getDistrict() {
		return mDistrict;
	}
}
