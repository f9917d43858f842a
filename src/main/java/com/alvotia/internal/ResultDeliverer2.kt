package com.alvotia.internal

internal class ResultDeliverer2(
  private val context: ScopedStringProbe,
  private val callback: RequestContinuation
) : (Result<BaseIndexed?>) -> Unit {


  fun deliverResult(result: Result<BaseIndexed?>) {
    val deliveryContext = context
    val dispatcher = deliveryContext.owner
    val target = callback

    dispatcher.postOnHandler {
      completeWith(result, target, deliveryContext)
    }
  }

  override fun invoke(result: Result<BaseIndexed?>) {
    deliverResult(result)
  }

  companion object {
    private fun completeWith(
      result: Result<BaseIndexed?>,
      target: (Result<NamedCallback>) -> Unit,
      deliveryContext: ScopedStringProbe
    ) {
      val e = result.exceptionOrNull()
      if (e == null) {
        val status = result.getOrNull()
        val value = deliveryContext.lazyValue.value as String
        val index = status?.index
        val body = ResponseBody2(status)
        target(Result.success(NamedCallback(value, index, ActionWrapper(body))))
      } else {
        target(Result.failure(e))
      }
    }
  }
}
