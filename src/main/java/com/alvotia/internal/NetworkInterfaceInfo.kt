package com.alvotia.internal

// A network interface's name with its host addresses, as NetworkInterfaceMapper builds it.
internal class NetworkInterfaceInfo(val name: String, val addresses: List<String>)
