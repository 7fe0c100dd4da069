/*
 * Exercises the record endpoints for a logged-in person against the sample data. It covers a
 * table's record list with paging, sorting, content and cnd filters, records fetched by DCID, the
 * per-table lifecycle lists, the content of one document, family history, growth check-ups and a
 * schema returned as JSON.
 */
package dc.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import dc.WebTestBase;

@SuppressWarnings("unchecked")
public class EHRViewControllerTest extends WebTestBase {

	/**
	 * The cnd filters are JSON arrays, so they must be URL-encoded before they go into a path or
	 * query.
	 */
	private static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}

	@Test
	public void effectiveRecordsOfThePersonWithoutContent() throws Exception {
		// Without content=1, each record comes back without its DOCCONTENT column.
		List<Map<String, Object>> list = (List<Map<String, Object>>) body("/entryName/MDC_HypertensionRecord/" + uuid("P001"));
		assertEquals(2, list.size());
		assertFalse(list.get(0).containsKey("DOCCONTENT"));
	}

	@Test
	public void pagedOrderedFilteredWithContent() throws Exception {
		// pageNo 2 with pageSize 1 picks the second record in descending EFFECTIVETIME order,
		// which is expected to be DCID 21, and content=1 keeps its document text.
		List<Map<String, Object>> list = (List<Map<String, Object>>) body("/entryName/MDC_HypertensionRecord/" + uuid("P001")
				+ "?pageNo=2&pageSize=1&order=EFFECTIVETIME&desc=1&content=1");
		assertEquals("21", list.get(0).get("DCID"));
		assertTrue(list.get(0).get("DOCCONTENT").toString().contains("中危"));
		// The expression ["eq",["$","a.DCID"],["s","22"]] filters on the aliased column and leaves
		// only record 22.
		list = (List<Map<String, Object>>) body("/entryName/MDC_HypertensionRecord/" + uuid("P001") + "?cnd="
				+ enc("[\"eq\",[\"$\",\"a.DCID\"],[\"s\",\"22\"]]"));
		assertEquals(1, list.size());
		assertEquals("22", list.get(0).get("DCID"));
	}

	@Test
	public void recordOfADcid() throws Exception {
		List<Map<String, Object>> list = (List<Map<String, Object>>) body("/lifecycle/MDC_HypertensionRecord/22/" + uuid("P001"));
		assertEquals(1, list.size());
		assertEquals("22", list.get(0).get("DCID"));
		// DCID 24 gives an empty list for P001. A cnd that contradicts the DCID in the path also
		// gives an empty list, so both conditions apply together.
		assertEquals(0, ((List<Object>) body("/lifecycle/MDC_HypertensionRecord/24/" + uuid("P001"))).size());
		assertEquals(0, ((List<Object>) body("/lifecycle/MDC_HypertensionRecord/22/" + uuid("P001") + "?cnd="
				+ enc("[\"eq\",[\"$\",\"a.DCID\"],[\"s\",\"24\"]]"))).size());
	}

	@Test
	public void lifecycleListPerTable() throws Exception {
		List<List<Map<String, Object>>> lists = (List<List<Map<String, Object>>>) body("/lifecycle/pt_lifecycle/" + uuid("P001"));
		// pt_lifecycle answers with one list per table, four in all: the first holds one record
		// and the second holds two.
		assertEquals(4, lists.size());
		assertEquals(1, lists.get(0).size());
		assertEquals(2, lists.get(1).size());
	}

	@Test
	public void contentOfOneDocument() throws Exception {
		Object content = body("/entryName/MDC_DiabetesRecord/" + uuid("P001") + "/" + enc("[\"eq\",[\"$\",\"a.DCID\"],[\"s\",\"31\"]]"));
		assertTrue(content.toString().startsWith("<DiabetesRecord>"));
		// A filter that matches no document gives a null body, not an error.
		assertNull(body("/entryName/MDC_HypertensionRecord/" + uuid("P001") + "/" + enc("[\"eq\",[\"$\",\"a.DCID\"],[\"s\",\"24\"]]")));
	}

	@Test
	public void familyHistoryLeavesOutRelativesWithoutId() throws Exception {
		Map<String, List<Map<String, Object>>> family = (Map<String, List<Map<String, Object>>>) body("/serviceName/family/" + uuid("P003"));
		// P003's health record names P001 as father and P002 as mother. Because there is no
		// partner id, the result has no partner key at all.
		assertEquals("P001", family.get("father").get(0).get("MPIID"));
		assertEquals("P002", family.get("mother").get(0).get("MPIID"));
		assertEquals(1, family.get("mother").size());
		assertFalse(family.containsKey("partner"));
	}

	@Test
	public void whoAgeWithTheChildsCheckUps() throws Exception {
		List<Map<String, Object>> list = (List<Map<String, Object>>) body("/serviceName/whoage/" + uuid("P003"));
		// Three check-ups are expected for P003. The third has no Weight key, so missing values
		// are left out of the JSON.
		assertEquals(3, list.size());
		assertEquals("4.6", list.get(0).get("Weight"));
		assertEquals("61", list.get(1).get("Height"));
		assertFalse(list.get(2).containsKey("Weight"));
		list = (List<Map<String, Object>>) body("/serviceName/whoage/" + uuid("P004"));
		// A second child, P004, shows that the list is built for each person separately.
		assertEquals("50", list.get(0).get("Height"));
	}

	@Test
	public void schemaAsJson() throws Exception {
		Map<String, Object> schema = (Map<String, Object>) body("/schema/SYS_BrowsingHist");
		// The schema is returned with its id and a non-empty items list.
		assertEquals("SYS_BrowsingHist", schema.get("id"));
		assertFalse(((List<Object>) schema.get("items")).isEmpty());
	}
}
