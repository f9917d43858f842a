package account.settings

internal sealed interface SettingsSection {
    /**
     * Subclasses override items so each data class bases equals, hashCode and copy on it; the base
     * constructor receives the same list.
     */
    sealed class ItemsSection(open val items: List<AccountMenuItem>) : SettingsSection {
        data class Guest(override val items: List<AccountMenuItem>) : ItemsSection(items)
        data class NativeOrSocial(override val items: List<AccountMenuItem>) : ItemsSection(items)
    }

    data class DisplayAppSection(val items: List<SettingsMenuItem>) : SettingsSection
    /**
     * Equality includes the lambda, so instances built with separate lambda objects compare
     * unequal.
     */
    data class DisplayAppVersionNumberSection(
        val version: String,
        val onClick: () -> Unit
    ) : SettingsSection

    sealed class ActionSection : SettingsSection {
        data class Guest(val onClick: () -> Unit) : ActionSection()
        data class NativeOrSocial(val onClick: () -> Unit) : ActionSection()
    }

    data class DisplayFeedbackSection(val onClick: () -> Unit) : SettingsSection
    data class DisplayHelpSection(val onClick: () -> Unit) : SettingsSection
    data class DisplayLinksSection(val items: List<BusinessMenuItem>) : SettingsSection
    data class DisplayLogoutSection(val onClick: () -> Unit) : SettingsSection

    sealed class AccountState : SettingsSection {
        data class LoggedOut(
            val onClickRegister: () -> Unit,
            val onClickLogIn: () -> Unit,
        ) : AccountState()

        sealed class LoggedInState : AccountState() {
            /**
             * Guest holds no data, so it is a single shared object.
             */
            data object Guest : LoggedInState()
            data class NativeOrSocial(
                val name: String,
                val initial: String,
                val isTablet: Boolean,
                val onClickAvatar: () -> Unit,
            ) : LoggedInState()
        }
    }
}
