/*
 * Lists the device's SIMs and guesses each one's carrier, so the app can pick forwarding codes and
 * a default target. detectActiveSims asks SubscriptionManager first and only when that gives
 * nothing builds a single entry from TelephonyManager's operator name. Both paths pass through
 * resolveCarrier and take the target from CarrierCodeTable. When neither source has data the
 * result is an empty list.
 */
package com.lanlavik.ai.telephony

import android.content.Context
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager

// ─── Carrier Detector ─────────────────────────────────────────────────────────

class CarrierDetector(private val context: Context) {

    @Suppress("DEPRECATION")
    fun detectActiveSims(): List<SimSubscription> {
        val subManager = context.getSystemService(SubscriptionManager::class.java)
        // When access is denied the call throws SecurityException, which is treated as no
        // subscriptions so that the fallback below runs.
        val list = try {
            subManager?.activeSubscriptionInfoList ?: emptyList()
        } catch (e: SecurityException) {
            emptyList<SubscriptionInfo>()
        }

        if (list.isNotEmpty()) {
            return list.map { info ->
                val mcc = info.mccString ?: ""
                val mnc = info.mncString ?: ""
                // A null or empty country code is taken as IN.
                val isoCountry = (info.countryIso?.uppercase() ?: "IN").ifEmpty { "IN" }
                val detectedCarrier = resolveCarrier(info.carrierName.toString(), mcc, mnc, isoCountry)

                // When the display name is null the label uses a one-based slot, so slot 0 shows
                // as SIM 1.
                SimSubscription(
                    subscriptionId = info.subscriptionId,
                    slotIndex = info.simSlotIndex,
                    simDisplayName = info.displayName?.toString() ?: "SIM ${info.simSlotIndex + 1}",
                    carrierName = info.carrierName?.toString() ?: detectedCarrier.displayName,
                    carrierType = detectedCarrier,
                    mcc = mcc,
                    mnc = mnc,
                    countryIso = isoCountry,
                    targetVoipNumber = CarrierCodeTable.getDefaultTarget(detectedCarrier),
                    phoneNumber = info.number
                )
            }
        }

        val tm = context.getSystemService(TelephonyManager::class.java)
        // Prefers the SIM operator name and uses the network operator name only when the SIM
        // operator name is empty.
        val operatorName = (tm?.simOperatorName?.ifEmpty { tm.networkOperatorName } ?: "").trim()
        if (operatorName.isNotEmpty()) {
            // With an empty MCC and country IN the US check can never pass, so this path always
            // yields one of the four Indian carriers.
            val detectedCarrier = resolveCarrier(operatorName, "", "", "IN")
            // The entry uses a fixed subscription id of 1 and slot 0, since no subscription record
            // is available here.
            return listOf(
                SimSubscription(
                    subscriptionId = 1,
                    slotIndex = 0,
                    simDisplayName = operatorName,
                    carrierName = operatorName,
                    carrierType = detectedCarrier,
                    mcc = "",
                    mnc = "",
                    countryIso = "IN",
                    targetVoipNumber = CarrierCodeTable.getDefaultTarget(detectedCarrier),
                    phoneNumber = null
                )
            )
        }
        return emptyList()
    }

    /**
     * Country or MCC picks the region first, then a case-insensitive name substring picks the
     * carrier; checks run top to bottom, so the first match wins.
     */
    private fun resolveCarrier(carrierName: String, mcc: String, mnc: String, countryIso: String): CarrierType {
        val opNameLower = carrierName.lowercase()

        val usMccs = setOf("310", "311", "312", "313", "314", "315", "316")
        // Either signal is enough, e.g. MCC 310 with country IN still counts as US.
        val isUS = countryIso == "US" || mcc in usMccs

        if (isUS) {
            return when {
                opNameLower.contains("verizon") -> CarrierType.US_VERIZON
                opNameLower.contains("t-mobile") || opNameLower.contains("metro") || opNameLower.contains("sprint") -> CarrierType.US_TMOBILE
                // A US name that matches none of these patterns resolves to US_VERIZON.
                opNameLower.contains("at&t") || opNameLower.contains("att") || opNameLower.contains("cricket") -> CarrierType.US_ATT
                else -> CarrierType.US_VERIZON
            }
        }

        // An unknown (empty) country is treated as India
        val isIndia = countryIso == "IN" || mcc == "404" || mcc == "405" || countryIso.isEmpty()
        if (isIndia) {
            return when {
                opNameLower.contains("jio") || opNameLower.contains("reliance") || opNameLower.contains("rjil") -> CarrierType.JIO
                opNameLower.contains("airtel") || opNameLower.contains("bharti") -> CarrierType.AIRTEL
                // The regex matches vi only as a whole word, so "vi india" counts while "victor"
                // does not.
                opNameLower.contains("vodafone") || opNameLower.contains("idea") || Regex("\\bvi\\b").containsMatchIn(opNameLower) -> CarrierType.VODAFONE_IDEA
                opNameLower.contains("bsnl") || opNameLower.contains("cellone") || opNameLower.contains("mtnl") -> CarrierType.BSNL
                else -> {
                    val jioMncs = setOf("854", "855", "856", "857", "858", "859", "860", "861", "862", "863", "864", "865", "866", "867", "868", "869", "870", "871", "872", "873", "874")
                    // Any Indian name that matches none of the patterns resolves to JIO, whatever
                    // the MNC.
                    if (mnc in jioMncs) CarrierType.JIO else CarrierType.JIO
                }
            }
        }

        // Anything that is neither US nor India gets the generic GSM codes.
        return CarrierType.GLOBAL_3GPP_GSM
    }
}
