package validation

import android.view.View

/**
 * A form's field checks: each field is added with its listener; validateField checks one field (on
 * focus loss), validateAll checks every field and lets each invalid one show its error.
 */
class FormValidator {

    private val fields = LinkedHashMap<View, FieldValidator<*>>()

    fun reset() {
        fields.clear()
    }

    fun <V : View> addField(view: V): FieldValidator<V> = FieldValidator(view).also { fields[view] = it }

    fun validateField(view: View): Boolean = fields[view]?.validate() ?: true

    fun validateAll(): Boolean = fields.values.map { it.validate() }.all { it }

    /** Whether every field is valid; like validateAll, each invalid field shows its error. */
    fun isValid(): Boolean = validateAll()
}
