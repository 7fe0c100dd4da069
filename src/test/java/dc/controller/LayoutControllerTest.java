/*
 * Tests the layout endpoints end to end: saving a view with its widget modules; reading views,
 * templates and module lists; replacing and clearing widget modules; listing and deleting views;
 * and the rules that pick a view by job, crowd and unit. The database is shared, so saves reuse
 * the view key chronic, the test that creates a new view deletes it, and the rule test deletes its
 * rule at the end.
 */
package dc.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import dc.WebTestBase;

@SuppressWarnings("unchecked")
public class LayoutControllerTest extends WebTestBase {

	private List<Map<String, Object>> modules(String layoutId, String wId) throws Exception {
		// Reads the modules saved for one widget of a view; the last path segment is the
		// placeholder x.
		return (List<Map<String, Object>>) body("/serviceName/loadModView/" + layoutId + "/" + wId + "/x");
	}

	@Test
	public void viewWithTheModulesOfItsWidgets() throws Exception {
		// modData maps each widget id to its module ids in order, so w1 holds M01 then M03 and w3
		// holds M02.
		json(post("/serviceName/saveLayout/x/x").content("{\"layoutId\":\"chronic\",\"templateId\":\"T01\",\"layoutText\":\"慢病视图\","
				+ "\"modData\":{\"w1\":{\"source\":[\"M01\",\"M03\"]},\"w3\":{\"source\":[\"M02\"]}}}"));
		Map<String, Object> view = (Map<String, Object>) body("/serviceName/Layout/chronic/x");
		assertEquals("慢病视图", view.get("LayoutText"));
		// The view carries its text under LayoutText and the parsed template T01 under Layout.
		assertEquals("T01", ((Map<String, Object>) view.get("Layout")).get("id"));
		Map<String, List<Map<String, Object>>> src = (Map<String, List<Map<String, Object>>>) view.get("widgetSrc");
		assertEquals("M03", src.get("w1").get(1).get("id"));
		assertEquals("M02", src.get("w3").get(0).get("id"));
		// A view key of null fails with code 500 inside the JSON answer.
		assertEquals(500, json(get("/serviceName/Layout/null/x")).get("x-response-code"));
	}

	@Test
	public void templateAndLists() throws Exception {
		Map<String, Object> layout = (Map<String, Object>) ((Map<String, Object>) body("/serviceName/Template/T01/x")).get("Layout");
		assertTrue(layout.get("items") instanceof List);
		// T01 is expected first in the template list, and M01 is expected as the first module of
		// the first app.
		assertEquals("T01", ((List<Map<String, Object>>) body("/serviceName/templatesList/x")).get(0).get("key"));
		List<Map<String, Object>> apps = (List<Map<String, Object>>) ((Map<String, Object>) body("/serviceName/load/apps/x")).get("apps");
		assertEquals("M01", ((List<Map<String, Object>>) apps.get(0).get("modules")).get(0).get("id"));
	}

	@Test
	public void widgetModulesInsertedUpdatedAndDeleted() throws Exception {
		String save = "{\"layoutId\":\"chronic\",\"templateId\":\"T01\",\"layoutText\":\"慢病视图\",\"modData\":{\"w2\":%s}}";
		json(post("/serviceName/saveLayout/x/x").content(String.format(save, "{\"source\":[\"M04\"]}")));
		assertEquals("M04", modules("chronic", "w2").get(0).get("id"));
		// A second save replaces the widget's modules. X9 is not kept, so only M05 remains.
		json(post("/serviceName/saveLayout/x/x").content(String.format(save, "{\"source\":[\"M05\",\"X9\"]}")));
		assertEquals(1, modules("chronic", "w2").size());
		assertEquals("M05", modules("chronic", "w2").get(0).get("id"));
		// A null entry for the widget removes all of its modules.
		json(post("/serviceName/saveLayout/x/x").content(String.format(save, "null")));
		assertEquals(0, modules("chronic", "w2").size());
	}

	@Test
	public void newViewIsListedThenDeleted() throws Exception {
		json(post("/serviceName/saveLayout/x/x").content("{\"layoutId\":\"child\",\"templateId\":\"T01\",\"layoutText\":\"儿童视图\",\"modData\":{\"w1\":{\"source\":[\"M01\"]}}}"));
		String key = null;
		for (Map<String, Object> item : (List<Map<String, Object>>) body("/serviceName/layoutList/x")) {
			// The new view's key is found by its text. It starts with the requested layoutId,
			// child, but the test does not rely on it being exactly that.
			key = "儿童视图".equals(item.get("text")) ? (String) item.get("key") : key;
		}
		assertTrue(key.startsWith("child"));
		assertEquals("M01", modules(key, "w1").get(0).get("id"));
		// Deleting the view default returns code 002 and leaves it in place. Deleting the new view
		// returns 001 and also removes its widget modules and its list entry.
		assertEquals("002", ((Map<String, Object>) json(post("/serviceName/deleteLayout/x/x").content("{\"layoutId\":\"default\"}")).get("body")).get("code"));
		assertEquals("001", ((Map<String, Object>) json(post("/serviceName/deleteLayout/x/x").content("{\"layoutId\":\"" + key + "\"}")).get("body")).get("code"));
		assertEquals(0, modules(key, "w1").size());
		for (Map<String, Object> item : (List<Map<String, Object>>) body("/serviceName/layoutList/x")) {
			assertTrue(!key.equals(item.get("key")));
		}
	}

	@Test
	public void viewUsedByARuleIsNotDeleted() throws Exception {
		// The %s slot lets the same rule be sent without an id to create it and with an id to
		// update it.
		String rule = "{\"body\":{%s\"job\":[{\"key\":\"01\"},{\"key\":\"02\"}],\"crowd\":[{\"key\":\"03\"},{\"key\":\"04\"}],\"exp\":\"or\","
				+ "\"layout\":{\"key\":\"chronic\"},\"manaUnit\":[{\"key\":\"U01\"}]}}";
		json(post("/serviceName/saveLayoutConfig/x").content(String.format(rule, "")));
		Map<String, Object> cnd = ((List<Map<String, Object>>) ((Map<String, Object>) body("/serviceName/layoutConfig/x")).get("CND")).get(0);
		// The rule is described by a text built from the job names, the crowd names and the view
		// text.
		assertEquals("护士或医生+糖尿病患者或高血压患者=慢病视图", cnd.get("text"));
		// While a rule points at chronic, deleting that view returns 002.
		assertEquals("002", ((Map<String, Object>) json(post("/serviceName/deleteLayout/x/x").content("{\"layoutId\":\"chronic\"}")).get("body")).get("code"));
		// Sending the rule's id updates it in place. Replacing crowd 03 with 05 changes the crowd
		// part of the text.
		json(post("/serviceName/saveLayoutConfig/x").content(String.format(rule, "\"id\":\"" + cnd.get("key") + "\",").replace("\"03\"", "\"05\"")));
		cnd = ((List<Map<String, Object>>) ((Map<String, Object>) body("/serviceName/layoutConfig/x")).get("CND")).get(0);
		assertEquals("护士或医生+糖尿病患者或孕产妇=慢病视图", cnd.get("text"));
		// Sending del 1 with the rule's id removes the rule and leaves the CND list empty for
		// later tests.
		json(post("/serviceName/saveLayoutConfig/x").content("{\"body\":{\"id\":\"" + cnd.get("key") + "\",\"del\":1}}"));
		assertEquals(0, ((List<Object>) ((Map<String, Object>) body("/serviceName/layoutConfig/x")).get("CND")).size());
	}
}
