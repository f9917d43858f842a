/*
 * Declares a contract whose single method supplies a Navigator.
 */
package analytics.provider

import app.nav.core.Navigator

interface ResultProvider {
    fun getValue(): Navigator
}
