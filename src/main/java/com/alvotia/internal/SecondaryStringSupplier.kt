/*
 * Returns the value of StringTable.secondaryString cast to String, so a non-String value throws
 * ClassCastException.
 */
package com.alvotia.internal

import kotlin.jvm.functions.Function0

public object SecondaryStringSupplier : Function0<Any?> {
    
    public override operator fun invoke(): Any {
        return StringTable.secondaryString.value as String
    }
}
