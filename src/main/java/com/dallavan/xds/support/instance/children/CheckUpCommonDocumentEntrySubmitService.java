package com.dallavan.xds.support.instance.children;

import com.dallavan.xds.support.instance.CommonDocumentEntrySubmitService;

/**
 * 体检提交
 */
public class CheckUpCommonDocumentEntrySubmitService extends
		CommonDocumentEntrySubmitService {

}
