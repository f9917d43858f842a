package rewards3

/**
 * Represents the overall state of the rewards screen.
 *
 * Derived from [LoadingState2] via [stateMapping].
 */
enum class ScreenState {
    Loading,
    Success,
    Error,
    /**
     * Reached through stateMapping only from LoadingState2.RequiresLogin.
     */
    LoggedOut,
}
