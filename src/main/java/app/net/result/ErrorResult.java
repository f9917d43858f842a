/*
 * Turns either an unsuccessful Retrofit response or a thrown exception into an ApiError2. Each
 * static factory sets exactly one of the two fields, and the getters check which one is present.
 */
package app.net.result;

import kotlin.text.StringsKt;

import retrofit2.Response;

public class ErrorResult implements ApiError2 {

    private Response response;
    private Throwable throwable;

    public static ErrorResult fromResponse(Response response) {
        return new ErrorResult(response);
    }

    public static ErrorResult fromThrowable(Throwable throwable) {
        return new ErrorResult(throwable);
    }

    private ErrorResult(Response response) {
        this.response = response;
    }

    private ErrorResult(Throwable throwable) {
        this.throwable = throwable;
    }

    public String getReason() {
        if (throwable != null) {
            // Throwable.getMessage may be null, and that null is returned unchanged.
            return throwable.getMessage();
        } else {
            StringBuilder sb = new StringBuilder();
            if (response != null) {
                // A blank status message falls back to the numeric code, so a 404 with an empty
                // message gives the reason "404".
                if (!StringsKt.isBlank(response.message())) {
                    sb.append(response.message());
                } else {
                    sb.append(response.code());
                }
            }
            // When neither field is set, the reason is an empty string.
            return sb.toString();
        }
    }

    public int getStatus() {
        if (response != null) {
            return response.code();
        }
        // -1 marks an error built from a throwable, which carries no HTTP status.
        return -1;
    }
}
