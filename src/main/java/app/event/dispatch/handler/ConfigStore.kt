package app.event.dispatch.handler

interface ConfigStore {
    /**
     * Returns Unit, so implementations act on the event only through side effects.
     */
    fun onEvent(event: Event)
}
