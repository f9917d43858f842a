/*
 * Shared log tag for this package, taken from LogoutUseCase's simple class name.
 */
package app.logout2

internal val TAG: String = LogoutUseCase::class.java.simpleName
