package com.alvotia.internal

class LocationRequestController(
    @JvmField val scope: Dispatcher3,
    private val locationSource: EventBatchUploader,
    private val repository: Dispatcher
) : Scheduler {
    private var pendingOps: Int = 0
    @JvmField var state: SdkInitializer = StartupState.INSTANCE

    override fun getScope(): Dispatcher3 = scope

    override fun getState(): SdkInitializer = state

    override fun start2() {
        state = IdleState3.INSTANCE
        DelayedTaskGuard.runNow(this) {
            this.loadAndRequest()
        }
    }

    override fun stop2() {
        state = DefaultInstance.INSTANCE
    }

    override fun submit(command: Command) {
        state = EmptyState.INSTANCE
        command.invoke()
    }

    private fun loadAndRequest() {
        pendingOps = 0
        val payloads = repository.dispatchAll().map { it.third }
        requestLocations(payloads, NamedTaskSingleton.INSTANCE, null, false)
    }

    internal fun requestLocations(
        payloads: List<JsonPayload?>,
        retryTaskType: NamedHolder,
        callback: ((Boolean) -> Unit)?,
        persist: Boolean
    ) {
        val accepted = DelayedTaskGuard.runNow(this) {
            doRequest(payloads, callback, persist, retryTaskType)
        }

        if (!accepted && callback != null) {
            callback(false)
        }
    }

    private fun LocationRequestController.doRequest(
        payloads: List<JsonPayload?>,
        callback: ((Boolean) -> Unit)?,
        persist: Boolean,
        retryTaskType: NamedHolder
    ) {
        runCatching {
            if (payloads.isNotEmpty()) {
                val keys = payloads.map { payload -> RecordKey(null, payload!!.requestId, payload.timestamp, payload) }

                if (persist) {
                    repository.evictOldestIfNeeded()
                    repository.storeAll(keys)
                }

                locationSource.enqueue(payloads, retryTaskType) { result: Boolean, retried: List<String> ->
                    onRequestResult(callback, keys, result, retried, payloads)
                }

                pendingOps++
            } else {
                callback?.invoke(true)
            }
        }.onFailure {
            callback?.invoke(false)
        }
    }

    private fun LocationRequestController.onRequestResult(
        callback: ((Boolean) -> Unit)?,
        keys: List<RecordKey>,
        result: Boolean,
        retried: List<String>,
        payloads: List<JsonPayload?>
    ) {
        DelayedTaskGuard.runNow(this) {
            finishRequest(callback, result, keys, retried, payloads)
        }
    }

    private fun LocationRequestController.finishRequest(
        callback: ((Boolean) -> Unit)?,
        result: Boolean,
        keys: List<RecordKey>,
        retried: List<String>,
        payloads: List<JsonPayload?>
    ) {
        callback?.invoke(result)
        pendingOps--

        if (result) {
            val uploaded = keys.filter { it.label in retried }
            repository.discardKeys(uploaded.map { it.label })

            val isComplete = retried.size == payloads.size && pendingOps == 0

            if (isComplete && !repository.isEmpty()) {
                loadAndRequest()
            }
        }
    }
}
