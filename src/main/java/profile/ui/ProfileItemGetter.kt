package profile.ui

import profile.model.ProfileItem

class ProfileItemGetter(
    private val items: List<ProfileItem>
) : (Int) -> Any? {

    /**
     * Always returns null, so every row has the same content type; items[index] still throws for
     * an out-of-range index.
     */
    override fun invoke(index: Int): Any? {
        // All items share the same content type
        items[index]
        return null
    }
}
