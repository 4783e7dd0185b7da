// Local replacement for this build of the map vendor's location SDK (no registry serves it):
// hands the requests on to android.location.LocationManager; each fix the platform reports reaches
// the AMapLocationListener as an AMapLocation on the main thread, and so does a failed one when
// every way of locating that was asked for is off.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @Description: 定位入口；provider "lbs" 用网络定位，minTime 小于 0 时只定位一次
 */
public class LocationManagerProxy {

	private final Context mContext;
	private final LocationManager mLocationManager;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Map<AMapLocationListener, Relay> mRelays = new HashMap<AMapLocationListener, Relay>();
	private boolean mGpsEnable;

	private LocationManagerProxy(Context context) {
		mContext = context;
		mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context.getApplicationContext());
	}

	public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
		removeUpdates(listener);
		Relay relay = new Relay(listener, minTime, minDistance);
		mRelays.put(listener, relay);
		relay.request(LocationManager.GPS_PROVIDER.equals(provider)
				? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER);
		if (mGpsEnable) {
			relay.request(LocationManager.GPS_PROVIDER);
		}
	}

	/**
	 * 打开时已有的请求也加上 GPS 定位
	 */
	public void setGpsEnable(boolean enable) {
		mGpsEnable = enable;
		if (enable) {
			for (Relay relay : mRelays.values()) {
				relay.request(LocationManager.GPS_PROVIDER);
			}
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		Relay relay = mRelays.remove(listener);
		if (relay != null) {
			mLocationManager.removeUpdates(relay);
		}
	}

	public void destroy() {
		for (AMapLocationListener listener : new ArrayList<AMapLocationListener>(mRelays.keySet())) {
			removeUpdates(listener);
		}
	}

	/**
	 * 把平台的定位回调转给 AMapLocationListener
	 */
	private class Relay implements LocationListener {

		private final AMapLocationListener mListener;
		private final long mMinTime;
		private final float mMinDistance;
		private final Set<String> mProviders = new HashSet<String>();
		private boolean mDone;

		Relay(AMapLocationListener listener, long minTime, float minDistance) {
			mListener = listener;
			mMinTime = minTime;
			mMinDistance = minDistance;
		}

		void request(String provider) {
			mProviders.add(provider);
			try {
				mLocationManager.requestLocationUpdates(provider, Math.max(0, mMinTime), mMinDistance, this,
						Looper.getMainLooper());
			} catch (SecurityException | IllegalArgumentException e) {
				// 没有定位权限或没有该定位方式：报告定位失败
				deliver(new AMapLocation(new Location(provider), AMapLocException.ERROR_CODE_UNAVAILABLE));
			}
		}

		@Override
		public void onLocationChanged(final Location location) {
			if (mDone) {
				return;
			}
			if (mMinTime < 0) {
				mDone = true;
				mLocationManager.removeUpdates(this);
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					deliver(withAddress(location));
				}
			}).start();
		}

		private void deliver(final AMapLocation location) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mRelays.get(mListener) == Relay.this) {
						mListener.onLocationChanged(location);
					}
				}
			});
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			mListener.onStatusChanged(provider, status, extras);
		}

		@Override
		public void onProviderEnabled(String provider) {
			mListener.onProviderEnabled(provider);
		}

		@Override
		public void onProviderDisabled(final String provider) {
			mListener.onProviderDisabled(provider);
			// 查在主线程上做，那时所有定位方式都已请求：都关着就报告定位失败
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					for (String asked : mProviders) {
						if (mLocationManager.isProviderEnabled(asked)) {
							return;
						}
					}
					deliver(new AMapLocation(new Location(provider), AMapLocException.ERROR_CODE_UNAVAILABLE));
				}
			});
		}
	}

	/**
	 * 用 Geocoder 反查省市区（后台线程）；查不到时为空串
	 */
	@SuppressWarnings("deprecation")
	private AMapLocation withAddress(Location location) {
		// The address parts come from the platform Geocoder. They are empty strings when there is
		// no Geocoder, when it finds no address or when the lookup fails. The vendor SDK instead
		// fills them in from its own location service.
		AMapLocation result = new AMapLocation(location, AMapLocException.ERROR_CODE_NONE);
		String province = "", city = "", district = "";
		try {
			List<Address> list = Geocoder.isPresent() ? new Geocoder(mContext).getFromLocation(
					location.getLatitude(), location.getLongitude(), 1) : null;
			if (list != null && !list.isEmpty()) {
				province = text(list.get(0).getAdminArea());
				city = text(list.get(0).getLocality());
				district = text(list.get(0).getSubLocality());
			}
		} catch (IOException | IllegalArgumentException e) {
			// 反查失败：省市区留空
		}
		result.setAddress(province, city, district);
		return result;
	}

	private static String text(String s) {
		return s == null ? "" : s;
	}
}
