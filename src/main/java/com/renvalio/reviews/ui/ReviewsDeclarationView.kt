package com.renvalio.reviews.ui

/** The reviews screen's declaration icon (how reviews are collected). */
interface ReviewsDeclarationView {
    fun showDeclaration()
}
