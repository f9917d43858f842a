package com.alvotia.internal

/**
 * Wraps a successful list result in a [DeviceTag] named after [request]. An [Exception] becomes a
 * tag carrying its formatted causes; any other failure is passed on unchanged.
 */
internal class ResponseMapper(
    private val request: DeferredTask,
    private val callback: (Any?) -> Unit,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val outcome = p1 as Result<*>
        val obj = outcome.getOrNull()
        val exception = outcome.exceptionOrNull()
        if (exception == null) {
            val items = obj as List<*>?
            callback.invoke(Result.success(DeviceTag(request.nameSupplier.value as String, LabeledItems(items = items))))
        } else if (exception is Exception) {
            callback.invoke(Result.success(
                DeviceTag(
                    request.nameSupplier.value as String,
                    LabeledItems(label = ExceptionCauseFormatter.formatCauses(exception))
                )
            ))
        } else {
            callback.invoke(Result.failure<Any?>(exception))
        }
    }
}
