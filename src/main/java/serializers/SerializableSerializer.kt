/*
 * Binds the shared serializable serializer base to java.io.Serializable.
 */
package serializers

import java.io.Serializable

public object SerializableSerializer : BaseSerializableSerializer<Serializable>()
