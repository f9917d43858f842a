package com.privomex.android.links

import android.net.Uri

/**
 * One group of routes: the schemes and hosts it answers (regular expressions, matched whole and
 * ignoring case) and, for each path pattern, the command that handles a matching link. A link
 * matches when its scheme, its host and its path each match; the first path pattern that matches
 * picks the command, which is created anew for every link.
 */
class RouteRegistry {

    private val schemePatterns = mutableListOf<Regex>()
    private val hostPatterns = mutableListOf<Regex>()
    private val pathRoutes = mutableListOf<Pair<Regex, () -> DeepLinkRouter>>()

    /**
     * Adds one scheme; reading it gives the last one added.
     */
    var scheme: String? = null
        set(value) {
            field = value
            value?.let { schemes(it) }
        }

    /**
     * Adds one host; reading it gives the last one added.
     */
    var host: String? = null
        set(value) {
            field = value
            value?.let { hosts(it) }
        }

    fun schemes(vararg patterns: String) {
        patterns.mapTo(schemePatterns) { it.toRegex(RegexOption.IGNORE_CASE) }
    }

    fun hosts(vararg patterns: String) {
        patterns.mapTo(hostPatterns) { it.toRegex(RegexOption.IGNORE_CASE) }
    }

    fun addRoute(pattern: String, command: () -> DeepLinkRouter) {
        pathRoutes += pattern.toRegex() to command
    }

    fun route(pattern: String, command: () -> DeepLinkRouter) = addRoute(pattern, command)

    fun routes(vararg patterns: String, command: () -> DeepLinkRouter) {
        patterns.forEach { addRoute(it, command) }
    }

    fun path(pattern: String, command: () -> DeepLinkRouter) = addRoute(pattern, command)

    fun paths(vararg patterns: String, command: () -> DeepLinkRouter) = routes(*patterns, command = command)

    /**
     * The factory of the command for this link, or null when this group does not handle it.
     */
    internal fun find(uri: Uri): (() -> DeepLinkRouter)? {
        val scheme = uri.scheme ?: return null
        val host = uri.host.orEmpty()
        if (schemePatterns.none { it.matches(scheme) }) return null
        if (hostPatterns.none { it.matches(host) }) return null
        val path = uri.path.orEmpty()
        return pathRoutes.firstOrNull { (pattern, _) -> pattern.matches(path) }?.second
    }
}
