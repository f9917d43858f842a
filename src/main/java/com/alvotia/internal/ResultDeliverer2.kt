package com.alvotia.internal

internal class ResultDeliverer2(
  private val context: DeliveryContext,
  private val callback: ResultCallback
) : (Result<PermissionStatus>) -> Unit {


  fun deliverResult(result: Result<PermissionStatus?>) {
    val deliveryContext = context
    val dispatcher = deliveryContext.owner
    val target = callback

    dispatcher.postOnHandler {
      completeWith(result, target, deliveryContext)
    }
  }

  override fun invoke(result: Result<PermissionStatus>) {
    deliverResult(result)
  }

  companion object {
    private fun completeWith(
      result: Result<PermissionStatus?>,
      target: (Result<NamedCallback>) -> Unit,
      deliveryContext: DeliveryContext
    ) {
      val e = result.exceptionOrNull()
      if (e == null) {
        val status = result.getOrNull()
        val value = deliveryContext.lazyValue.value
        val index = status?.index
        val body = ResponseBody2(status)
        target(Result.success(NamedCallback(value, index, ActionWrapper(body))))
      } else {
        target(Result.failure(e))
      }
    }
  }
}
