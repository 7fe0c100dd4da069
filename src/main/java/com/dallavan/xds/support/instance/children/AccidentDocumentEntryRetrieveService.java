package com.dallavan.xds.support.instance.children;

import com.dallavan.xds.support.instance.CommonDocumentEntryRetrieveService;

/**
 * 伤害/出生缺陷个案经过/结果 查询
 */
public class AccidentDocumentEntryRetrieveService extends
		CommonDocumentEntryRetrieveService {

}
