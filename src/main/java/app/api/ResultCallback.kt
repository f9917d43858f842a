package app.api

import com.sendbird.android.auth.internal.utils.Response2

/**
 * Declared as a fun interface so callers can pass a Kotlin lambda.
 */
internal fun interface ResultCallback<T : Any> {
    fun onResult(result: Response2<T>)
}
