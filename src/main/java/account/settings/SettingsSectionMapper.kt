/*
 * Turns the domain list of settings sections into display sections and wires each click callback
 * to one event on the SettingsViewModel. mapSections walks the list and either builds a simple
 * section through SectionItemFactory or hands a grouped section to mapAccountSection,
 * mapAppSection or mapLinksSection, which map each inner item the same way. Every callback is a
 * lambda that captures the view model and calls a private dispatch helper. Nothing is sent while
 * mapping; an event fires only when the UI invokes a callback. The only state kept is the money
 * formatter, shared by all credit rows.
 */
package account.settings

import com.privomex.plus.management.api.networking.PlusType
import com.renvalio.settings.ui.SettingsUiEvent2
import com.renvalio.settings.ui.SettingsViewModel
import currency.CurrencyFormatter

/**
 * Holds only the formatter, so one instance can map any number of lists; the view model is passed
 * on each call rather than stored.
 */
class SettingsSectionMapper(private val moneyFormatter: CurrencyFormatter) {
    /**
     * Maps each account item to its row in list order, then wraps the rows in the section type
     * that matches the domain subtype. For example, a GuestAccountSection holding AccountCredit
     * then PersonalDetails gives a GuestItemsSection with a CreditItem then a PersonalDetailsItem.
     */
    private fun mapAccountSection(
        domainAccountSection: DomainSection.AccountSection,
        settingsViewModel: SettingsViewModel,
    ): SettingsSection.ItemsSection {
        // Because the when supplies the lambda's value, it must cover every AccountSection
        // subtype, and adding a subtype requires a branch here.
        val section = domainAccountSection.items.map { accountItem ->
            when (accountItem) {
                is AccountSection.AccountCredit -> SectionItemFactory.createAccountCreditItem(
                    accountCredit = accountItem,
                    moneyFormatter = moneyFormatter,
                    onClick = { dispatchAccountCreditClicked(settingsViewModel) },
                )
                is AccountSection.DeliveryAddresses -> SectionItemFactory.createDeliveryAddressesItem(
                    deliveryAddresses = accountItem,
                    onClick = { dispatchDeliveryAddressesClicked(settingsViewModel) },
                )
                is AccountSection.LanraLia -> SectionItemFactory.createLanraLiaItem(
                    lanraLia = accountItem,
                    moneyFormatter = moneyFormatter,
                    onClick = { dispatchLanraLiaClicked(settingsViewModel, accountItem) },
                )
                is AccountSection.PersonalDetails -> SectionItemFactory.createPersonalDetailsItem(
                    personalDetails = accountItem,
                    onClick = { dispatchPersonalDetailsClicked(settingsViewModel) },
                )
                is AccountSection.PlusMembershipManagement -> SectionItemFactory.createPlusMembershipItem(
                    plusMembership = accountItem,
                    hideManagement = accountItem.hideManagement,
                    onClick = { dispatchPlusTypeClick(settingsViewModel, accountItem) },
                )
            }
        }

        // The wrapper depends only on the section subtype, not on the items it holds; an empty
        // item list still yields a section of the right kind.
        return when (domainAccountSection) {
            is DomainSection.AccountSection.NativeOrSocialAccountSection -> SettingsSection.ItemsSection.NativeOrSocialItemsSection(section)
            is DomainSection.AccountSection.GuestAccountSection -> SettingsSection.ItemsSection.GuestItemsSection(section)
        }
    }

    /**
     * Each dispatch helper below sends one event per call, so repeated taps send repeated events
     * because nothing here filters them.
     */
    private fun dispatchPersonalDetailsClicked(model: SettingsViewModel) {
        model.dispatchUiEvent(SettingsUiEvent2.PersonalDetailsClicked)
    }

    private fun dispatchDeliveryAddressesClicked(model: SettingsViewModel) {
        model.dispatchUiEvent(SettingsUiEvent2.DeliveryAddressesClicked)
    }

    /**
     * Account credit taps carry no balance, unlike LanraLia taps, which carry their status.
     */
    private fun dispatchAccountCreditClicked(model: SettingsViewModel) {
        model.dispatchUiEvent(SettingsUiEvent2.AccountCreditClicked)
    }

