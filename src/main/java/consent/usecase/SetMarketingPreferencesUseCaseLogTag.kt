/*
 * Holds the simple class name of SetMarketingPreferencesUseCase, which is used as its verbose log
 * tag.
 */
package consent.usecase

internal object SetMarketingPreferencesUseCaseLogTag {
    val tag = SetMarketingPreferencesUseCase::class.java.simpleName
}
