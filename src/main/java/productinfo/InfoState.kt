/*
 * Sealed root of the section states that Hidden and ProductInfoVisual extend.
 */
package productinfo

sealed class InfoState
