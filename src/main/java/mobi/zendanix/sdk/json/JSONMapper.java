package mobi.zendanix.sdk.json;

/**
 * Turns objects of one class into JSON text and back.
 */
public interface JSONMapper<E> {
	String getJson(E obj);

	E getObject(String json);
}
