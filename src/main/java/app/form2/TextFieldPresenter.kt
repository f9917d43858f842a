/*
 * Presents a text field to the page, reading its current text straight from the model on each call
 * to getTextValue.
 */
package app.form2

import answer.json.TextFieldModel
import page.PagePresenter
import feedback.field.BaseFieldPresenter

class TextFieldPresenter(
    fieldModel: TextFieldModel,
    headerPresenter: PagePresenter
) : BaseFieldPresenter<TextFieldModel, String>(
    fieldModel = fieldModel,
    pagePresenter = headerPresenter
) {

    override fun setValue(newValue: String) {}

    // Current text value of the field
    fun getTextValue(): String = fieldModel.fieldValue
}
