package com.renvalio.helpcentre.ui.article;

public final class FaqArticleListViewModelKeys {
    /**
     * Same string as FaqArticleListViewModelNames. A rename must update both.
     */
    public static String viewModelClassName = "com.renvalio.helpcentre.ui.article.FaqArticleListViewModel";
}
