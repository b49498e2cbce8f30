/*
 * Immutable value holding one SIM subscription's slot, carrier and codes, plus its forwarding
 * target, state and mode.
 */
package com.lanlavik.ai.telephony

/**
 * Callers may omit the trailing fields, which default to forwarding off with an empty target.
 */
data class SimSubscription(
    val subscriptionId: Int,
    val slotIndex: Int,
    val simDisplayName: String,
    val carrierName: String,
    val carrierType: CarrierType,
    val mcc: String,
    val mnc: String,
    val countryIso: String = "IN",
    val targetVoipNumber: String = "",
    val phoneNumber: String? = null,
    val isForwardingActive: Boolean = false,
    val selectedMode: ForwardingMode = ForwardingMode.ALL_CONDITIONAL
)
