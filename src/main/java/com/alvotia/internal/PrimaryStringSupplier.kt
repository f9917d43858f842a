/*
 * Returns the value of StringTable.primaryString cast to String, so a non-String value throws
 * ClassCastException.
 */
package com.alvotia.internal

import kotlin.jvm.functions.Function0

public object PrimaryStringSupplier : Function0<Any?> {
    
    public override operator fun invoke(): Any {
        return StringTable.primaryString.value as String
    }
}
