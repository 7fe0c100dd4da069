package com.dallavan.xds.support.instance.children;

import com.dallavan.xds.support.instance.CommonDocumentEntrySubmitService;

/**
 * 周岁总结 提交
 */
public class OneYearSummaryCommonDocumentEntrySubmitService extends
		CommonDocumentEntrySubmitService {

}
