/*
 * Single-method interface returning a Navigator; being a fun interface, it can be implemented with
 * a lambda.
 */
package app.credits.contract

import app.nav.core.Navigator

public fun interface CreditsModelProvider {
  public fun getCreditsModel(): Navigator
}
