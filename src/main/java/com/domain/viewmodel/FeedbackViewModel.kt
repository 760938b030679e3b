package com.domain.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.network.request.FeedbackRequest
import common.network.lib.ApiClient
import kotlinx.coroutines.launch

/** Sends a feedback to the backend and posts the message to show: the server's, or an error. */
class FeedbackViewModel : ViewModel() {

    private val result = MutableLiveData<String>()
    val feedbackResult: LiveData<String> = result

    fun submit(request: FeedbackRequest) {
        viewModelScope.launch {
            result.value = try {
                ApiClient(SCENE).createService().submitFeedback(request).msg ?: ERROR
            } catch (e: Exception) {
                ERROR
            }
        }
    }

    private companion object {
        const val SCENE = 1
        const val ERROR = "提交失败，请稍后重试"
    }
}
