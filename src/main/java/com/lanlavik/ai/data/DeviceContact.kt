package com.lanlavik.ai.data

/**
 * One device phone entry; ContactReader stores phone as digits and '+' only.
 */
data class DeviceContact(
    val name: String,
    val phone: String,
    val relationship: String = "Contact"
)
