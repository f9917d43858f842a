package com.alvotia.internal

class ResultDeliverer(
    private val state: RemoteConfigFetcher,
    private val onSuccess: (Any?) -> Unit,
    private val onFailure: (Any?) -> Unit,
) : (Result<LocationSnapshot?>) -> Unit {

    override fun invoke(result: Result<LocationSnapshot?>) = onResult(result)

    fun onResult(result: Result<LocationSnapshot?>) {
        state.dispatcher.postOnHandler {
            deliverResult(result, state, onSuccess, onFailure)
        }
    }

    private companion object {
        fun deliverResult(
            result: Result<LocationSnapshot?>,
            fetcher: RemoteConfigFetcher,
            onSuccess: (Any?) -> Unit,
            onFailure: (Any?) -> Unit,
        ) {
            result.exceptionOrNull()?.let { error ->
                // Only the call that moves the guard from 0 to 3 reports the error.
                if (fetcher.guard?.state?.compareAndSet(0, 3) == true) {
                    fetcher.fallbackGuard?.state?.compareAndSet(0, 3)
                    onFailure(Result.failure<Any?>(error))
                }
                return
            }

            val snapshot = result.getOrNull()
            val guard = fetcher.guard
            if (guard == null || guard.state.get() == 2) return

            fetcher.fallbackGuard?.state?.compareAndSet(0, 3)
            when {
                snapshot == null -> {
                    fetcher.guard?.state?.compareAndSet(0, 3)
                    onFailure(Result.success(RemoteConfigFetcher.makeResult(payload = null, locationSource = 3)))
                }
                snapshot.isMockLocation -> {
                    fetcher.guard?.state?.compareAndSet(0, 3)
                    onFailure(Result.success(RemoteConfigFetcher.makeResult(payload = snapshot, locationSource = 2)))
                }
                !fetcher.retryEnabled -> {
                    fetcher.guard?.state?.compareAndSet(0, 3)
                    onFailure(Result.success(RemoteConfigFetcher.makeResult(payload = snapshot, locationSource = 2)))
                }
                else -> {
                    fetcher.lastLocation = snapshot
                    onSuccess(RemoteConfigFetcher.makeResult(payload = snapshot, locationSource = 2))
                    val callback = RetryCallback(fetcher, onFailure)
                    fetcher.retryScheduler.schedule(target = snapshot, callback = callback)
                }
            }
        }
    }
}
