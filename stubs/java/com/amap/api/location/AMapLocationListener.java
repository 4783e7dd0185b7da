// Local replacement for this build of the map vendor's location SDK (no registry serves it):
// a platform LocationListener that is also told of fixes as AMapLocation.
package com.amap.api.location;

import android.location.LocationListener;

/**
 * @Description: 定位监听
 */
public interface AMapLocationListener extends LocationListener {

	void onLocationChanged(AMapLocation location);
}
