package com.alvotia.internal

internal class TextAssigner(private val text: String?) : (DeviceInfoBundle) -> Unit {
    override fun invoke(bundle: DeviceInfoBundle) {
        bundle.text = text
    }
}
