package app.function

/** Function with 2 parameters and a return value */
public interface p_2<in P1, in P2, out R> : kc.f_2<R> {
  /** Called when the function is invoked with 2 arguments*/
  public operator fun invoke(p1: P1, p2: P2): R
}
