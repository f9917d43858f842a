package com.alvotia.internal

internal class ForwardingInvoker(val function: (DeviceInfoBundle) -> Any?) : (Any?) -> Unit {
    override fun invoke(target: Any?) {
        val record = target as DeviceInfoBundle
        function.invoke(record)
    }
}
