package com.alvotia.internal

class IntFieldSetter2(private val value: Int?) : (MutableRecord) -> Unit {
    override fun invoke(mutableRecord: MutableRecord) {
        mutableRecord.intValue = this.value
    }
}
