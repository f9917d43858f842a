/*
 * Resolves a name to the NamedDescriptor whose name equals its US-locale lowercase form, turning a
 * missing match into IllegalArgumentException.
 */
package com.alvotia.internal

import java.util.Locale

object ValueLookup {

    fun fromName(name: String): NamedDescriptor {
        val lower = name.lowercase(Locale.US)

        return try {
            (NamedDescriptor.defaultName.value as List<NamedDescriptor>).first { it.name == lower }
        } catch (ex: NoSuchElementException) {
            throw IllegalArgumentException("Invalid value: $name")
        }
    }
}
