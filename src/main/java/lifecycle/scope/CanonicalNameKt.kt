/*
 * Returns the qualified name, or null for a null receiver or anonymous classes.
 */
package lifecycle.scope

import kotlin.reflect.KClass

fun KClass<*>?.canonicalName(): String? {
    return this?.qualifiedName
}
