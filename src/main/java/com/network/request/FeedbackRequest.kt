package com.network.request

/** What FeedbackActivity sends to the backend; feedbackType is 1, 2, 3 or 99. */
class FeedbackRequest {
    var appSource: String? = null
    var appVersion: String? = null
    var deviceId: String? = null
    var content: String? = null
    var contactInformation: String? = null
    var feedbackType: Int = 0
}
