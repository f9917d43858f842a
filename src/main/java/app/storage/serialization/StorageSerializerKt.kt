package app.storage.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer as moduleSerializer

// Looks up the serializer for this class in the module of the given Json instance.
@Suppress("UNCHECKED_CAST")
fun <T> Class<T>.serializer(json: Json): KSerializer<T> =
    json.serializersModule.moduleSerializer(
        this
    ) as KSerializer<T>
