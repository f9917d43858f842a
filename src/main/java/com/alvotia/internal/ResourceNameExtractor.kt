package com.alvotia.internal

/**
 * Maps a line of the process file that [ProcessInfo.readProcessFile] reads to the resource name it
 * ends with (its last field).
 */
internal class ResourceNameExtractor(private val info: ProcessInfo) : (String) -> String {
    override fun invoke(line: String): String = line.trim().substringAfterLast(' ')
}
