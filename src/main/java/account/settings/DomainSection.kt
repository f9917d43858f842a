package account.settings

/**
 * Sealed, so a `when` used as an expression must cover every subclass, and adding a section means
 * updating each such `when`.
 */
sealed class DomainSection {
  data class AppSection(
      val items: List<SettingsItem>,
  ) : DomainSection()

  data class AppVersionNumberSection(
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
    abstract val items: List<AccountItem>

    data class NativeOrSocial(
        override val items: List<AccountItem>,
    ) : AccountSection()

    data class Guest(
        override val items: List<AccountItem>,
    ) : AccountSection()
  }

  sealed class LoginStateSection : DomainSection() {
    data object Guest : LoginStateSection()

    data object NativeOrSocial : LoginStateSection()
  }

  sealed class SessionSection : DomainSection() {
    data object LoggedOut : SessionSection()

    /**
     * LoggedOut sits beside this level, so an exhaustive `when` over SessionSection needs
     * LoggedOut, NativeOrSocial and Guest.
     */
    sealed class LoggedInSection : SessionSection() {
      data class NativeOrSocial(
          val name: String,
          val initial: String,
      ) : LoggedInSection()

      data object Guest : LoggedInSection()
    }
  }
}
