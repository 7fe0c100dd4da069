package com.dallavan.xds.support.instance.vaccinate;

import com.dallavan.xds.support.instance.CommonDocumentEntryRetrieveService;

/**
 * 预防接种记录(医院用)
 */
public class VaccinateRecordDocumentEntryRetrieveService extends CommonDocumentEntryRetrieveService {

}
