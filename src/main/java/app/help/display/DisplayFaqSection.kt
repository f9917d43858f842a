/*
 * Immutable value pairing an FAQ section id with its display name; equality, hashing and the text
 * form all use both fields.
 */
package app.help.display

public class DisplayFaqSection(id: String, name: String) {
  private val sectionId: String

  private val sectionName: String

  init {
    this.sectionId = id
    this.sectionName = name
  }

  public fun getId(): String = sectionId

  public fun getName(): String = sectionName

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DisplayFaqSection) return false
    if (this.sectionId != other.sectionId) return false
    if (this.sectionName != other.sectionName) return false
    return true
  }

  public override fun hashCode(): Int {
    // Both fields feed the hash, matching equals: the id's hash is multiplied by 31 before the
    // name's hash is added.
    return 31 * this.sectionId.hashCode() + sectionName.hashCode()
  }

  public override fun toString(): String {
    return "DisplayFaqSection(id=${sectionId}, name=${sectionName})"
  }
}
