package common.data.core.bus.bean

/** Event that asks the nearby page to load again. */
class WallMessage
