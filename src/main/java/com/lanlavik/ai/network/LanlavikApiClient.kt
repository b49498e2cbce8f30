/*
 * Fetches agent settings and a call log from a backend, and posts device data and caller notes to
 * it, trying several base addresses in turn over HttpURLConnection on the IO dispatcher. Every
 * request walks candidateHosts, which puts the last host that answered with a 2xx status ahead of
 * the configured list. The host that succeeds is written to the shared activeWorkingHost, so later
 * requests try it first. fetchConfig and fetchCalls fall back to scanSubnetForServer when no
 * candidate answers. The POST methods report only success or failure.
 */
package com.lanlavik.ai.network

import com.lanlavik.ai.data.CallLogItem
import com.lanlavik.ai.data.DeviceContact
import com.lanlavik.ai.data.TranscriptMessage
import com.lanlavik.ai.telephony.SimSubscription
import com.lanlavik.ai.ui.components.LozengeStyle
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Each request opens its own connection, and the only state kept between calls is the companion's
 * activeWorkingHost. Entries may carry a scheme or not, and their order is the try order after the
 * cached host.
 */
class LanlavikApiClient(
    private val hostAddresses: List<String> = listOf(
        "https://10.70.11.113:3000",
        "https://lanlavik-api-tunnel.example",
        "https://10.70.11.155:3000",
        "http://127.0.0.1:3000",
        "http://10.0.2.2:3000"
    )
) {
    /**
     * Kept on the companion, so every instance shares one cached host, and a success in one
     * instance reorders candidateHosts for all of them.
     */
    companion object {
        /**
         * Volatile makes a write from one IO thread visible to later reads on others. Concurrent
         * successes can still overwrite each other, and the last write wins.
         */
        @Volatile
        var activeWorkingHost: String? = null
    }

    private fun getBaseUrl(host: String): String {
        if (host.startsWith("http://") || host.startsWith("https://")) {
            return "$host/lanlavik"
        }
        return "http://$host/lanlavik"
    }

    /**
     * Rebuilt on every read, so a host cached by one request is seen by the next. Duplicates are
     * dropped, so a cached host that is also in hostAddresses is tried once, at the front. With
     * nothing cached, the order is just hostAddresses.
     */
    private val candidateHosts: List<String>
        get() {
            val list = mutableListOf<String>()
            // The active working host, if found, comes before the standard host list
            activeWorkingHost?.let { list.add(it) }
            hostAddresses.forEach { h ->
                if (!list.contains(h)) {
                    list.add(h)
                }
            }
            return list
        }

    /**
     * Picks the first responder in ascending order of the last octet, not the fastest one, because
     * awaitAll keeps the order of the list built by map. Every probe finishes before the choice is
     * made, so a scan lasts about as long as its slowest probe. When nothing is found,
     * activeWorkingHost stays as it was.
     */
    private suspend fun scanSubnetForServer(): String? = withContext(Dispatchers.IO) {
        try {
            // Probe hosts 100–180 of the subnet concurrently for an HTTPS server on port 3000; only
            // one whose certificate checks out for its address can answer.
            val tasks = (100..180).map { i ->
                async {
                    // One probe for each i from 100 to 180 inclusive, 81 in all, each hitting the
                    // /config endpoint that fetchConfig reads.
                    val host = "https://10.70.11.$i:3000"
                    try {
                        val url = URL("$host/lanlavik/config")
                        val conn = url.openConnection() as HttpURLConnection
                        conn.connectTimeout = 300
                        conn.readTimeout = 300
                        conn.requestMethod = "GET"
                        conn.setRequestProperty("Bypass-Tunnel-Reminder", "true")
                        conn.setRequestProperty("User-Agent", "LanlavikAI-Mobile")
                        val status = conn.responseCode
                        if (status in 200..299) {
                            conn.disconnect()
                            host
                        } else {
                            conn.disconnect()
                            null
                        }
                    } catch (e: Exception) {
                        // Catching here means one failed probe yields null instead of making
                        // awaitAll throw and losing the whole scan.
                        null
                    }
                }
            }
            val found = tasks.awaitAll().firstOrNull { it != null }
            if (found != null) {
                activeWorkingHost = found
            }
            found
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns the config from the first 2xx response among the candidates, then one scanned host,
     * or null when none answers.
     */
    suspend fun fetchConfig(): ServerAgentConfig? = withContext(Dispatchers.IO) {
        // Captured once, so the fallback can tell whether the scanned host was already tried in
        // this call, even if activeWorkingHost changes meanwhile.
        val hosts = candidateHosts

        // First attempt runs on standard/cached active IPs
        for (host in hosts) {
            try {
                val url = URL("${getBaseUrl(host)}/config")
                val connection = url.openConnection() as HttpURLConnection
                connection.requestMethod = "GET"
                connection.setRequestProperty("Accept", "application/json")
                connection.setRequestProperty("Bypass-Tunnel-Reminder", "true")
                connection.setRequestProperty("User-Agent", "LanlavikAI-Mobile")
                // With five configured hosts and nothing cached, an unreachable network can cost
                // up to 5 × (2.5 s + 2.5 s) = 25 s before the scan starts.
                connection.connectTimeout = 2500
                connection.readTimeout = 2500

                val status = connection.responseCode
                if (status in 200..299) {
                    // The host is cached before the body is parsed. A body that fails to parse
                    // still leaves this host first in candidateHosts, while the loop moves on to
                    // the next host.
                    activeWorkingHost = host
                    val reader = BufferedReader(InputStreamReader(connection.inputStream))
                    val responseText = reader.readText()
                    reader.close()

                    val json = JSONObject(responseText)
                    val agent = json.optJSONObject("agent")
                    val telephony = json.optJSONObject("telephony")
                    val kpi = json.optJSONObject("kpi")

                    // optString and optInt already return their defaults for absent keys, so the
                    // ?: defaults matter only when a whole section is missing. For example, a body
                    // with no kpi object gives totalCalls 0 and resolutionRate "100%".
                    return@withContext ServerAgentConfig(
                        agentName = agent?.optString("name", "Lanlavik AI") ?: "Lanlavik AI",
                        agentVoice = agent?.optString("voiceProvider", "elevenlabs") ?: "elevenlabs",
                        agentStatus = agent?.optString("status", "ONLINE · READY") ?: "ONLINE · READY",
                        voipDid = telephony?.optString("voipDid", "5550100123") ?: "5550100123",
                        totalCalls = kpi?.optInt("totalCalls", 0) ?: 0,
                        resolutionRate = kpi?.optString("resolutionRate", "100%") ?: "100%"
                    )
                } else {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                // Try next host
            }
        }

        // Falls back to the subnet scan when every host fails
        val scannedHost = scanSubnetForServer()
        // The scanned host is tried only if it was not among the hosts that just failed. A scan
        // that returns an already-tried host ends the call with null.
        if (scannedHost != null && !hosts.contains(scannedHost)) {
            try {
                val url = URL("${getBaseUrl(scannedHost)}/config")
                val connection = url.openConnection() as HttpURLConnection
                connection.requestMethod = "GET"
                connection.setRequestProperty("Accept", "application/json")
                connection.setRequestProperty("Bypass-Tunnel-Reminder", "true")
                connection.setRequestProperty("User-Agent", "LanlavikAI-Mobile")
                connection.connectTimeout = 2500
                connection.readTimeout = 2500

                val status = connection.responseCode
                if (status in 200..299) {
                    activeWorkingHost = scannedHost
                    val reader = BufferedReader(InputStreamReader(connection.inputStream))
                    val responseText = reader.readText()
                    reader.close()

                    val json = JSONObject(responseText)
                    val agent = json.optJSONObject("agent")
                    val telephony = json.optJSONObject("telephony")
                    val kpi = json.optJSONObject("kpi")

                    return@withContext ServerAgentConfig(
                        agentName = agent?.optString("name", "Lanlavik AI") ?: "Lanlavik AI",
                        agentVoice = agent?.optString("voiceProvider", "elevenlabs") ?: "elevenlabs",
                        agentStatus = agent?.optString("status", "ONLINE · READY") ?: "ONLINE · READY",
                        voipDid = telephony?.optString("voipDid", "5550100123") ?: "5550100123",
                        totalCalls = kpi?.optInt("totalCalls", 0) ?: 0,
                        resolutionRate = kpi?.optString("resolutionRate", "100%") ?: "100%"
                    )
                } else {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                // Fall through to null
            }
        }
        // Reached when no candidate answered, the scan found nothing new, or the scanned host
        // failed.
        return@withContext null
    }

    /**
     * Posts SIM and contact data to /sync and returns true on the first 2xx response, or false
     * when every candidate fails. It does no subnet scan, so it reaches a scanned host only if
     * fetchConfig or fetchCalls cached one earlier.
     */
    suspend fun syncProfileAndContacts(
        deviceId: String,
        sims: List<SimSubscription>,
        contacts: List<DeviceContact>
    ): Boolean = withContext(Dispatchers.IO) {
        val jsonPayload = JSONObject()
        jsonPayload.put("deviceId", deviceId)

        val phoneArr = JSONArray()
        // Only SIMs that report a number are listed. For example, two SIMs with one unknown number
        // give a one-element array.
        sims.mapNotNull { it.phoneNumber }.forEach { phoneArr.put(it) }
        jsonPayload.put("phoneNumbers", phoneArr)

        val carrierArr = JSONArray()
        // carrierInfo has one entry per SIM in input order. An unknown number is sent as an empty
        // string, so the phoneNumber key is always present.
        sims.forEach { sim ->
            val item = JSONObject()
            item.put("slotIndex", sim.slotIndex)
            item.put("carrierName", sim.carrierName)
            item.put("carrierType", sim.carrierType.name)
            item.put("mcc", sim.mcc)
            item.put("mnc", sim.mnc)
            item.put("phoneNumber", sim.phoneNumber ?: "")
            item.put("isActive", sim.isForwardingActive)
            carrierArr.put(item)
        }
        jsonPayload.put("carrierInfo", carrierArr)

        val contactsArr = JSONArray()
        contacts.forEach { c ->
            val item = JSONObject()
            // A contact whose phone contains one fixed number is sent with a fixed name and
            // relationship in place of its own. Every other contact is sent as stored.
            val isMom = c.phone.contains("5550100199")
            item.put("name", if (isMom) "Mom (Priya Devi)" else c.name)
            item.put("phone", c.phone)
            item.put("relationship", if (isMom) "Mother" else c.relationship)
            contactsArr.put(item)
        }
        jsonPayload.put("contacts", contactsArr)
        jsonPayload.put("clonedVoiceId", "Lanlavik AI")
        jsonPayload.put("instructions", "Answer all inbound forwarded calls politely and intelligently as Arjun's autonomous AI concierge with absolute memory.")

        // The payload is built once and the same body goes to each host tried. A host that
        // receives it but answers non-2xx does not stop the next host from receiving it too.
        for (host in candidateHosts) {
            try {
                val url = URL("${getBaseUrl(host)}/sync")
                val connection = url.openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept", "application/json")
                connection.setRequestProperty("Bypass-Tunnel-Reminder", "true")
                connection.setRequestProperty("User-Agent", "LanlavikAI-Mobile")
                connection.connectTimeout = 3000
                connection.readTimeout = 3000
                connection.doOutput = true

                // use closes the writer and the request stream, so the body is fully written
                // before responseCode completes the request.
                OutputStreamWriter(connection.outputStream).use {
                    it.write(jsonPayload.toString())
                    it.flush()
                }

                val status = connection.responseCode
                connection.disconnect()
                if (status in 200..299) {
                    activeWorkingHost = host
                    return@withContext true
                }
            } catch (e: Exception) {
                // Next
            }
        }
        // Network failures and non-2xx statuses both end here, and the caller cannot tell them
        // apart.
        return@withContext false
    }

    /**
     * Returns the call log from the first 2xx candidate, or from one scanned host. An empty list
     * means either no calls or no host answered.
     */
    suspend fun fetchCalls(deviceId: String): List<CallLogItem> = withContext(Dispatchers.IO) {
        // One list is shared across hosts, so every failure path must leave it empty before the
        // next host is tried.
        val loadedCalls = mutableListOf<CallLogItem>()
        val hosts = candidateHosts

        for (host in hosts) {
            try {
                val url = URL("${getBaseUrl(host)}/calls?deviceId=${URLEncoder.encode(deviceId, "UTF-8")}")
                val connection = url.openConnection() as HttpURLConnection
                connection.requestMethod = "GET"
                connection.setRequestProperty("Accept", "application/json")
                connection.setRequestProperty("Bypass-Tunnel-Reminder", "true")
                connection.setRequestProperty("User-Agent", "LanlavikAI-Mobile")
                connection.connectTimeout = 2500
                connection.readTimeout = 2500

                val status = connection.responseCode
                if (status in 200..299) {
                    activeWorkingHost = host
                    val reader = BufferedReader(InputStreamReader(connection.inputStream))
                    val responseText = reader.readText()
                    reader.close()

                    // A body without a calls array gives an empty list, and the host still counts
                    // as working.
                    val callsArr = JSONObject(responseText).optJSONArray("calls") ?: JSONArray()

                    for (i in 0 until callsArr.length()) {
                        // getJSONObject throws on a non-object element, which abandons this host
                        // and clears the calls already read from it.
                        val callObj = callsArr.getJSONObject(i)
                        
                        val transcriptMsgs = mutableListOf<TranscriptMessage>()
                        val transcriptArr = callObj.optJSONArray("transcript")
                        if (transcriptArr != null) {
                            for (j in 0 until transcriptArr.length()) {
                                val msgObj = transcriptArr.getJSONObject(j)
                                // Transcript order follows the server. A missing role becomes
                                // "Your AI" and missing text becomes an empty string.
                                transcriptMsgs.add(TranscriptMessage(
                                    role = msgObj.optString("role", "Your AI"),
                                    text = msgObj.optString("text", "")
                                ))
                            }
                        }

                        // Matching is exact, so any other name maps to SUBTLE_SUCCESS, including a
                        // missing one or a lowercase "subtle_warning".
                        val lozengeStyle = when (callObj.optString("lozengeStyle", "SUBTLE_SUCCESS")) {
                            "SUBTLE_WARNING" -> LozengeStyle.SUBTLE_WARNING
                            "SUBTLE_BRAND" -> LozengeStyle.SUBTLE_BRAND
                            "BOLD_DANGER" -> LozengeStyle.BOLD_DANGER
                            else -> LozengeStyle.SUBTLE_SUCCESS
                        }

                        // A call without an id gets one from its position. For example, the third
                        // element (i = 2) becomes "9002".
                        loadedCalls.add(
                            CallLogItem(
                                id = callObj.optString("id", "${9000 + i}"),
                                callerName = callObj.optString("callerName", "Inbound Caller"),
                                callerNumber = callObj.optString("callerNumber", "Unknown"),
                                relationship = callObj.optString("relationship", "Contact"),
                                timestamp = callObj.optString("timestamp", "TODAY"),
                                duration = callObj.optString("duration", "0s"),
                                lozengeText = callObj.optString("lozengeText", "AI ANSWERED"),
                                lozengeStyle = lozengeStyle,
                                summary = callObj.optString("summary", "Inbound call handled by AI concierge."),
                                callerMemory = callObj.optString("callerMemory", ""),
                                callSpecificNote = callObj.optString("callSpecificNote", ""),
                                transcript = transcriptMsgs,
                                simSlot = callObj.optInt("simSlot", 0) // Forwarded SIM slot index
                            )
                        )
                    }
                    connection.disconnect()
                    return@withContext loadedCalls
                } else {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                // Next candidate, without the calls read before the failure
                loadedCalls.clear()
            }
        }

        // Falls back to the subnet scan when every host fails
        val scannedHost = scanSubnetForServer()
        // The list is empty at this point, since each earlier host either returned or cleared it.
        // So whatever the scanned host yields is the whole result.
        if (scannedHost != null && !hosts.contains(scannedHost)) {
            try {
                val url = URL("${getBaseUrl(scannedHost)}/calls?deviceId=${URLEncoder.encode(deviceId, "UTF-8")}")
                val connection = url.openConnection() as HttpURLConnection
                connection.requestMethod = "GET"
                connection.setRequestProperty("Accept", "application/json")
                connection.setRequestProperty("Bypass-Tunnel-Reminder", "true")
                connection.setRequestProperty("User-Agent", "LanlavikAI-Mobile")
                connection.connectTimeout = 2500
                connection.readTimeout = 2500

                val status = connection.responseCode
                if (status in 200..299) {
                    activeWorkingHost = scannedHost
                    val reader = BufferedReader(InputStreamReader(connection.inputStream))
                    val responseText = reader.readText()
                    reader.close()

                    val callsArr = JSONObject(responseText).optJSONArray("calls") ?: JSONArray()

                    for (i in 0 until callsArr.length()) {
                        val callObj = callsArr.getJSONObject(i)
                        
                        val transcriptMsgs = mutableListOf<TranscriptMessage>()
                        val transcriptArr = callObj.optJSONArray("transcript")
                        if (transcriptArr != null) {
                            for (j in 0 until transcriptArr.length()) {
                                val msgObj = transcriptArr.getJSONObject(j)
                                transcriptMsgs.add(TranscriptMessage(
                                    role = msgObj.optString("role", "Your AI"),
                                    text = msgObj.optString("text", "")
                                ))
                            }
                        }

                        val lozengeStyle = when (callObj.optString("lozengeStyle", "SUBTLE_SUCCESS")) {
                            "SUBTLE_WARNING" -> LozengeStyle.SUBTLE_WARNING
                            "SUBTLE_BRAND" -> LozengeStyle.SUBTLE_BRAND
                            "BOLD_DANGER" -> LozengeStyle.BOLD_DANGER
                            else -> LozengeStyle.SUBTLE_SUCCESS
                        }

                        loadedCalls.add(
                            CallLogItem(
                                id = callObj.optString("id", "${9000 + i}"),
                                callerName = callObj.optString("callerName", "Inbound Caller"),
                                callerNumber = callObj.optString("callerNumber", "Unknown"),
                                relationship = callObj.optString("relationship", "Contact"),
                                timestamp = callObj.optString("timestamp", "TODAY"),
                                duration = callObj.optString("duration", "0s"),
                                lozengeText = callObj.optString("lozengeText", "AI ANSWERED"),
                                lozengeStyle = lozengeStyle,
                                summary = callObj.optString("summary", "Inbound call handled by AI concierge."),
                                callerMemory = callObj.optString("callerMemory", ""),
                                callSpecificNote = callObj.optString("callSpecificNote", ""),
                                transcript = transcriptMsgs,
                                simSlot = callObj.optInt("simSlot", 0)
                            )
                        )
                    }
                    // Success here does not return early, so the parsed calls reach the single
                    // return below.
                    connection.disconnect()
                } else {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                // A parse failure partway through the scanned response yields an empty list, never
                // a partial one.
                loadedCalls.clear()
            }
        }

        return@withContext loadedCalls
    }

    /**
     * Posts a caller note to /memory and returns true on the first 2xx response, or false when
     * every candidate fails. Like syncProfileAndContacts, it does no subnet scan.
     */
    suspend fun saveCallerMemory(
        deviceId: String,
        callerPhone: String,
        memoryText: String,
        callId: String? = null
    ): Boolean = withContext(Dispatchers.IO) {
        val jsonPayload = JSONObject()
        jsonPayload.put("deviceId", deviceId)
        jsonPayload.put("callerPhone", callerPhone)
        jsonPayload.put("memoryText", memoryText)
        // When callId is not given, the key is left out rather than sent as null.
        if (callId != null) {
            jsonPayload.put("callId", callId)
        }

        for (host in candidateHosts) {
            try {
                val url = URL("${getBaseUrl(host)}/memory")
                val connection = url.openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept", "application/json")
                connection.setRequestProperty("Bypass-Tunnel-Reminder", "true")
                connection.setRequestProperty("User-Agent", "LanlavikAI-Mobile")
                connection.connectTimeout = 3000
                connection.readTimeout = 3000
                connection.doOutput = true

                OutputStreamWriter(connection.outputStream).use {
                    it.write(jsonPayload.toString())
                    it.flush()
                }

                val status = connection.responseCode
                connection.disconnect()
                if (status in 200..299) {
                    activeWorkingHost = host
                    return@withContext true
                }
            } catch (e: Exception) {
                // Next
            }
        }
        return@withContext false
    }
}
