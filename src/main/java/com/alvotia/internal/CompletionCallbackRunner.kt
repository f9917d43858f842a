package com.alvotia.internal

import com.alvotia.Callback

internal class CompletionCallbackRunner(
  private val callback: Callback,
  private val state: Any?,
) : Function0<Any> {
  override fun invoke(): Any {
      callback.onCompleted(state)
      return Unit
  }
}
