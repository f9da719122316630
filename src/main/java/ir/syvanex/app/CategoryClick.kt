/*
 * Wraps one category and a callback into a no-argument click handler.
 */
package ir.syvanex.app

import ir.syvanex.app.data.Category

class CategoryClick(private val category: Category, private val onCategory: (Category) -> Unit): () -> Unit by {onCategory(category)}
