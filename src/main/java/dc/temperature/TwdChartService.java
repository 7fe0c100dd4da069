/*
 * Copies the date list, the daily chart data and the case number from a model map into a
 * ChartProcessor; the list casts are unchecked, so wrong element types fail only when used.
 */
package dc.temperature;

import java.util.List;
import java.util.Map;

/**
 * 体温单数据交给绘图：dateList(日期)、tempInfoList(每天的数据)、BZBAH(病案号)
 */
public class TwdChartService {

	@SuppressWarnings("unchecked")
	public void initAllData(ChartProcessor cp, Map<String, Object> map) {
		cp.setDateList((List<String>) map.get("dateList"));
		cp.setTempInfoList((List<PTempInfo>) map.get("tempInfoList"));
		cp.setBzbah(map.get("BZBAH") == null ? null : map.get("BZBAH").toString());
	}
}
