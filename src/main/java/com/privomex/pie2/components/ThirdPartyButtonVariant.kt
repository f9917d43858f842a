package com.privomex.pie2.components

/**
 * getProviderVariant never returns Brand; the other four depend on provider and inverse.
 */
enum class ThirdPartyButtonVariant {
    /**
     * The variant to be rendered based on system theme, following third-party specifications.
     */
    Brand,

    /**
     * The variant to be rendered with secondary colors.
     */
    Secondary,

    /**
     * The variant to be rendered with dark theme colors.
     */
    Dark,

    /**
     * The variant to be rendered with inverse colors.
     */
    Inverse,

    /**
     * The variant to be rendered with inverse+light colors.
     */
    InverseLight
}
