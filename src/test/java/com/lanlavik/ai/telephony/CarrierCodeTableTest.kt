package com.lanlavik.ai.telephony

import com.lanlavik.ai.telephony.CarrierCodeTable.getCommand
import com.lanlavik.ai.telephony.ForwardingMode.ALL_CONDITIONAL
import com.lanlavik.ai.telephony.ForwardingMode.ALWAYS
import com.lanlavik.ai.telephony.ForwardingMode.DECLINE_ONLY
import com.lanlavik.ai.telephony.ForwardingMode.MISSED_ONLY
import org.junit.Assert.assertEquals
import org.junit.Test

class CarrierCodeTableTest {
    private fun codes(type: CarrierType, mode: ForwardingMode, target: String) =
        getCommand(type, mode, target).let { it.setCode to it.cancelCode }

    @Test
    fun airtelDialsTheStrippedTargetWithoutALeadingZero() {
        assertEquals("*21*8012345678#" to "##21#", codes(CarrierType.AIRTEL, ALWAYS, "+918012345678"))
        assertEquals("*004*8012345678#" to "##004#", codes(CarrierType.AIRTEL, ALL_CONDITIONAL, "8012345678"))
        assertEquals("*67*9876543210#" to "#67#", codes(CarrierType.AIRTEL, DECLINE_ONLY, "+91 9876543210"))
    }

    @Test
    fun jioVodafoneIdeaAndBsnlAddALeadingZeroToLandlinePrefixesOnly() {
        assertEquals("*401*08012345678" to "*402", codes(CarrierType.JIO, ALWAYS, "+918012345678"))
        assertEquals("*403*02212345678" to "*404", codes(CarrierType.JIO, MISSED_ONLY, "2212345678"))
        assertEquals("*405*9876543210" to "*413", codes(CarrierType.JIO, ALL_CONDITIONAL, "+919876543210"))
        assertEquals("**21*08012345678#" to "##21#", codes(CarrierType.VODAFONE_IDEA, ALWAYS, "+918012345678"))
        assertEquals("**67*01112345678#" to "##67#", codes(CarrierType.BSNL, DECLINE_ONLY, "01112345678"))
    }

    @Test
    fun usCarriersPutBackCountryCodeOneOrDialTheirStarCodes() {
        assertEquals("**21*15555550100#" to "##21#", codes(CarrierType.US_ATT, ALWAYS, "+15555550100"))
        assertEquals("**61*15555550100#" to "##61#", codes(CarrierType.US_TMOBILE, MISSED_ONLY, "5555550100"))
        assertEquals("*715555550100" to "*73", codes(CarrierType.US_VERIZON, ALL_CONDITIONAL, "+1 5555550100"))
    }

    @Test
    fun globalKeepsThePlusAndTheCountryCodeInE164Form() {
        assertEquals("**21*+447700900123#" to "##21#", codes(CarrierType.GLOBAL_3GPP_GSM, ALWAYS, "+447700900123"))
        assertEquals("**004*+918012345678#" to "##004#", codes(CarrierType.GLOBAL_3GPP_GSM, ALL_CONDITIONAL, "918012345678"))
    }

    @Test
    fun aBlankTargetFallsBackToTheCarrierDefault() {
        assertEquals("*401*08000000000", getCommand(CarrierType.JIO, ALWAYS, "  ").setCode)
        assertEquals("*725555550100", getCommand(CarrierType.US_VERIZON, ALWAYS).setCode)
        assertEquals("**67*+15555550100#", getCommand(CarrierType.GLOBAL_3GPP_GSM, DECLINE_ONLY, "").setCode)
    }
}
