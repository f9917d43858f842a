package app.analytics.context

import com.privomex.analytics.model.ContextFormFieldV1_0_0
import app.context.FormFieldContextData
import app.analytics.product.FormFieldContext
import app.analytics.product.ReleaseV100D as FormFieldContextVersion

class FormFieldContextMapper {
    fun buildFormFieldContext(
        version: FormFieldContextVersion,
        formFieldContextData: FormFieldContextData
    ): FormFieldContext {
        // Name and value pass through unchanged. Unlike the other mappers, there is no fallback
        // for empty strings.
        val context: ContextFormFieldV1_0_0 = when (version) {
            FormFieldContextVersion.VERSION_1_0_0 -> ContextFormFieldV1_0_0(
                name = formFieldContextData.name,
                value = formFieldContextData.value
            )
        }
        return FormFieldContext(value = context)
    }
}
