/* Stand-in for the MPI (master patient index) server's API (not served by any registry): the provider interface. */
package com.dallavan.mpi.server.rpc;

import com.dallavan.mpi.server.MPIServiceException;

import java.util.Map;

public interface IMPIProvider {

	/**
	 * 个人基本信息
	 */
	public Map<String, Object> getMPI(String mpiId) throws MPIServiceException;

	/**
	 * 个人全部信息
	 */
	public Map<String, Object> getMPIDetail(String mpiId) throws MPIServiceException;

	/**
	 * 按查询条件检索，返回 {"total": 命中数, "list": 只含fields的记录}
	 */
	public Map<String, Object> getMPIList(String fields, String query, String sort, int start, int limit)
			throws MPIServiceException;
}
