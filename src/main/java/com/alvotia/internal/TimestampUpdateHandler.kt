package com.alvotia.internal

internal class TimestampUpdateHandler(private val fix: ConfigFetcher2) : (Event) -> Unit {
    override fun invoke(event: Event) {
        DelayedTaskGuard.runNow(fix) {
            updateTimestamp(event)
        }
    }

    private fun updateTimestamp(event: Event) {
        if (event.state == SdkStateStarting.INSTANCE) {
            ServiceLocator.eventSender.putValue(ConfigFetcher2.versionKey, System.currentTimeMillis())
        }
    }
}
