/*
 * Unit tests without a Spring context for three helpers: the file image loader, the sum_day
 * function of the DB2 dialect, and the Thymeleaf formatter's use of its template hook and its
 * handling of parse errors.
 */
package dc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.hibernate.dialect.function.SQLFunction;
import org.junit.Test;
import org.thymeleaf.TemplateEngine;

import com.dallavan.xds.exception.DocumentEntryException;
import com.dallavan.xds.support.instance.AbstractThymeleafTemplateFormater;

import dc.db.dialect.MyDB2Dialect;
import dc.image.FileImageLoader;

/**
 * 照片、DB2方言与模板格式化器
 */
public class SupportTest {

	@Test
	public void photoOfThePersonOrNothing() throws Exception {
		// The fixture image is written under target/test-classes before loading, so the test needs
		// no stored image. Three bytes are enough to compare the copy.
		Path image = Paths.get("target/test-classes/image/P001.jpg");
		Files.createDirectories(image.getParent());
		Files.write(image, new byte[] { 1, 2, 3 });
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertTrue(new FileImageLoader().load("P001", out));
		assertArrayEquals(new byte[] { 1, 2, 3 }, out.toByteArray());
		assertFalse(new FileImageLoader().load("P999", new ByteArrayOutputStream()));
		// An id holding a relative path such as ../x must load nothing, just like an unknown id.
		assertFalse(new FileImageLoader().load("../x", new ByteArrayOutputStream()));
	}

	@Test
	public void db2SumDay() {
		SQLFunction f = new MyDB2Dialect().getFunctions().get("sum_day");
		// The single argument becomes a DB2 day duration, so 3 renders as "3 DAY".
		assertEquals("3 DAY", f.render(null, Arrays.asList("3"), null));
	}

	@Test
	public void formaterRunsTheTemplateAndWrapsDocumentErrors() throws Exception {
		// The anonymous subclass swaps template rendering for the root element's text, so run()
		// can be checked without a template file.
		AbstractThymeleafTemplateFormater formater = new AbstractThymeleafTemplateFormater() {
			@Override
			protected String getTemplate(String templateFile, byte[] xml, TemplateEngine templateEngine) throws DocumentException {
				return templateFile + ":" + DocumentHelper.parseText(new String(xml)).getRootElement().getText();
			}
		};
		formater.setTemplateFile("lab");
		assertEquals("lab:ok", formater.run("<a>ok</a>".getBytes()));
		try {
			// Unclosed XML makes parseText throw, and run() must turn that into a
			// DocumentEntryException with code DOCUMENT_FORMAT_FAILED. Reaching the line after the
			// try means no such exception was thrown.
			formater.run("<a>".getBytes());
		} catch (DocumentEntryException e) {
			assertEquals(DocumentEntryException.DOCUMENT_FORMAT_FAILED, e.getCode());
			return;
		}
		throw new AssertionError("no DocumentEntryException");
	}
}
