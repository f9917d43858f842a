package depositmodel

/**
 * Events from the deposit info screen.
 */
sealed class DepositInfoUiEvent {

    /** The user tapped the "learn more" link. */
    data class LearnMore(val url: String) : DepositInfoUiEvent()
}
