/*
 * Renders record views for fixed persons through /getHtml, /getHtmllist, /getXml and
 * /getSignsRecord and checks that the expected texts appear in the returned html or CDA string.
 * The html helper builds /getHtml/<entryNames>/<uuid(mpiId)> and takes the "html" field of the
 * body. An entry name can carry a URL-encoded condition after "&&". The signs-record path joins a
 * condition, dates and an image name with an encoded "&&" (%26%26).
 */
package dc.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URLEncoder;
import java.util.Map;

import org.junit.Test;

import dc.WebTestBase;

@SuppressWarnings("unchecked")
public class TemplateViewControllerTest extends WebTestBase {

	private String html(String entryNames, String mpiId) throws Exception {
		return (String) ((Map<String, Object>) body("/getHtml/" + entryNames + "/" + uuid(mpiId))).get("html");
	}

	/**
	 * Each value is checked on its own, and a failure message shows the value together with the
	 * whole html, so a missing text is easy to spot.
	 */
	private void assertShows(String html, String... values) {
		for (String v : values) {
			assertTrue(v + " in " + html, html.contains(v));
		}
	}

	@Test
	public void documentViewsOfEachKind() throws Exception {
		assertShows(html("EHR_HealthRecord", "P001"), "张三", "330100199001010011", "高血压");
		assertShows(html("MDC_HypertensionRecord", "P001"), "低危", "138", "缬沙坦");
		assertShows(html("MDC_DiabetesRecord", "P001"), "2型", "7.8");
		assertShows(html("MHC_FirstVisitRecord", "P002"), "李四", "张三", "162", "118");
		assertShows(html("MHC_PregnantRecord", "P002"), "2025-08-20", "张三");
		assertShows(html("CDH_HealthCard", "P003"), "张小宝", "李四", "张三", "西湖妇幼");
		assertShows(html("CDH_DebilityChildren", "P003"), "低体重", "加强喂养", "李四");
		assertShows(html("MHC_BabyVisitRecord", "P003"), "赵医生", "36.6");
		// The CDH_CheckUp entry is narrowed by a condition after "&&". In the list form that
		// HqlComposorTest shows exp2string turning into a.CHECKUPSTAGE='3', it picks the stage-3
		// checkup.
		assertShows(html("CDH_CheckUp&&" + URLEncoder.encode("[\"eq\",[\"$\",\"a.CHECKUPSTAGE\"],[\"s\",\"3\"]]", "UTF-8"), "P003"), "6.3", "61");
	}

	@Test
	public void noRecordPage() throws Exception {
		// A person with no records of the requested kind must still get a page, one that holds
		// 无记录.
		assertShows(html("CDH_CheckUp", "P001"), "无记录");
		assertShows(html("MHC_BabyVisitRecord", "P002"), "无记录");
	}

	@Test
	public void listOfThePage() throws Exception {
		String html = (String) ((Map<String, Object>) body("/getHtmllist/CDH_CheckUp/" + uuid("P003") + "?pageNo=1&pageSize=10&order=CHECKUPSTAGE&desc=1")).get("html");
		// With order=CHECKUPSTAGE and desc=1, the stage-3 checkup (6.3, see above) must come
		// before the row that shows 4.6.
		assertTrue(html.indexOf("6.3") < html.indexOf("4.6"));
		assertShows(html, "<span>2</span>");
	}

	@Test
	public void cdaXml() throws Exception {
		assertShows((String) ((Map<String, Object>) body("/getXml/EHR_HealthRecord/" + uuid("P001"))).get("CDA"), "<ClinicalDocument", "<name>张三</name>");
	}

	@Test
	public void temperatureChart() throws Exception {
		// The same condition is reused by every request below. It keeps only rows whose a.BZBAH
		// equals ZY001.
		String cnd = URLEncoder.encode("[\"eq\",[\"$\",\"a.BZBAH\"],[\"s\",\"ZY001\"]]", "UTF-8");
		Map<String, Object> res = (Map<String, Object>) body("/getSignsRecord/" + cnd + "/" + uuid("P001"));
		assertEquals("2025-07-08", res.get("nextDate"));
		assertShows((String) res.get("html"), "/jfreechart/" + res.get("img"));
		// The chart named in img must exist, non-empty, under src/main/webapp/jfreechart, a path
		// taken relative to the working directory.
		assertTrue(new File("src/main/webapp/jfreechart/" + res.get("img")).length() > 0);
		// With two dates appended, nextDate must be null. With none, as above, it has a value.
		res = (Map<String, Object>) body("/getSignsRecord/" + cnd + "%26%262025-07-07%26%262025-07-08/" + uuid("P001"));
		assertNull(res.get("nextDate"));
		res = (Map<String, Object>) body("/getSignsRecord/" + cnd + "%26%262025-07-07/" + uuid("P001"));
		assertShows((String) res.get("html"), "/jfreechart/" + res.get("img"));
		// A fourth part names the image file, and the html must use that name as given, space
		// included.
		res = (Map<String, Object>) body("/getSignsRecord/" + cnd + "%26%262025-07-07%26%262025-07-08%26%26first%20week.jpg/" + uuid("P001"));
		assertShows((String) res.get("html"), "<img src=\"/jfreechart/first week.jpg\" >");
	}
}
