/*
 * Declares back-press and navigate-up callbacks for an InputHandler, each returning a Boolean.
 */
package app.shared.ui

import node.InputHandler

interface BackKeyListener: InputHandler {

    fun onBackPressed(): Boolean

    fun onNavigateUp(): Boolean
}
