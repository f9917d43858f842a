package com.alvotia.internal

internal class ToggleStateHandler(
  private val owner: SessionReporter,
  private val items: MutableList<NamedDescriptor>,
  private val state: FlushRequest,
  private val counter: Counters
) : (Boolean) -> Unit {

  fun onToggle(toggled: Boolean) {
    val reporter = owner
    val list = items
    val request = state
    val counters = counter

    reporter.getScope().postOnHandler {
      applyStateChange(toggled, list, reporter, request, counters)
    }
  }

  override fun invoke(toggle: Boolean) {
    onToggle(toggle)
  }

  companion object {
    private fun applyStateChange(
      toggle: Boolean,
      list: MutableList<NamedDescriptor>,
      scheduler: SessionReporter,
      state: FlushRequest,
      counter: Counters
    ) {
      if (toggle) {
        for (flag in list) {
          if (flag is ServiceKindState || flag is DefaultConfig2 || flag is PairTag || flag is EventTypeC || flag is NamedProvider) {
            FlagHolder.ENABLED.get()
          }
        }

        scheduler.scheduler.post(Event(SdkStateStarting.INSTANCE))
      } else {
        for (flag in list) {
          if (flag is ServiceKindState || flag is DefaultConfig2 || flag is PairTag || flag is EventTypeC || flag is NamedProvider) {
            FlagHolder.ENABLED.get()
          }
        }
        ServiceLocator.eventSender.let { diskStore ->
          val totalSent = diskStore.getLong(SessionReporter.totalSentKey) ?: 0L
          diskStore.putValue(SessionReporter.totalSentKey, totalSent + 1L)
        }

        scheduler.scheduler.post(Event(IntTaggedSingletonB.INSTANCE))
        val resolvedCounter = counter.copy(totalSent = counter.totalSent + 1L)
        scheduler.scheduler.post(state.copy(metricsPayload = resolvedCounter))
      }
    }
  }
}
