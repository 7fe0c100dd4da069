package com.dallavan.xds.support.instance;

import com.dallavan.xds.support.AbstractDocumentEntrySubmitService;

/**
 * 所有需要默认实现的类型
 */
public class CommonDocumentEntrySubmitService extends
		AbstractDocumentEntrySubmitService {

}
