/*
 * Turns decoded response text into the result type; if this returns null, HttpTask reports the
 * request as a failure.
 */
package mobi.zendanix.integrate.http;

public interface ResponseParser<T> {
    public T parse(String responseContent);
}
