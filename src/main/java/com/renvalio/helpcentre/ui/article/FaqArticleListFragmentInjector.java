/*
 * Hilt_FaqArticleListFragment casts its component to this interface and injects the fragment once.
 */
package com.renvalio.helpcentre.ui.article;

public interface FaqArticleListFragmentInjector {
    void inject(FaqArticleListFragment fragment);
}
