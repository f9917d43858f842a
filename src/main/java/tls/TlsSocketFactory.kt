/*
 * SSL socket factory that wraps the default TLS context's factory and limits every socket it
 * creates to a configured protocol list. Each createSocket overload hands its arguments to the
 * delegate unchanged, then passes the result through applyEnabledVersions, which sets the enabled
 * protocols to versions. Cipher suite queries pass straight through. The constructor can throw if
 * the TLS context cannot be obtained or initialised.
 */
package tls

import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.net.UnknownHostException
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

internal class TlsSocketFactory @Throws(KeyManagementException::class, NoSuchAlgorithmException::class) constructor(
    private val versions: Array<String>
) : SSLSocketFactory() {

    private val delegate: SSLSocketFactory

    init {
        val context = SSLContext.getInstance("TLS")
        // Nulls select the platform's default key managers, trust managers and random source.
        context.init(null, null, null)
        delegate = context.socketFactory
    }

    @Throws(IOException::class)
    override fun createSocket(): Socket = applyEnabledVersions(delegate.createSocket())

    /**
     * Cipher suites are not filtered; only protocols are restricted.
     */
    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> =
        delegate.supportedCipherSuites

    @Throws(IOException::class)
    override fun createSocket(
        s: Socket,
        host: String,
        port: Int,
        autoClose: Boolean
    ): Socket = applyEnabledVersions(delegate.createSocket(s, host, port, autoClose))

    @Throws(IOException::class, UnknownHostException::class)
    override fun createSocket(host: String, port: Int): Socket =
        applyEnabledVersions(delegate.createSocket(host, port))

    @Throws(IOException::class, UnknownHostException::class)
    override fun createSocket(
        host: String,
        port: Int,
        localHost: InetAddress,
        localPort: Int
    ): Socket =
        applyEnabledVersions(delegate.createSocket(host, port, localHost, localPort))

    @Throws(IOException::class)
    override fun createSocket(host: InetAddress, port: Int): Socket =
        applyEnabledVersions(delegate.createSocket(host, port))

    @Throws(IOException::class)
    override fun createSocket(
        address: InetAddress,
        port: Int,
        localAddress: InetAddress,
        localPort: Int
    ): Socket = applyEnabledVersions(
        delegate.createSocket(
            address, port, localAddress, localPort
        )
    )

    /**
     * Returns the same socket it was given; sockets that are not SSLSocket pass through without
     * any protocol change.
     */
    private fun applyEnabledVersions(socket: Socket) = socket.also {
        if (socket is SSLSocket) {
            // Values must be protocol names the socket supports, such as TLSv1.2; otherwise
            // setEnabledProtocols throws IllegalArgumentException.
            socket.enabledProtocols = versions
        }
    }
}
