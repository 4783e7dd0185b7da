/*
 * Parses the education array of a resume response into EducationExprienceEntity items. Each item
 * holds school, degree, major, their ids, overseas flag, owning resume and user, and start, end
 * and created times.
 */
package com.calbenex.tongfayongren.parser;

import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.JSONUtils;
import com.calbenex.tongfayongren.entity.EducationExprienceEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教育经历
 * 
 */
public class EduExpBuilder extends
		JSONLocalBuilder<EducationExprienceEntity> {

	@Override
	public EducationExprienceEntity build(
			JSONObject jsonObject) throws JSONException, CommException {
		// Only list parsing is supported; this returns null.
		return null;
	}

	@Override
	public List<EducationExprienceEntity> buildList(
			JSONObject jsonObject) throws JSONException, CommException {
		checkError(jsonObject);
		// The result stays null unless status passes, so callers must handle null.
		List<EducationExprienceEntity> EduExpList = null;
		// A missing status defaults to "200" and is parsed; any other explicit value returns null.
		if (JSONUtils.getString(jsonObject, "status", "200")
				.equals("200")) {
			EduExpList = new ArrayList<EducationExprienceEntity>();
			// The empty-array fallback makes a missing education key give an empty list instead of
			// throwing.
			JSONArray ja = JSONUtils.getJSONArray(jsonObject, "education",
					new JSONArray());
			for (int i = 0; i < ja.length(); i++) {
				EducationExprienceEntity entity = new EducationExprienceEntity();
				JSONObject jo = new JSONObject(ja.get(i).toString());
				entity.setId(JSONUtils.getInt(jo, "id", 0));
				// Times are kept as raw long values, with 0 when absent; no unit conversion is
				// done here.
				entity.setCreatedTime(JSONUtils.getLong(jo,
						"createdTime", 0l));
				entity.setDegree(JSONUtils.getString(jo,
						"degree", ""));
				entity.setDegreeId(JSONUtils.getInt(jo,
						"degreeId", 0));
				entity.setMajor(JSONUtils.getString(jo, "major",
						""));
				entity.setMajorId(JSONUtils.getInt(jo, "majorId",
						0));
				entity.setOverseas(JSONUtils.getBoolean(jo,
						"overseas", false));
				entity.setResumeId(JSONUtils.getInt(jo,
						"resumeId", 0));
				entity.setSchool(JSONUtils.getString(jo,
						"school", ""));
				entity.setUserId(JSONUtils.getInt(jo, "userId",
						0));
				// Start and end dates default to 0 separately, so an entry can carry one date
				// without the other.
				entity.setStartDate(JSONUtils.getLong(jo,
						"startDate", 0l));
				entity.setEndDate(JSONUtils.getLong(jo,
						"endDate", 0l));
				EduExpList.add(entity);

			}
		}
		return EduExpList;

	}

}
