/*
 * Defines how a person's photo is written to an output stream, along with the response content
 * type for serving it.
 */
package dc.image;

import java.io.IOException;
import java.io.OutputStream;

public interface IImageLoader {
	
	/**
	 * Content type that a servlet sets before calling load.
	 */
	public final static String responseContentType="image/jpeg;charset=UTF-8";
	
	public boolean load(String mpiId,OutputStream outputStream) throws IOException ;
	
}
