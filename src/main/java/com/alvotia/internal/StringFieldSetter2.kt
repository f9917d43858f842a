package com.alvotia.internal

class StringFieldSetter2(private val value: String) : Function1<MutableRecord, Unit> {
    override fun invoke(record: MutableRecord) {
        record.stringValue = this.value
    }
}
