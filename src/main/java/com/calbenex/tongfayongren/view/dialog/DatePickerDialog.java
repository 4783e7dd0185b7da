/*
 * The constructor fixes the wheel ranges, listens to the year and month wheels, and loads the
 * given calendar's date. Every change of year or month reruns updateDayMax, so the day wheel's
 * upper bound fits the month shown. getContent and getContentMills read the three wheels back into
 * a date built on a cleared Calendar in the default time zone.
 */
package com.calbenex.tongfayongren.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.calbenex.lib.view.BaseDialog;
import com.calbenex.tongfayongren.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择对话框：年、月、日三个滚轮，可隐藏日。标题和按钮用BaseDialog的setTitle/setButton1/setButton2。
 * 选中的日期以当天零点返回。
 */
public class DatePickerDialog extends BaseDialog implements NumberPicker.OnValueChangeListener {

	private NumberPicker mYear, mMonth, mDay;

	public DatePickerDialog(Context context, Calendar calendar) {
		super(context);
		setDialogContentView(R.layout.dialog_date_picker);
		mYear = (NumberPicker) findViewById(R.id.date_year);
		mMonth = (NumberPicker) findViewById(R.id.date_month);
		mDay = (NumberPicker) findViewById(R.id.date_day);
		mYear.setMinValue(1900);
		mYear.setMaxValue(2100);
		mMonth.setMinValue(1);
		mMonth.setMaxValue(12);
		mDay.setMinValue(1);
		mYear.setOnValueChangedListener(this);
		mMonth.setOnValueChangedListener(this);
		initTime(calendar.getTime());
	}

	/** 把滚轮设到给定日期 */
	public void initTime(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		mYear.setValue(c.get(Calendar.YEAR));
		mMonth.setValue(c.get(Calendar.MONTH) + 1);
		updateDayMax();
		// The day is set after updateDayMax; set before it, a 31 could be clamped by the previous
		// month's smaller maximum.
		mDay.setValue(c.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * mills is epoch millis and is read in the default time zone.
	 */
	public void setContentMills(long mills) {
		initTime(new Date(mills));
	}

	/** 只选年月；日仍取滚轮上的值 */
	public void setDayGone() {
		mDay.setVisibility(View.GONE);
	}

	public Date getContent() {
		Calendar c = Calendar.getInstance();
		c.clear();
		// Calendar months are 0-based, so wheel value 3 becomes 2, which is March.
		c.set(mYear.getValue(), mMonth.getValue() - 1, mDay.getValue());
		return c.getTime();
	}

	public long getContentMills() {
		return getContent().getTime();
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// Only the year and month wheels call this. NumberPicker clamps a day above the new
		// maximum, so 31 March changed to February shows 28 or 29.
		updateDayMax();
	}

	/** 日的上限随年月变化，如2月为28或29 */
	private void updateDayMax() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
		mDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}
}
