package app.matrimony.mainfeed

class PagingItemCount(
    private val listState: G.L_2
) : () -> Any {
    /**
     * Returns listState.h() boxed as Any and re-reads it on every call.
     */
    override fun invoke(): Any {
        return listState.h()
    }
}
