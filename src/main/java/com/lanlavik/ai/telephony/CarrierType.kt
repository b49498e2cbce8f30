/*
 * Carriers the app builds forwarding codes for, each with a display label and region; detection
 * maps SIMs onto them.
 */
package com.lanlavik.ai.telephony

// ─── Carrier Types ────────────────────────────────────────────────────────────

enum class CarrierType(val displayName: String, val region: String) {
    AIRTEL("Airtel", "IN"),
    JIO("Jio", "IN"),
    VODAFONE_IDEA("Vodafone Idea", "IN"),
    BSNL("BSNL", "IN"),

    US_VERIZON("Verizon Wireless", "US"),
    US_ATT("AT&T Wireless", "US"),
    US_TMOBILE("T-Mobile US", "US"),

    GLOBAL_3GPP_GSM("Global GSM", "INTL")
}
