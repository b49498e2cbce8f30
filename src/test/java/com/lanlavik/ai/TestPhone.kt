package com.lanlavik.ai

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.telephony.SubscriptionInfo
import android.provider.Settings
import android.telephony.SubscriptionManager
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import kotlin.concurrent.thread
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder

/**
 * Test fixture: the phone that Robolectric plays, with SIMs through the subscription shadow and
 * contacts through a provider registered for ContactsContract.AUTHORITY.
 */
object TestPhone {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    fun sim(id: Int, slot: Int, carrier: String, mcc: String, iso: String, number: String? = null): SubscriptionInfo =
        SubscriptionInfoBuilder.newBuilder().setId(id).setSimSlotIndex(slot).setCarrierName(carrier)
            .setMcc(mcc).setMnc("01").setCountryIso(iso).setNumber(number).buildSubscriptionInfo()

    fun setSims(vararg sims: SubscriptionInfo) =
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(*sims)

    /** Each row is (display name, number, phone type), in the name order the query asks for. */
    fun setContacts(vararg rows: Triple<String?, String, Int>) {
        ContactsProvider.rows = rows.toList()
        Robolectric.setupContentProvider(ContactsProvider::class.java, ContactsContract.AUTHORITY)
    }

    /** The two SIMs and the contacts that the start and the app's tests run with. */
    fun setUpDefaultPhone() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "robolectric-phone")
        shadowOf(app).grantPermissions(
            "android.permission.READ_PHONE_STATE", "android.permission.READ_PHONE_NUMBERS",
            "android.permission.READ_CONTACTS", "android.permission.CALL_PHONE"
        )
        setSims(
            sim(1, 0, "Jio 4G", "405", "in", "+919876543210"),
            sim(2, 1, "Airtel", "404", "in")
        )
        setContacts(
            Triple("Priya Devi", "+1 555-010-0199", Phone.TYPE_MOBILE),
            Triple("Ravi Kumar", "+91 98450 12345", Phone.TYPE_WORK)
        )
    }
}

/** A phone-sized screen for the start and the app's tests. */
const val PHONE_SCREEN = "w411dp-h891dp-xhdpi"

/**
 * Starts the stubs/ concierge server once per test run on a free port and points the app at it
 * through lanlavik.host, unless that is set already. Its log lines go to the test output.
 */
fun startConciergeServer() {
    if (System.getProperty("lanlavik.host") != null) return
    val server = ProcessBuilder("node", "stubs/concierge-server.js", "0", "stubs/concierge-data.json")
        .redirectErrorStream(true).start()
    Runtime.getRuntime().addShutdownHook(Thread { server.destroy() })
    val output = server.inputStream.bufferedReader()
    val port = Regex(":(\\d+)$").find(output.readLine() ?: "")?.groupValues?.get(1)
        ?: error("the concierge stub did not start")
    thread(isDaemon = true) { output.forEachLine { println("[concierge] $it") } }
    System.setProperty("lanlavik.host", "http://127.0.0.1:$port")
}

/**
 * Waits until a node with exactly this text is on screen, scrolling the list to it when it is not
 * composed yet, and returns the first such node.
 */
fun ComposeTestRule.show(text: String): SemanticsNodeInteraction {
    waitUntil(10_000) {
        onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() ||
            runCatching { onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(text)) }.isSuccess
    }
    return onAllNodes(hasText(text)).onFirst().performScrollTo()
}

class ContactsProvider : ContentProvider() {
    companion object {
        var rows: List<Triple<String?, String, Int>> = emptyList()
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        MatrixCursor(arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER, Phone.TYPE)).apply {
            rows.forEach { addRow(arrayOf<Any?>(it.first, it.second, it.third)) }
        }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
