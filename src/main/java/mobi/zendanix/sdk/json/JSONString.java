package mobi.zendanix.sdk.json;

/**
 * An object that writes itself as JSON text.
 */
public interface JSONString {
	String toJSON();
}
