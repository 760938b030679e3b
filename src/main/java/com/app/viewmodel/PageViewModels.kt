package com.app.viewmodel

import androidx.lifecycle.ViewModel

/** Page view models that PageCacheModule keeps per owner. */
class ProfileViewModel : ViewModel()

class HomeViewModel : ViewModel()

class DetailViewModel : ViewModel()
