/*
 * Defines two static string key constants, mpiBaseInfo and mpiDetailInfo.
 */
package dc;

/**
 * 系统参数上下文，方便action访问系统的运行参数
 * 
 */
public abstract class SysArgs {

	public static final String MPI_BASE_INFO = "mpiBaseInfo";
	
	public static final String MPI_DETAIL_INFO = "mpiDetailInfo";

}
