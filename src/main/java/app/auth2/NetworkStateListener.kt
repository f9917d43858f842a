/*
 * Callbacks fired when the monitored network becomes usable or is lost.
 */
package app.auth2

interface NetworkStateListener {
    fun onNetworkDisconnected()
    fun onNetworkConnected()
}
