/*
 * Receives an operation's outcome, either onSuccess with a typed result or onError with an
 * ApiError2.
 */
package app.net.result;

public abstract class ResultCallback<T> {
    public abstract void onSuccess(T result);
    public abstract void onError(ApiError2 error);
}
