package app.data.local.bus.entity

/** Posted on the default EventBus when the favourites change, so the favourites tab reloads. */
class Event
