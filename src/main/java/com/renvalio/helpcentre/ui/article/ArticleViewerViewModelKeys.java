/*
 * Holds ArticleViewerViewModel's fully qualified class name in a static string.
 */
package com.renvalio.helpcentre.ui.article;

public final class ArticleViewerViewModelKeys {
    public static String viewModelClassName = "com.renvalio.helpcentre.ui.article.ArticleViewerViewModel";
}
