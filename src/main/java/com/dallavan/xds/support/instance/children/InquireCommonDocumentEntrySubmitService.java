package com.dallavan.xds.support.instance.children;

import com.dallavan.xds.support.instance.CommonDocumentEntrySubmitService;

/**
 * 问诊 提交
 */
public class InquireCommonDocumentEntrySubmitService extends
		CommonDocumentEntrySubmitService {

}
