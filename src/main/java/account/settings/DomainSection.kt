/*
 * Models each kind of settings section as a closed set of cases, so a `when` over DomainSection
 * can be exhaustive. The account, login-state and session cases are nested sealed groups, so
 * callers can match a whole group or a single variant.
 */
package account.settings

sealed class DomainSection {
  data class AppSection(
      val items: List<SettingsItem>,
  ) : DomainSection()

  data class AppVersionSection(
      val version: String,
  ) : DomainSection()

  data class FeedbackSection(
      val lorroviaFormId: String,
  ) : DomainSection()

  data class LinksSection(
      val items: List<LinkItem>,
  ) : DomainSection()

  data object LogoutSection : DomainSection()

  data object HelpSection : DomainSection()

  sealed class AccountSection : DomainSection() {
    /**
     * The element type is the top-level account.settings.AccountSection, written in full because
     * the bare name would resolve to this nested sealed class instead.
     */
    abstract val items: List<account.settings.AccountSection>

    data class NativeOrSocialAccountSection(
        override val items: List<account.settings.AccountSection>,
    ) : AccountSection()

    data class GuestAccountSection(
        override val items: List<account.settings.AccountSection>,
    ) : AccountSection()
  }

  sealed class LoginStateSection : DomainSection() {
    data object GuestLoginState : LoginStateSection()

    data object NativeOrSocialLoginState : LoginStateSection()
  }

  sealed class SessionSection : DomainSection() {
    data object LoggedOutState : SessionSection()

    sealed class LoggedInSection : SessionSection() {
      /**
       * The name and initial are separate values, and nothing here derives one from the other.
       */
      data class NativeOrSocialLoggedInState(
          val name: String,
          val initial: String,
      ) : LoggedInSection()

      data object GuestLoggedInState : LoggedInSection()
    }
  }
}
