package app.event.dispatch.handler

/**
 * onEvent returns nothing, so implementations must keep any result themselves.
 */
interface EventHandler {
    fun onEvent(event: Event)
}
