package com.app.presentation

/** Presentation models built from a state that Koin provides. */
class DetailViewModel(val state: Any)

class HomeViewModel(val state: Any)

class ProfileViewModel(val state: Any)

class BusViewModel(val state: Any)
