package com.dallavan.xds.support.instance.tumour;

import com.dallavan.xds.support.instance.CommonDocumentEntryRetrieveService;

/**
 * 门诊（住院）/放疗/化疗/手术记录
 */
public class TumourVisitDocumentEntryRetrieveService extends CommonDocumentEntryRetrieveService {

}
