/*
 * Parses a flat message list into ContactEntity items without reading replies or picture paths.
 * For status "200", each element of entities becomes one entity with id, time, reply, user,
 * target, content, anonymity and module fields filled from its keys.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.ContactEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactListNotReplyBuilder extends
		JSONLocalBuilder<ContactEntity> {

	@Override
	public ContactEntity build(
			JSONObject jsonObject) throws JSONException, CommException {
		// Only list parsing is supported; this returns null.
		return null;
	}

	@Override
	public List<ContactEntity> buildList(
			JSONObject jsonObject) throws JSONException, CommException {
		checkError(jsonObject);
		List<ContactEntity> mList = new ArrayList<ContactEntity>();
		// Status defaults to "300", so anything but "200" yields an empty list; a "200" response
		// lacking entities throws JSONException.
		if (JSONUtils.getString(jsonObject, "status", "300")
				.equals("200")) {
			JSONArray ja = jsonObject.getJSONArray("entities");
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = new JSONObject(ja.get(i).toString());

				ContactEntity entity = new ContactEntity();
				entity.id = JSONUtils
						.getInt(jo, "id", 0);
				entity.time = JSONUtils.getLong(jo,
						"createdTime", 0l);
				entity.reply = JSONUtils.getString(jo,
						"reply", "");
				entity.userId = JSONUtils.getInt(jo,
						"userId", 0);
				entity.targetId = JSONUtils.getInt(jo,
						"targetId", 0);
				// Missing names default to "" here, not "匿名" as in ContactListBuilder.
				entity.targetUserName = JSONUtils
						.getString(jo, "targetUserName", "");
				entity.headPic = JSONUtils.getString(
						jo,
						"userHeadPic",
						"");
				entity.content = JSONUtils.getString(jo,
						"content", "");
				entity.userName = JSONUtils.getString(jo,
						"userName", "");
				entity.isAnonymous = JSONUtils
						.getBoolean(jo, "isAnonymous",
								false);
				entity.moduleId = JSONUtils.getInt(jo,
						"moduleId", 0);
				// list is never set, so it keeps whatever default ContactEntity gives it.
				mList.add(entity);
			}
		}
		return mList;
	}

}
