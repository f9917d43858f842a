/*
 * Declares SwipeMarker, a public interface that has no members.
 */
package app.swipe

interface SwipeMarker
