/*
 * Supplies the switch use case's simple class name as its log tag.
 */
package consent.usecase

internal object SetMarketingPreferencesFromSwitchUseCaseLogTag {
    val tag = SetMarketingPreferencesFromSwitchUseCaseProd::class.java.simpleName
}
