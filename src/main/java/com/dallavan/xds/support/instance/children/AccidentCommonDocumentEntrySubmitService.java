package com.dallavan.xds.support.instance.children;

import com.dallavan.xds.support.instance.CommonDocumentEntrySubmitService;

/**
 * 伤害/出生缺陷个案经过/结果 提交
 */
public class AccidentCommonDocumentEntrySubmitService extends
		CommonDocumentEntrySubmitService {

}
