/*
 * Declares PieEmptyTokens, a class marked immutable that has no members.
 */
package com.privomex.pie.components

import androidx.compose.runtime.Immutable

@Immutable
class PieEmptyTokens {

}
