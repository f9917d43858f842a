package app.storage.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.y_2

// Looks up the serializer for this class in the module of the given Json instance.
@Suppress("UNCHECKED_CAST")
fun <T> Class<T>.serializer(json: Json): KSerializer<T> =
    y_2.d(
        json.serializersModule,
        this
    ) as KSerializer<T>
