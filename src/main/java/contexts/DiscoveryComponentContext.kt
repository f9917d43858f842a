package contexts

import tracking.SelfDescribing

/**
 * Context for a discovery component.
 *
 * @param value discovery component properties
 */
@JvmInline
value class DiscoveryComponentContext(
        val value: SelfDescribing
)
