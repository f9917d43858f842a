/*
 * HiltArticleViewerActivity casts its component to this interface and calls inject on the
 * activity.
 */
package com.renvalio.helpcentre.ui.article;

public interface ArticleViewerActivityInjector {
    void inject(ArticleViewerActivity activity);
}
