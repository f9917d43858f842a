package account

import app.deeplink6.DispatcherDestination

/**
 * Opens the account settings tab of the main screen through the dispatcher's "settings" host.
 */
class AccountSettingsDestination : DispatcherDestination("settings")
