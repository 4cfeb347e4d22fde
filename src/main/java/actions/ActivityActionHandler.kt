package actions

/** A screen that the delete sheet's and dialog's callbacks report back to (the own profile screen). */
interface ActivityActionHandler
