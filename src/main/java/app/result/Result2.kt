package app.result

/**
 * A sealed result that is either a Request2 holding an AppColorScheme or a Failure holding an
 * Exception.
 */
sealed class Result2 {
    class Request2(val requestParams: AppColorScheme) : Result2()
    class Failure(val error: Exception) : Result2()
}
