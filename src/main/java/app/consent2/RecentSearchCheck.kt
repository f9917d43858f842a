/*
 * Reports success when the SERP use case returns a non-null destination and an error otherwise,
 * dropping the destination itself.
 */
package app.consent2

import app.serp.GetSerpDestinationUseCase
import result.Result as Result2
import result.error
import result.success

class RecentSearchCheck(
    private val getSerpDestinationUseCase: GetSerpDestinationUseCase,
) {
    suspend fun checkRecentSearch(): Result2<Unit, Unit> {
        val serpDestination = getSerpDestinationUseCase()
        return if (serpDestination != null) success(Unit) else error(Unit)
    }
}
