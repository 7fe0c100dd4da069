package com.dallavan.xds.support.instance.children;

import com.dallavan.xds.support.instance.CommonDocumentEntryRetrieveService;

/**
 * 死亡登记
 */
public class DeadRegisterDocumentEntryRetrieveService extends
		CommonDocumentEntryRetrieveService {

}
