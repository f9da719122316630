package ir.syvanex.app

import ir.syvanex.app.data.Category

/** Maps an item index to the key of the category at that index. */
class CategoriesItemsKey(
    private val key: (Category) -> Any,
    private val items: List<Category>,
) : (Int) -> Any by {key(items[it])}
