package marker

/**
 * Marks the app's own activities (UnsupportedAndroidVersionActivity implements it); it has no
 * members.
 */
interface ActivityMarker
