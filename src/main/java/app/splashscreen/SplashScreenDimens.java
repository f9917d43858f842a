/*
 * Stores dimension resource ids for the splash screen icon: mask size and mask stroke, each with
 * and without a background, plus the icon size in general and for both background cases.
 */
package app.splashscreen;

/**
 * Splash screen icon dimension resource ids.
 */
public final class SplashScreenDimens {

    public static int splashscreen_icon_mask_size_no_background = 0x7f070514;

    public static int splashscreen_icon_mask_size_with_background = 0x7f070515;

    public static int splashscreen_icon_mask_stroke_no_background = 0x7f070516;

    public static int splashscreen_icon_mask_stroke_with_background = 0x7f070517;

    public static int splashscreen_icon_size = 0x7f070518;

    public static int splashscreen_icon_size_no_background = 0x7f070519;

    public static int splashscreen_icon_size_with_background = 0x7f07051a;
}
