/*
 * Replaces ConnectivityChecker with values tests can set; the defaults report a WiFi connection.
 */
package com.renvalio.di.test

import app.network.ConnectivityChecker

object FakeConnectivityChecker : ConnectivityChecker(null) {
    var connectedToNetwork = true
    var classOfNetwork = "WiFi"

    override fun isConnectedToNetwork() = connectedToNetwork

    override fun getNetworkClass() = classOfNetwork
}
