package com.lanlavik.ai.data

import android.provider.ContactsContract.CommonDataKinds.Phone
import com.lanlavik.ai.TestPhone
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContactReaderTest {
    @Test
    fun contactsAreNormalisedDeduplicatedAndGivenARelationship() {
        TestPhone.setContacts(
            Triple("Anita", "+1 (555) 010-2000", Phone.TYPE_HOME),
            Triple("Bharat", "98450-12345", Phone.TYPE_MOBILE),
            Triple("Chitra", "+15550102000", Phone.TYPE_WORK),
            Triple("Dev", "044 2345 6789", Phone.TYPE_WORK),
            Triple("Esha", "no number", Phone.TYPE_MOBILE),
            Triple(" ", "+91 80 1234 5678", Phone.TYPE_OTHER)
        )
        val contacts = runBlocking { ContactReader(TestPhone.app).readContacts() }
        assertEquals(
            listOf(
                DeviceContact("Anita", "+15550102000", "Personal"),
                DeviceContact("Bharat", "9845012345", "Mobile"),
                DeviceContact("Dev", "04423456789", "Work"),
                DeviceContact("Unknown", "+918012345678", "Contact")
            ),
            contacts
        )
    }
}
