package com.alvotia.internal

import java.net.NetworkInterface

/**
 * The network interfaces collector of SdkBootstrap's request list: reports each interface that is
 * up with its host addresses (NetworkInterfaceMapper). Its name is the SDK's
 * NetworkSupplier.
 */
internal class NetworkInterfacesSignal(private val placeholder: Placeholder2) : AsyncRequest {
    private val name: String by lazy(NetworkSupplier)

    override fun getIdentifier(): String = name

    override fun isSupported(): Boolean = true

    override fun execute(params: RequestParams, continuation: RequestContinuation) {
        continuation.invoke(runCatching<Any?> {
            val interfaces = NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                .filter { runCatching { it.isUp }.getOrDefault(false) }
                .map(NetworkInterfaceMapper)
            NamedCallback(name, interfaces) { it.networkInterfaces = interfaces }
        })
    }
}
