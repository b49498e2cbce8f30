/*
 * Turns a carrier and a forwarding mode into the pair of dial strings that switch call forwarding
 * on and off. getCommand takes the caller's target, or the carrier default from getDefaultTarget
 * when none is given, strips it to bare digits and may prefix a zero, then fills a per-carrier
 * template. The object holds no mutable state, so its methods can be called in any order.
 */
package com.lanlavik.ai.telephony

// ─── Carrier Code Table Engine ────────────────────────────────────────────────

object CarrierCodeTable {

    const val DEFAULT_VOIP_TARGET_IN = "8000000000"
    const val DEFAULT_VOIP_TARGET_US = "5555550100"
    const val DEFAULT_VOIP_TARGET_GLOBAL = "+15555550100"

    /**
     * The when has no else branch, so adding a CarrierType constant will not compile until it gets
     * a default here; CarrierDetector uses this to fill each SIM's target.
     */
    fun getDefaultTarget(carrierType: CarrierType): String {
        return when (carrierType) {
            CarrierType.AIRTEL,
            CarrierType.JIO,
            CarrierType.VODAFONE_IDEA,
            CarrierType.BSNL -> DEFAULT_VOIP_TARGET_IN

            CarrierType.US_VERIZON,
            CarrierType.US_ATT,
            CarrierType.US_TMOBILE -> DEFAULT_VOIP_TARGET_US

            CarrierType.GLOBAL_3GPP_GSM -> DEFAULT_VOIP_TARGET_GLOBAL
        }
    }

    fun getCommand(
        carrierType: CarrierType,
        mode: ForwardingMode,
        targetNumber: String = ""
    ): CarrierCommand {
        // A blank or whitespace-only target, including the empty default argument, falls back to
        // the carrier's default number.
        val finalTarget = if (targetNumber.isBlank()) getDefaultTarget(carrierType) else targetNumber
        // Removes every occurrence of +91, then +1, then +, so +918000000000 becomes 8000000000
        // and +15555550100 becomes 5555550100.
        val strippedTarget = finalTarget.replace("+91", "").replace("+1", "").replace("+", "").trim()

        // Targets that start with one of these five prefixes get a leading zero, e.g. 8000000000
        // becomes 08000000000; others pass through unchanged. Only the Jio, Vodafone Idea and BSNL
        // templates use this form.
        val formattedTarget = if (strippedTarget.startsWith("80") || strippedTarget.startsWith("11") ||
            strippedTarget.startsWith("22") || strippedTarget.startsWith("44") || strippedTarget.startsWith("33")
        ) {
            if (!strippedTarget.startsWith("0")) "0$strippedTarget" else strippedTarget
        } else {
            strippedTarget
        }

        return when (carrierType) {
            // Airtel uses the number without the added zero; with the default target, ALWAYS gives
            // *21*8000000000# and ##21#.
            CarrierType.AIRTEL -> when (mode) {
                ForwardingMode.ALL_CONDITIONAL -> CarrierCommand("*004*$strippedTarget#", "##004#", mode)
                ForwardingMode.DECLINE_ONLY -> CarrierCommand("*67*$strippedTarget#", "#67#", mode)
                ForwardingMode.MISSED_ONLY -> CarrierCommand("*61*$strippedTarget#", "#61#", mode)
                ForwardingMode.ALWAYS -> CarrierCommand("*21*$strippedTarget#", "##21#", mode)
            }

            // Jio codes have no trailing #, and ALL_CONDITIONAL and DECLINE_ONLY share the same
            // set code, differing only in the cancel code.
            CarrierType.JIO -> when (mode) {
                ForwardingMode.ALL_CONDITIONAL -> CarrierCommand("*405*$formattedTarget", "*413", mode)
                ForwardingMode.DECLINE_ONLY -> CarrierCommand("*405*$formattedTarget", "*406", mode)
                ForwardingMode.MISSED_ONLY -> CarrierCommand("*403*$formattedTarget", "*404", mode)
                ForwardingMode.ALWAYS -> CarrierCommand("*401*$formattedTarget", "*402", mode)
            }

            CarrierType.VODAFONE_IDEA, CarrierType.BSNL -> when (mode) {
                ForwardingMode.ALL_CONDITIONAL -> CarrierCommand("**004*$formattedTarget#", "##004#", mode)
                ForwardingMode.DECLINE_ONLY -> CarrierCommand("**67*$formattedTarget#", "##67#", mode)
                ForwardingMode.MISSED_ONLY -> CarrierCommand("**61*$formattedTarget#", "##61#", mode)
                ForwardingMode.ALWAYS -> CarrierCommand("**21*$formattedTarget#", "##21#", mode)
            }

            // Verizon puts the digits straight after the star code, and ALL_CONDITIONAL and ALWAYS
            // both cancel with *73.
            CarrierType.US_VERIZON -> when (mode) {
                ForwardingMode.ALL_CONDITIONAL -> CarrierCommand("*71$strippedTarget", "*73", mode)
                ForwardingMode.DECLINE_ONLY -> CarrierCommand("*90$strippedTarget", "*900", mode)
                ForwardingMode.MISSED_ONLY -> CarrierCommand("*92$strippedTarget", "*920", mode)
                ForwardingMode.ALWAYS -> CarrierCommand("*72$strippedTarget", "*73", mode)
            }

            // AT&T and T-Mobile insert a 1 before the stripped number, so 5555550100 is dialled as
            // **21*15555550100#.
            CarrierType.US_ATT -> when (mode) {
                ForwardingMode.ALL_CONDITIONAL -> CarrierCommand("**004*1$strippedTarget#", "##004#", mode)
                ForwardingMode.DECLINE_ONLY -> CarrierCommand("**67*1$strippedTarget#", "##67#", mode)
                ForwardingMode.MISSED_ONLY -> CarrierCommand("**61*1$strippedTarget#", "##61#", mode)
                ForwardingMode.ALWAYS -> CarrierCommand("**21*1$strippedTarget#", "##21#", mode)
            }

            CarrierType.US_TMOBILE -> when (mode) {
                ForwardingMode.ALL_CONDITIONAL -> CarrierCommand("**004*1$strippedTarget#", "##004#", mode)
                ForwardingMode.DECLINE_ONLY -> CarrierCommand("**67*1$strippedTarget#", "##67#", mode)
                ForwardingMode.MISSED_ONLY -> CarrierCommand("**61*1$strippedTarget#", "##61#", mode)
                ForwardingMode.ALWAYS -> CarrierCommand("**21*1$strippedTarget#", "##21#", mode)
            }

            // Uses the unstripped target and adds a plus only when it is missing, so 5555550100
            // becomes +5555550100 while +15555550100 stays as it is.
            CarrierType.GLOBAL_3GPP_GSM -> {
                val e164Target = if (finalTarget.startsWith("+")) finalTarget else "+$finalTarget"
                when (mode) {
                    ForwardingMode.ALL_CONDITIONAL -> CarrierCommand("**004*$e164Target#", "##004#", mode)
                    ForwardingMode.DECLINE_ONLY -> CarrierCommand("**67*$e164Target#", "##67#", mode)
                    ForwardingMode.MISSED_ONLY -> CarrierCommand("**61*$e164Target#", "##61#", mode)
                    ForwardingMode.ALWAYS -> CarrierCommand("**21*$e164Target#", "##21#", mode)
                }
            }
        }
    }

    /**
     * setCode is the string that turns forwarding on and cancelCode the one that turns it off;
     * mode echoes the requested mode.
     */
    data class CarrierCommand(
        val setCode: String,
        val cancelCode: String,
        val mode: ForwardingMode
    )
}
