package com.alvotia.internal

// A network interface's name with its host addresses, as NetworkInterfaceMapper builds it (declared nowhere; written from that caller).
internal class NetworkInterfaceInfo(val name: String, val addresses: List<String>)
