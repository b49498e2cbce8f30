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
import android.telephony.SubscriptionManager
import androidx.test.core.app.ApplicationProvider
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
