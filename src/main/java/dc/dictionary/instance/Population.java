/*
 * Holds fixed two-digit string codes for tracked population groups, used as shared dictionary
 * values elsewhere.
 */
package dc.dictionary.instance;

public abstract class Population {
	/**
	 * 0-6岁儿童
	 */
	public static final String Child = "01";
	
	/**
	 * 老年人
	 */
	public static final String OldPeople = "02";
	
	/**
	 * 高血压患者
	 */
	public static final String Hypertension = "03";
	
	/**
	 * 糖尿病患者
	 */
	public static final String Diabetes = "04";
	
	/**
	 * 孕产妇
	 */
	public static final String Pregnant = "05";
}
