/*
 * Module-internal singleton InfoState that holds no data.
 */
package productinfo

internal object Hidden : InfoState()
