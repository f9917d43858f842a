/*
 * Builds the presenter for one form field, choosing the presenter class from the field model's
 * type. Each branch casts the model to the concrete model class that presenter expects and passes
 * along the owning page presenter. Some types share a presenter. Any type not listed causes a
 * JSONException, which the method declares for Java callers.
 */
package feedback.field

import app.form.FieldModel
import app.form2.CheckboxFieldPresenter
import app.form2.MoodFieldPresenter
import app.form2.ParagraphFieldPresenter
import app.form2.TextAreaFieldPresenter
import app.form2.PickerFieldPresenter
import app.form2.EmailFieldPresenter
import app.form2.RadioFieldPresenter
import app.form2.NpsFieldPresenter
import app.form2.RatingFieldPresenter
import app.form2.TextFieldPresenter
import app.form2.ScreenshotFieldPresenter
import answer.json.CheckboxFieldModel
import answer.json.MoodFieldModel
import answer.json.ParagraphFieldModel
import answer.json.TextAreaFieldModel
import answer.json.PickerFieldModel
import answer.json.EmailFieldModel
import answer.json.StringArrayAnswer
import answer.json.NpsFieldModel
import answer.json.RatingFieldModel
import answer.json.TextFieldModel
import answer.json.ScreenshotFieldModel
import com.lorrovia.sdk.ubform.sdk.field.view.common.FieldType
import app.page.PagePresenter
import org.json.JSONException

object FieldPresenterFactory {

  /**
   * Method to create a FieldPresenter for a given FieldModel. Makes use of the FieldType to determine the presenter.
   *
   * @param fieldModel the model of the field to create a presenter for.
   * @param pagePresenter the presenter of the page that holds the field.
   * @return a FieldPresenter for specified fieldModel.
   */
  @JvmStatic
  @Throws(JSONException::class)
  fun createFieldPresenter(fieldModel: FieldModel<*>, pagePresenter: PagePresenter): BaseFieldPresenter<*, *> {
    // The cast in each branch assumes the model's class matches its type. If a model reports a
    // type whose class differs, a ClassCastException is thrown instead of the JSONException.
    return when (val fieldType = fieldModel.type) {
      FieldType.CHECKBOX -> CheckboxFieldPresenter(fieldModel as CheckboxFieldModel, pagePresenter)
      FieldType.MOOD -> MoodFieldPresenter(fieldModel as MoodFieldModel, pagePresenter)
      // Both paragraph variants use the same presenter and model class.
      FieldType.PARAGRAPH, FieldType.PARAGRAPH_WITH_TITLE -> ParagraphFieldPresenter(fieldModel as ParagraphFieldModel, pagePresenter)
      // Plain TEXT fields also go to the text-area presenter. TextFieldPresenter is used only for
      // HEADER below.
      FieldType.TEXT, FieldType.TEXT_AREA -> TextAreaFieldPresenter(fieldModel as TextAreaFieldModel, pagePresenter)
      FieldType.CHOICE -> PickerFieldPresenter(fieldModel as PickerFieldModel, pagePresenter)
      FieldType.EMAIL -> EmailFieldPresenter(fieldModel as EmailFieldModel, pagePresenter)
      // RADIO is the one branch that casts to StringArrayAnswer instead of a field model class.
      FieldType.RADIO -> RadioFieldPresenter(fieldModel as StringArrayAnswer, pagePresenter)
      // NPS and RATING share the NPS presenter, while STAR, not RATING, is the type that maps to
      // RatingFieldPresenter.
      FieldType.NPS, FieldType.RATING -> NpsFieldPresenter(fieldModel as NpsFieldModel, pagePresenter)
      FieldType.STAR -> RatingFieldPresenter(fieldModel as RatingFieldModel, pagePresenter)
      FieldType.HEADER -> TextFieldPresenter(fieldModel as TextFieldModel, pagePresenter)
      // Any FieldType not matched above falls to the else branch, and its type value goes into the
      // exception message.
      FieldType.SCREENSHOT -> ScreenshotFieldPresenter(fieldModel as ScreenshotFieldModel, pagePresenter)
      else -> throw JSONException("Unknown field type: " + fieldType.type)
    }
  }

}
