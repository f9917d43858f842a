/*
 * Presents a rating field, storing the chosen star count on the model and passing it to the page
 * as a string answer.
 */
package app.form2

import answer.json.RatingFieldModel
import page.PagePresenter
import feedback.field.BaseFieldPresenter

class RatingFieldPresenter(
    fieldModel: RatingFieldModel,
    pagePresenter: PagePresenter
) : BaseFieldPresenter<RatingFieldModel, Any>(
    fieldModel = fieldModel,
    pagePresenter = pagePresenter
) {

    fun setRating(rating: Int) {
        // A rating below 1, such as 0 or -3, is stored as 1, but no answer is sent.
        if (rating < 1) {
            fieldModel.setRating(1) // keep at least 1 star
            return
        }

        fieldModel.setRating(rating)
        pagePresenter.setAnswer(fieldModel.id, listOf(rating.toString()))
    }

    val rating: Int get() = fieldModel.fieldValue

    override fun setValue(newValue: Any) {
        setRating((newValue as Number).toInt())
    }
}
