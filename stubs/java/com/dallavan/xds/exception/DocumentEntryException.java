/* Stand-in for the XDS framework's API (not served by any registry): its document entry exception. */
package com.dallavan.xds.exception;

/**
 * 文档条目异常，code为错误码
 */
public class DocumentEntryException extends Exception {

	private static final long serialVersionUID = 1L;

	/** 文档格式转换失败 */
	public static final int DOCUMENT_FORMAT_FAILED = 601;

	private int code;

	public DocumentEntryException(int code, Throwable cause) {
		super("Document entry error " + code, cause);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