    /**
     * The only caller passes an AccountSection.LanraLia, so the cast holds; any other item would
     * throw ClassCastException. The status is the one captured when the section was mapped, not a
     * later value.
     */
    private fun dispatchLanraLiaClicked(model: SettingsViewModel, accountItem: AccountSection) {
        model.dispatchUiEvent(SettingsUiEvent2.LanraLiaClicked(balanceStatus = (accountItem as AccountSection.LanraLia).status))
    }

    /**
     * Chooses the event from the membership's plusType: ThirdParty gives RalnoRiaClicked,
     * Subscription gives PlusManagementClicked and OneTimePurchase gives
     * FreeDeliveryManagementClicked. The cast holds because the PlusMembershipManagement branch is
     * the only caller; any other item would throw ClassCastException.
     */
    private fun dispatchPlusTypeClick(model: SettingsViewModel, accountItem: AccountSection) {
        val plusType = (accountItem as AccountSection.PlusMembershipManagement).plusType
        model.dispatchUiEvent(
            when (plusType) {
                PlusType.ThirdParty -> SettingsUiEvent2.RalnoRiaClicked
                PlusType.Subscription -> SettingsUiEvent2.PlusManagementClicked
                PlusType.OneTimePurchase -> SettingsUiEvent2.FreeDeliveryManagementClicked
            },
        )
    }

    /**
     * Maps each settings item to its menu row in list order and wraps them in one
     * DisplayAppSection. Unlike the account section, this section has a single wrapper type. Each
     * branch pairs a row with the event of the same name.
     */
    private fun mapAppSection(
        domainAppSection: DomainSection.AppSection,
        settingsViewModel: SettingsViewModel,
    ): SettingsSection.DisplayAppSection {
        val section = domainAppSection.items.map { settingsItem ->
            when (settingsItem) {
                is SettingsItem.AlcoholExclusion -> SectionItemFactory.createAlcoholExclusionItem(
                    alcoholExclusion = settingsItem,
                    onClick = { dispatchAlcoholExclusionClicked(settingsViewModel) },
                )
                is SettingsItem.AppTheme -> SectionItemFactory.createAppThemeItem(
                    appTheme = settingsItem,
                    onClick = { dispatchAppThemeClicked(settingsViewModel) },
                )
                is SettingsItem.Country -> SectionItemFactory.createCountryItem(
                    country = settingsItem,
                    onClick = { dispatchCountryClicked(settingsViewModel) },
                )
                is SettingsItem.Debug -> SectionItemFactory.createDebugItem(debug = settingsItem, onClick = { dispatchDebugClicked(settingsViewModel) })
                is SettingsItem.DeleteAppData -> SectionItemFactory.createDeleteAppDataItem(
                    deleteAppData = settingsItem,
                    onClick = { dispatchDeleteAppDataClicked(settingsViewModel) },
                )
                is SettingsItem.Language -> SectionItemFactory.createLanguageItem(language = settingsItem, onClick = { dispatchLanguageClicked(settingsViewModel) })
                is SettingsItem.LocationServices -> SectionItemFactory.createLocationServicesItem(
                    locationServices = settingsItem,
                    onClick = { dispatchLocationServicesClicked(settingsViewModel) },
                )
                is SettingsItem.Notifications -> SectionItemFactory.createNotificationsItem(
                    notifications = settingsItem,
                    onClick = { dispatchNotificationsClicked(settingsViewModel) },
                )
            }
        }
        return SettingsSection.DisplayAppSection(section)
    }

    private fun dispatchCountryClicked(model: SettingsViewModel) {
        model.dispatchUiEvent(SettingsUiEvent2.CountryClicked)
    }

    private fun dispatchLocationServicesClicked(model: SettingsViewModel) {
        model.dispatchUiEvent(SettingsUiEvent2.LocationServicesClicked)
    }

    private fun dispatchLanguageClicked(model: SettingsViewModel) {
        model.dispatchUiEvent(SettingsUiEvent2.LanguageClicked)
    }

