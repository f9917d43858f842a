package com.alvotia.internal

internal object TagLookupStringProvider : () -> String {
    override fun invoke(): String = ConfigKeys.tagLookup.value
}
