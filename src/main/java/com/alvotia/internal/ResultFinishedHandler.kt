package com.alvotia.internal

internal class ResultFinishedHandler(
  private val receiver: SessionReporter,
) : Function1<Any?, Any> {
  override fun invoke(p1: Any?): Any {
      @Suppress("UNCHECKED_CAST")
      val result = p1 as Result<Any?>
      receiver.onEvent(result as Result<RequestKey>)
      return Unit
  }
}
