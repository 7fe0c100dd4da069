/*
 * Extends TemplateFormater with a setter naming the template file to render.
 */
package com.dallavan.xds.support.instance;

import com.dallavan.xds.TemplateFormater;

/**
 * 通过thymeleaf模板引擎解析Html文本
 */
public interface ThymeleafTemplateFormater extends TemplateFormater {

	public void setTemplateFile(String templateFile);
}
