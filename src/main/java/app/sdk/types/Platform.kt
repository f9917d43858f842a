package app.sdk.types

/**
 * The value of any given event's platform property.
 */
enum class Platform(val value: String) {
    /** Android platform */
    ANDROID("android"),

    /** iOS platform */
    IOS("ios"),

    /** JS Platform */
    JS("js"),

    /** Unreal platform */
    UNREAL("unreal"),

    /** Unity platform */
    UNITY("unity"),

    /** React Native platform */
    REACT_NATIVE("react-native"),

    /** Flutter platform */
    FLUTTER("flutter");
}
