package com.alvotia.internal

import java.util.Locale

object ValueLookup {

    fun fromName(name: String): NameEnum {
        val lower = name.lowercase(Locale.US)

        return try {
            NameEnum.defaultName.value.first { it.name == lower }
        } catch (ex: NoSuchElementException) {
            throw IllegalArgumentException("Invalid value: $name")
        }
    }
}
