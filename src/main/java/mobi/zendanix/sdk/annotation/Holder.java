/*
 * Declares an empty class with an empty inner class; neither holds state.
 */
package mobi.zendanix.sdk.annotation;

public class Holder {
	
	public class NestedHolder {
		
	}

}
