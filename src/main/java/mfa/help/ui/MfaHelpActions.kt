/*
 * Declares a contract exposing a Navigator, named actions, for implementers to supply.
 */
package mfa.help.ui

import app.nav.core.Navigator

interface MfaHelpActions {
    val actions: Navigator
}
