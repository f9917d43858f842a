/*
 * Concrete Library holding a non-null name and version, equal to any Library with the same two
 * strings.
 */
package library.versions;

final class LibraryVersionValue extends Library {

  private final String libraryName;

  private final String version;

  LibraryVersionValue(
      String libraryName,
      String version) {
    // Nulls are rejected here, the name before the version, with NullPointerException.
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    }
    this.libraryName = libraryName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Override
  public String libraryName() {
    return libraryName;
  }

  @Override
  public String version() {
    return version;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any Library subtype through its accessors, not only this class.
    if (o instanceof Library) {
      Library that = (Library) o;
      return this.libraryName.equals(that.libraryName())
          && this.version.equals(that.version());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With int overflow wrapping, h = ((1000003 ^ nameHash) * 1000003) ^ versionHash, which agrees
    // with equals.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= libraryName.hashCode();
    h$ *= 1000003;
    h$ ^= version.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    // A name of core and a version of 1.0 give LibraryVersion{libraryName=core, version=1.0}.
    return "LibraryVersion{"
        + "libraryName=" + libraryName + ", "
        + "version=" + version
        + "}";
  }

}
