package com.lanlavik.ai

import android.content.Intent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE_SCREEN)
class MainActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun setUp() {
        startConciergeServer()
        TestPhone.setUpDefaultPhone()
    }

    private fun activate() {
        ActivityScenario.launch(MainActivity::class.java)
        rule.show("Activate Lanlavik AI Concierge").performClick()
        rule.show("City Dental Clinic")
    }

    /** The number of the last ACTION_CALL that the app started. */
    private fun dialled(): String = generateSequence { shadowOf(TestPhone.app).nextStartedActivity }
        .last { it.action == Intent.ACTION_CALL }.data!!.schemeSpecificPart

    @Test
    fun startShowsTheDetectedSims() {
        ActivityScenario.launch(MainActivity::class.java)
        rule.show("SIM 1 · Jio 4G")
        rule.show("+919876543210")
        rule.show("SIM 2 · Airtel")
        rule.show("Auto-detected on network")
    }

    @Test
    fun activateShowsTheServersKpisAndCallsWithTheSyncedContactsName() {
        activate()
        rule.show("3")
        rule.show("94%")
        rule.show("Mom (Priya Devi)")
        rule.show("Mother · +15550100199")
        rule.show("YESTERDAY · 4:05 PM · 1m 02s · SIM 2")
    }

    @Test
    fun aCallsDetailSavesTheCallerMemoryToTheServerAndCloses() {
        activate()
        rule.show("Mom (Priya Devi)").performClick()
        rule.show("Wants a call back before 9 PM.")
        rule.show("Tell him to call me about Sunday dinner.")
        rule.onNode(hasSetTextAction()).performTextReplacement("Prefers calls after 7 PM")
        rule.show("Save Memory").performClick()
        rule.show("Close").performClick()
        rule.onAllNodesWithText("TRANSCRIPT").assertCountEquals(0)

        // Reopened, the field is filled from the calls fetched again from the server.
        rule.show("Mom (Priya Devi)").performClick()
        rule.show("Prefers calls after 7 PM")
    }

    @Test
    fun aModeChipChangesTheDialCode() {
        activate()
        rule.show("Dial: *405*08045671234")
        rule.show("Always Forward").performClick()
        rule.show("Dial: *401*08045671234")
    }

    @Test
    fun forwardLineDialsTheSetCodeAndPauseTheCancelCode() {
        activate()
        rule.show("Forward Line").performClick()
        assertEquals("*405*08045671234", dialled())
        rule.show("ACTIVE")
        rule.show("SIM 1: Jio 4G · Forwarding Active")

        rule.show("Call Settings").performClick()
        rule.show("Pause").performClick()
        assertEquals("*413", dialled())
        rule.show("STANDBY")
    }

    @Test
    fun withNoSimOnboardingSaysSoAndActivationStillLoadsTheCalls() {
        TestPhone.setSims()
        ActivityScenario.launch(MainActivity::class.java)
        rule.show("No SIM detected")
        rule.show("Activate Lanlavik AI Concierge").performClick()
        rule.show("City Dental Clinic")
        rule.onAllNodesWithText("Forward Line").assertCountEquals(0)
    }
}
