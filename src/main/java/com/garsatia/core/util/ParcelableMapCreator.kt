/*
 * A Parcelize parceler that writes a string-keyed map with writeMap and reads it back into a fresh
 * LinkedHashMap. On API 33 and above it uses the typed readHashMap overload.
 */
package com.garsatia.core.util

import android.os.Build
import android.os.Parcel
import kotlinx.parcelize.Parceler

@Suppress("UNCHECKED_CAST")
object ParcelableMapCreator : Parceler<LinkedHashMap<String, Any?>> {
    override fun create(parcel: Parcel): LinkedHashMap<String, Any?> = LinkedHashMap<String, Any?>().also { map ->
        val allMap: Map<*, *>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readHashMap(LinkedHashMap::class.java.classLoader, String::class.java, Any::class.java)
        } else {
            parcel.readHashMap(LinkedHashMap::class.java.classLoader)
        }
        // A null result leaves the map empty. Each key is cast to String, so a non-string key
        // throws ClassCastException.
        allMap?.forEach { (k, v) -> map[k as String] = v }
    }

    override fun LinkedHashMap<String, Any?>.write(parcel: Parcel, flags: Int) {
        parcel.writeMap(this)
    }
}
