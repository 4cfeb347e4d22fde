/*
 * Shared MarkerKey constants, each built from a name and the number 2, plus NoOpFunction, which
 * ignores its three arguments and always returns null.
 */
package app.state

import app.markers.MarkerKey

object StateConstants {
  val stateReg = MarkerKey("STATE_REG", 2)

  val stateCompleted = MarkerKey("STATE_COMPLETED", 2)

  val stateCancelled = MarkerKey("STATE_CANCELLED", 2)

  val noResult = MarkerKey("NO_RESULT", 2)

  class NoOpFunction : (Any?, Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
      return null
    }

    companion object {
      val instance = NoOpFunction()
    }
  }

  val paramClause0 = MarkerKey("PARAM_CLAUSE_0", 2)
}
