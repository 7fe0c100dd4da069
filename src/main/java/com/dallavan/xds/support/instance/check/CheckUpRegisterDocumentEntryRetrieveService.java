package com.dallavan.xds.support.instance.check;

import com.dallavan.xds.support.instance.CommonDocumentEntryRetrieveService;

/**
 * 登记查询
 */
public class CheckUpRegisterDocumentEntryRetrieveService extends
		CommonDocumentEntryRetrieveService {

}
