/*
 * Base for the app's JSON parsers, adding a shared status check that subclasses call before
 * reading a response.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.parser.JSONBuilder;
import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;

import org.json.JSONObject;

/**
 * JSON数据基类解析
 * @param <T>
 */
public abstract class JSONLocalBuilder<T> extends JSONBuilder<T> {
	
	/**
	 * 错误代码判定
	 */
	public boolean checkError(JSONObject jo) throws CommException {
		// A missing status counts as 200; a non-numeric one makes parseInt throw
		// NumberFormatException.
		int error = Integer.parseInt(JSONUtils.getString(jo, "status","200"));
		if (error == 200)
			return true;
		else if (error == 10)
		{
			throw new CommException("token expire " + error, 303);
		}
		else if (error - 500 == 0)
		{
			throw new CommException("time exception " + error, 302);
		}
		else if  (error > 0)
		{
			// Any other positive code returns false for the caller to handle; zero or a negative
			// code throws with code 400.
			return false;
		}
		else
		{
			throw new CommException("unknow exception " + error, 400);
		}
	}
}
