package com.renvalio.utilities.localisation

/**
 * Parses strings evaluated as text boxes, which may contain inline span strings.
 *
 * The format is `Some text [with some span](span_id) and some more text or [another span](another_span_id)`.
 * Will produce a result with text `Some text with some span and some more text or another span` as well as two spans with ids `span_id`
 * and `another_span_id` starting at indices `10` and `47` with lengths `14` and `12`.
 */
object InlineIntervalSyntaxParser {
    /**
     * Maps the index of each opening bracket to the index of its matching closing bracket, or -1 if it has none
     */
    private fun findBracketPairs(rawText: String): Array<Int> {
        // -1 means "no matching closer". Only indices holding '[' or '(' are ever set to anything
        // else.
        val balanceLookup = Array(rawText.length) { -1 }
        val stack = ArrayDeque<Int>()

        rawText.forEachIndexed { index, char ->
            when (char) {
                '[', '(' -> stack.addLast(index)
                ']' -> {
                    // Remove all non-square brackets
                    while (stack.isNotEmpty() && rawText[stack.last()] != '[') {
                        stack.removeLast()
                    }
                    // A ']' with no open '[' is skipped here, so it stays plain text in the
                    // output.
                    if (stack.isNotEmpty()) {
                        // Add the index of this closing square bracket at the index of the opening square bracket
                        val openingIndex = stack.removeLast()
                        balanceLookup[openingIndex] = index
                    }
                }
                ')' -> {
                    // Add the index of this closing round bracket at the index of the opening round bracket
                    if (stack.isNotEmpty() && rawText[stack.last()] == '(') {
                        // A ')' whose innermost open bracket is '[' stays unmatched, and that '['
                        // stays open for a later ']'.
                        val openingIndex = stack.removeLast()
                        balanceLookup[openingIndex] = index // Mark the matching closing round bracket
                    }
                }
            }
        }

        return balanceLookup
    }

    /**
     * Parses strings evaluated as text boxes, which may contain inline spans.
     * @throws EmptyInlineTextException if inline text inside `[]` is empty
     * @throws NoIdException if there's no id in `()` following a `[]`
     */
    private fun parseIntervals(rawText: String, balanceLookup: Array<Int>): ParsingResult {
        val clearedText = StringBuilder()
        val spans = mutableListOf<InlineInterval>()

        var i = 0

        // Example: "a[bc](x)" gives cleared text "abc" and one interval with id "x", startsAt 1,
        // length 2; the loop then resumes at index 8.
        while (i < rawText.length) {
            val hasSquareBracket = rawText[i] == '['
            val squareBracketHasMatch = balanceLookup[i] != -1
            // When balanceLookup[i] is -1 this reads index 0, which is in range inside the loop.
            // The result is ignored because squareBracketHasMatch is false.
            val hasNextCharacterAfterClosingIndex = balanceLookup[i] + 1 < rawText.length
            val charactersFollowedByOpeningRound = hasNextCharacterAfterClosingIndex && rawText[balanceLookup[i] + 1] == '('
            val roundBracketFollowedByMatch =
                hasNextCharacterAfterClosingIndex && balanceLookup[balanceLookup[i] + 1] != -1

            if (hasSquareBracket &&
                squareBracketHasMatch &&
                hasNextCharacterAfterClosingIndex &&
                charactersFollowedByOpeningRound &&
                roundBracketFollowedByMatch
            ) {
                // Extract inline text and span id
                val inlineTextStartIndex = i + 1
                val inlineTextEndIndex = balanceLookup[i]

                // The text between '[' and ']' is what goes into the cleared text and sets the
                // interval length.
                val spanId = rawText.substring(
                    inlineTextStartIndex,
                    inlineTextEndIndex
                )
                if (spanId.isEmpty()) throw EmptyInlineTextException(rawText, i)

                // +2 skips the ']' and the '(' that follows it.
                val spanTextStartIndex = balanceLookup[i] + 2
                val spanTextEndIndex = balanceLookup[balanceLookup[i] + 1]

                val spanText = rawText.substring(
                    spanTextStartIndex,
                    spanTextEndIndex
                )
                // The reported column is the index of the '(' that opens the empty id.
                if (spanText.isEmpty()) throw NoIdException(rawText, balanceLookup[i] + 1)

                spans.add(
                    InlineInterval(
                        id = spanText,
                        startsAt = clearedText.length,
                        length = spanId.length
                    )
                )

                clearedText.append(spanId)

                // Move index past the closing round bracket
                i = balanceLookup[balanceLookup[i] + 1] + 1
            } else {
                // Any bracket that isn't part of a full "[..](..)" pair is copied through
                // unchanged.
                clearedText.append(rawText[i])
                i++
            }
        }

        return ParsingResult(
            clearedText = clearedText.toString(),
            intervals = spans
        )
    }

    fun parse(rawText: String): ParsingResult {
        return parseIntervals(
            rawText,
            findBracketPairs(rawText)
        )
    }

    data class ParsingResult(
        val clearedText: String,
        val intervals: Collection<InlineInterval>
    )

    data class InlineInterval(val id: String, val startsAt: Int, val length: Int)

    class EmptyInlineTextException(originalText: String, column: Int) :
        RuntimeException("Inline text was empty in \"$originalText\" around column $column")

    class NoIdException(originalText: String, column: Int) :
        RuntimeException("Id was empty in \"$originalText\" around column $column")
}
