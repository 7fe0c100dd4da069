package com.dallavan.xds.support.instance.children;

import com.dallavan.xds.support.instance.CommonDocumentEntrySubmitService;

/**
 * 回执卡 提交
 */
public class HealthCardCommonDocumentEntrySubmitService extends
		CommonDocumentEntrySubmitService {

}
