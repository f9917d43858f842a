package app.api

import com.sendbird.android.auth.internal.utils.u_2

/**
 * Declared as a fun interface so callers can pass a Kotlin lambda.
 */
fun interface ResultCallback<T : Any> {
    fun onResult(result: u_2<T>)
}
