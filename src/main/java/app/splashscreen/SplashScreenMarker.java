/*
 * An empty final class that implements SplashScreenSupport.Delegate and adds no members of its
 * own.
 */
package app.splashscreen;

public final class SplashScreenMarker implements SplashScreenSupport.Delegate {}
