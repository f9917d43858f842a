package rewards3

/**
 * Represents the loading state of a rewards section.
 *
 * Mapped to the overall [ScreenState] by [stateMapping].
 */
enum class LoadingState2 {
    Loading,
    Success,
    /**
     * Maps to ScreenState.LoggedOut through stateMapping, not to Error.
     */
    RequiresLogin,
    Error,
}
