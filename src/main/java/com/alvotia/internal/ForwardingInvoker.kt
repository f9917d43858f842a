package com.alvotia.internal

internal class ForwardingInvoker(val function: (Any?) -> Any?) : (Any?) -> Unit {
    override fun invoke(target: Any?) {
        val record = target as DeviceInfoBundle
        function.invoke(record)
    }
}
