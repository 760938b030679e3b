package core.feature.common.history

/** One record of the history tab: what the user wrote and when it was added. */
data class HistoryItem(var id: Long = 0, var content: String = "", var time: String = "")
