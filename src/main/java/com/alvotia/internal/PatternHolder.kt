package com.alvotia.internal

/**
 * The configured value patterns EnvironmentCollector matches environment values against, compiled
 * once; a pattern that does not compile is left out.
 */
internal class PatternHolder(sources: Set<*>) {
    @JvmField
    val patterns: List<Regex> = sources.mapNotNull { source -> (source as? String)?.let { runCatching { Regex(it) }.getOrNull() } }
}
