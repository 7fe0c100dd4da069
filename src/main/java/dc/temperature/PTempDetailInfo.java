/*
 * Bean for one time-point reading on a temperature chart: temperature and breathing rate held as
 * strings, pulse as a nullable Double.
 */
package dc.temperature;

/**
 * 体温单某天某一时间点(2、6、10、14、18、22点)的明细
 */
public class PTempDetailInfo {

	private String temperature;	// 体温
	private String breathe;		// 呼吸频率
	private Double pulse;		// 脉搏

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getBreathe() {
		return breathe;
	}

	public void setBreathe(String breathe) {
		this.breathe = breathe;
	}

	public Double getPulse() {
		return pulse;
	}

	public void setPulse(Double pulse) {
		this.pulse = pulse;
	}
}
