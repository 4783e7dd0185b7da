// Local replacement for this build of the map vendor's location SDK (no registry serves it):
// the outcome of a fix; error code 0 means the fix is good.
package com.amap.api.location;

/**
 * @Description: 定位结果状态
 */
public class AMapLocException {

	/** 定位成功 */
	public static final int ERROR_CODE_NONE = 0;
	/** 无法定位（没有权限或没有可用的定位方式） */
	public static final int ERROR_CODE_UNAVAILABLE = 1;

	private final int mErrorCode;

	public AMapLocException(int errorCode) {
		mErrorCode = errorCode;
	}

	public int getErrorCode() {
		return mErrorCode;
	}
}
