/*
 * One shared callback that does nothing, for any place that needs a Function0 returning Unit.
 */
package matrimony.ui.callbacks

internal object UnitThunk : Function0<Unit> {
  override fun invoke() { }
}
