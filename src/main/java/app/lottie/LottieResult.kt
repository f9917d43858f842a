/*
 * Converts Lottie's load outcome into an error-or-success result, choosing the exception over the
 * value whenever one is set.
 */
package app.lottie

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieResult
import result.Result as Result2
import result.error
import result.success

internal fun LottieResult<LottieComposition>.toLottieResult(): Result2<Throwable, LottieComposition> =
    this.mapLottieResult()

private fun <T> LottieResult<T>.mapLottieResult(): Result2<Throwable, T> =
    if (exception != null) error(exception!!) else success(value!!)
