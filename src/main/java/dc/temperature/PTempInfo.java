/*
 * Bean for one day of temperature chart data: blood pressures, height, weight and both blood sugar
 * values held as strings, plus the list of time-point details. TwdChartService hands lists of
 * these to the chart processor.
 */
package dc.temperature;

import java.util.List;

/**
 * 体温单一天的数据：血压、身高、体重、血糖，及六个时间点的明细
 */
public class PTempInfo {

	private String bloodPressure1;	// 收缩压
	private String bloodPressure2;	// 舒张压
	private String height;
	private String weight;
	private String KFXT;			// 空腹血糖
	private String CHXT;			// 餐后血糖
	private List<PTempDetailInfo> detailInfo;

	public String getBloodPressure1() {
		return bloodPressure1;
	}

	public void setBloodPressure1(String bloodPressure1) {
		this.bloodPressure1 = bloodPressure1;
	}

	public String getBloodPressure2() {
		return bloodPressure2;
	}

	public void setBloodPressure2(String bloodPressure2) {
		this.bloodPressure2 = bloodPressure2;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getKFXT() {
		return KFXT;
	}

	public void setKFXT(String KFXT) {
		this.KFXT = KFXT;
	}

	public String getCHXT() {
		return CHXT;
	}

	public void setCHXT(String CHXT) {
		this.CHXT = CHXT;
	}

	public List<PTempDetailInfo> getDetailInfo() {
		return detailInfo;
	}

	/**
	 * The list reference is stored as given and returned as is, so later changes by either side
	 * are shared; it is null until set.
	 */
	public void setDetailInfo(List<PTempDetailInfo> detailInfo) {
		this.detailInfo = detailInfo;
	}
}
