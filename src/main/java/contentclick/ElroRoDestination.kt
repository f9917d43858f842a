package contentclick

/**
 * Navigation destinations for the Self-Exclusion screen
 */
sealed class ElroRoDestination {

    /**
     * Will navigate to the privacy policy
     */
    data object PrivacyPolicy : ElroRoDestination()
}
