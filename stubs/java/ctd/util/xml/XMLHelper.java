/* Stand-in for the maker's ctd platform (not served by any registry): writes a dom4j document to a file. */
package ctd.util.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import org.dom4j.Document;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

public class XMLHelper {

	/** 以 UTF-8、Tab 缩进格式写出 */
	public static void putDocument(File file, Document doc) {
		OutputFormat format = OutputFormat.createPrettyPrint();
		format.setEncoding("UTF-8");
		format.setIndent("\t");
		format.setPadText(false);
		format.setNewLineAfterDeclaration(false);
		try (OutputStream out = new FileOutputStream(file)) {
			XMLWriter writer = new XMLWriter(out, format);
			writer.write(doc);
			writer.flush();
		} catch (IOException e) {
			throw new UncheckedIOException("Cannot write " + file, e);
		}
	}
}
