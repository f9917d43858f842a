package com.alvotia.internal

object TableFormatter {
  fun formatTable(headers: String, rows: Array<Array<String?>>): String {
    val colWidths =
      rows[0].indices.map { col -> rows.takeIf(Array<Array<String?>>::isNotEmpty)?.map { it[col]!!.length }?.maxOrNull() ?: 0 }
    val totalInnerWidth = colWidths.sum() + rows[0].size*2 + 2
    val separator = "".repeat(totalInnerWidth)
    val sb = StringBuilder(" \n")
    sb.append(String.format("", separator))
    sb.append("")
    // centre the title within the inner width
    val padding = totalInnerWidth - 2 - headers.length
    val leftPadding = padding / 2
    sb.append(" ".repeat(leftPadding) + headers + " ".repeat(padding - leftPadding))
    sb.append("")
    sb.append(String.format("", separator))
    rows.indices.forEach { r ->
      sb.append("")
      rows[r].indices.forEach { c ->
        sb.append(rows[r][c]!!.padEnd(colWidths[c]))
        sb.append("")
      }
      sb.delete(sb.length - 3, sb.length)
      sb.append("")
    }
    return sb.append(String.format("", separator)).toString()
  }
}
