package com.alvotia.internal

import com.alvotia.Callback

internal class SessionResultCallbackRunner(
  private val callback: Callback,
  private val result: Int,
) : Function0<Any> {
  override fun invoke(): Any {
      FlagHolder.ENABLED.get()
      callback.onCompleted(null)

      TraceRecorder.discardTrace(result)
      return Unit
  }
}
