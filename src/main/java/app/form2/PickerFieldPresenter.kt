/*
 * Presents a picker field: the user's 1-based choice is stored on the model and mapped to an
 * option value, which is sent to the page as the answer. The selected title is looked up from the
 * model's selected value instead.
 */
package app.form2

import answer.json.PickerFieldModel
import app.form.PickerOption
import page.PagePresenter
import feedback.field.BaseFieldPresenter

class PickerFieldPresenter(
    fieldModel: PickerFieldModel,
    pagePresenter: PagePresenter
) : BaseFieldPresenter<PickerFieldModel, Any>(
    fieldModel,
    pagePresenter
) {
    fun selectIndex(pickerIndex: Int) {
        fieldModel.setSelectedIndex(pickerIndex)
        // Indices are 1-based, so 0 or any out-of-range index sends an empty string; for example,
        // index 2 with three options sends options[1].value.
        val selectedValue = if (pickerIndex in 1..fieldModel.options.size) {
            fieldModel.options[pickerIndex - 1].value
        } else {
            ""
        }
        pagePresenter.setAnswer(fieldModel.id, listOf(selectedValue))
    }

    val emptyValue: String get() = fieldModel.emptyValue
    val selectedIndex: Int get() = fieldModel.fieldValue
    val options: List<PickerOption> get() = fieldModel.options

    fun getSelectedTitle(): String {
        val value = fieldModel.selectedValue
        return if (value != null) {
            // A selected value with no matching option also shows emptyValue.
            fieldModel.options.firstOrNull { it.value == value }?.title ?: fieldModel.emptyValue
        } else {
            fieldModel.emptyValue
        }
    }

    override fun setValue(newValue: Any) {
        selectIndex((newValue as Number).toInt())
    }


}
