package rewards3

/**
 * Maps section-specific [LoadingState2] to overall [ScreenState].
 */
fun stateMapping() = STATE_MAP

/**
 * Mapping from [LoadingState2] to [ScreenState].
 * Any state not listed maps to [ScreenState.Error].
 */
private val STATE_MAP = mapOf(
    LoadingState2.Loading to ScreenState.Loading,
    LoadingState2.Success to ScreenState.Success,
    LoadingState2.RequiresLogin to ScreenState.LoggedOut,
).withDefault(::defaultState)

/**
 * This default is used only through getValue; indexing the map with Error returns null.
 */
private fun defaultState(state: LoadingState2): ScreenState = ScreenState.Error
