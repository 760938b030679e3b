package com.net.response

/** The backend's answer: code 200 on success, a message the app may show, and the data. */
class ApiResponse<T>(var code: Int = 0, var msg: String? = null, var data: T? = null)
