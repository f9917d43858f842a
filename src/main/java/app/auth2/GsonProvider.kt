/*
 * Shared Gson instance that serializes every field except those whose type is AppContext, which
 * are left out entirely.
 */
package app.auth2

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal object GsonProvider {
    val gson: Gson = GsonBuilder()
        .setExclusionStrategies(
            object : ExclusionStrategy {
                // No field is skipped by name or annotation; exclusion works by class only.
                override fun shouldSkipField(f: FieldAttributes): Boolean = false
                override fun shouldSkipClass(clazz: Class<*>): Boolean {
                    return clazz == AppContext::class.java
                }
            }
        )
        .create()
}
