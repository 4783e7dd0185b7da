/*
 * Parses job-application records into ResumeShowEntity objects, either one from the top-level
 * object or many from an entities array. Both paths read the same keys with the same defaults.
 * They differ in status handling: build returns null unless status is "200", while buildList
 * treats a missing status as success and returns an empty list otherwise.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.ResumeShowEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliverResumeListBuilder extends
		JSONLocalBuilder<ResumeShowEntity> {

	@Override
	public ResumeShowEntity build(
			JSONObject jsonObject) throws JSONException, CommException {
		checkError(jsonObject);
		// A missing status defaults to "300" here, so it leads to a null result.
		String status = JSONUtils.getString(jsonObject, "status",
				"300");
		ResumeShowEntity entity = new ResumeShowEntity();
		if (status.equals("200")) {

			// Fields are read directly from the response object itself, not from a nested object.
			entity.setId(JSONUtils
					.getInt(jsonObject, "id", 0));
			entity.setUserId(JSONUtils.getInt(jsonObject,
					"userId", 0));
			entity.setResumeId(JSONUtils.getInt(
					jsonObject, "resumeId", 0));
			entity.setApplyType(JSONUtils.getInt(
					jsonObject, "applyType", 0));
			entity.setJobId(JSONUtils.getInt(jsonObject,
					"jobId", 0));
			entity.setJobName(JSONUtils.getString(
					jsonObject, "jobName", ""));
			entity.setDelegation(JSONUtils.getBoolean(
					jsonObject, "isDelegation", false));
			entity.setCreatedTime(JSONUtils.getLong(
					jsonObject, "createdTime", 0l));
			entity.setResumeName(JSONUtils.getString(
					jsonObject, "resumeName", ""));
			entity.setDeleted(JSONUtils.getBoolean(
					jsonObject, "isDeleted", false));
			entity.setCompanyId(JSONUtils.getInt(
					jsonObject, "companyId", 0));
			entity.setCompanyName(JSONUtils.getString(
					jsonObject, "companyName", ""));
			entity.setAddress(JSONUtils.getString(
					jsonObject, "address", ""));
			// An absent sex falls back to "男" rather than "", in both methods.
			entity.setSex(JSONUtils.getString(jsonObject,
					"sex", "男"));
			entity.setNumber(JSONUtils.getString(jsonObject,
					"number", ""));
			entity.setResumeUserName(JSONUtils
					.getString(jsonObject, "resumeUserName",
							""));

		} else {
			// The entity made above is dropped, so callers get null for any non-"200" status.
			entity = null;
		}

		return entity;
	}

	@Override
	public List<ResumeShowEntity> buildList(
			JSONObject jsonObject) throws JSONException, CommException {
		checkError(jsonObject);
		// A missing status defaults to "200" here, so a response with only entities is still
		// parsed.
		String status = JSONUtils.getString(jsonObject, "status",
				"200");

		List<ResumeShowEntity> list = new ArrayList<ResumeShowEntity>();
		if (status.equals("200")) {
			// When parsing goes ahead, a missing entities array throws JSONException.
			JSONArray ja = jsonObject.getJSONArray("entities");
			for (int i = 0; i < ja.length(); i++) {
				// Each element is re-parsed from its string form and mapped with the same keys and
				// defaults as build.
				JSONObject jo = new JSONObject(ja.get(i)
						.toString());
				ResumeShowEntity entity = new ResumeShowEntity();

				entity.setId(JSONUtils.getInt(jo, "id",
						0));
				entity.setUserId(JSONUtils.getInt(jo,
						"userId", 0));
				entity.setResumeId(JSONUtils.getInt(jo,
						"resumeId", 0));
				entity.setApplyType(JSONUtils.getInt(jo,
						"applyType", 0));
				entity.setJobId(JSONUtils.getInt(jo,
						"jobId", 0));
				entity.setJobName(JSONUtils.getString(
						jo, "jobName", ""));
				entity.setDelegation(JSONUtils
						.getBoolean(jo, "isDelegation",
								false));
				entity.setCreatedTime(JSONUtils
						.getLong(jo, "createdTime", 0l));
				entity.setResumeName(JSONUtils
						.getString(jo, "resumeName", ""));
				entity.setDeleted(JSONUtils.getBoolean(jo,
						"isDeleted", false));
				entity.setCompanyId(JSONUtils.getInt(jo,
						"companyId", 0));
				entity.setCompanyName(JSONUtils
						.getString(jo, "companyName", ""));
				entity.setAddress(JSONUtils.getString(jo,
						"address", ""));
				entity.setSex(JSONUtils.getString(jo,
						"sex", "男"));
				entity.setNumber(JSONUtils.getString(jo,
						"number", ""));
				entity.setResumeUserName(JSONUtils
						.getString(jo, "resumeUserName",
								""));

				list.add(entity);
			}

		}
		// Non-"200" status gives an empty list, not null, unlike build.
		return list;
	}

}
