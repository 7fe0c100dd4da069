package com.dallavan.xds.support.instance.vaccinate;

import com.dallavan.xds.support.instance.CommonDocumentEntryRetrieveService;

/**
 * 预防接种清单(医院用)
 */
public class VaccinateListDocumentEntryRetrieveService extends CommonDocumentEntryRetrieveService {

}
