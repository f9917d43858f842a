package com.renvalio.helpcentre.ui.article;

public final class FaqArticleListViewModelNames {
    /**
     * The class name as a plain string. Moving or renaming the class does not update it.
     */
    public static String viewModelClassName = "com.renvalio.helpcentre.ui.article.FaqArticleListViewModel";
}
