package app.di.entrypoint;

/**
 * Declares no members, so only the type itself carries meaning.
 */
public interface Marker {
}
