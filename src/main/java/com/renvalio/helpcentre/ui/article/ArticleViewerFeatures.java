/*
 * isEnabled is a constant true, so anything gated by it is always on.
 */
package com.renvalio.helpcentre.ui.article;

public final class ArticleViewerFeatures {
    public static boolean isEnabled() {
        return true;
    }
}
