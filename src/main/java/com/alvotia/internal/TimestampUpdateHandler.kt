package com.alvotia.internal

internal class TimestampUpdateHandler(private val fix: ConfigFetcher2) : (Event) -> Unit {
    override fun invoke(event: Event) {
        fix.runOnThread {
            updateTimestamp(event)
        }
    }

    private fun updateTimestamp(event: Event) {
        if (event.type == SdkStateStarting.INSTANCE) {
            ServiceLocator.eventSender.put(ConfigFetcher2.versionKey, System.currentTimeMillis())
        }
    }
}
