/*
 * Enumerates five lozenge styles: one bold danger style and four subtle ones.
 */
package com.lanlavik.ai.ui.components

enum class LozengeStyle {
    BOLD_DANGER,
    SUBTLE_SUCCESS,
    SUBTLE_WARNING,
    SUBTLE_BRAND,
    SUBTLE_NEUTRAL
}
