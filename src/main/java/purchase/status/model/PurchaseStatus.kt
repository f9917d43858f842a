package purchase.status.model

import androidx.compose.runtime.Stable
import app.linkify.UiText

@Stable
sealed interface PurchaseStatus {
    data object Loading : PurchaseStatus {
        /**
         * A fixed name appears in logs and test output instead of the default data object name
         * "Loading".
         */
        override fun toString(): String = "PurchaseStatusLoading"
    }

    /**
     * Purchase status to show.
     *
     * @param taglinePrompts The prompts for the tagline.
     * @param taglineContentDescription The content description for the tagline and its prompts.
     * @param subStatus The sub status message.
     * @param eta The estimated time of arrival.
     * @param etaContentDescription The content description of the [eta].
     * @param smallIllustration The small illustration to display.
     * @param shouldDisplayIdBanner Whether to display the ID banner or not.
     * @param progressStepperUiModel The UI model for the progress stepper, [ProgressStepper].
     */
    data class Success(
        val taglinePrompts: List<UiText>?,
        val taglineContentDescription: UiText,
        val subStatus: UiText?,
        val eta: String?,
        val etaContentDescription: UiText?,
        val smallIllustration: String?,
        val shouldDisplayIdBanner: Boolean,
        val progressStepperUiModel: ProgressStepper?,
    ) : PurchaseStatus {
        @Stable
        data class ProgressStepper(
            val currentStep: Int,
            val numberOfSteps: Int,
        )
    }
}
