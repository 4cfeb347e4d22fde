/*
 * One shared callback that takes a nullable ResourceStatus and returns Unit.
 */
package matrimony.ui.callbacks

import resource.ResourceStatus

internal object ToStringLogger : Function1<ResourceStatus?, Unit> {
  override fun invoke(result: ResourceStatus?) {
    result?.toString()
  }
}
