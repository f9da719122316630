package ir.syvanex.app

import ir.syvanex.app.data.Category

/** Default content type for category items: none. */
object CategoriesItemsDefaultKey : (Category) -> Any? by { null }
