/*
 * Resolves host names for OkHttp by first asking the default resolver. When that throws
 * UnknownHostException and fallback is enabled, it retries through Google's public DNS-over-HTTPS
 * service. Every lookup records its outcome in lastState, so callers can see which path succeeded
 * or failed. An UnknownHostException from the last resolver tried is rethrown. Any other error is
 * logged and the lookup returns an empty list.
 */
package app.session3

import app.log.Logger2 as Logger
import okhttp3.Dns
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.dnsoverhttps.DnsOverHttps
import java.net.InetAddress
import java.net.UnknownHostException

public class DnsFallbackResolver public constructor(
  private val useDnsFallback: Boolean,
  private val defaultDns: Dns = Dns.SYSTEM,
  private val bootstrapClient: OkHttpClient = OkHttpClient.Builder().build(),
  private val fallbackDns: Dns = DnsOverHttps.Builder().client(bootstrapClient)
      .url("https://dns.google/dns-query".toHttpUrl())
      .bootstrapDnsHosts(InetAddress.getByName("8.8.4.4"),
      InetAddress.getByName("8.8.8.8")).build(),
) : Dns {
  /**
   * Starts as NEVER_TRIED and is overwritten by each lookup, so it describes only the most recent
   * host.
   */
  public var lastState: DnsResolutionState = DnsResolutionState.NEVER_TRIED
    private set

  /**
   * The copy gets a new bootstrap client built from this one's settings. Because fallbackDns is
   * not passed, the copy builds its own DNS-over-HTTPS resolver on that client, and its state
   * starts again at NEVER_TRIED.
   */
  public fun copy(): DnsFallbackResolver {
    return DnsFallbackResolver(useDnsFallback = this.useDnsFallback, defaultDns = this.defaultDns,
        bootstrapClient = this.bootstrapClient.newBuilder().build())
  }

  public override fun lookup(hostname: String): List<InetAddress> {
    var addresses: List<InetAddress> = emptyList()
    try {
      addresses = defaultDns.lookup(hostname = hostname)
      lastState = DnsResolutionState.SUCCEEDED_WITH_DEFAULT_DNS
    } catch (defException: UnknownHostException) {
      // With fallback off, the failure is recorded and the original exception is rethrown.
      if (!useDnsFallback) {
        lastState = DnsResolutionState.FAILED_AFTER_DEFAULT_DNS
        throw defException
      }
      Logger.warn("Failed to resolve $hostname using default DNS. Trying fallback DNS.")
      try {
        addresses = fallbackDns.lookup(hostname = hostname)
        lastState = DnsResolutionState.SUCCEEDED_WITH_FALLBACK_DNS
      } catch (cfException: UnknownHostException) {
        Logger.warn("Failed to resolve $hostname using fallback DNS.")
        lastState = DnsResolutionState.FAILED_AFTER_FALLBACK_DNS
        throw cfException
      } catch (e: Throwable) {
        Logger.error("Failed to DNS fallback lookup $hostname$e")
        lastState = DnsResolutionState.FAILED_AFTER_FALLBACK_DNS
      }
    } catch (e: Throwable) {
      Logger.error("Failed to DNS lookup $hostname$e")
      lastState = DnsResolutionState.FAILED_AFTER_DEFAULT_DNS
    }
    return addresses
  }
}
