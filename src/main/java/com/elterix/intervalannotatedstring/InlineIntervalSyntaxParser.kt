/*
 * Strips inline markup of the form `[text](id)` from a string and records where each marked text
 * lands in the result. Parsing runs in two passes over the same raw string. The first pass pairs
 * each opener with its closer in a lookup array. The second pass walks the string left to right
 * and uses that array to recognise a full bracket-then-paren match. Matched text is copied without
 * its markup, and every other character is copied as is.
 */
package com.elterix.intervalannotatedstring

/**
 * Parses the lightweight inline syntax `[text](id)` and translates it into the cleared text plus the
 * intervals information (id, start and length of each inline text).
 */
internal object InlineIntervalSyntaxParser {

    internal class EmptyInlineTextException(originalText: String, column: Int) : RuntimeException(
        "Inline text was empty in \"$originalText\" around column $column"
    )
    internal class NoIdException(originalText: String, column: Int) : RuntimeException(
        "Id was empty in \"$originalText\" around column $column"
    )

    /**
     * Each interval's startsAt is an offset into clearedText, not into the raw input.
     */
    internal data class ParsingResult(val clearedText: String, val intervals: Collection<InlineInterval>)

    internal data class InlineInterval(val id: String, val startsAt: Int, val length: Int)

    @Throws(NoIdException::class, EmptyInlineTextException::class)
    fun parse(rawText: String): ParsingResult {
        val balanceLookup = buildBalanceLookup(rawText)
        return buildParsingResult(rawText, balanceLookup)
    }

    /**
     * For every opening bracket or parenthesis, stores the position of its matching closing one (or -1 if unmatched).
     */
    private fun buildBalanceLookup(rawText: String): Array<Int> {
        // Closers and unmatched openers keep -1, and the second pass reads that value as "no match
        // here".
        val balanceLookup = Array(rawText.length) { -1 }
        val openers = ArrayDeque<Int>()
        rawText.indices.forEach { position ->
            when (rawText[position]) {
                '(', '[' -> openers.addLast(position)
                ']' -> {
                    // Any open parentheses left inside a bracket are dropped, so `[a(b]` still
                    // pairs the bracket and leaves the parenthesis unmatched.
                    while (openers.isNotEmpty() && rawText[openers.last()] != '[') openers.removeLast()
                    if (openers.isNotEmpty()) balanceLookup[openers.removeLast()] = position
                }
                ')' -> if (openers.isNotEmpty() && rawText[openers.last()] == '(') {
                    // A ')' is ignored when the most recent opener is '['. That bracket stays open
                    // for a later ']'.
                    balanceLookup[openers.removeLast()] = position
                }
            }
        }
        return balanceLookup
    }

    @Throws(NoIdException::class, EmptyInlineTextException::class)
    private fun buildParsingResult(rawText: String, balanceLookup: Array<Int>): ParsingResult {
        val stringBuilder = StringBuilder()
        val inlineIntervals = mutableListOf<InlineInterval>()

        var currentIndex = 0
        while (currentIndex < rawText.length) {
            val beginningOfText = rawText[currentIndex] == '['
            // The lookup holds the index of the matching ']', which is -1 when the bracket has no
            // match.
            val indexAfterEndOfText = balanceLookup[currentIndex]
            val hasText = indexAfterEndOfText != -1
            val hasIdDelimiterAfterText = indexAfterEndOfText + 1 < rawText.length
            val hasIntervalIdParen = hasIdDelimiterAfterText && rawText[indexAfterEndOfText + 1] == '('
            val intervalClosingNextUnbalanced = hasIdDelimiterAfterText && balanceLookup[indexAfterEndOfText + 1] != -1
            val fullInlineIntervalMatch =
                beginningOfText && hasText && hasIdDelimiterAfterText && hasIntervalIdParen && intervalClosingNextUnbalanced

            if (fullInlineIntervalMatch) {
                // The inner text is copied verbatim and not parsed again, so `[a[b](c)](d)` yields
                // the text "a[b](c)". Empty text such as `[](x)` throws, reporting the column of
                // '['.
                val interval = rawText.substring(currentIndex + 1, balanceLookup[currentIndex]).also {
                    if (it.isEmpty()) throw EmptyInlineTextException(rawText, currentIndex)
                }
                // The id runs from just after '(' to its matching ')'. For `[a]()` this is empty,
                // and the exception reports the column of '('.
                val intervalId = rawText.substring(balanceLookup[currentIndex] + 2, balanceLookup[balanceLookup[currentIndex] + 1]).also {
                    if (it.isEmpty()) throw NoIdException(rawText, balanceLookup[currentIndex] + 1)
                }

                // For "a[bc](x)d", this records id "x" starting at 1 with length 2, and the
                // cleared text becomes "abcd".
                inlineIntervals.add(InlineInterval(intervalId, stringBuilder.length, interval.length))
                stringBuilder.append(interval)
                // Scanning resumes just past the id's closing ')'.
                currentIndex = balanceLookup[balanceLookup[currentIndex] + 1] + 1
            } else {
                stringBuilder.append(rawText[currentIndex])
                currentIndex++
            }
        }

        return ParsingResult(stringBuilder.toString(), inlineIntervals)
    }
}
