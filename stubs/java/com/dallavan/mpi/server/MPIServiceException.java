/* Stand-in for the MPI (master patient index) server's API (not served by any registry): its service exception. */
package com.dallavan.mpi.server;

/**
 * MPI服务异常，code为错误码
 */
public class MPIServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	private int code;

	public MPIServiceException(int code, String msg) {
		super(msg);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
