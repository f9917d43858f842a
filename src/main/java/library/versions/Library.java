/*
 * AutoValue value type pairing a library name with a version; create returns the concrete
 * LibraryVersionValue.
 */
package library.versions;

import com.google.auto.value.AutoValue;

@AutoValue
abstract class Library {
  static Library create(String libraryName, String version) {
    return new LibraryVersionValue(libraryName, version);
  }

  public abstract String libraryName();

  public abstract String version();
}
