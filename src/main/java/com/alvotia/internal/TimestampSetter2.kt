package com.alvotia.internal

class TimestampSetter2(val timestamp: Long?) : (MutableRecord) -> Unit {
    override fun invoke(record: MutableRecord) {
        record.timestamp = timestamp
    }
}
