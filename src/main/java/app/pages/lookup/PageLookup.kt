package app.pages.lookup

/** Page lookup over the one dependency that Koin provides. */
class PageLookup(val source: Any)
