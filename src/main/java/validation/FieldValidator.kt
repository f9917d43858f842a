package validation

import android.view.View

/** One field of a [FormValidator]: its listener says whether the view's content is valid and shows the error when not. */
class FieldValidator<V : View>(private val view: V) {

    private var listener: ValidationListener<V>? = null

    fun setValidationListener(listener: ValidationListener<V>): FieldValidator<V> {
        this.listener = listener
        return this
    }

    fun isValid(): Boolean = listener?.isValid(view) ?: true

    fun validate(): Boolean = isValid().also { valid -> if (!valid) listener?.onInvalid(view) }

    interface ValidationListener<V : View> {
        fun isValid(view: V): Boolean

        fun onInvalid(view: V)
    }
}
