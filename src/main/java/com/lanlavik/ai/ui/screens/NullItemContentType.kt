/*
 * Content-type function that ignores its argument and always returns null.
 */
package com.lanlavik.ai.ui.screens

private object NullItemContentType : (Any) -> Any? { override operator fun invoke(arg: Any): Any? = null }
