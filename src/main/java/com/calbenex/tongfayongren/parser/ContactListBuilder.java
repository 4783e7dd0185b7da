/*
 * Parses a message list into ContactEntity items, each with its own nested list of replies. For
 * status "200", every element of entities becomes a top-level entity. That entity's replys array,
 * if present, is parsed field by field into child entities. The children are then sorted with
 * ContactEntityComparator before the parent is added to the result list.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.comparator.ContactEntityComparator;
import com.calbenex.tongfayongren.entity.ContactEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactListBuilder extends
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
		// Status defaults to "300", so a response without an explicit "200" gives an empty list; a
		// "200" response without entities makes getJSONArray throw JSONException.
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
				entity.headPic = JSONUtils.getString(
						jo,
						"userHeadPic",
						"");
				entity.targetId = JSONUtils.getInt(jo,
						"targetId", 0);
				// Both name fields default to "匿名" when absent, here and for replies, unlike
				// ContactListNotReplyBuilder, which defaults them to "".
				entity.targetUserName = JSONUtils
						.getString(jo, "targetUserName",
								"匿名");
				entity.content = JSONUtils.getString(jo,
						"content", "");
				entity.userName = JSONUtils.getString(jo,
						"userName", "匿名");
				entity.isAnonymous = JSONUtils
						.getBoolean(jo, "isAnonymous",
								false);
				entity.moduleId = JSONUtils.getInt(jo,
						"moduleId", 0);
				// The raw picturePath string is stored as is; replies do not read this field, so
				// their imageList stays unset.
				entity.imageList = JSONUtils.getString(jo,
						"picturePath", "");
				// The reply list is created before the replys check, so entity.list is an empty
				// list rather than null when a message has no replies.
				List<ContactEntity> mlist1 = new ArrayList<ContactEntity>();
				if (jo.has("replys")) {
					JSONArray reply = jo.getJSONArray("replys");
					for (int h = 0; h < reply.length(); h++) {
						// Each reply is re-parsed from its string form and mapped with the same
						// keys and defaults as its parent message.
						JSONObject replyObj = new JSONObject(reply.get(h)
								.toString());
						ContactEntity entity1 = new ContactEntity();
						entity1.id = JSONUtils
								.getInt(replyObj, "id", 0);
						entity1.time = JSONUtils.getLong(
								replyObj, "createdTime", 0l);
						entity1.reply = JSONUtils.getString(
								replyObj, "reply", "");
						entity1.userId = JSONUtils.getInt(
								replyObj, "userId", 0);
						entity1.headPic = JSONUtils
								.getString(replyObj,
										"userHeadPic", "");
						entity1.targetId = JSONUtils
								.getInt(replyObj, "targetId",
										0);
						entity1.targetUserName = JSONUtils
								.getString(replyObj,
										"targetUserName", "匿名");
						entity1.content = JSONUtils.getString(
								replyObj, "content", "");
						entity1.userName = JSONUtils.getString(
								replyObj, "userName", "匿名");
						entity1.isAnonymous = JSONUtils
								.getBoolean(replyObj,
										"isAnonymous", false);
						entity1.moduleId = JSONUtils.getInt(
								replyObj, "moduleId", 0);
						mlist1.add(entity1);
					}
				}
				entity.list = mlist1;
				// Sorting happens in place on the child list only; the order of the top-level
				// messages follows the entities array.
				Collections.sort(entity.list, new ContactEntityComparator());
				mList.add(entity);
			}
		}
		return mList;
	}

}
