/*
 * Immutable title-and-message pair used as the optional banner in DisplayHelpData; equality,
 * hashing and toString all use both fields.
 */
package app.help.display

public class DisplayHelpInformationBanner(title: String, message: String) {
  private val title: String

  private val message: String

  init {
    this.title = title
    this.message = message
  }

  public fun getMessage(): String = message

  public fun getTitle(): String = title

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DisplayHelpInformationBanner) return false
    if (this.title != other.title) return false
    if (this.message != other.message) return false
    return true
  }

  public override fun hashCode(): Int {
    // The title's hash is weighted by 31 before the message's hash is added, matching the two
    // fields equals compares.
    return 31 * this.title.hashCode() + message.hashCode()
  }

  public override fun toString(): String {
    return "DisplayHelpInformationBanner(title=${title}, message=${message})"
  }
}
