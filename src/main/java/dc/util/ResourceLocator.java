/*
 * Opens a classpath resource, preferring the thread's context class loader and falling back to
 * this class's loader; a leading slash is dropped because ClassLoader paths are relative to the
 * root.
 */
package dc.util;

import java.io.InputStream;

/**
 * 类路径资源定位
 */
public class ResourceLocator {

	/**
	 * @param path 类路径下的资源路径
	 * @return 资源的输入流，资源不存在时为null
	 */
	public static InputStream getResourceAsStream(String path) {
		if (path.startsWith("/")) {
			path = path.substring(1);
		}
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		if (cl == null) {
			cl = ResourceLocator.class.getClassLoader();
		}
		return cl.getResourceAsStream(path);
	}
}
