package com.alvotia.internal

internal class TrackingEventHandler(
    val tracker: SyncScheduler,
) : Function1<ProcessMatcher, Unit> {
    override fun invoke(matcher: ProcessMatcher) {
        val state = tracker.state

        if (state !is StoppedState) {
            val hourlyName = SyncScheduler.HOURLY_NAME
            if (matcher.containsPackage(hourlyName)) {
                tracker.reporter.post(TriggerKey(ServiceType2.INSTANCE))
                val filteredHourlyList = tracker.pendingTasks.get(hourlyName) as MutableList<DeferredCallbackQueue>?
                filteredHourlyList?.add(matcher.source)
            }
            val dailyName = SyncScheduler.DAILY_NAME
            if (matcher.containsPackage(dailyName)) {
                tracker.reporter.post(TriggerKey(ConfigStateA.INSTANCE))
                val filteredDailyList = tracker.pendingTasks.get(dailyName) as MutableList<DeferredCallbackQueue>?
                filteredDailyList?.add(matcher.source)
            }

            return
        }

        // Once stopped, matches are only handed to the completion callback.
        val hourlyName = SyncScheduler.HOURLY_NAME
        if (matcher.containsPackage(hourlyName)) {
            CompletionCallback.enqueue(hourlyName)
        }
        val dailyName = SyncScheduler.DAILY_NAME
        if (matcher.containsPackage(dailyName)) {
            CompletionCallback.enqueue(dailyName)
        }
    }
}
