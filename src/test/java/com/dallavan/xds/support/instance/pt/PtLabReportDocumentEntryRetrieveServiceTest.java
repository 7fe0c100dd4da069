/*
 * Checks the lab report service against the sample data loaded by WebTestBase: the paged, ordered
 * list for one person, the result for an unknown sort column, and the HTML rendering of one
 * report.
 */
package com.dallavan.xds.support.instance.pt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import dc.WebTestBase;

@SuppressWarnings("unchecked")
public class PtLabReportDocumentEntryRetrieveServiceTest extends WebTestBase {

	@Autowired
	private PtLabReportDocumentEntryRetrieveService service;

	@Test
	public void labReportsOfThePerson() {
		// Asks for page 1 with size 10, sorted by EFFECTIVETIME with the flag true. Person P001
		// has two reports, and report 102 is expected first.
		Map<String, Object> res = service.getlabList(1, 10, "EFFECTIVETIME", true, "P001");
		assertEquals(200, res.get("x-response-code"));
		List<Map<String, Object>> list = (List<Map<String, Object>>) res.get("body");
		assertEquals(2, list.size());
		assertEquals("102", list.get(0).get("DCID"));
	}

	@Test
	public void unknownOrderFieldGives500() {
		Map<String, Object> res = service.getlabList(1, 10, "NOSUCHFIELD", false, "P001");
		assertEquals(500, res.get("x-response-code"));
		// A failure comes back in the result map as code 500 with a non-empty message instead of
		// being thrown.
		assertTrue(res.get("x-response-msg").toString().length() > 0);
	}

	@Test
	public void reportHtmlWithThePerson() {
		String html = service.getlabHtml("P001", "101");
		assertTrue(html, html.contains("血红蛋白") && html.contains("张三"));
		// An unknown report id gives a plain message naming the report and the person instead of
		// HTML.
		assertEquals("No lab report 999 of P001.", service.getlabHtml("P001", "999"));
	}
}
