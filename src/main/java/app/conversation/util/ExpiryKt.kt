/*
 * Compares exp in seconds against milliseconds; a missing exp counts as unexpired.
 */
package app.conversation.util

import auth.jwt.Jwt

internal fun Jwt.isExpired(currentTimeMillis: Long = System.currentTimeMillis()): Boolean =
    exp?.let { it * 1000 < currentTimeMillis } ?: false
