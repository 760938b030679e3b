package com.data.bean

/** One agreement of the backend's list: its type (1 privacy, 2 user, 7 SDK list, 8 detailed list) and URL. */
data class ProtocolInfo(var protocolType: Int = 0, var protocolUrl: String? = null)
