/*
 * Turns a field JSON object into a field model chosen by its "type" string; several types share
 * one model class, and the mood type splits further on "mode". Every text and text area field
 * receives the same options instance held here.
 */
package app.form

import answer.json.AnimationSpecs
import answer.json.CheckboxFieldModel
import answer.json.ContinueFieldModel
import answer.json.EmailFieldModel
import answer.json.MoodFieldModel
import answer.json.ParagraphFieldModel
import answer.json.PickerFieldModel
import answer.json.RatingFieldModel
import answer.json.ScaleFieldModel
import answer.json.ScreenshotFieldModel
import answer.json.StringArrayAnswer
import answer.json.TextFieldModel
import com.lorrovia.sdk.ubform.sdk.field.view.common.c_2
import org.json.JSONException
import org.json.JSONObject

/**
 * This class must be used evenly to create view models
 */
internal object FieldFactory {
    // Todo add style
    private var options = Arrangement()

    /**
     * Throws JSONException when "type" is absent or matches no branch; NPS and RATING both build a
     * ScaleFieldModel and differ only in the boolean flag.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun createField(fieldJson: JSONObject): ButtonStyles<*> {
        return when (fieldJson.getString("type")) {
            c_2.CHECKBOX.type -> CheckboxFieldModel(fieldJson)
            c_2.CHOICE.type -> PickerFieldModel(fieldJson)
            c_2.EMAIL.type -> EmailFieldModel(fieldJson)
            c_2.HEADER.type -> TextFieldModel(fieldJson)
            c_2.MOOD.type -> {
                // A mood field becomes a RatingFieldModel only when "mode" equals the STAR type
                // value; otherwise it stays a MoodFieldModel.
                if (fieldJson.has("mode") && c_2.STAR.type == fieldJson.getString("mode")) {
                    RatingFieldModel(fieldJson)
                } else {
                    MoodFieldModel(fieldJson)
                }
            }
            c_2.PARAGRAPH.type, c_2.PARAGRAPH_WITH_TITLE.type ->
                ParagraphFieldModel(fieldJson)
            c_2.RADIO.type -> StringArrayAnswer(fieldJson)
            c_2.NPS.type -> ScaleFieldModel(fieldJson, true)
            c_2.RATING.type -> ScaleFieldModel(fieldJson, false)
            // Both text kinds receive the same options object.
            c_2.TEXT.type, c_2.TEXT_AREA.type -> AnimationSpecs(fieldJson, options)
            c_2.SCREENSHOT.type -> ScreenshotFieldModel(fieldJson)
            c_2.CONTINUE.type -> ContinueFieldModel(fieldJson)
            else -> throw JSONException("Unknown field type: ${fieldJson.getString("type")}")
        }
    }
}
