package com.alvotia.internal

/** The kinds of ByteTypedBase by type byte, loaded with the class. */
object ByteValueSupplier : () -> List<ByteTypedBase> {
    override fun invoke(): List<ByteTypedBase> = listOf(NoOpObject.INSTANCE, StateOne.INSTANCE, StateTwo.instance, DefaultRetryPolicy.instance)
}