    private fun dispatchNotificationsClicked(model: SettingsViewModel) {
        model.dispatchUiEvent(SettingsUiEvent2.NotificationsClicked)
    }

    private fun dispatchAppThemeClicked(model: SettingsViewModel) {
        model.dispatchUiEvent(SettingsUiEvent2.AppThemeClicked)
    }

    private fun dispatchDeleteAppDataClicked(model: SettingsViewModel) {
        model.dispatchUiEvent(SettingsUiEvent2.DeleteAppDataClicked)
    }

    private fun dispatchAlcoholExclusionClicked(model: SettingsViewModel) {
        model.dispatchUiEvent(SettingsUiEvent2.AlcoholExclusionClicked)
    }

    private fun dispatchDebugClicked(model: SettingsViewModel) {
        model.dispatchUiEvent(SettingsUiEvent2.DebugClicked)
    }

    /**
     * Maps link items in order to business rows under one DisplayLinksSection. LinkItem.Legal is a
     * single object, so the is Legal branch matches it just as an equality check would.
     */
    private fun mapLinksSection(
        domainLinksSection: DomainSection.LinksSection,
        settingsViewModel: SettingsViewModel,
    ): SettingsSection.DisplayLinksSection {
        val section = domainLinksSection.items.map { linksItem ->
            when (linksItem) {
                is LinkItem.CorporateOrdering -> SectionItemFactory.createCorporateOrderingItem(
                    corporateOrdering = linksItem,
                    onClick = { dispatchCorporateOrderingClicked(settingsViewModel) },
                )
                is LinkItem.Courier -> SectionItemFactory.createCourierItem(
                    courier = linksItem,
                    onClick = { dispatchCourierClicked(settingsViewModel) },
                )
                is LinkItem.Legal -> SectionItemFactory.createLegalItem(
                    legal = linksItem,
                    onClick = { dispatchLegalClicked(settingsViewModel) },
                )
                is LinkItem.Partner -> SectionItemFactory.createPartnerItem(
                    partner = linksItem,
                    onClick = { dispatchPartnerClicked(settingsViewModel) },
                )
            }
        }
        return SettingsSection.DisplayLinksSection(section)
    }

    /**
     * Link taps send only the event for the link kind; no URL from the LinkItem goes with it.
     */
    private fun dispatchLegalClicked(model: SettingsViewModel) {
        model.dispatchUiEvent(SettingsUiEvent2.LegalClicked)
    }

    private fun dispatchCourierClicked(model: SettingsViewModel) {
        model.dispatchUiEvent(SettingsUiEvent2.CourierClicked)
    }

    private fun dispatchCorporateOrderingClicked(model: SettingsViewModel) {
        model.dispatchUiEvent(SettingsUiEvent2.CorporateOrderingClicked)
    }

    private fun dispatchPartnerClicked(model: SettingsViewModel) {
        model.dispatchUiEvent(SettingsUiEvent2.PartnerClicked)
    }

    /**
     * Used by the logged-out header, where register taps send CreateAccountClicked and log-in taps
     * send LogInClicked.
     */
    private fun dispatchCreateAccountClicked(model: SettingsViewModel) {
        model.dispatchUiEvent(SettingsUiEvent2.CreateAccountClicked)
    }

    private fun dispatchLogInClicked(model: SettingsViewModel) {
        model.dispatchUiEvent(SettingsUiEvent2.LogInClicked)
    }

    /**
     * Avatar taps send PersonalDetailsClicked, the same event as the personal details row, so both
     * taps are handled alike.
     */
    private fun dispatchAvatarClicked(model: SettingsViewModel) {
        model.dispatchUiEvent(SettingsUiEvent2.PersonalDetailsClicked)
    }

    private fun dispatchHelpClicked(model: SettingsViewModel) {
        model.dispatchUiEvent(SettingsUiEvent2.HelpClicked)
    }

