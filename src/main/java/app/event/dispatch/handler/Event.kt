package app.event.dispatch.handler

/** An event handed to a [ConfigStore]. */
class Event
