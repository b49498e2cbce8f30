/*
 * Turns a list index into the key computed from that item.
 */
package com.lanlavik.ai.ui.screens

private class CallItemKey(private val key: (item: Any) -> Any, private val items: List<Any>) : (Int) -> Any {
    override operator fun invoke(index: Int): Any = key.invoke(items[index])
}
