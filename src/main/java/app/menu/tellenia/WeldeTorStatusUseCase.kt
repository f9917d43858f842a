/*
 * Maps each menu emitted upstream to one WeldeTor status result by choosing one of two repository
 * calls based on the session's test-user flag. The feature flag is checked again for every menu.
 * When the flag is off, or when a repository call returns an error, an empty result is emitted
 * instead. Errors are reported only through the injected log function.
 */
package app.menu.tellenia

import app.auth6.SessionProvider
import app.domain.DomainMenu
import app.logging3.DebugLog
import app.weldetor.MenuWeldeTorFeature
import app.tellenia.repository.WeldeTorStatusRepository
import com.privomex.tellenia.api.network.CashbackEnabled
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform
import result.Result as Result2

class WeldeTorStatusUseCase(
    private val weldeTorStatusRepository: WeldeTorStatusRepository,
    private val authStateProvider: SessionProvider,
    private val menuWeldeTorWidgetFeature: MenuWeldeTorFeature,
    private val log: (String) -> Unit
) {

    /**
     * Default logging goes to DebugLog warnings under the "WeldeTor" tag.
     */
    constructor(
        weldeTorStatusRepository: WeldeTorStatusRepository,
        authStateProvider: SessionProvider,
        menuWeldeTorWidgetFeature: MenuWeldeTorFeature
    ) : this(
        weldeTorStatusRepository,
        authStateProvider,
        menuWeldeTorWidgetFeature,
        { DebugLog.logWarning("WeldeTor", it) }
    )

    operator fun invoke(domainMenuData: Flow<DomainMenu>): Flow<WeldeTorStatusResult> = domainMenuData.transform {
        val restaurantId = it.restaurantId
        // Converts the menu's boolean into the CashbackEnabled value that both repository calls
        // expect.
        val cashbackEnabled = if (it.cashbackEnabled) {
            CashbackEnabled.ENABLED
        } else {
            CashbackEnabled.DISABLED
        }

        // Because this check runs per menu, a flag change affects the next emission, and the early
        // return skips the repository call entirely.
        if (!menuWeldeTorWidgetFeature.isFeatureEnabledSafe()) {
            emit(WeldeTorStatusResult.empty())
            return@transform
        }

        // The condition is negated: ordinary users take the restaurant-data path and test users
        // take the status path.
        val result = if (!authStateProvider.isTestUser()) {
            getRestaurantInfo(restaurantId, cashbackEnabled)
        } else {
            getStatus(restaurantId, cashbackEnabled)
        }

        emit(result)
    }

    private suspend fun getRestaurantInfo(
        restaurantId: String,
        cashbackEnabled: CashbackEnabled
    ): WeldeTorStatusResult {
        // On success this path leaves status null and fills only info, so callers cannot rely on
        // status being present.
        val statuses = when (val result = weldeTorStatusRepository.getWeldeTorRestaurantData(restaurantId, cashbackEnabled)) {
            is Result2.Error -> {
                log("Can't get WeldeTor restaurant data | error=${result.value}")
                WeldeTorStatusResult.empty()
            }
            is Result2.Success -> WeldeTorStatusResult(
                status = null,
                info = result.value.getFlowStatus()
            )
        }
        return statuses
    }

    private suspend fun getStatus(
        restaurantId: String,
        cashbackEnabled: CashbackEnabled
    ): WeldeTorStatusResult {
        val statuses = when (val result = weldeTorStatusRepository.getStatus(restaurantId, cashbackEnabled)) {
            is Result2.Error -> {
                log("Failed getting WeldeTor status | error=${result.value}")
                WeldeTorStatusResult.empty()
            }
            is Result2.Success -> WeldeTorStatusResult(result.value, result.value.getFlowStatus())
        }
        return statuses
    }
}
