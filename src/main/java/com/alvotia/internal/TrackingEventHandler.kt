package com.alvotia.internal

internal class TrackingEventHandler(
    val tracker: ListenerOwner,
) : Function1<ProcessMatcher, Unit> {
    override fun invoke(matcher: ProcessMatcher) {
        val state = tracker.state

        if (state !is StoppedState) {
            val hourlyName = ListenerOwner.HOURLY_NAME
            if (matcher.containsPackage(hourlyName)) {
                tracker.reporter.emit(StatusEvent(ServiceType2.INSTANCE))
                val filteredHourlyList = tracker.pendingTasks.get(hourlyName)
                filteredHourlyList?.add(matcher.source)
            }
            val dailyName = ListenerOwner.DAILY_NAME
            if (matcher.containsPackage(dailyName)) {
                tracker.reporter.emit(StatusEvent(ConfigStateA.INSTANCE))
                val filteredDailyList = tracker.pendingTasks.get(dailyName)
                filteredDailyList?.add(matcher.source)
            }

            return
        }

        // Once stopped, matches are only handed to the completion callback.
        val hourlyName = ListenerOwner.HOURLY_NAME
        if (matcher.containsPackage(hourlyName)) {
            CompletionCallback.enqueue(hourlyName)
        }
        val dailyName = ListenerOwner.DAILY_NAME
        if (matcher.containsPackage(dailyName)) {
            CompletionCallback.enqueue(dailyName)
        }
    }
}
