/*
 * Base for serializers that can only decode: serialize always throws IllegalStateException,
 * leaving deserialize and descriptor to subclasses.
 */
package featurevalues

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Encoder

@Suppress("EXPERIMENTAL_API_USAGE")
abstract class UnsupportedSerializer<T : Any> : KSerializer<T> {
    override fun serialize(encoder: Encoder, value: T) {
        error("Serialization isn't supported")
    }
}
