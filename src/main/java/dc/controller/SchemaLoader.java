/*
 * Serves a named configuration schema as JSON: a request to /schema/{schemaName} looks the schema
 * up in the shared SchemaController instance and writes its data to the response.
 */
package dc.controller;

import ctd.config.schema.Schema;
import ctd.config.schema.SchemaController;

import dc.util.HttpHelper;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/schema")
public class SchemaLoader {
	private static final Logger logger = LoggerFactory
			.getLogger(SchemaLoader.class);

	
	@RequestMapping("/{schemaName}")
	public void getSchema(@PathVariable("schemaName") String schemaName, HttpServletResponse response ){
		Schema schema = SchemaController.instance().getSchema(schemaName);
		try {
			// A null schema fails here with a NullPointerException, inside the try, so it is only
			// logged.
			HttpHelper.writeJSON(schema.data(), response);
		} catch (Exception e) {
			// Errors are logged but not written back, so the client receives no error body from
			// this method.
			logger.error("Failed to send response of schema data.",e);
		}
	}

}
