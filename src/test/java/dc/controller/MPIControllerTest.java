/*
 * Drives the MPI endpoints under /serviceName through the web test base and checks what they
 * return for fixed persons P001 to P004. A known person's primary info must carry personName and
 * MANADOCTOR_TEXT, and an unknown id must give code 404 with a message naming it. Two back-to-back
 * primary-info fetches must leave one history row for that person. A name and birthday query must
 * give two persons, P004 first. Lifecycle info must hold per-KM record counts. The history and
 * lifecycle tests fetch primary info first, so they depend on what that call stores.
 */
package dc.controller;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import dc.WebTestBase;

/**
 * The results of body and json are cast straight to Map and List types, which are unchecked casts;
 * this keeps those warnings quiet for the whole class.
 */
@SuppressWarnings("unchecked")
public class MPIControllerTest extends WebTestBase {

	@Test
	public void baseInfoWithTheManagingDoctor() throws Exception {
		Map<String, Object> info = (Map<String, Object>) body("/serviceName/getMPIPrimaryInfo/" + uuid("P002"));
		assertEquals("李四", info.get("personName"));
		assertEquals("王医生", info.get("MANADOCTOR_TEXT"));
		// The unknown id goes through json rather than body so that the top-level x-response-code
		// and x-response-msg fields can be read.
		Map<String, Object> res = json(get("/serviceName/getMPIPrimaryInfo/" + uuid("P999")));
		assertEquals(404, res.get("x-response-code"));
		assertEquals("MPI not found: P999", res.get("x-response-msg"));
	}

	@Test
	public void historyIsSavedOncePerPersonWithinFiveMinutes() throws Exception {
		body("/serviceName/getMPIPrimaryInfo/" + uuid("P004"));
		body("/serviceName/getMPIPrimaryInfo/" + uuid("P004"));
		List<Map<String, Object>> hist = (List<Map<String, Object>>) body("/serviceName/browsingHistory/" + uuid("P004"));
		// Only rows whose MPIID is P004 are counted, so other rows in the list do not break the
		// test; exactly one must be there after the two fetches above.
		int saved = 0;
		for (Map<String, Object> h : hist) {
			saved += "P004".equals(h.get("MPIID")) ? 1 : 0;
		}
		assertEquals(1, saved);
	}

	@Test
	public void personsMatchingNameAndBirthday() throws Exception {
		// The criteria sit under a "field" object, and the rows come back in the "list" of the
		// response's "body" map.
		Map<String, Object> res = (Map<String, Object>) json(post("/serviceName/queryMPIPrimaryInfo")
				.content("{\"field\":{\"personName\":\"张三\",\"birthday\":\"1990-01-01\"}}")).get("body");
		List<Map<String, Object>> list = (List<Map<String, Object>>) res.get("list");
		assertEquals(2, list.size());
		assertEquals("P004", list.get(0).get("mpiId"));
		// The first row must hold exactly seven keys, so the query returns a fixed field set
		// rather than every stored value.
		assertEquals(7, list.get(0).size());
		// A name that matches nobody must give an empty list; a null list would fail on size().
		res = (Map<String, Object>) json(post("/serviceName/queryMPIPrimaryInfo").content("{\"field\":{\"personName\":\"无此人\"}}")).get("body");
		assertEquals(0, ((List<Object>) res.get("list")).size());
	}

	@Test
	public void lifecycleCounts() throws Exception {
		body("/serviceName/getMPIPrimaryInfo/" + uuid("P001"));
		Map<String, Object> info = (Map<String, Object>) body("/serviceName/getMPIPrimaryInfoForLifecycle/" + uuid("P001"));
		List<Map<String, Object>> counts = (List<Map<String, Object>>) info.get("dataCounts");
		assertEquals("张三", info.get("personName"));
		assertEquals("王医生", info.get("MANADOCTOR_TEXT"));
		assertEquals(2, counts.size());
		for (Map<String, Object> c : counts) {
			// An entry whose KM is 慢病 must count 2 and any other entry 1. RECCOUNT is read through
			// Number, so any numeric type the query returns passes.
			assertEquals("慢病".equals(c.get("KM")) ? 2 : 1, ((Number) c.get("RECCOUNT")).intValue());
		}
	}
}
