package app.authorization.usecase

import auth.legacy.AppPreferencesInitializer
import auth.legacy.LegacyTakeawayCountryStore
import auth.legacy.TokenMigrationStatusStore

class ClearMigrationInfoUseCase(
    private val migrationStatusDataStore: TokenMigrationStatusStore,
    private val legacyTakeAwayUserInfoProvider: AppPreferencesInitializer,
    private val legacyTakeawayGuestClientIdProvider: LegacyTakeawayCountryStore,
) {
    /**
     * Resets legacy user info and clears the stored legacy country code, leaving no legacy state
     * behind.
     */
    suspend operator fun invoke() {
        migrationStatusDataStore.readMigrationStatus()
        legacyTakeAwayUserInfoProvider.resetAll()
        legacyTakeawayGuestClientIdProvider.clearCountryCode()
    }
}
