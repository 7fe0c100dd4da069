package com.dallavan.xds.support.instance.check;

import com.dallavan.xds.support.instance.CommonDocumentEntrySubmitService;

/**
 * 登记
 */
public class CheckUpRegisterCommonDocumentEntrySubmitService extends
		CommonDocumentEntrySubmitService {

}
