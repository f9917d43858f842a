package contexts

import tracking.SelfDescribing

/**
 * Context for a customization.
 *
 * @param value customization properties
 */
@JvmInline
value class CustomizationContext(
        val value: SelfDescribing
)
