package com.alvotia.internal

class StringSetter(val value: String) : (FieldRecord) -> Unit {
    override fun invoke(record: FieldRecord) {
        record.stringField = value
    }
}
