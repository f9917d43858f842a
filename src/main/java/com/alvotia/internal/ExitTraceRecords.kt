package com.alvotia.internal

import org.json.JSONObject

// The records that ExitInfoParser reads from a native crash trace.

internal data class ProtoEntry(
    val relPc: Long,
    val pc: Long,
    val sp: Long,
    val functionName: String?,
    val functionOffset: Long,
    val fileName: String?,
    val fileMapOffset: Long,
    val buildId: String?,
)

internal data class ItemRecord(val name: String?, val detail: Pair2?)

internal data class LinkEntry(val name: String?, val value: Long)

internal data class LinkRecord(
    val id: Long,
    val label: String?,
    val entries: List<LinkEntry>,
    val notes: List<String>,
    val protoEntries: List<ProtoEntry>,
    val firstFlags: Long,
    val secondFlags: Long,
)

internal object ProtoEntryJson {
    fun toJson(entry: ProtoEntry): JSONObject = JSONObject()
        .put("rel_pc", entry.relPc)
        .put("pc", entry.pc)
        .put("sp", entry.sp)
        .putOpt("function_name", entry.functionName)
        .put("function_offset", entry.functionOffset)
        .putOpt("file_name", entry.fileName)
        .put("file_map_offset", entry.fileMapOffset)
        .putOpt("build_id", entry.buildId)
}
