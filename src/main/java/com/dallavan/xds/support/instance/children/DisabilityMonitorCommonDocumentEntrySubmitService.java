package com.dallavan.xds.support.instance.children;

import com.dallavan.xds.support.instance.CommonDocumentEntrySubmitService;

/**
 * 残疾儿童监测 提交
 */
public class DisabilityMonitorCommonDocumentEntrySubmitService extends
		CommonDocumentEntrySubmitService {

}
