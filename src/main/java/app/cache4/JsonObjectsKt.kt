package app.cache4

import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.i_2

internal fun JsonObject.toStringMap(): Map<String, String> {
    // Keeps entries in the order they are iterated.
    val map = LinkedHashMap<String, String>()
    for (entry in C()) {
        val v = entry.value
        val value = when {
            v.u() && v.o().D() -> v.toString().let { s ->
                if (s.length >= 2 && s.startsWith("\"") && s.endsWith("\""))
                    s.removeSurrounding("\"")
                else
                    s
            }

            else -> if (v.u())
                v.q()
            else
                v.toString()
        }

        i_2.c(map, entry.key, value)
    }
    return map
}
