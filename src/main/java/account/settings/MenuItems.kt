package account.settings

/**
 * Rows of the settings screen as SectionItemFactory builds them and the section widgets draw them;
 * each row carries its click handler.
 */
sealed class AccountMenuItem {
    abstract val onClick: () -> Unit

    data class PersonalDetailsItem(override val onClick: () -> Unit) : AccountMenuItem()
    data class AddressesItem(override val onClick: () -> Unit) : AccountMenuItem()
    data class CreditItem(val status: CreditStatus, override val onClick: () -> Unit) : AccountMenuItem()
    data class LanraLiaItem(val label: String, val status: CreditStatus, override val onClick: () -> Unit) : AccountMenuItem()
    data class PlusMembershipItem(
        val brandPlusName: String,
        override val onClick: () -> Unit,
        val hideManagement: Boolean,
    ) : AccountMenuItem()
}

sealed class SettingsMenuItem {
    abstract val onClick: () -> Unit

    /** Resource ids, resolved to a flag and a name when shown. */
    data class CountryItem(val flagResourceId: Int, val countryNameResourceId: Int, override val onClick: () -> Unit) : SettingsMenuItem()
    data class AppThemeItem(override val onClick: () -> Unit) : SettingsMenuItem()
    data class LanguageItem(override val onClick: () -> Unit) : SettingsMenuItem()
    data class AlcoholExclusionItem(override val onClick: () -> Unit) : SettingsMenuItem()
    data class NotificationsItem(override val onClick: () -> Unit) : SettingsMenuItem()
    data class LocationServicesItem(override val onClick: () -> Unit) : SettingsMenuItem()
    data class DeleteAppDataItem(override val onClick: () -> Unit) : SettingsMenuItem()
    data class DebugItem(override val onClick: () -> Unit) : SettingsMenuItem()
}

sealed class BusinessMenuItem {
    abstract val onClick: () -> Unit

    data class CorporateOrderingItem(override val onClick: () -> Unit) : BusinessMenuItem()
    data class CourierItem(override val onClick: () -> Unit) : BusinessMenuItem()
    data class LegalItem(override val onClick: () -> Unit) : BusinessMenuItem()
    data class PartnerItem(override val onClick: () -> Unit) : BusinessMenuItem()
}

/** A balance as shown: only Available carries the formatted amount. */
sealed class CreditStatus {
    data object Loading : CreditStatus()
    data object Unavailable : CreditStatus()
    data class Available(val balance: String) : CreditStatus()
}
