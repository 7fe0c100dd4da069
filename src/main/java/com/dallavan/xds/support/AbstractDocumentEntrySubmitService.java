package com.dallavan.xds.support;

/**
 * 文档条目提交服务的基类(各条目的提交服务继承它，目前没有需要共用的成员)
 */
public abstract class AbstractDocumentEntrySubmitService {
}
