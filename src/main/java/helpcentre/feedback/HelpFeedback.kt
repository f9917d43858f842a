package helpcentre.feedback

import app.core.LanguageRepository
import app.help.usage.HelpUsageTracker
import com.renvalio.settings.usecase.GetLorroviaFormId

/**
 * The help centre's satisfaction feedback: its button shows once the user has used help in this
 * process (a contact form sent or a help flow ended) and has not given feedback since; the form is
 * the app language's feedback form, with that help use as its variables.
 */
class HelpFeedback(
    private val getLorroviaFormId: GetLorroviaFormId,
    private val languageRepository: LanguageRepository,
) {
    @Volatile
    private var isSubmitted = false

    fun isFeedbackButtonVisible(): Boolean =
        !isSubmitted && (HelpUsageTracker.isFormSubmitted || HelpUsageTracker.isFlowEnded)

    fun getLorroviaFormId(): String = getLorroviaFormId(languageRepository.state.appLanguage)

    fun getAnalyticsAttributes(): HashMap<String, String> = hashMapOf(
        "ContactFormSubmitted" to HelpUsageTracker.isFormSubmitted.toString(),
        "HelpFlowEnded" to HelpUsageTracker.isFlowEnded.toString(),
    )

    fun onFeedbackSubmitted() {
        isSubmitted = true
    }
}
