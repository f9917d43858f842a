package app.analytics.product

import schema.SelfDescribing

/**
 * Context for a form field.
 *
 * @param value form field properties
 */
@JvmInline
value class FormFieldContext(
        val value: SelfDescribing
)
