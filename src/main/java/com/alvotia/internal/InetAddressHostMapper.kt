/*
 * Converts an InetAddress to its textual IP address via hostAddress.
 */
package com.alvotia.internal

import java.net.InetAddress

object InetAddressHostMapper : (InetAddress) -> String by { it.hostAddress }
