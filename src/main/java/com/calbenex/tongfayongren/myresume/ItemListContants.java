/*
 * Holds the state shared by every list picker: a stack with one list per open level, the region
 * matched from a location fix, and the type codes. getRegionEntity turns a returned "result" extra
 * into a RegionEntity by using the stack depth to decide which level was picked.
 */
package com.calbenex.tongfayongren.myresume;

import android.os.Bundle;

import com.calbenex.tongfayongren.entity.AreaEntity;
import com.calbenex.tongfayongren.entity.CityEntity;
import com.calbenex.tongfayongren.entity.ProvinceEntity;
import com.calbenex.tongfayongren.entity.RegionEntity;

import java.util.ArrayList;
import java.util.List;

public class ItemListContants {
	public static final String ParentPosition = "parent_position";
	/**
	 * Set by the province picker when a location row is chosen, and read by getRegionEntity when
	 * the result is -1.
	 */
	public static RegionEntity mLocationRegion = null;
	
	/**
	 * Entries run from the first picker at the bottom to the newest at the top. A caller pushes a
	 * list before starting a picker, and every picker pops its own list on back.
	 */
	public static List<Object> mItemList = new ArrayList<Object>();
	/**
	 * Each type code differs from the others. GET_CITY and GET_AREA also serve as the request
	 * codes for the nested pickers.
	 */
	public static final int GET_JOB_TYPE = 21;
	public static final int GET_START_TIME = 11;
	public static final int GENDER = 0;
	public static final int GET_PROFESSIONSTATE = 2;
	public static final int GET_YEAR_LIMIT = 3;
	public static final int GET_CERTIFICATE_TYPE = 5;
	public static final int PHONENUMBER = 1;
	public static final int GET_PROVINCE = 6;
	public static final int GET_CITY = 7;
	public static final int GET_AREA = 22;
	public static final int GET_RESIDENCE = 8;
	public static final int GET_ADDRESS = 9;
	public static final int GET_ANNUAL_SALARY = 4;
	public static final int GET_COMPANY_SCALE = 13;
	public static final int GET_COMPANY_TYPE = 14;
	public static final int GET_MAJOR = 17;
	public static final int GET_DEGREES = 10;
	public static final int GET_DESCRIPTION = 16;
	public static final int GET_LANGUAGE = 15;
	public static final int GET_STUDY_ABROAD = 12;
	public static final int GET_INDUSTRY = 18;
	public static final int GET_POSITION = 20;
	public static final int GET_SUBINDUSTRY = 19;

	/**
	 * Depth 3 indexes the area list, depth 2 the city list and depth 1 the province list; for
	 * example, depth 2 with result 3 wraps the city at index 3. A null bundle or any other depth
	 * returns null.
	 */
	public static RegionEntity getRegionEntity(Bundle bundle)
	{
		RegionEntity regionEntity = null;
		if(bundle != null)
		{
			if(bundle.getInt("result") == -1 && ItemListContants.mLocationRegion != null)
			{
				regionEntity = ItemListContants.mLocationRegion;
			}
			else
			{
				if (ItemListContants.mItemList.size() == 3) {
					List<AreaEntity> listArea = (List<AreaEntity>) ItemListContants.mItemList.get(ItemListContants.mItemList.size() - 1);
					regionEntity = new RegionEntity(listArea.get(bundle.getInt("result")));
				}
				else if(ItemListContants.mItemList.size() == 2)
				{
					List<CityEntity> listCity = (List<CityEntity>) ItemListContants.mItemList.get(ItemListContants.mItemList.size() - 1);
					regionEntity = new RegionEntity(listCity.get(bundle.getInt("result")));
				}
				else if(ItemListContants.mItemList.size() == 1)
				{
					List<ProvinceEntity> listProvince = (List<ProvinceEntity>) ItemListContants.mItemList.get(ItemListContants.mItemList.size() - 1);
					regionEntity = new RegionEntity(listProvince.get(bundle.getInt("result")));
				}
			}
		}
		return regionEntity;
	}
}
