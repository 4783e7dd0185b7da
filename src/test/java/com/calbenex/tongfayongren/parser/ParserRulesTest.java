/*
 * Checks how the app's JSON builders read a reply's status and its arrays by feeding each builder
 * a JSONObject made from a literal string, going through ParserFactory's object and list entry
 * points. A status leads to one of three results: a parsed success, a parsed refusal, or a
 * CommException that carries a status code. A missing array either throws JSONException or gives
 * an empty list, depending on the builder. Robolectric runs the tests with a plain
 * android.app.Application, so the app's own Application subclass is not created.
 */
package com.calbenex.tongfayongren.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.calbenex.lib.parser.JSONBuilder;
import com.calbenex.lib.parser.ParserFactory;
import com.calbenex.lib.util.CommException;
import com.calbenex.tongfayongren.entity.FullResumesEntity;
import com.calbenex.tongfayongren.entity.LawsHelpEntity;
import com.calbenex.tongfayongren.entity.RechargeRecordEntity;
import com.calbenex.tongfayongren.entity.SimpleResultEntity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The status and array rules of the app's parsers, called through ParserFactory as the request
 * managers call them (no app needed: a plain Application).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParserRulesTest {

	/**
	 * The string is parsed before ParserFactory is called, so a malformed literal fails with
	 * JSONException before any builder runs.
	 */
	private static Object obj(JSONBuilder<?> builder, String json) throws Exception {
		return ParserFactory.getParserResultObj(builder, new JSONObject(json));
	}

	private static Object list(JSONBuilder<?> builder, String json) throws Exception {
		return ParserFactory.getParserResultList(builder, new JSONObject(json));
	}

	/**
	 * Returns the status code of the CommException that the parse throws for this status. For
	 * example, errorCode("500") returns 302.
	 */
	private static int errorCode(String status) throws Exception {
		try {
			// The reply holds nothing but the status, so only the status check can throw here.
			obj(new SimpleResultEntityBuilder(), "{\"status\":\"" + status + "\"}");
		} catch (CommException e) {
			return e.getStatusCode();
		}
		fail("status " + status + " passed checkError");
		// fail throws AssertionError, so this return is never reached; the compiler needs it.
		return 0;
	}

	@Test
	public void statusDecidesSuccessFailureOrTheErrorCode() throws Exception {
		SimpleResultEntity ok = (SimpleResultEntity) obj(new SimpleResultEntityBuilder(),
				"{\"status\":\"200\",\"msg\":\"好\",\"sessionId\":\"s1\",\"id\":7}");
		assertTrue(ok.isOk());
		assertEquals("s1", ok.getSessionId());
		// The reply's "id" key comes out through getApplicationId.
		assertEquals(7, ok.getApplicationId());

		SimpleResultEntity refused = (SimpleResultEntity) obj(new SimpleResultEntityBuilder(),
				"{\"status\":\"300\",\"msg\":\"昵称已存在\",\"sessionId\":\"s2\"}");
		assertFalse(refused.isOk());
		assertEquals("300", refused.getStatus());
		assertEquals("昵称已存在", refused.getMassage());
		// A list builder gives null, not an empty list, for a 300 refusal, even when "entities" is
		// present.
		assertNull(list(new RechargeRecordBuilder(), "{\"status\":\"300\",\"msg\":\"x\",\"entities\":[]}"));

		// status 10 (token expired) is 303, 500 is 302 (MainService logs in again), 0 or less 400
		assertEquals(303, errorCode("10"));
		assertEquals(302, errorCode("500"));
		assertEquals(400, errorCode("0"));

		// a missing status is success for checkError and most builders, failure where a builder
		// reads it with "300"
		assertTrue(((SimpleResultEntity) obj(new SimpleResultEntityBuilder(), "{}")).isOk());
		assertEquals(1, ((List<?>) list(new RechargeRecordBuilder(), "{\"entities\":[{\"charge\":10}]}")).size());
		// The array has an entry, yet this builder gives an empty list rather than null.
		assertTrue(((List<?>) list(new ApplyListBuilder(), "{\"entities\":[{\"jobId\":1}]}")).isEmpty());
	}

	@Test
	public void legalAidEntriesKeepTheirOwnIdAndUser() throws Exception {
		@SuppressWarnings("unchecked")
		List<LawsHelpEntity> laws = (List<LawsHelpEntity>) list(new LawsListBuilder(),
				"{\"status\":\"200\",\"entities\":[{\"checkStatus\":1,\"id\":12,\"usetId\":3},{\"id\":13,\"usetId\":4}]}");
		// The second entry has no checkStatus but still gets its own id, 13, so values do not
		// carry over between entries; the key usetId is read as spelled.
		assertEquals(1, laws.get(0).checkStatus);
		assertEquals(12, laws.get(0).id);
		assertEquals(3, laws.get(0).usetId);
		assertEquals(13, laws.get(1).id);
	}

	@Test
	public void missingArraysFailWhereRequiredAndGiveEmptyWhereOptional() throws Exception {
		try {
			// With status 200, this builder treats a missing "entities" as an error rather than as
			// an empty list.
			list(new RechargeRecordBuilder(), "{\"status\":\"200\"}");
			fail("a 200 list without entities parsed");
		} catch (JSONException expected) {
			// MainService hands this to the screen as errorCode 200
		}
		@SuppressWarnings("unchecked")
		List<RechargeRecordEntity> records = (List<RechargeRecordEntity>) list(new RechargeRecordBuilder(),
				"{\"status\":\"200\",\"entities\":[{\"charge\":50,\"checkStatus\":2,\"phoneNum\":13800000001,\"createdTime\":1700000000000}]}");
		// 13800000001 is larger than the int maximum of 2147483647, so the phone number has to be
		// read as a long.
		assertEquals(13800000001L, records.get(0).getPhoneNum());
		assertEquals(2, records.get(0).getCheckStatus());

		// Unlike RechargeRecordBuilder, this builder returns an empty list when "entities" is
		// absent.
		assertTrue(((List<?>) list(new ResumeBuilder(), "{\"status\":\"200\"}")).isEmpty());
		FullResumesEntity resume = (FullResumesEntity) obj(new FullResumeBuilder(),
				"{\"status\":\"200\",\"user_info\":{\"id\":3,\"name\":\"张三\"}}");
		// Only "user_info" is given, and the three section lists come back empty rather than null.
		assertTrue(resume.mEduExpList.isEmpty() && resume.mWorkExpList.isEmpty() && resume.mLanguageList.isEmpty());
		// a resume's sections read one by one, none of them filled in yet
		for (JSONBuilder<?> section : new JSONBuilder<?>[] { new EduExpBuilder(), new WorkExpBuilder(), new LangSkillBuilder() }) {
			assertTrue(((List<?>) list(section, "{\"status\":\"200\"}")).isEmpty());
		}
		// This builder uses its own keys: without "ReturnStatus": true it returns null even when
		// "Data" is present, and with it an empty "Data" gives an empty list.
		assertNull(obj(new GetSalaryInfoBuilder(), "{\"Data\":[]}"));
		assertTrue(((List<?>) obj(new GetSalaryInfoBuilder(), "{\"ReturnStatus\":true,\"Data\":[]}")).isEmpty());
	}
}
