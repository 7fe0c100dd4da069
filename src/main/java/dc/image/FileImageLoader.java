/*
 * Streams a person's JPEG photo, looked up by mpiId under the image/ resource folder, into a
 * caller-supplied output stream. It returns false when the path escapes that folder or no resource
 * exists.
 */
package dc.image;

import dc.util.ResourceLocator;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FileImageLoader implements IImageLoader {
	
	private static String imageHome="image/";
	private static String extFix=".jpg";
	
	@Override
	public boolean load(String mpiId,OutputStream outputStream) throws IOException {
		
		BufferedInputStream bis=null;
		BufferedOutputStream bos=null;
		try{
			String path=imageHome+mpiId+extFix;
			// An mpiId such as "../x" gives "image/../x.jpg", which normalizes to "x.jpg" outside
			// image/ and is rejected.
			if(!isInImageHome(path)) return false;
			InputStream is=ResourceLocator.getResourceAsStream(path);
			if(is==null) return false;
			bis = new BufferedInputStream(is);
			
			byte[] data = new byte[4096];
			int size=0;
			bos = new BufferedOutputStream(outputStream);
			size = bis.read(data);
			while (size != -1) {
				bos.write(data, 0, size);
				size = bis.read(data);
			}
			// The buffered wrapper is never closed, so flushing is what pushes the last partial
			// chunk into the caller's stream.
			bos.flush();
			return true;
			
		}finally{
			// Only the input is closed; the caller keeps ownership of outputStream.
			if (bis != null)
				bis.close();
		}
	}
	
	private static boolean isInImageHome(String path) {
		try{
			Path base=Paths.get(imageHome.replace('\\', '/')).normalize();
			Path target=Paths.get(path.replace('\\', '/')).normalize();
			// Equal base is excluded so the folder itself never counts as an image.
			return target.isAbsolute()==base.isAbsolute() && target.startsWith(base) && !target.equals(base);
		}catch(InvalidPathException e){
			return false;
		}
	}
	
}
