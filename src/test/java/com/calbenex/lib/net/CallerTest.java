/*
 * Before each test, a fresh HttpServer starts on a free loopback port. It replies with the method,
 * raw query, Content-Type and body it received, then "#" and a running hit count; /moved answers
 * 302, /fail answers 500, and every other path answers 200. The hit count makes any two real
 * requests give different replies, which the cache test relies on. start also gives Caller a new
 * RequestCache, so cache marks do not carry over between tests.
 */
package com.calbenex.lib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.util.CommException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

/**
 * Caller against a loopback server that echoes what it received.
 */
public class CallerTest {

	private HttpServer server;
	private String base;
	/**
	 * Added to every reply, so a reply served from the cache repeats an old count while a real
	 * request shows a higher one.
	 */
	private int hits;

	@Before
	public void start() throws Exception {
		// Port 0 lets the system pick a free port, and base is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws java.io.IOException {
				hits++;
				String path = ex.getRequestURI().getPath();
				int code = path.equals("/moved") ? 302 : path.equals("/fail") ? 500 : 200;
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				InputStream in = ex.getRequestBody();
				for (int b; (b = in.read()) != -1;) {
					body.write(b);
				}
				byte[] reply = (ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery() + " "
						+ ex.getRequestHeaders().getFirst("Content-Type") + "\n" + body.toString("UTF-8") + "#" + hits)
						.getBytes("UTF-8");
				ex.sendResponseHeaders(code, reply.length);
				OutputStream out = ex.getResponseBody();
				out.write(reply);
				out.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		Caller.setRequestCache(new RequestCache());
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private static RequestParams params(String... keyValues) {
		RequestParams params = new RequestParams();
		// Arguments come in key, value pairs; an odd count throws ArrayIndexOutOfBoundsException
		// on the last key.
		for (int i = 0; i < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1]);
		}
		return params;
	}

	@Test
	public void getSendsTheParamsAsQueryAfterATrailingQuestionMark() throws Exception {
		String reply = Caller.doGet(base + "/gjyr//job/list.html?", params("cPg", "1", "key", "会计 a&b"));
		// The value is compared with URLEncoder output, so the space, the "&" and the Chinese text
		// must arrive encoded. With null params, no query is sent, and the server prints null for
		// it.
		assertTrue(reply, reply.startsWith("GET cPg=1&key=" + java.net.URLEncoder.encode("会计 a&b", "UTF-8") + " "));
		assertTrue(Caller.doGet(base + "/x", null).startsWith("GET null "));
	}

	@Test
	public void postSendsAFormAndAMultipartBodyWhenAFileIsPut() throws Exception {
		String form = Caller.doPost(base + "/login.html?", params("phone", "13800000000", "name", "张三"));
		assertTrue(form, form.contains("application/x-www-form-urlencoded"));
		// Decoding the body before "#" gives the fields back in the order they were put.
		assertEquals("phone=13800000000&name=张三", URLDecoder.decode(form.split("\n")[1].split("#")[0], "UTF-8"));

		File file = File.createTempFile("pic", ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		out.write("JPEGDATA".getBytes("UTF-8"));
		out.close();
		RequestParams params = params("title", "t");
		params.put("picUpLoad", file);
		String multipart = Caller.doPost(base + "/up.html", params);
		assertTrue(multipart, multipart.contains("multipart/form-data"));
		assertTrue(multipart, multipart.contains("name=\"picUpLoad\"; filename=\"" + file.getName() + "\""));
		assertTrue(multipart, multipart.contains("JPEGDATA") && multipart.contains("name=\"title\"\r\n\r\nt"));
		try {
			// A File that does not exist is rejected by put itself with FileNotFoundException,
			// before any request is made.
			params.put("picUpLoad1", new File(file.getPath() + ".missing"));
			fail();
		} catch (FileNotFoundException expected) {
		}
	}

	@Test
	public void failuresBecomeTheCodesMainServiceActsOn() throws Exception {
		// A 302 is kept as the status code, a 500 from the server becomes 300, and a request to
		// the stopped server also gives 300.
		assertCode(302, base + "/moved");
		assertCode(300, base + "/fail");
		server.stop(0);
		assertCode(300, base + "/x");
	}

	private static void assertCode(int code, String url) {
		try {
			Caller.doGet(url, null);
			fail(url);
		} catch (CommException e) {
			assertEquals(code, e.getStatusCode());
		}
	}

	@Test
	public void onlyRequestsMarkedCacheableAreServedFromTheCache() throws Exception {
		String url = base + "/base.html?";
		// The cache key is the URL followed by the query text. While it is marked, the second GET
		// returns the first reply with the same hit count; once it is unmarked, a real request
		// runs and the count rises.
		Caller.getRequestCache().setIsCache(url + "a=1", true);
		String first = Caller.doGet(url, params("a", "1"));
		assertEquals(first, Caller.doGet(url, params("a", "1")));
		Caller.getRequestCache().setIsCache(url + "a=1", false);
		assertTrue(!first.equals(Caller.doGet(url, params("a", "1"))));
	}
}
