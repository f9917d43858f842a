/*
 * Lists compression choices, each with an integer code: 0 for none and 1 for gzip.
 */
package app.session3

public enum class CompressionType(
  public val code: Int,
) {
  NONE(code = 0),
  GZIP(code = 1);
}
