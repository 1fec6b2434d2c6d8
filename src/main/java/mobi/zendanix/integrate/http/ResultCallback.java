/*
 * Receives the outcome of a request: either a non-null result, or an error code with a message.
 */
package mobi.zendanix.integrate.http;

public interface ResultCallback<T> {
    public void onSuccess(T result);
    public void onFailure(int code, String message);
}
