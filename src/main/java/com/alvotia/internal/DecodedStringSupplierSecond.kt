package com.alvotia.internal

/** Supplies the second entry of [StringTable]. */
internal object DecodedStringSupplierSecond : kotlin.jvm.functions.Function0<kotlin.String> {
    override fun invoke(): String = StringTable.second.value
}
