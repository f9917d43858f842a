/*
 * Turns an ApplicationExitInfo into a SessionRecord4 and picks the trace reader by exit reason.
 * parse copies the exit's memory, status, time and process fields, then hands the trace stream to
 * one of two private readers. The text reader feeds each line to a LineParser that fills shared
 * builders. The native-crash reader walks protobuf fields into a RecordData and a JSON string.
 * Each reader returns a (record, text) pair, or a pair of nulls when there is no stream. parse
 * puts the record in the slot for its kind and leaves the other slot null.
 */
package com.alvotia.internal

import android.app.ApplicationExitInfo
import com.alvotia.internal.ByteUtils.decodeVarint
import java.io.InputStream
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

/**
 * Converts an [ApplicationExitInfo] into a [SessionRecord4].
 * For native crashes the trace is read as a protobuf message and also serialized to JSON;
 * for every other exit reason the trace is read as text, line by line.
 */
internal class ExitInfoParser(
    val config: ProviderSelector,
    decoder: ProtoEntryDecoder,
) : Transformer {

    /**
     * Entry point used through Transformer. Any input that is not an ApplicationExitInfo,
     * including null, makes the cast throw.
     */
    override fun transform(input: Any?): Any = parse(input as ApplicationExitInfo)

    /**
     * Each branch assigns all four locals once. summary and traceRecord are only set on the text
     * path and sessionRecord only on the native path, so at most one of the two records is
     * non-null.
     */
    fun parse(info: ApplicationExitInfo): SessionRecord4 {
        val summary: Boolean?
        val trace: String?
        val traceRecord: SessionRecord5?
        val sessionRecord: RecordData?
        if (info.reason != ApplicationExitInfo.REASON_CRASH_NATIVE) {
            val (parsed, text) = parseAnrTrace(info.traceInputStream)
            traceRecord = parsed
            trace = text
            // True when at least one parsed event has photos equal to DefaultPriority.INSTANCE and
            // false when none do. It is null when the record or its event list is null, for
            // example after a failed read.
            summary = traceRecord?.events?.any { it.photos == DefaultPriority.INSTANCE }
            sessionRecord = null
        } else {
            // Native crashes carry a protobuf trace. The trace slot gets the JSON built from it,
            // not text read from the stream.
            val (parsed, text) = parseOther(info.traceInputStream)
            summary = null
            trace = text
            traceRecord = null
            sessionRecord = parsed
        }

        // The arguments are positional, so their order must match SessionRecord4's constructor.
        // trace holds whatever text the chosen reader produced, or null.
        return SessionRecord4(
            info.pss,
            info.rss,
            info.reason,
            info.status,
            info.timestamp,
            info.description,
            info.processName,
            summary,
            trace,
            sessionRecord,
            traceRecord,
        )
    }

    /**
     * Reads the text trace line by line.
     * Returns (null, null) when there is no trace or when reading it fails.
     */
    private fun parseAnrTrace(inputStream: InputStream?): Pair<SessionRecord5?, String?> {
        // A null stream means this exit has no trace, so nothing is parsed.
        if (inputStream == null) return Pair(null, null)

        return try {
            // use closes the reader, and with it the underlying stream, both on normal return and
            // on an exception.
            inputStream.bufferedReader().use { reader ->
                val parser = SessionBuilder()
                // The EntryBuilder sits in a mutable holder so the line callback can replace the
                // current builder and have the new one seen on later lines.
                val selector = Ref.ObjectRef<EntryBuilder>()
                selector.element = EntryBuilder()
                // These buffers and holders are shared with LineParser, which fills them as the
                // lines stream past. Afterwards only candidates, jsonHolder and parser are read
                // here.
                val candidates = ArrayList<SignalData>()
                val rawContent = StringBuilder()
                val offloadResult = Ref.BooleanRef()
                val jsonHolder = StringBuilder()
                // forEachLine calls the LineParser once per line in file order, so what it
                // accumulates depends on the lines already seen.
                reader.forEachLine(
                    LineParser(
                        config = config,
                        output = jsonHolder,
                        target = parser,
                        flag = offloadResult,
                        currentRef = selector,
                        textBuffer = rawContent,
                        entries = candidates
                    )
                )
                // Both counts cover every parsed candidate, taken before selection. Example: three
                // candidates, two with photos equal to DefaultPriority.INSTANCE, one of which has
                // settings RunnableType.INSTANCE, give durationMs 2 and timeoutMs 1. A null
                // settings never counts toward timeoutMs.
                val durationMs = candidates.filter { it.photos == DefaultPriority.INSTANCE }.size.toLong()
                val timeoutMs = candidates.count { it.photos == DefaultPriority.INSTANCE && it.settings?.let { loc -> loc == RunnableType.INSTANCE || loc == StartingType.INSTANCE } ?: false }.toLong()
                // The config decides which candidates become the record's entries. The counts
                // above do not depend on this choice.
                val entries = config.selectCandidates(candidates)

                // These properties are set before build so the built record carries the counts and
                // the selected entries.
                parser.durationMs = durationMs
                parser.timeoutMs = timeoutMs
                parser.entries = entries
                val record = parser.build()
                // The accumulated text is returned only when the config is enabled. Otherwise the
                // trace slot stays null even though the record is still built.
                val json = if (config.enabled) jsonHolder.toString().trim() else null
                Pair(record, json)
            }
        } catch (_: Throwable) {
            Pair(null, null)
        }
    }

    /**
     * Reads the protobuf trace of a native crash and serializes the result to JSON.
     * Returns (null, null) when there is no trace, or when the link record matching the
     * expected record id has a label that does not start with "ibgnd-".
     */
    private fun parseOther(inputStream: InputStream?): Pair<RecordData?, String?> {
        // A null stream means there is nothing to parse. Errors thrown while reading fields are
        // not caught in this method and reach the caller of parse.
        if (inputStream == null) return Pair(null, null)

        // Fields missing from the stream keep these defaults: zero for numbers, false for enabled,
        // null for strings and owner, and empty lists for repeated fields.
        var timestamp = 0L
        var name: String? = null
        var title: String? = null
        var description: String? = null
        var count = 0L
        var durationMs = 0L
        var startTime = 0L
        var label: String? = null
        val tags = ArrayList<String>()
        var owner: ExtendedSettings? = null
        var url: String? = null
        val items = ArrayList<ItemRecord>()
        val linksMap = mutableMapOf<Long, LinkRecord>()
        var expiresAt = 0L
        var retryCount = 0L
        var enabled = false
        // lastLink becomes the link whose key equals the value of field 6. Until it is found,
        // field-16 messages keep filling linksMap.
        var lastLink: LinkRecord? = null
        var expectedRecordId: Long? = null
        val parser = ProtoReader(inputStream)
        // Each top-level field is dispatched on field.size as its field number. Numbers not listed
        // are read past and ignored.
        while (parser.hasNext()) {
            val field = parser.next()
            when (field.size) {
                1 -> timestamp = field.asLong()
                2 -> name = field.asString()
                3 -> title = field.asString()
                4 -> description = field.asString()
                5 -> count = field.asLong()
                6 -> {
                    durationMs = field.asLong()
                    // The same value is also the key looked up in linksMap. Example: field 6
                    // holding 42 makes the check after each field look up linksMap[42].
                    expectedRecordId = durationMs
                }
                7 -> startTime = field.asLong()
                8 -> label = field.asString()
                // Repeated field: each occurrence appends one tag, in stream order.
                9 -> tags.add(field.asString())
                // A nested message read by its own reader over the field's bytes. If field 10
                // occurs more than once, the last occurrence sets owner. Subfields 5 and 8 become
                // true for any non-zero varint.
                10 -> {
                    val bytes = field.bytes
                    val nested = ProtoReader(bytes.inputStream())
                    var p14 = 0
                    var p15: String? = null
                    var p16Ref = 0
                    var p17: String? = null
                    var p18 = false
                    var p19 = 0
                    var p20 = 0
                    var p21 = false
                    var p22 = 0L
                    while (nested.hasNext()) {
                        val nf = nested.next()
                        when (nf.size) {
                            1 -> p14 = decodeVarint(nf.bytes).toInt()
                            2 -> p15 = nf.asString()
                            3 -> p16Ref = decodeVarint(nf.bytes).toInt()
                            4 -> p17 = nf.asString()
                            5 -> p18 = decodeVarint(nf.bytes).toInt() != 0
                            6 -> p19 = decodeVarint(nf.bytes).toInt()
                            7 -> p20 = decodeVarint(nf.bytes).toInt()
                            8 -> p21 = decodeVarint(nf.bytes).toInt() != 0
                            9 -> p22 = nf.asLong()
                        }
                    }
                    owner = ExtendedSettings(p14, p15, p16Ref, p17, p18, p19, p20, p21, p22)
                }
                14 -> url = field.asString()
                // Each occurrence appends one ItemRecord built from three nested levels: the item,
                // its Pair2 detail, and that detail's EventBatch. A missing sub-message leaves the
                // matching slot null.
                15 -> {
                    val bytes = field.bytes
                    val nested = ProtoReader(bytes.inputStream())
                    var p1 = null as String?
                    var p2 = null as Pair2?
                    while (nested.hasNext()) {
                        val nf = nested.next()
                        when (nf.size) {
                            1 -> p1 = nf.asString()
                            2 -> {
                                val bytes2 = nf.bytes
                                val nested2 = ProtoReader(bytes2.inputStream())
                                var p3 = 0L
                                var p4 = 0L
                                var p5 = null as EventBatch?
                                while (nested2.hasNext()) {
                                    val nf2 = nested2.next()
                                    when (nf2.size) {
                                        1 -> p3 = nf2.asLong()
                                        2 -> p4 = nf2.asLong()
                                        3 -> {
                                            val bytes3 = nf2.bytes
                                            val nested3 = ProtoReader(bytes3.inputStream())
                                            var p6 = 0L
                                            var p7 = 0L
                                            var p8 = 0L
                                            val p9 = ArrayList<ProtoEntry>()
                                            var p10 = 0L
                                            val p11 = ArrayList<ProtoEntry>()
                                            // Subfields 4 and 6 are repeated, and each occurrence
                                            // is decoded into a ProtoEntry. Scalar subfields keep
                                            // their last value.
                                            while (nested3.hasNext()) {
                                                val nf3 = nested3.next()
                                                when (nf3.size) {
                                                    1 -> p6 = nf3.asLong()
                                                    2 -> p7 = nf3.asLong()
                                                    3 -> p8 = nf3.asLong()
                                                    4 -> p9.add(ProtoEntryDecoder.decode(nf3.bytes))
                                                    5 -> p10 = nf3.asLong()
                                                    6 -> p11.add(ProtoEntryDecoder.decode(nf3.bytes))
                                                }
                                            }
                                            p5 = EventBatch(p6, p7, p8, p9, p10, p11)
                                        }
                                    }
                                }
                                p2 = Pair2(p3, p4, p5)
                            }
                        }
                    }
                    items.add(ItemRecord(p1, p2))
                }
                16 -> {
                    // Once the matching link has been found, later field-16 messages are skipped
                    // without being decoded.
                    if (lastLink == null) {
                        val bytes = field.bytes
                        val nested = ProtoReader(bytes.inputStream())
                        var p12 = null as LinkRecord?
                        var p13 = null as Long?
                        val q = mutableMapOf<Long, LinkRecord>()
                        while (nested.hasNext()) {
                            val nf = nested.next()
                            when (nf.size) {
                                1 -> p13 = nf.asLong()
                                2 -> {
                                    val bytes2 = nf.bytes
                                    val nested2 = ProtoReader(bytes2.inputStream())
                                    var r1 = 0L
                                    var r2 = null as String?
                                    val r3 = ArrayList<LinkEntry>()
                                    val r4 = ArrayList<String>()
                                    val r5 = ArrayList<ProtoEntry>()
                                    var r6 = 0L
                                    var r7 = 0L
                                    while (nested2.hasNext()) {
                                        val nf2 = nested2.next()
                                        when (nf2.size) {
                                            1 -> r1 = nf2.asLong()
                                            2 -> r2 = nf2.asString()
                                            // Subfield 3 is repeated. Each occurrence adds one
                                            // LinkEntry holding a name and a number.
                                            3 -> {
                                                val bytes3 = nf2.bytes
                                                val nested3 = ProtoReader(bytes3.inputStream())
                                                var r8 = null as String?
                                                var r9 = 0L
                                                while (nested3.hasNext()) {
                                                    val nf3 = nested3.next()
                                                    when (nf3.size) {
                                                        1 -> r8 = nf3.asString()
                                                        2 -> r9 = nf3.asLong()
                                                    }
                                                }
                                                r3.add(LinkEntry(r8, r9))
                                            }
                                            4 -> r5.add(ProtoEntryDecoder.decode(nf2.bytes))
                                            6 -> r6 = nf2.asLong()
                                            7 -> r4.add(nf2.asString())
                                            8 -> r7 = nf2.asLong()
                                        }
                                    }
                                    p12 = LinkRecord(r1, r2, r3, r4, r5, r6, r7)
                                }
                            }
                        }
                        // A link message counts only when it carries both its key (subfield 1) and
                        // its record (subfield 2). If subfield 2 repeats, the last one wins. A
                        // later message with the same key replaces the earlier entry in linksMap.
                        if (p12 != null && p13 != null) {
                            q[p13] = p12
                        }
                        linksMap.putAll(q)
                    }
                }
                20 -> expiresAt = field.asLong()
                22 -> retryCount = field.asLong()
                23 -> enabled = decodeVarint(field.bytes).toInt() != 0
            }
            // This check runs after every top-level field, so field 6 and its link may arrive in
            // either order. Example: a field-16 link with key 42 and a label starting with
            // "ibgnd-", followed by field 6 = 42, sets lastLink and parsing continues. A label
            // with any other prefix returns a pair of nulls at once, and the rest of the stream is
            // left unread. A null label is accepted.
            if (expectedRecordId != null && lastLink == null) {
                lastLink = linksMap[expectedRecordId]
                val linkLabel = lastLink?.label
                if (linkLabel != null && !linkLabel.startsWith("ibgnd-")) {
                    return Pair(null, null)
                }
            }
        }
        // At most one link is kept: a one-element list when a match was found, otherwise null. A
        // null value also leaves LINKS out of the JSON.
        val links = lastLink?.let { listOf(it) }
        val sessionRecord = RecordData(
            timestamp,
            name,
            title,
            description,
            count,
            durationMs,
            startTime,
            label,
            tags,
            expiresAt,
            owner,
            url,
            items,
            links,
            retryCount,
            enabled
        )

        // The JSON mirrors the RecordData. Numbers, booleans and the tags and items arrays are
        // always written, while null strings, a null owner and null links are left out.
        val json = JSONObject()
        json.put(RecordDataJsonKeys.TIMESTAMP, timestamp)
        if (name != null) {
            json.put(RecordDataJsonKeys.NAME, name)
        }
        if (title != null) {
            json.put(RecordDataJsonKeys.TITLE, title)
        }
        if (description != null) {
            json.put(RecordDataJsonKeys.DESCRIPTION, description)
        }
        json.put(RecordDataJsonKeys.COUNT, count)
        json.put(RecordDataJsonKeys.DURATION_MS, durationMs)
        json.put(RecordDataJsonKeys.START_TIME, startTime)
        if (label != null) {
            json.put(RecordDataJsonKeys.LABEL, label)
        }
        val tagsArray = JSONArray()
        for (tag in tags) {
            tagsArray.put(tag)
        }
        json.put(RecordDataJsonKeys.TAGS, tagsArray)
        json.put(RecordDataJsonKeys.EXPIRES_AT, expiresAt)
        owner?.let { json.put(RecordDataJsonKeys.OWNER, OptionalJsonWriter.toJson(it)) }
        url?.let { json.put(RecordDataJsonKeys.URL, it) }
        val itemsArray = JSONArray()
        for (item in items) {
            val itemJson = JSONObject()
            item.name?.let { itemJson.put(ItemRecordJsonKeys.NAME, it) }
            // A null detail or a null batch leaves its key out of the item's JSON. Null event or
            // tag lists are written as empty arrays through orEmpty.
            item.detail?.let { detail ->
                val detailJson = JSONObject()
                detailJson.put(Pair2JsonKeys.FIRST, detail.first)
                detailJson.put(Pair2JsonKeys.SECOND, detail.second)
                detail.third?.let { batch ->
                    val batchJson = JSONObject()
                    batchJson.put(EventBatchJsonKeys.ID, batch.firstSeen)
                    batchJson.put(EventBatchJsonKeys.SIZE, batch.lastSeen)
                    batchJson.put(EventBatchJsonKeys.FIRST_VALUE, batch.count)
                    val firstEntriesArray = JSONArray()
                    for (entry in batch.events.orEmpty()) {
                        firstEntriesArray.put(ProtoEntryJson.toJson(entry as ProtoEntry))
                    }
                    batchJson.put(EventBatchJsonKeys.FIRST_ENTRIES, firstEntriesArray)
                    batchJson.put(EventBatchJsonKeys.SECOND_VALUE, batch.duration)
                    val secondEntriesArray = JSONArray()
                    for (entry in batch.tags.orEmpty()) {
                        secondEntriesArray.put(ProtoEntryJson.toJson(entry as ProtoEntry))
                    }
                    batchJson.put(EventBatchJsonKeys.SECOND_ENTRIES, secondEntriesArray)
                    detailJson.put(Pair2JsonKeys.BATCH, batchJson)
                }
                itemJson.put(ItemRecordJsonKeys.DETAIL, detailJson)
            }
            itemsArray.put(itemJson)
        }
        json.put(RecordDataJsonKeys.ITEMS, itemsArray)
        if (links != null) {
            val linksArray = JSONArray()
            for (link in links) {
                val linkJson = JSONObject()
                // Every link field except label is always written, and empty lists give empty
                // arrays.
                linkJson.put(LinkRecordJsonKeys.ID, link.id)
                link.label?.let { linkJson.put(LinkRecordJsonKeys.LABEL, it) }
                val entriesArray = JSONArray()
                for (entry in link.entries) {
                    val entryJson = JSONObject()
                    entry.name?.let { entryJson.put(LinkEntryJsonKeys.NAME, it) }
                    entryJson.put(LinkEntryJsonKeys.VALUE, entry.value)
                    entriesArray.put(entryJson)
                }
                linkJson.put(LinkRecordJsonKeys.ENTRIES, entriesArray)
                val notesArray = JSONArray()
                for (note in link.notes) {
                    notesArray.put(note)
                }
                linkJson.put(LinkRecordJsonKeys.NOTES, notesArray)
                val protoEntriesArray = JSONArray()
                for (entry in link.protoEntries) {
                    protoEntriesArray.put(ProtoEntryJson.toJson(entry))
                }
                linkJson.put(LinkRecordJsonKeys.PROTO_ENTRIES, protoEntriesArray)
                linkJson.put(LinkRecordJsonKeys.FIRST_FLAGS, link.firstFlags)
                linkJson.put(LinkRecordJsonKeys.SECOND_FLAGS, link.secondFlags)
                linksArray.put(linkJson)
            }
            json.put(RecordDataJsonKeys.LINKS, linksArray)
        }
        json.put(RecordDataJsonKeys.RETRY_COUNT, retryCount)
        json.put(RecordDataJsonKeys.ENABLED, enabled)
        // For native crashes, parse stores this JSON string as the trace.
        return Pair(sessionRecord, json.toString())
    }
}
