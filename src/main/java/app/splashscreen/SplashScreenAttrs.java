/*
 * Stores the attribute resource ids the splash screen uses for its background, animated icon,
 * animation duration, icon background colour, follow-up theme and icon size.
 */
package app.splashscreen;

/**
 * Splash screen attribute resource ids.
 */
public final class SplashScreenAttrs {

    public static int windowSplashScreenBackground = 0x7f0408c0;

    public static int windowSplashScreenAnimatedIcon = 0x7f0408be;

    public static int windowSplashScreenAnimationDuration = 0x7f0408bf;

    public static int windowSplashScreenIconBackgroundColor = 0x7f0408c1;

    public static int postSplashScreenTheme = 0x7f040578;

    public static int splashScreenIconSize = 0x7f04078d;
}
