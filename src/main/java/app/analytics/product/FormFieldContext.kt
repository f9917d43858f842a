package app.analytics.product

import tracking.SelfDescribing

/**
 * Context for a form field.
 *
 * @param value form field properties
 */
@JvmInline
value class FormFieldContext(
        val value: SelfDescribing
)
