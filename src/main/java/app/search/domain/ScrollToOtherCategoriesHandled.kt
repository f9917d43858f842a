/*
 * Field-free SerpAction singleton, paired by name with ScrollToOtherCategories and carrying no
 * data.
 */
package app.search.domain

data object ScrollToOtherCategoriesHandled : SerpAction
