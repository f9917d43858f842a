/*
 * Exposes a Navigator, and AddressBookContainer requests this type through the activity entry
 * point.
 */
package com.renvalio.addressbook.ui.unified.compose

import app.nav.core.Navigator

interface NavigatorProvider {
    val navigator: Navigator
}
