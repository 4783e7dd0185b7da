/*
 * Models one chat line for both the screen and local storage. Builder gathers sender, text, time
 * and send status, and create() copies them into a new observable Message. Rows read back pass
 * through Builder(Cursor), and getValueToMessageTable() produces the values to write, so both must
 * agree on the sender, message and createTime columns. Only sendStatus is bindable, so a bound
 * view can follow a send from SENDING to SUCCESS or FAIL.
 */
package com.calbenex.tongfayongren.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.databinding.BaseObservable;
import android.databinding.Bindable;

import org.joda.time.DateTime;

public class Message  extends BaseObservable{

	// sender 取值见 Sender
	private int sender;
	private String message;
	private String createTime;

	/**
	 * getValueToMessageTable does not write this field, so it exists only in memory, and messages
	 * rebuilt from a cursor are marked SUCCESS instead.
	 */
	private int sendStatus;

	public class Sender {
		public static final int ME = 0;
		public static final int ROBOT = 1;
		public static final int OTHER = 2;
	}

	public class Status{
		public static final int SENDING = 0;
		public static final int FAIL = 1;
		public static final int SUCCESS = 2;
	}


	public int getSender() {
		return sender;
	}

	public void setSender(int sender) {
		this.sender = sender;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}


	public static class Builder{
		private int sender;
		private String message;
		private String createTime;
		private int sendStatus;

		public Builder(){
			// 0 equals Status.SENDING, so a message built from a fresh builder starts out as still
			// being sent.
			sendStatus = 0;
		}

		/**
		 * Reads by position: columns 1, 2 and 3 must hold sender, message and createTime in that
		 * order, and column 0 is never read.
		 */
		public Builder(Cursor cursor){
			this.sender = cursor.getInt(1);
			this.message = cursor.getString(2);
			this.createTime = cursor.getString(3);
			sendStatus = Status.SUCCESS;
		}

		public Builder setSender(int sender){
			this.sender = sender;
			return this;
		}
		public Builder setMessage(String message){
			this.message = message;
			return this;
		}
		public Builder setCreateTime(String createTime){
			this.createTime = createTime;
			return this;
		}

		public Builder setSendStatus(int status){
			this.sendStatus = status;
			return this;
		}
		public Message create(){
			Message m = new Message();
			m.setSender(sender);
			m.setCreateTime(createTime);
			m.setMessage(message);
			m.setSendStatus(sendStatus);
			return m;
		}

		public Builder now(){
			// Uses the default time zone; the zero-padded pattern gives a fixed 19-character text
			// that sorts correctly as a plain string.
			this.createTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
			return this;
		}

	}

	@Bindable
	public int getSendStatus() {
		return sendStatus;
	}

	/**
	 * Only this setter notifies observers, so changing the sender, text or time of a bound Message
	 * does not refresh the view.
	 */
	public void setSendStatus(int sendStatus) {
		this.sendStatus = sendStatus;
		// 4 为生成的绑定类中 sendStatus 的属性 id
		notifyPropertyChanged(4);
	}

	public ContentValues getValueToMessageTable(){
		ContentValues values = new ContentValues();
		values.put("sender", sender);
		values.put("message", message);
		values.put("createTime", createTime);
		return values;
	}
	
}
