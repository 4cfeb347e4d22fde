package app.function

/** Function with 1 parameter and a return value */
public interface l_2<in P1, out R> : kc.f_2<R> {
  /** Called when the function is invoked with 1 argument*/
  public operator fun invoke(p1: P1): R
}
