package com.alvotia.internal

internal class TextSetter(val text: String) : (Any?) -> Unit {
    override fun invoke(target: Any?) {
        (target as DeviceInfoBundle).text = text
    }
}
