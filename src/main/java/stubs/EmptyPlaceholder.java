/*
 * Declares a public final class with no members beyond the implicit constructor.
 */
package stubs;

public final class EmptyPlaceholder {}
