/*
 * Parses a text report one line per call, setting session-wide fields on target from header lines
 * and building SignalData records that span several lines. Calls share state through the
 * constructor arguments: flag marks an open entry, currentRef holds its EntryBuilder, textBuffer
 * its body lines, and entries the finished records. Lines must come in order, because a line
 * starting with a quote closes the open entry before starting the next.
 */
package com.alvotia.internal

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.internal.Ref

internal class LineParser(
    val config: ProviderSelector,
    val output: StringBuilder,
    val target: SessionBuilder,
    val flag: Ref.BooleanRef,
    val currentRef: Ref.ObjectRef<EntryBuilder>,
    val textBuffer: StringBuilder,
    val entries: ArrayList<SignalData>
) : (Any?) -> Unit {
    override fun invoke(line: Any?) {

        val l = line as String

        // Echoing happens before any parsing, so output receives every line whichever branch
        // handles it.
        if (config.enabled) {
            output.append(l).append('\n')
        }

        // The tests form one else-if chain: the first that matches wins, so a header line never
        // also feeds the entry logic below.
        if (config.firstPattern.containsMatchIn(l)) {

            config.firstPattern.find(l)?.groupValues?.let { groupList ->
                val (_, startTime, sessionName, location) = groupList

                target.startTime = startTime.toLong()

                // The captured offset is appended to GMT, e.g. +02:00 gives GMT+02:00, and the
                // date text is parsed in that zone, so endTime is epoch milliseconds; Java falls
                // back to GMT for an id it cannot read.
                TimeZone.getTimeZone("GMT$location").let {
                    target.endTime = SimpleDateFormat(ProviderSelector.keySeventh, Locale.US).apply {
                        timeZone = it
                    }.parse(sessionName.trim())?.time

                    target.sessionName = it.id
                }

            }

        }else if (l.startsWith(ProviderSelector.keyEighth)){
            target.sessionTag = l.substringAfter(ProviderSelector.keyEighth).trim()

        }else if (l.startsWith(ProviderSelector.keyNinth)){
            target.sessionRef = l.substringAfter(ProviderSelector.keyNinth).trim(' ', '\'')

        }else if (l.startsWith(ProviderSelector.keyTenth)){
            target.deviceTag = l.substringAfter(ProviderSelector.keyTenth).trim(' ', '\'')

        }else if (l.startsWith(ProviderSelector.keyEleventh)){
            target.deviceName = l.substringAfter(ProviderSelector.keyEleventh).trim()

        }else if (l.contains(ProviderSelector.keyTwelfth)){
            try {
            // Takes the text after keyTwelfth up to the first semicolon, then its second comma
            // field split on slashes; a field of 100/350 makes updatedAt 250. A missing field or
            // non-number throws and is swallowed, leaving updatedAt unchanged.
            l.split(ProviderSelector.keyTwelfth)[1]
                .split(";")[0]
                .trim()
                .split(",")[1]
                .split("/")
                .map {
                    it.trim().removeSuffix(ProviderSelector.keyThirteenth).toLong()
                }
                .takeIf {
                    it.isNotEmpty()
                }?.let {
                    val startMs = it[0]
                    val endMs = it[1]

                    target.updatedAt = endMs - startMs
                }

            } catch (ignored: Throwable) {

            }
        }else if (config.sixthPattern.matches(l)){
            try {
                // Unlike the other patterns, sixthPattern must match the whole line; a value that
                // does not parse leaves createdAt untouched.
                l.substringAfter(ProviderSelector.keyFourteenth).trim().removeSuffix(ProviderSelector.keyThirteenth).toLong().let {
                    target.createdAt = it
                }
            } catch (ignored: Throwable) {

            }
        }else if (l.startsWith(ProviderSelector.keyFifteenth)){
            try {
                l.substringAfter(ProviderSelector.keyFifteenth).trim().removeSuffix(ProviderSelector.keyThirteenth).toLong().let {
                    target.expiresAt = it
                }
            } catch (ignored: Throwable) {

            }
        }else if (config.secondPattern.containsMatchIn(l)){
            target.elapsedTime = config.secondPattern.find(l)?.groupValues?.get(1)?.toLongOrNull()
        }else{

            // A quoted line starts a new entry; the pending one is flushed first.
            if (l.startsWith("\"")) {
                if (flag.element) {

                    // Snapshot of the open builder with trailing whitespace cut from the body
                    // text; records whose hasAnyValue is false are dropped.
                    val candidate = currentRef.element.run {
                        SignalData(
                            name, count, enabled, timestamp, label, textBuffer.toString().trimEnd(),
                            this.target, items, owner
                        )
                    }

                    if (candidate.hasAnyValue) {
                        entries.add(candidate)
                    }

                    // Clearing the buffer and swapping in a fresh builder keeps the next entry
                    // from inheriting this one's lines or fields.
                    textBuffer.setLength(0)

                    currentRef.element = EntryBuilder()
                }

                // A quoted line that thirdPattern does not match still flushes the previous entry
                // but leaves flag as it was, so later lines go to the empty builder.
                config.thirdPattern.find(l)?.destructured?.let { groups ->
                    val (title, activeFlag, countRaw, epochMsRaw, stackTraceId) = groups

                    currentRef.element.apply {
                        this.name = title
                        this.count = countRaw.toInt()
                        // An activeFlag group that captured nothing yields an empty string, so
                        // enabled is true only when it captured text; count and timestamp parse
                        // without a guard, so a non-numeric capture throws out of invoke.
                        this.enabled = activeFlag.isNotEmpty()
                        this.timestamp = epochMsRaw.toLong()

                        // Prefixes are checked case-insensitively in order: e.g. MainThread gives
                        // MainDispatcher.instance, and a title with neither prefix gets
                        // DeviceInfoProvider.instance.
                        this.owner = if (title.startsWith("ibgnd-", ignoreCase = true)) {
                            DefaultPriority.INSTANCE
                        } else if (title.startsWith("main", ignoreCase = true)) {
                            MainDispatcher.instance
                        } else {
                            DeviceInfoProvider.instance
                        }

                        this.target = decodeNamedType(stackTraceId)
                    }

                    flag.element = true
                }

            }else if (flag.element && config.fourthPattern.containsMatchIn(l)) {
                currentRef.element.label = (config.fourthPattern.find(l)?.groupValues?.get(1))
            }else if (flag.element && l.contains(ProviderSelector.keySixteenth)) {
                // Each fifthPattern match on the line becomes one item through MatchToPairMapper,
                // replacing any earlier list.
                currentRef.element.items =
                    config.fifthPattern.findAll(l).map(MatchToPairMapper).toList()
            }else if (flag.element && (l.startsWith("") || l.startsWith("  - "))) {
                textBuffer.append(l.trim()).append('\n')

            }else if (flag.element && l.isBlank()) {
                val candidate = currentRef.element.run {
                    SignalData(
                        name, count, enabled, timestamp, label, textBuffer.toString().trimEnd(),
                        this.target, items, owner
                    )
                }

                if (candidate.hasAnyValue) {
                    entries.add(candidate)
                }

                textBuffer.setLength(0)
                currentRef.element = EntryBuilder()
                flag.element = false
            }
        }
    }
}
