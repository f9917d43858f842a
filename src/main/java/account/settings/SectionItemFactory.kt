/*
 * Builds the display model for each settings row and section from its domain counterpart, with one
 * function per domain type. Each function copies the few display fields it needs, such as a label,
 * flag resource or version, and attaches the click callback the caller supplies. The factory holds
 * no state and dispatches nothing itself. Credit-style rows share one private conversion that
 * turns a CreditState into a CreditStatus and formats the balance only when it is available. The
 * mapper decides which function to call for each domain subtype and builds the callbacks.
 */
package account.settings

import currency.CurrencyFormatter

/**
 * Holds no fields, so its functions can be called in any order and from any caller.
 */
object SectionItemFactory {
    /**
     * The row shows only a credit status, and it uses the same conversion as the LanraLia row, so
     * both format money alike. For example, an Available state becomes CreditStatus.Available
     * holding the formatter's string, while Loading and Unavailable pass through without calling
     * format.
     */
    fun createAccountCreditItem(
        accountCredit: AccountSection.AccountCredit,
        moneyFormatter: CurrencyFormatter,
        onClick: () -> Unit,
    ) = AccountMenuItem.CreditItem(
        status = createPriceLabel(accountCredit.status, moneyFormatter),
        onClick = onClick,
    )

    /**
     * The addresses row has fixed content, so only its click callback varies.
     */
    fun createDeliveryAddressesItem(
        deliveryAddresses: AccountSection.DeliveryAddresses,
        onClick: () -> Unit,
    ) = AccountMenuItem.AddressesItem(onClick = onClick)

    /**
     * The row title comes from lanraLia.label. Its amount text goes through the same credit
     * formatting as account credit.
     */
    fun createLanraLiaItem(
        lanraLia: AccountSection.LanraLia,
        moneyFormatter: CurrencyFormatter,
        onClick: () -> Unit,
    ) = AccountMenuItem.LanraLiaItem(
        label = lanraLia.label,
        status = createPriceLabel(creditState = lanraLia.status, moneyFormatter = moneyFormatter),
        onClick = onClick,
    )

    fun createPersonalDetailsItem(
        personalDetails: AccountSection.PersonalDetails,
        onClick: () -> Unit,
    ) = AccountMenuItem.PersonalDetailsItem(onClick = onClick)

    /**
     * hideManagement is a separate parameter and is not read from plusMembership here, so the row
     * shows whatever the caller passes; the mapper passes plusMembership.hideManagement.
     * brandPlusName is copied as is.
     */
    fun createPlusMembershipItem(
        plusMembership: AccountSection.PlusMembershipManagement,
        hideManagement: Boolean,
        onClick: () -> Unit,
    ) = AccountMenuItem.PlusMembershipItem(brandPlusName = plusMembership.brandPlusName, onClick = onClick, hideManagement = hideManagement)

    fun createAlcoholExclusionItem(
        alcoholExclusion: SettingsItem.AlcoholExclusion,
        onClick: () -> Unit,
    ) = SettingsMenuItem.AlcoholExclusionItem(onClick = onClick)

    fun createAppThemeItem(
        appTheme: SettingsItem.AppTheme,
        onClick: () -> Unit,
    ) = SettingsMenuItem.AppThemeItem(onClick = onClick)

    /**
     * The flag and the country name are both copied as resource ids, not as resolved strings.
     */
    fun createCountryItem(
        country: SettingsItem.Country,
        onClick: () -> Unit,
    ) = SettingsMenuItem.CountryItem(
        flagResourceId = country.flagResourceId,
        countryNameResourceId = country.countryNameResourceId,
        onClick = onClick,
    )

    fun createDebugItem(
        debug: SettingsItem.Debug,
        onClick: () -> Unit,
    ) = SettingsMenuItem.DebugItem(onClick = onClick)

    fun createDeleteAppDataItem(
        deleteAppData: SettingsItem.DeleteAppData,
        onClick: () -> Unit,
    ) = SettingsMenuItem.DeleteAppDataItem(onClick = onClick)

    fun createLanguageItem(
        language: SettingsItem.Language,
        onClick: () -> Unit,
    ) = SettingsMenuItem.LanguageItem(onClick = onClick)

