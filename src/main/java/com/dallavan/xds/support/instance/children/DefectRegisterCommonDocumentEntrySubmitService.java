package com.dallavan.xds.support.instance.children;

import com.dallavan.xds.support.instance.CommonDocumentEntrySubmitService;

/**
 * 出生缺陷登记/死亡登记 提交
 */
public class DefectRegisterCommonDocumentEntrySubmitService extends
		CommonDocumentEntrySubmitService {

}
