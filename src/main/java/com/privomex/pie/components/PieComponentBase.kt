/*
 * Declares an empty abstract base class marked immutable for Compose.
 */
package com.privomex.pie.components

import androidx.compose.runtime.Immutable

@Immutable abstract class PieComponentBase
