package ir.syvanex.app

import ir.syvanex.app.data.Category

/** Maps an item index to the content type of the category at that index. */
class CategoriesItemsContentType(
    private val contentType: (Category) -> Any?,
    private val items: List<Category>,
) : (Int) -> Any? by {contentType(items[it])}
