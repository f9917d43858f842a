/*
 * Single-method contract exposing connection state as a Flow of booleans, true meaning connected.
 */
package app.connectivity

import kotlinx.coroutines.flow.Flow

fun interface ConnectivityObserver {
    fun isConnected(): Flow<Boolean>
}
