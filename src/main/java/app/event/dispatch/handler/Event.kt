package app.event.dispatch.handler

/** An event handed to an [EventHandler]. */
class Event
