/*
 * Turns a network interface into a NetworkInterfaceInfo that holds its name and the list of all
 * its addresses, each mapped by InetAddressHostMapper.
 */
package com.alvotia.internal

import java.net.NetworkInterface

internal object NetworkInterfaceMapper : (NetworkInterface) -> Any {
    override fun invoke(networkInterface: NetworkInterface): Any = NetworkInterfaceInfo(
        networkInterface.name,
        networkInterface.inetAddresses
            .iterator()
            .asSequence()
            .map(InetAddressHostMapper)
            .toList()
    )
}
