/*
 * Produces the settings sections as a flow. It emits an empty list first, then combines auth
 * state, the account section, the version section and the locale state, and rebuilds the whole
 * list whenever any of them emits. createSectionsList assembles each list: some sections are
 * always present, while the account, feedback, logout, login-state and version sections depend on
 * the latest values. All of this work runs on the default dispatcher through flowOn.
 */
package com.renvalio.settings.usecase

import app.auth6.AuthState
import app.auth6.SessionProvider
import com.renvalio.experiment.fullstack.LorroviaFeature
import app.coroutine.DispatcherSet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.core.LanguageRepository
import app.core.LocaleState
import app.common.optional.Optional
import account.settings.DomainSection

class GetSettingsContentsUseCase internal constructor(
    private val dispatchers: DispatcherSet,
    private val lorroviaFeature: LorroviaFeature,
    private val authStateProvider: SessionProvider,
    private val getLorroviaFormId: GetLorroviaFormId,
    private val appLocaleManager: LanguageRepository,
    private val createSalutationSectionUseCase: UserProfileItemMapper,
    private val createAccountSectionUseCase: CreateAccountSectionUseCase,
    private val createAppSectionUseCase: CreateAppSectionUseCase,
    private val createLinksSectionUseCase: CreateLinksSectionUseCase,
    private val createAppVersionNumberSectionUseCase: CreateAppVersionNumberSectionUseCase,
) {

    operator fun invoke(): Flow<List<DomainSection>> = flow {
        // Start with no sections until every source has produced a value
        emit(emptyList())

        val authState = authStateProvider.observeAuthState()
        val accountSection = createAccountSectionUseCase()
        val versionNumberSection = createAppVersionNumberSectionUseCase()
        val appLocale = appLocaleManager.stateFlow

        // combine waits until all four sources have emitted once. After that, each new value from
        // any source rebuilds the list with the latest of the other three. For example, a locale
        // change alone yields a new list with a different feedback form id.
        combine(
            flow = authState,
            flow2 = accountSection,
            flow3 = versionNumberSection,
            flow4 = appLocale,
        ) {
                userAuthState: AuthState,
                optionalAccountSection: Optional<DomainSection.AccountSection>,
                appVersionNumberSection: DomainSection.AppVersionSection?,
                appLocale: LocaleState,
            ->
            createSectionsList(
                userAuthState = userAuthState,
                optionalAccountSection = optionalAccountSection,
                appVersionNumberSection = appVersionNumberSection,
                appLocale = appLocale,
            )
        }.collect { sections -> emit(sections) }
    }.flowOn(dispatchers.defaultDispatcher())

    /**
     * The order of the add calls sets the order of the returned list: profile, help, account, app,
     * feedback, links, logout and login state, then version.
     */
    private suspend fun createSectionsList(
        userAuthState: AuthState,
        optionalAccountSection: Optional<DomainSection.AccountSection>,
        appVersionNumberSection: DomainSection.AppVersionSection?,
        appLocale: LocaleState,
    ): List<DomainSection> = mutableListOf<DomainSection>().apply {
        add(createSalutationSectionUseCase.toProfileItem(userAuthState = userAuthState))
        add(DomainSection.HelpSection)
        // An empty Optional leaves the account section out instead of adding a placeholder.
        if (optionalAccountSection is Optional.Value) {
            add(optionalAccountSection.value)
        }
        add(createAppSectionUseCase(userLoggedIn = userAuthState.isActionItem()))
        // The feature flag is read on every rebuild rather than observed. A flag change therefore
        // appears only after one of the combined sources emits again.
        if (lorroviaFeature.isFeatureEnabled()) {
            val formId = getLorroviaFormId(appLocale.appLanguage)
            add(DomainSection.FeedbackSection(lorroviaFormId = formId))
        }
        add(createLinksSectionUseCase())
        // An enabled state adds both logout and the native-or-social login state. A disabled state
        // adds only the guest state. A state that passes neither check adds none of these three
        // sections.
        if (userAuthState.isEnabledAction()) {
            add(DomainSection.LogoutSection)
            add(DomainSection.LoginStateSection.NativeOrSocialLoginState)
        } else if (userAuthState.isDisabledAction()) {
            add(DomainSection.LoginStateSection.GuestLoginState)
        }
        // A null version section is skipped, so the list can end with the links or login-state
        // section.
        if (appVersionNumberSection != null) {
            add(appVersionNumberSection)
        }
    }
}
