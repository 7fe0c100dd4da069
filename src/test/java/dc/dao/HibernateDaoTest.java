/*
 * Calls IDao.find on the CDH_CheckUp rows of P003, ordered by CHECKUPSTAGE, once with two extra
 * int arguments and once without. The single row of the paged call must come from the ordered
 * result, and the unpaged call with the flag false must give stage 1 before stage 3.
 */
package dc.dao;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import dc.WebTestBase;

public class HibernateDaoTest extends WebTestBase {

	@Autowired
	private IDao dao;

	@Test
	public void pagesAreCutAfterOrdering() {
		// The flag here is true, the opposite of the unpaged call below, and the one row kept must
		// be stage 1.
		List<Map<String, Object>> list = dao.find("CDH_CheckUp", false, "a.MPIID=?", 1, 1, "CHECKUPSTAGE", true, new Object[] { "P003" });
		assertEquals(1, list.size());
		assertEquals("1", list.get(0).get("CHECKUPSTAGE"));
		list = dao.find("CDH_CheckUp", false, "a.MPIID=?", "CHECKUPSTAGE", false, new Object[] { "P003" });
		assertEquals("1", list.get(0).get("CHECKUPSTAGE"));
		assertEquals("3", list.get(1).get("CHECKUPSTAGE"));
	}
}
