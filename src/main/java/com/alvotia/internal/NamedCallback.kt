package com.alvotia.internal

class NamedCallback(
    val name: String,
    val value: Any,
    val callback: (FieldRecord) -> Unit
) :
    NamedFieldSetter {
    init {
        lazy(HolderValueSupplier(this))
    }

    override fun fieldName(): String = name

    override fun applyTo(record: FieldRecord) {
        callback(record)
    }
}
