/*
 * Creates the factory's instance once per holder on first request, using double-checked locking on
 * a volatile field, and returns that same instance afterwards.
 */
package com.raltetia.core.di

internal class LazyInstanceHolder<out T>(private val factory: Factory<T>) {
    @Volatile
    private var instance: Any? = UNINITIALIZED

    fun getInstance(component: Component): T {
        if (instance === UNINITIALIZED) {
            synchronized(this) {
                if (instance === UNINITIALIZED) {
                    instance = factory.get(component)
                }
            }
        }

        @Suppress("UNCHECKED_CAST")
        return instance as T
    }
}
