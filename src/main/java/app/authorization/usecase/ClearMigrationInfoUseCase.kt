/*
 * Runs three legacy calls in a fixed order: reads the migration status, resets the app-preferences
 * initializer, then clears the guest provider's country code.
 */
package app.authorization.usecase

import auth.legacy.AppPreferencesInitializer
import auth.legacy.LegacyGuestProvider
import auth.legacy.TokenMigrationStatusDataStore

class ClearMigrationInfoUseCase(
    private val migrationStatusDataStore: TokenMigrationStatusDataStore,
    private val legacyTakeAwayUserInfoProvider: AppPreferencesInitializer,
    private val legacyTakeawayGuestClientIdProvider: LegacyGuestProvider,
) {
    suspend operator fun invoke() {
        migrationStatusDataStore.readMigrationStatus()
        legacyTakeAwayUserInfoProvider.resetAll()
        legacyTakeawayGuestClientIdProvider.clearCountryCode()
    }
}
