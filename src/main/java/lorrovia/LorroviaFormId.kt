package lorrovia

/**
 * The settings feedback form of each language, with the form used by debug builds beside it.
 */
sealed class LorroviaFormId(
    private val formId: String,
    private val debugFormId: String,
) {
    fun selectFormId(isDebug: Boolean): String = if (isDebug) debugFormId else formId

    class EnFormId : LorroviaFormId(formId = "settings-feedback-en", debugFormId = "settings-feedback-en-debug")

    class EsFormId : LorroviaFormId(formId = "settings-feedback-es", debugFormId = "settings-feedback-es-debug")

    class DeFormId : LorroviaFormId(formId = "settings-feedback-de", debugFormId = "settings-feedback-de-debug")

    class ItFormId : LorroviaFormId(formId = "settings-feedback-it", debugFormId = "settings-feedback-it-debug")
}
