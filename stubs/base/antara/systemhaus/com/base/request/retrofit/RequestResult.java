/*
 * Stand-in for the maker's base library (antara.systemhaus.com.base), which no registry serves:
 * the envelope {"result": ...} of every server reply.
 */
package antara.systemhaus.com.base.request.retrofit;

public class RequestResult<T> {

    private T result;

    public T getResult() {
        return result;
    }
}
