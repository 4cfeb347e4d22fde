package dynamicform

import transform.ProfileTransformer

/**
 * What the selection field's view model gets from the factory: the transformer that turns a
 * selection's field model into the field it shows.
 */
class FormRemoteDataSource(val transformer: ProfileTransformer)
