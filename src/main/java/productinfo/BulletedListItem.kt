/*
 * One bullet's text with an immutable list of sub-lines.
 */
package productinfo

import kotlinx.collections.immutable.ImmutableList

data class BulletedListItem(val text: String, val subText: ImmutableList<String>)
