package com.lanlavik.ai.data

import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContactReader(private val context: Context) {
    /**
     * Runs on the IO dispatcher. Any failure is logged, and the contacts gathered so far are
     * returned, possibly none.
     */
    suspend fun readContacts(): List<DeviceContact> = withContext(Dispatchers.IO) {
        val contactsList = mutableListOf<DeviceContact>()
        val seenPhones = mutableSetOf<String>()

        try {
            val cursor: Cursor? = context.contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.TYPE
                ),
                null,
                null,
                "${ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME} ASC"
            )

            // use closes the cursor; a null cursor yields an empty list.
            cursor?.use {
                val nameIndex = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                val numberIndex = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                val typeIndex = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)

                while (it.moveToNext()) {
                    // A missing column reads as an empty string instead of failing.
                    val name = if (nameIndex != -1) it.getString(nameIndex) ?: "" else ""
                    val rawPhone = if (numberIndex != -1) it.getString(numberIndex) ?: "" else ""
                    
                    // Normalize phone number (keep only digits and '+')
                    val normalized = rawPhone.replace("[^0-9+]".toRegex(), "")
                    // Numbers with no digits or '+' are skipped. Example: "+1 (555) 010-2000"
                    // normalizes to "+15550102000". Rows are sorted by name, so the alphabetically
                    // first contact keeps a shared number.
                    if (normalized.isNotEmpty() && !seenPhones.contains(normalized)) {
                        seenPhones.add(normalized)
                        
                        // Without a TYPE column, -1 falls through to "Contact".
                        val typeId = if (typeIndex != -1) it.getInt(typeIndex) else -1
                        val relationship = when (typeId) {
                            ContactsContract.CommonDataKinds.Phone.TYPE_HOME -> "Personal"
                            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE -> "Mobile"
                            ContactsContract.CommonDataKinds.Phone.TYPE_WORK -> "Work"
                            else -> "Contact"
                        }

                        contactsList.add(
                            DeviceContact(
                                name = if (name.isBlank()) "Unknown" else name,
                                phone = normalized,
                                relationship = relationship
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        contactsList
    }
}
