/*
 * Models each section of an account settings screen as a closed set of immutable variants, so a
 * `when` over `SettingsSection` can be exhaustive. User actions travel inside each variant as `()
 * -> Unit` callbacks.
 */
package account.settings

sealed interface SettingsSection {
    /**
     * Each subclass redeclares `items` as its own constructor property, so the guest and
     * native-or-social variants share one list type and differ only by subtype.
     */
    sealed class ItemsSection(open val items: List<AccountMenuItem>) : SettingsSection {
        data class GuestItemsSection(override val items: List<AccountMenuItem>) : ItemsSection(items)
        data class NativeOrSocialItemsSection(override val items: List<AccountMenuItem>) : ItemsSection(items)
    }

    data class DisplayAppSection(val items: List<SettingsMenuItem>) : SettingsSection
    data class DisplayAppVersionNumberSection(
        val version: String,
        val onClick: () -> Unit
    ) : SettingsSection

    sealed class ActionSection : SettingsSection {
        data class GuestActionSection(val onClick: () -> Unit) : ActionSection()
        data class NativeOrSocialActionSection(val onClick: () -> Unit) : ActionSection()
    }

    data class DisplayFeedbackSection(val onClick: () -> Unit) : SettingsSection
    data class DisplayHelpSection(val onClick: () -> Unit) : SettingsSection
    data class DisplayLinksSection(val items: List<BusinessMenuItem>) : SettingsSection
    data class DisplayLogoutSection(val onClick: () -> Unit) : SettingsSection

    /**
     * Account state is itself a section, so it can sit in the same list as the others.
     */
    sealed class AccountState : SettingsSection {
        data class LoggedOutState(
            val onClickRegister: () -> Unit,
            val onClickLogIn: () -> Unit,
        ) : AccountState()

        sealed class LoggedInState : AccountState() {
            /**
             * A single instance with no fields or callbacks.
             */
            data object GuestState : LoggedInState()
            /**
             * Data-class equality includes `onClickAvatar`, so equal names with different lambda
             * instances compare unequal.
             */
            data class NativeOrSocialLoggedInState(
                val name: String,
                val initial: String,
                val isTablet: Boolean,
                val onClickAvatar: () -> Unit,
            ) : LoggedInState()
        }
    }
}
