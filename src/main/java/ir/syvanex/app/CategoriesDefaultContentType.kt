package ir.syvanex.app

import ir.syvanex.app.data.Category

/** Default content type for category items: none. */
object CategoriesDefaultContentType : (Category) -> Any? by { null }
