package com.alvotia.internal

/**
 * Returns the part after "/" in the third ":"-separated segment of a string
 * that starts with the expected prefix, or null when the string does not
 * have that shape.
 */
internal class PrefixedSegmentExtractor(private val parser: SegmentParser) :
  (String) -> String? {

  override fun invoke(text: String): String? {
    if (text.startsWith(StringTable.expectedPrefix.value)) {
      val segments = text.split(":")
      if (segments.size == 3) {
        return segments[2].substringAfter("/")
      }
    }

    return null
  }

}
