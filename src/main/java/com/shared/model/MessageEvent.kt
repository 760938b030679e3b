package com.shared.model

/** An EventBus message: a code and a text such as "city_location". */
data class MessageEvent(var code: Int, var text: String?)
