package com.dallavan.xds.support.instance.children;

import com.dallavan.xds.support.instance.CommonDocumentEntryRetrieveService;

/**
 * 出生缺陷登记/死亡登记 查询
 */
public class DefectRegisterDocumentEntryRetrieveService extends
		CommonDocumentEntryRetrieveService {

}