    /**
     * Reads lorroviaFormId from the section that the lambda captured in mapSections. The cast
     * holds only because the FeedbackSection branch is the only caller; any other section would
     * throw ClassCastException.
     */
    private fun dispatchFeedbackClicked(model: SettingsViewModel, menuSection: DomainSection) {
        model.dispatchUiEvent(SettingsUiEvent2.FeedbackClicked(lorroviaFormId = (menuSection as DomainSection.FeedbackSection).lorroviaFormId))
    }

    private fun dispatchLogOutClicked(model: SettingsViewModel) {
        model.dispatchUiEvent(SettingsUiEvent2.LogOutClicked)
    }

    /**
     * Login-state sections report a shopper type rather than a plain click: native or social here,
     * and guest in the next helper.
     */
    private fun dispatchNativeOrSocialShopperType(model: SettingsViewModel) {
        model.dispatchUiEvent(SettingsUiEvent2.ShopperType.ShopperNativeOrSocial)
    }

    private fun dispatchGuestShopperType(model: SettingsViewModel) {
        model.dispatchUiEvent(SettingsUiEvent2.ShopperType.ShopperGuest)
    }

    /**
     * Sent from the version section's callback; the version text itself is not part of the event.
     */
    private fun dispatchAppVersionNumberClicked(model: SettingsViewModel) {
        model.dispatchUiEvent(SettingsUiEvent2.AppVersionNumberClicked)
    }

    /**
     * Produces exactly one SettingsSection per DomainSection, in input order; an empty list gives an
     * empty list. Adding a DomainSection subtype needs a branch here, because the when is an
     * expression.
     */
    fun mapSections(
        domainSectionItems: List<DomainSection>,
        settingsViewModel: SettingsViewModel,
    ): List<SettingsSection> = domainSectionItems.map { menuItem ->
        when (menuItem) {
            is DomainSection.SessionSection.LoggedOutState -> SectionItemFactory.createLoggedOutState(
                loggedOut = menuItem,
                onClickRegister = { dispatchCreateAccountClicked(settingsViewModel) },
                onClickLogIn = { dispatchLogInClicked(settingsViewModel) },
            )
            is DomainSection.SessionSection.LoggedInSection.NativeOrSocialLoggedInState -> SectionItemFactory.createNativeOrSocialLoggedInState(
                loggedIn = menuItem,
                isTablet = false,
                onClickAvatar = { dispatchAvatarClicked(settingsViewModel) },
            )
            is DomainSection.SessionSection.LoggedInSection.GuestLoggedInState -> SectionItemFactory.createGuestState(guestLoggedIn = menuItem)
            is DomainSection.AppVersionSection -> SectionItemFactory.createAppVersionSection(
                appVersion = menuItem,
                onClick = { dispatchAppVersionNumberClicked(settingsViewModel) },
            )
            is DomainSection.AppSection -> mapAppSection(domainAppSection = menuItem, settingsViewModel = settingsViewModel)
            is DomainSection.AccountSection -> mapAccountSection(domainAccountSection = menuItem, settingsViewModel = settingsViewModel)
            is DomainSection.FeedbackSection -> SectionItemFactory.createFeedbackSection(
                feedback = menuItem,
                onClick = { dispatchFeedbackClicked(settingsViewModel, menuItem) },
            )
            is DomainSection.LinksSection -> mapLinksSection(domainLinksSection = menuItem, settingsViewModel = settingsViewModel)
            is DomainSection.LoginStateSection.NativeOrSocialLoginState -> SectionItemFactory.createNativeOrSocialActionSection(
                nativeOrSocialLogin = menuItem,
                onClick = { dispatchNativeOrSocialShopperType(settingsViewModel) },
            )
            is DomainSection.LoginStateSection.GuestLoginState -> SectionItemFactory.createGuestActionSection(
                guestLogin = menuItem,
                onClick = { dispatchGuestShopperType(settingsViewModel) },
            )
            is DomainSection.LogoutSection -> SectionItemFactory.createLogoutSection(logout = menuItem, onClick = { dispatchLogOutClicked(settingsViewModel) })
            is DomainSection.HelpSection -> SectionItemFactory.createHelpSection(help = menuItem, onClick = { dispatchHelpClicked(settingsViewModel) })
        }
    }
}
