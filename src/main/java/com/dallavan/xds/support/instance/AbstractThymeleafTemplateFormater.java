/*
 * Gives Thymeleaf formatters a shared run step. run hands the template file name, the raw XML
 * bytes and the engine to the subclass's getTemplate. It turns a dom4j DocumentException into a
 * DocumentEntryException marked DOCUMENT_FORMAT_FAILED. Both setters should be called before run,
 * which reads the fields as they stand.
 */
package com.dallavan.xds.support.instance;

import com.dallavan.xds.exception.DocumentEntryException;

import org.dom4j.DocumentException;
import org.thymeleaf.TemplateEngine;

public abstract class AbstractThymeleafTemplateFormater implements
		ThymeleafTemplateFormater {
	private TemplateEngine templateEngine;
	protected String templateFile;

	/**
	 * These fixed codes can be overridden by subclasses that handle other versions or formats.
	 */
	@Override
	public String getAcceptableVersion() {
		return "2011";
	}

	@Override
	public String getSourceFormat() {
		return "02";
	}

	@Override
	public String getDestFormat() {
		return "11";
	}

	/**
	 * Only DocumentException is translated; runtime exceptions from getTemplate propagate
	 * unchanged.
	 */
	@Override
	public Object run(byte[] xml) throws DocumentEntryException {
		try {
			return getTemplate(getTemplateFile(), xml, getTemplateEngine());
		} catch (DocumentException e) {
			throw new DocumentEntryException(
					DocumentEntryException.DOCUMENT_FORMAT_FAILED, e);
		}
	}

	protected abstract String getTemplate(String templateFile, byte[] xml,
			TemplateEngine templateEngine) throws DocumentException;

	@Override
	public void setTemplateFile(String templateFile) {
		this.templateFile = templateFile;
	}

	/**
	 * @return the templateEngine
	 */
	public TemplateEngine getTemplateEngine() {
		return templateEngine;
	}

	/**
	 * @param templateEngine
	 *            the templateEngine to set
	 */
	public void setTemplateEngine(TemplateEngine templateEngine) {
		this.templateEngine = templateEngine;
	}

	/**
	 * @return the templateFile
	 */
	public String getTemplateFile() {
		return templateFile;
	}

}
