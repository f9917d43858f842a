package com.alvotia.internal

class NamedCallback(
    @JvmField val name: String,
    val value: Any?,
    val callback: (DeviceInfoBundle) -> Unit
) :
    NamedFieldSetter {
    init {
        lazy(HolderValueSupplier(this))
    }

    override fun getName(): String = name

    override fun apply(record: DeviceInfoBundle) {
        callback(record)
    }
}
