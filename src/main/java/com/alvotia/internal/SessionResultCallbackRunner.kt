package com.alvotia.internal

import com.alvotia.Callback

internal class SessionResultCallbackRunner(
  private val callback: Callback,
  private val result: Int,
) : Function0<Any> {
  override fun invoke(): Any {
      SessionState.active.get()
      callback.onCompleted(null)

      SessionResultDispatcher.dispatch(result)
      return Unit
  }
}
