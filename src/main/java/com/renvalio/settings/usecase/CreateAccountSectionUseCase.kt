/*
 * Builds the account part of the settings screen as a flow that follows the session state. When
 * the state reports isSimpleItem, it emits an empty Optional. Otherwise it first emits a section
 * with no balance entries, then rebuilds the section each time either balance flow or the
 * membership state emits. Each balance flow emits null when its feature is off, which removes that
 * entry, or else Loading and then Available or Unavailable. buildItems puts the entries in order
 * and wraps them as a guest or a native/social section.
 */
package com.renvalio.settings.usecase

import account.settings.CreditState
import account.settings.CreditState.Available
import account.settings.CreditState.Loading
import account.settings.CreditState.Unavailable
import account.settings.DomainSection
import account.settings.AccountSection.AccountCredit
import account.settings.AccountSection.DeliveryAddresses
import account.settings.AccountSection.LanraLia
import account.settings.AccountSection.PersonalDetails
import account.settings.AccountSection.PlusMembershipManagement
import account.settings.DomainSection.AccountSection
import account.settings.DomainSection.AccountSection.GuestAccountSection
import account.settings.DomainSection.AccountSection.NativeOrSocialAccountSection
import app.auth6.SessionProvider
import balance.Balance
import app.branding2.BrandStringProvider
import com.renvalio.experiment.fullstack.LanraLiaFeature
import com.renvalio.experiment.fullstack.isSafeEnabled
import app.countryflags.FewCountryFlags
import app.countryflags.MostCountryFlags
import app.garrivik.GetIsLanraLiaAccountUseCase
import app.garrivik.GetLanraLiaBalanceUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import plus.membership.MembershipState
import plus.membership.PlusMembership
import plus.membership.isManagementHidden
import app.common.optional.Optional
import plus.display.PlusVariantLabelBuilder
import result.getOrElse
import resources.SettingsStrings
import app.wallet.repository.WalletRepository

class CreateAccountSectionUseCase(
    private val accountCreditCountryConfig: FewCountryFlags,
    private val accountDetailsCountryConfig: MostCountryFlags,
    private val authStateProvider: SessionProvider,
    private val walletRepository: WalletRepository,
    private val lanraLiaFeature: LanraLiaFeature,
    private val getIsLanraLiaAccountUseCase: GetIsLanraLiaAccountUseCase,
    private val lanraLiaBalanceUseCase: GetLanraLiaBalanceUseCase,
    private val variantStringPicker: BrandStringProvider,
    private val plusMembership: PlusMembership,
    private val brandPlusNameUseCase: PlusVariantLabelBuilder,
) {

    /**
     * Gated by the country flag. Because the flow is cold, each collection by combine runs this
     * block again and queries the wallet again.
     */
    private val accountCreditBalanceStatusFlow: Flow<CreditState?> = flow {
        if (isAccountCreditEnabled().not()) {
            emit(null)
            return@flow
        }
        emit(Loading)
        // A failed result becomes Unavailable, which then fails the Double check below and is
        // emitted as Unavailable. A successful 12.5 becomes Available(12.5).
        walletRepository.getAccountBalance()
            .getOrElse(Unavailable).let { balance ->
                if ((balance is Double).not()) {
                    emit(Unavailable)
                } else {
                    emit(Available(balance))
                }
            }
    }

    private val lanraLiaBalanceStatusFlow: Flow<CreditState?> = flow {
        if (isLanraLiaEnabled().not()) {
            emit(null)
            return@flow
        }
        emit(Loading)
        // A failed call also falls back to Unavailable. Only a Balance.Available result is
        // unwrapped into Available with its balance, and every other Balance case shows as
        // Unavailable.
        lanraLiaBalanceUseCase().getOrElse(Unavailable).let { balance ->
            if ((balance is Balance.Available).not()) {
                emit(Unavailable)
            } else {
                emit(Available(balance.balance))
            }
        }
    }

    /**
     * flatMapLatest cancels the inner flow when a new session state arrives. This stops balances
     * still loading for the earlier state from being emitted after it.
     */
    operator fun invoke(): Flow<Optional<AccountSection>> =
        authStateProvider.observeAuthState().flatMapLatest { authState ->
            flow {
                if (authState.isSimpleItem())
                    emit(Optional.Nothing())
                else {
                    // Emit the section without balances first, then rebuild it as balances and membership update.
                    emit(
                        buildItems(
                            userLoggedInGuest = authState.isDisabledAction(),
                            plusState = plusMembership.stateFlow.value
                        )
                    )
                    // combine waits until all three sources have emitted once. Both balance flows
                    // emit right away, either null or Loading.
                    combine(
                        accountCreditBalanceStatusFlow,
                        lanraLiaBalanceStatusFlow,
                        plusMembership.stateFlow
                    ) { accountCreditBalanceStatus, lanraLiaBalanceStatus, plusState ->
                        buildItems(
                            userLoggedInGuest = authState.isDisabledAction(),
                            accountCreditBalanceStatus = accountCreditBalanceStatus,
                            lanraLiaBalanceStatus = lanraLiaBalanceStatus,
                            plusState
                        )
                    }.collect { completeMenu ->
                        emit(completeMenu)
                    }
                }
            }
        }

    /**
     * Builds the entries in a fixed order: PersonalDetails always comes first, then optional
     * DeliveryAddresses, AccountCredit, LanraLia and membership management. A null status leaves
     * out its entry, and a non-null status such as Loading still shows it.
     */
    internal fun buildItems(
        userLoggedInGuest: Boolean,
        accountCreditBalanceStatus: CreditState? = null,
        lanraLiaBalanceStatus: CreditState? = null,
        plusState: MembershipState
    ): Optional<AccountSection> {
        val items = mutableListOf<account.settings.AccountSection>().apply {
            add(PersonalDetails)
            if (isAccountDetailsEnabled())
                add(DeliveryAddresses)
            // Non-null only when account credit is enabled for the country.
            if (accountCreditBalanceStatus != null)
                add(
                    AccountCredit(
                        status = accountCreditBalanceStatus
                    )
                )
            if (lanraLiaBalanceStatus != null) {
                add(
                    LanraLia(
                        label = variantStringPicker.formatBrandName(SettingsStrings.main_settings_label_lanralia),
                        status = lanraLiaBalanceStatus,
                    )
                )
            }
            // Only an Active membership adds an entry. Other membership states leave it out.
            if (plusState is MembershipState.Active) {
                add(
                    PlusMembershipManagement(
                        plusState.membership.type,
                        brandPlusNameUseCase.variantWithPlus,
                        plusMembership.stateFlow.value.isManagementHidden()
                    )
                )
            }
        }
        // Always returns a Value. The empty Optional comes only from invoke.
        return Optional.Value(
            if (userLoggedInGuest) {
                GuestAccountSection(items)
            } else {
                NativeOrSocialAccountSection(items)
            }
        )
    }

    private fun isAccountCreditEnabled() = accountCreditCountryConfig.get()
    private fun isAccountDetailsEnabled() = accountDetailsCountryConfig.get()

    /**
     * Both checks must pass. Because && short-circuits, the account lookup runs only when the
     * feature is enabled, and a failed lookup counts as false.
     */
    private suspend fun isLanraLiaEnabled() =
        lanraLiaFeature.isSafeEnabled() && getIsLanraLiaAccountUseCase()
            .getOrElse(false)
}
