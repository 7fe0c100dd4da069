package com.dallavan.xds.support.instance.pt;

import com.dallavan.xds.support.instance.CommonDocumentEntryRetrieveService;

/** 过敏记录检索 */
public class PtAllergyDocumentEntryRetrieveService extends CommonDocumentEntryRetrieveService {
}
