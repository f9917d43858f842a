package app.analytics.context

import app.basket4.Basket

import com.privomex.analytics.model.ContextFormFieldV1_0_0
import app.context.FormFieldContextData
import app.analytics.product.FormFieldContext
import app.analytics.product.ReleaseV100D as FormFieldContextVersion

class FormFieldContextMapper {

    /**
     * The basket's substitution choices as form fields: the basket's own preference (when set),
     * then each product line's preference by its product id. No basket gives none.
     */
    fun buildPreferences(basket: Basket?): List<FormFieldContextData> = basket?.let {
        listOfNotNull(it.substitutionPreference?.let { preference -> FormFieldContextData("substitutionPreference", preference) }) +
            it.norsaRix.products.map { product -> FormFieldContextData(product.productId, product.substitution.value) }
    }.orEmpty()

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
