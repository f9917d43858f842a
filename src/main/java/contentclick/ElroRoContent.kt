package contentclick

/**
 * Type of content for the Self-Exclusion screen
 */
sealed class ElroRoContent {

    /**
     * Implemented by LoadingContent and SuccessContent, so callers can read sections and flags
     * from either without matching both. Error carries no sections. A SectionedContent reference
     * is not typed as ElroRoContent, so matching it against the sealed class needs a cast.
     */
    interface SectionedContent {
        val sections: List<ElroRoSection>
        val isUpdating: Boolean
        val showSaveConfirmationDialog: Boolean
    }

    /**
     * When the ui state has failed
     * @property domainMessage The error message from the domain
     * @property retryEvent The event to be triggered when using the "retry" action
     */
    data class Error(
        val domainMessage: String,
        val retryEvent: ContentClickAction.RetryAction,
    ) : ElroRoContent()

    /**
     * When the ui state is loading
     * @property sections Each product section and their state
     * @property isUpdating If an update is being performed
     * @property showSaveConfirmationDialog If the alert dialog should be shown or not
     */
    data class LoadingContent(
        override val sections: List<ElroRoSection>,
        override val isUpdating: Boolean,
        override val showSaveConfirmationDialog: Boolean,
    ) : ElroRoContent(), SectionedContent

    /**
     * When the ui state has loaded successfully
     * @property sections Each product section and their state
     * @property isUpdating If an update is being performed
     * @property showSaveConfirmationDialog If the alert dialog should be shown or not
     */
    data class SuccessContent(
        override val sections: List<ElroRoSection>,
        override val isUpdating: Boolean,
        override val showSaveConfirmationDialog: Boolean,
    ) : ElroRoContent(), SectionedContent
}
