package com.alvotia.internal

// Checks an identifier handed to the SDK's public calls: a blank one is refused, naming the argument.
internal object ParameterValidator {
    fun validate(value: String?, name: String) {
        require(!value.isNullOrBlank()) { "$name must not be blank" }
    }
}
