package com.dallavan.xds.support.instance.pregnant;

import com.dallavan.xds.support.instance.CommonDocumentEntryRetrieveService;

/** 孕产妇档案检索 */
public class Postnatal42DayDocumentEntryRetrieveService extends CommonDocumentEntryRetrieveService {
}
