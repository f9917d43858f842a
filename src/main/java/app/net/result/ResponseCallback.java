/*
 * Bridges a Retrofit Callback to a ResultCallback. A successful response's body goes through an
 * Extractor and is delivered to onSuccess, while unsuccessful responses and transport failures
 * both become ErrorResult values given to onError. With a null callback, both events are ignored.
 */
package app.net.result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResponseCallback<E, F> implements Callback<E> {

    public interface Extractor<E, F> {
        public F extract(E element);
    }

    static final class IdentityExtractor<E> implements Extractor<E, E> {
        @Override
        public E extract(E element) {
            return element;
        }
    }

    /**
     * Shared raw instance used by the one-argument constructor, which assumes the body type and
     * the result type are the same; it returns the body unchanged.
     */
    protected static final Extractor identityExtractor = new IdentityExtractor();

    private final ResultCallback<F> callback;
    private final Extractor<E, F> extractor;

    public ResponseCallback(ResultCallback<F> callback) {
        this(callback, identityExtractor);
    }

    public ResponseCallback(ResultCallback<F> callback, Extractor<E, F> extractor) {
        this.callback = callback;
        this.extractor = extractor;
    }

    @Override
    public void onResponse(Call<E> call, Response<E> response) {
        if (callback != null) {
            if (response.isSuccessful()) {
                // A successful response can have a null body, for example a 204, and that null is
                // passed to the extractor as is.
                callback.onSuccess(extractor.extract(response.body()));
            } else {
                callback.onError(ErrorResult.fromResponse(response));
            }
        }
    }

    @Override
    public void onFailure(Call<E> call, Throwable throwable) {
        if (callback != null) {
            callback.onError(ErrorResult.fromThrowable(throwable));
        }
    }
}
