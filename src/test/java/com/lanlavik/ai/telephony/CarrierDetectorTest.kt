/*
 * Checks under Robolectric that CarrierDetector turns the SIMs installed through TestPhone into
 * SimSubscription records carrying carrier type, country and VoIP target. Each test sets fake SIMs
 * with TestPhone.setSims, runs detectActiveSims and compares the mapped fields in subscription
 * order.
 */
package com.lanlavik.ai.telephony

import android.telephony.TelephonyManager
import com.lanlavik.ai.TestPhone
import com.lanlavik.ai.TestPhone.sim
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CarrierDetectorTest {
    /**
     * A fresh detector per call reads whatever SIMs were set just before.
     */
    private fun detect() = CarrierDetector(TestPhone.app).detectActiveSims()

    @Test
    fun usSimsAreFoundByMccOrIsoThenByName() {
        TestPhone.setSims(
            sim(1, 0, "T-Mobile", "311", ""),
            sim(2, 1, "AT&T", "", "us", "+15550100123"),
            sim(3, 2, "Visible", "310", "us")
        )
        val sims = detect()
        // The first SIM has only a code and the second only a country, yet both count as US; the
        // name then picks the carrier, with Visible expected as Verizon.
        assertEquals(listOf(CarrierType.US_TMOBILE, CarrierType.US_ATT, CarrierType.US_VERIZON), sims.map { it.carrierType })
        assertEquals(listOf(1, 2, 3), sims.map { it.subscriptionId })
        assertEquals("+15550100123", sims[1].phoneNumber)
        assertEquals(CarrierCodeTable.DEFAULT_VOIP_TARGET_US, sims[0].targetVoipNumber)
    }

    @Test
    fun indianSimsAreFoundByName() {
        TestPhone.setSims(
            sim(1, 0, "Jio 4G", "405", "in"),
            sim(2, 1, "Airtel", "404", "in"),
            sim(3, 2, "Vi India", "404", "in"),
            sim(4, 3, "BSNL Mobile", "404", ""),
            sim(5, 4, "Unknown Op", "404", "in")
        )
        val sims = detect()
        // The last SIM's name matches nothing, yet Jio is expected, so an unmatched Indian name
        // falls back to Jio.
        assertEquals(
            listOf(CarrierType.JIO, CarrierType.AIRTEL, CarrierType.VODAFONE_IDEA, CarrierType.BSNL, CarrierType.JIO),
            sims.map { it.carrierType }
        )
        // This SIM's country is blank, yet IN comes back, upper-cased.
        assertEquals("IN", sims[3].countryIso)
        assertEquals(CarrierCodeTable.DEFAULT_VOIP_TARGET_IN, sims[1].targetVoipNumber)
    }

    @Test
    fun anotherCountryUsesGlobalGsm() {
        TestPhone.setSims(sim(1, 0, "EE", "234", "gb"))
        val sim = detect().single()
        assertEquals(CarrierType.GLOBAL_3GPP_GSM, sim.carrierType)
        assertEquals("GB", sim.countryIso)
        assertEquals(CarrierCodeTable.DEFAULT_VOIP_TARGET_GLOBAL, sim.targetVoipNumber)
    }

    @Test
    fun withoutSubscriptionsTheOperatorNameGivesOneSimAndNothingGivesNone() {
        // With no subscriptions and no operator name, the result is empty.
        assertEquals(emptyList<SimSubscription>(), detect())

        shadowOf(TestPhone.app.getSystemService(TelephonyManager::class.java)).setSimOperatorName("Airtel")
        val sim = detect().single()
        assertEquals(CarrierType.AIRTEL, sim.carrierType)
        // Id 1, slot 0 and country IN come from the operator name alone.
        assertEquals(listOf(1, 0, "IN"), listOf(sim.subscriptionId, sim.slotIndex, sim.countryIso))
        assertEquals("Airtel", sim.carrierName)
    }
}
