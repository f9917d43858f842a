package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import arrow.core.Either
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches [block] in this [CoroutineScope] and returns a LiveData for its result.
 *
 * A [Either.Right] value is posted to the returned LiveData; a [Either.Left] value is passed
 * to [error] instead.
 */
fun <R, T> CoroutineScope.runAsyncLiveData(
    error: (R) -> Unit,
    block: suspend () -> Either<R, T>
): LiveData<T> {
    val result = MutableLiveData<T>()
    // postValue lets block finish on any thread. On Left the LiveData never gets a value, so only
    // error hears of the failure.
    launch {
        when (val either = block()) {
            is Either.Left ->
                error(either.value)
            is Either.Right ->
                result.postValue(either.value)
        }
    }
    return result
}
