package com.renvalio.reviews.ui

/** Shows the declaration of how the reviews are collected on every reviews screen. */
class ReviewsDeclarationBinder {
    fun bind(view: ReviewsDeclarationView) {
        view.showDeclaration()
    }
}
