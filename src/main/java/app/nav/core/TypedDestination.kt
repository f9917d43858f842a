package app.nav.core

import kotlin.reflect.KClass

/**
 * A destination that exposes a [type] describing its destination type.
 */
interface TypedDestination<T : Destination> : Destination {
    /**
     * Token describing the destination type T for this destination.
     */
    val type: KClass<T>
}
