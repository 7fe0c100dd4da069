package com.dallavan.xds.support.instance.vaccinate;

import com.dallavan.xds.support.instance.CommonDocumentEntrySubmitService;

/**
 * 预防接种清单(共用)
 */
public class VaccinateListCommonDocumentEntrySubmitService extends CommonDocumentEntrySubmitService {

}
