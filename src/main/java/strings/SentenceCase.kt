package strings

/**
 * Sentence case for labels: the first letter of each sentence is capitalised (as the keyboard's
 * cap-sentences mode does); every other character is kept as given.
 */
object SentenceCase {

    fun capSentences(text: String): String {
        val result = StringBuilder(text.length)
        var capitaliseNext = true
        var sentenceEnded = false
        for (char in text) {
            when {
                char.isLetter() && capitaliseNext -> {
                    result.append(char.titlecase())
                    capitaliseNext = false
                    sentenceEnded = false
                }
                char.isWhitespace() -> {
                    if (sentenceEnded) capitaliseNext = true
                    result.append(char)
                }
                else -> {
                    // A stop counts only when a space follows it, so "3.5" or "e.g." mid-word stay as they are.
                    sentenceEnded = char == '.' || char == '!' || char == '?'
                    if (char.isLetterOrDigit()) capitaliseNext = false
                    result.append(char)
                }
            }
        }
        return result.toString()
    }
}