    fun createLocationServicesItem(
        locationServices: SettingsItem.LocationServices,
        onClick: () -> Unit,
    ) = SettingsMenuItem.LocationServicesItem(onClick = onClick)

    fun createNotificationsItem(
        notifications: SettingsItem.Notifications,
        onClick: () -> Unit,
    ) = SettingsMenuItem.NotificationsItem(onClick = onClick)

    // Only an available credit carries a formatted balance
    private fun createPriceLabel(creditState: CreditState, moneyFormatter: CurrencyFormatter) =
        when (creditState) {
            is CreditState.Available -> CreditStatus.Available(balance = moneyFormatter.format(value = creditState.balance))
            is CreditState.Loading -> CreditStatus.Loading
            is CreditState.Unavailable -> CreditStatus.Unavailable
        }

    /**
     * getUrl is private to LinkItem, so the business rows built below carry only their click
     * callbacks.
     */
    fun createCorporateOrderingItem(
        corporateOrdering: LinkItem.CorporateOrdering,
        onClick: () -> Unit,
    ) = BusinessMenuItem.CorporateOrderingItem(onClick = onClick)

    fun createCourierItem(
        courier: LinkItem.Courier,
        onClick: () -> Unit
    ) = BusinessMenuItem.CourierItem(onClick = onClick)

    fun createLegalItem(
        legal: LinkItem.Legal,
        onClick: () -> Unit,
    ) = BusinessMenuItem.LegalItem(onClick = onClick)

    fun createPartnerItem(
        partner: LinkItem.Partner,
        onClick: () -> Unit
    ) = BusinessMenuItem.PartnerItem(onClick = onClick)

    fun createAppVersionSection(
        appVersion: DomainSection.AppVersionSection,
        onClick: () -> Unit,
    ) = SettingsSection.DisplayAppVersionNumberSection(version = appVersion.version, onClick = onClick)

    fun createGuestActionSection(
        guestLogin: DomainSection.LoginStateSection.GuestLoginState,
        onClick: () -> Unit,
    ) = SettingsSection.ActionSection.GuestActionSection(onClick = onClick)

    fun createNativeOrSocialActionSection(
        nativeOrSocialLogin: DomainSection.LoginStateSection.NativeOrSocialLoginState,
        onClick: () -> Unit,
    ) = SettingsSection.ActionSection.NativeOrSocialActionSection(onClick = onClick)

    fun createFeedbackSection(
        feedback: DomainSection.FeedbackSection,
        onClick: () -> Unit,
    ) = SettingsSection.DisplayFeedbackSection(onClick = onClick)

    fun createHelpSection(
        help: DomainSection.HelpSection,
        onClick: () -> Unit
    ) = SettingsSection.DisplayHelpSection(onClick = onClick)

    fun createLogoutSection(
        logout: DomainSection.LogoutSection,
        onClick: () -> Unit,
    ) = SettingsSection.DisplayLogoutSection(onClick = onClick)

    /**
     * Returns the same GuestState object for any input and attaches no callback, so a guest header
     * has no avatar action.
     */
    fun createGuestState(
        guestLoggedIn: DomainSection.SessionSection.LoggedInSection.GuestLoggedInState,
    ) = SettingsSection.AccountState.LoggedInState.GuestState

    /**
     * Name and initial are copied unchanged; isTablet comes from the caller, and the mapper passes
     * false.
     */
    fun createNativeOrSocialLoggedInState(
        loggedIn: DomainSection.SessionSection.LoggedInSection.NativeOrSocialLoggedInState,
        isTablet: Boolean,
        onClickAvatar: () -> Unit,
    ) = SettingsSection.AccountState.LoggedInState.NativeOrSocialLoggedInState(
        name = loggedIn.name,
        isTablet = isTablet,
        initial = loggedIn.initial,
        onClickAvatar = onClickAvatar,
    )

    /**
     * The two callbacks go to LoggedOutState by position, not by name, and both are () -> Unit.
     * Reordering either this parameter list or that constructor's would swap register and log-in
     * taps without a compile error.
     */
    fun createLoggedOutState(
        loggedOut: DomainSection.SessionSection.LoggedOutState,
        onClickRegister: () -> Unit,
        onClickLogIn: () -> Unit,
    ) = SettingsSection.AccountState.LoggedOutState(onClickRegister, onClickLogIn)
}
