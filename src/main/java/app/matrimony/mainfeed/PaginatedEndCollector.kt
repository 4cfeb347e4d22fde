package app.matrimony.mainfeed

class PaginatedEndCollector(
    private val source: G.L_2,
    private val hasReachedEnd: a0.n0_2<Boolean>
) {
    suspend fun collect() {
        r5.a_2.w0(ItemsSource(source)).collect(TrueSetCollector(hasReachedEnd))
    }

    private class TrueSetCollector<T>(private val hasReachedEnd: a0.n0_2<Boolean>) : Lc.h_2<T> {
        override suspend fun emit(value: T) {
            // The flag only ever moves from false to true; once it is true, later values are
            // ignored and the cast is skipped.
            if (!hasReachedEnd.value && value as Boolean) {
                hasReachedEnd.value = true
            }
        }
    }

    private class ItemsSource(private val source: G.L_2) : () -> Any? {
        override fun invoke(): Any? = source.b()
    }
}
