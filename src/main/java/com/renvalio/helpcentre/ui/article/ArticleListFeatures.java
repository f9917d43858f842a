/*
 * isEnabled returns true on every call, so any check on it always passes.
 */
package com.renvalio.helpcentre.ui.article;

public final class ArticleListFeatures {
    public static boolean isEnabled() {
        return true;
    }
}
