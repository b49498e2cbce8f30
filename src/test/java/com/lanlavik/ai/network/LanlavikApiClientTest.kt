package com.lanlavik.ai.network

import com.lanlavik.ai.data.DeviceContact
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LanlavikApiClientTest {
    @Test
    fun syncSendsContactsWhoseNamesHoldAGivenNameOrWordUnderTheirOwnNames() {
        var body = ""
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/lanlavik/sync") { exchange ->
            body = exchange.requestBody.readBytes().decodeToString()
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        LanlavikApiClient.activeWorkingHost = null
        try {
            val contacts = listOf(
                DeviceContact("Momin Khan", "+919845012345", "Work"),
                DeviceContact("Priyanka Rao", "+919845054321", "Mobile")
            )
            assertTrue(runBlocking {
                LanlavikApiClient(listOf("http://127.0.0.1:${server.address.port}"))
                    .syncProfileAndContacts("phone-1", emptyList(), contacts)
            })
            val sent = JSONObject(body).getJSONArray("contacts")
            assertEquals(
                contacts.map { "${it.name}|${it.relationship}" },
                (0 until sent.length()).map { sent.getJSONObject(it).let { c -> c.getString("name") + "|" + c.getString("relationship") } }
            )
        } finally {
            server.stop(0)
            LanlavikApiClient.activeWorkingHost = null
        }
    }
}
