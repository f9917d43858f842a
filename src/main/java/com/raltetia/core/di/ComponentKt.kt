/*
 * Searches parent components depth-first, trying each component's own modules in order and then
 * its parents recursively; the first non-null factory wins, otherwise null.
 */
package com.raltetia.core.di

internal fun <T> findInParentComponentsRecursively(
    parentComponents: List<Component>,
    type: Class<T>,
    name: String?
): Factory<T>? {
    return parentComponents.firstNotNullOfOrNull { component ->
        val result = component.modules.firstNotNullOfOrNull { module ->
            module.get(type = type, name = name)
        }

        result ?: findInParentComponentsRecursively(
            parentComponents = component.parentComponents,
            type = type,
            name = name
        )
    }
}
