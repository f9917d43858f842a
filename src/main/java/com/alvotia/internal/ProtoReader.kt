package com.alvotia.internal

import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.io.PushbackInputStream

/**
 * Reads a protobuf message field by field: each [next] gives the field number as [ByteValue.size]
 * and its bytes (a varint's 7-bit groups, or a length-delimited/fixed field's raw bytes).
 */
internal class ProtoReader(input: InputStream) {
    private val input = PushbackInputStream(input)

    fun hasNext(): Boolean {
        val b = input.read()
        if (b < 0) return false
        input.unread(b)
        return true
    }

    fun next(): ByteValue {
        val tag = ByteUtils.decodeVarint(readVarint()).toLong()
        val bytes = when ((tag and 7L).toInt()) {
            0 -> readVarint()
            1 -> readBytes(8)
            2 -> readBytes(ByteUtils.decodeVarint(readVarint()).toInt())
            5 -> readBytes(4)
            else -> throw IOException("Unsupported wire type")
        }
        return ByteValue((tag ushr 3).toInt(), bytes)
    }

    private fun readVarint(): ByteArray {
        val out = ByteArrayOutputStream()
        do {
            val b = input.read()
            if (b < 0) throw EOFException()
            out.write(b and 0x7f)
        } while (b and 0x80 != 0)
        return out.toByteArray()
    }

    private fun readBytes(count: Int): ByteArray = ByteArray(count).also { DataInputStream(input).readFully(it) }
}

/** Decodes one backtrace frame of a native crash trace. */
internal class ProtoEntryDecoder {
    companion object {
        @JvmStatic
        fun decode(bytes: ByteArray): ProtoEntry {
            val reader = ProtoReader(bytes.inputStream())
            var relPc = 0L
            var pc = 0L
            var sp = 0L
            var functionName: String? = null
            var functionOffset = 0L
            var fileName: String? = null
            var fileMapOffset = 0L
            var buildId: String? = null
            while (reader.hasNext()) {
                val field = reader.next()
                when (field.size) {
                    1 -> relPc = field.asLong()
                    2 -> pc = field.asLong()
                    3 -> sp = field.asLong()
                    4 -> functionName = field.asString()
                    5 -> functionOffset = field.asLong()
                    6 -> fileName = field.asString()
                    7 -> fileMapOffset = field.asLong()
                    8 -> buildId = field.asString()
                }
            }
            return ProtoEntry(relPc, pc, sp, functionName, functionOffset, fileName, fileMapOffset, buildId)
        }
    }
}
