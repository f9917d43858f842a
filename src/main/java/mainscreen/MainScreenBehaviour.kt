package mainscreen

/**
 * Decides what the main screen does once it is ready and no deep link redirected it:
 * [BehaviourResult.Found] opens an order's details, [BehaviourResult.NotFound] leaves the screen
 * as it is. isFirstTimeRun is true on a fresh start, false when the activity is restored.
 */
interface MainScreenBehaviour {

    suspend fun resolve(isFirstTimeRun: Boolean): BehaviourResult
}
