/*
 * Staff contract record that Android can pass between components as a Parcelable. writeToParcel
 * writes the eleven string fields in a fixed order, and the Parcel constructor reads them back in
 * that same order. CREATOR is the static hook Android calls to rebuild instances and arrays from a
 * Parcel. Everything else is read-only access.
 */
package com.calbenex.tongfayongren.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CompanyStaffInfo implements Parcelable {
	private String beginDate;
	private String contractLength;
	private String departmentName;
	private String endDate;
	private String enterDutyDate;
	private String iDCard;
	private String memo;
	private String name;
	private String workState;
	private String contractNo;
	private  String useWay;

	public String getUseWay() {
		return useWay;
	}

	public String getContractNo() {
		return contractNo;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public String getContractLength() {
		return contractLength;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getEnterDutyDate() {
		return enterDutyDate;
	}

	public String getiDCard() {
		return iDCard;
	}

	public String getMemo() {
		return memo;
	}

	public String getName() {
		return name;
	}

	public String getWorkState() {
		return workState;
	}

	@Override
	public int describeContents() {
		// No field holds a file descriptor, so no special content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// These writes must stay in the same order as the reads in the Parcel constructor; a new
		// field has to be added at the same position in both.
		dest.writeString(this.beginDate);
		dest.writeString(this.contractLength);
		dest.writeString(this.departmentName);
		dest.writeString(this.endDate);
		dest.writeString(this.enterDutyDate);
		dest.writeString(this.iDCard);
		dest.writeString(this.memo);
		dest.writeString(this.name);
		dest.writeString(this.workState);
		dest.writeString(this.contractNo);
		dest.writeString(this.useWay);
	}

	/**
	 * Leaves all fields null; with no setters, values come only from a Parcel or reflection.
	 */
	public CompanyStaffInfo() {
	}

	/**
	 * Reads in writeToParcel's order; any mismatch silently shifts each later value into the wrong
	 * field.
	 */
	protected CompanyStaffInfo(Parcel in) {
		this.beginDate = in.readString();
		this.contractLength = in.readString();
		this.departmentName = in.readString();
		this.endDate = in.readString();
		this.enterDutyDate = in.readString();
		this.iDCard = in.readString();
		this.memo = in.readString();
		this.name = in.readString();
		this.workState = in.readString();
		this.contractNo = in.readString();
		this.useWay = in.readString();
	}

	/**
	 * Parcelable requires this public static field named CREATOR; newArray creates typed arrays of
	 * the given size.
	 */
	public static final Parcelable.Creator<CompanyStaffInfo> CREATOR = new Parcelable.Creator<CompanyStaffInfo>() {
		@Override
		public CompanyStaffInfo createFromParcel(Parcel source) {
			return new CompanyStaffInfo(source);
		}

		@Override
		public CompanyStaffInfo[] newArray(int size) {
			return new CompanyStaffInfo[size];
		}
	};
}
