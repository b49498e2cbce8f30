/*
 * The four forwarding conditions a user can choose, each with a title and description;
 * CarrierCodeTable maps every mode to per-carrier codes.
 */
package com.lanlavik.ai.telephony

enum class ForwardingMode(val title: String, val description: String) {
    ALL_CONDITIONAL("All-in-One (Recommended)", "Forwards when you decline or don't answer"),
    DECLINE_ONLY("Decline Only", "Forwards instantly when you tap red decline button"),
    MISSED_ONLY("Missed Calls Only", "Forwards after ringing for 20 seconds without answer"),
    ALWAYS("Always Forward", "Forwards all incoming calls immediately (Meetings/Away)")
}
