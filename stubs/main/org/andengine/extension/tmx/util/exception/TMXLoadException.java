// Stand-in for AndEngine (GLES2-AnchorCenter), not the real library: a TMX map could not be read or parsed.
package org.andengine.extension.tmx.util.exception;

public class TMXLoadException extends Exception {
	public TMXLoadException(String message, Throwable cause) { super(message, cause); }
}
