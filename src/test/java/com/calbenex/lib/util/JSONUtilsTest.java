/*
 * Pins down how JSONUtils' typed getters treat their input. A missing key, a JSON null, a value of
 * another kind or a null object yields the caller's default. A present value is converted: a
 * number or nested object reads as a string, and numeric or boolean strings read as int, long or
 * boolean.
 */
package com.calbenex.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class JSONUtilsTest {

	@Test
	public void missingKeysNullValuesAndNullObjectsGiveTheDefault() throws Exception {
		JSONObject jo = new JSONObject("{\"n\":null,\"s\":\"x\"}");
		// Every assertion also runs on a null object, so each getter must check the object before
		// any lookup.
		for (JSONObject o : new JSONObject[] { jo, null }) {
			assertEquals("d", JSONUtils.getString(o, "n", "d"));
			assertEquals(7, JSONUtils.getInt(o, "absent", 7));
			assertEquals(8L, JSONUtils.getLong(o, "n", 8L));
			assertTrue(JSONUtils.getBoolean(o, "absent", true));
			assertNull(JSONUtils.getJSONArray(o, "s", null));
			assertNull(JSONUtils.getJSONObject(o, "absent", null));
		}
	}

	@Test
	public void valuesAreCoercedAsTheParsersReadThem() throws Exception {
		JSONObject jo = new JSONObject("{\"status\":200,\"id\":\"12\",\"time\":\"1700000000000\","
				+ "\"flag\":\"false\",\"obj\":{\"a\":1},\"bad\":\"x\"}");
		assertEquals("200", JSONUtils.getString(jo, "status", "300"));
		assertEquals("{\"a\":1}", JSONUtils.getString(jo, "obj", null));
		assertEquals(12, JSONUtils.getInt(jo, "id", 0));
		assertEquals(1700000000000L, JSONUtils.getLong(jo, "time", 0));
		assertFalse(JSONUtils.getBoolean(jo, "flag", true));
		assertEquals(-1, JSONUtils.getInt(jo, "bad", -1));
	}
}
