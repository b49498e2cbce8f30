/*
 * Turns a list index into the content type computed from the item at that index.
 */
package com.lanlavik.ai.ui.screens

private class SimItemContentType(
    private val contentType:
        (item: Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
