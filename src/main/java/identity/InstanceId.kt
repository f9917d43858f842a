package identity

import java.util.UUID

/**
 * Identifies one live instance (a playing sound, a scene node): every create()/generate() gives a
 * new id, equal only to itself, so it can key the maps of active instances.
 */
data class InstanceId(val value: String) {
    companion object {
        fun create(): InstanceId = InstanceId(UUID.randomUUID().toString())

        fun generate(): InstanceId = create()
    }
}
