package com.alvotia.internal

internal class TextSetter(val text: String) : (Any?) -> Unit {
    override fun invoke(target: Any?) {
        (target as MutableRecord).text = text
    }
}
