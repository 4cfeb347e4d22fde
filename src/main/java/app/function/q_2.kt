package app.function

/** Function with 3 parameters and a return value */
public interface q_2<in P1, in P2, in P3, out R> : kc.f_2<R> {
  /** Called when the function is invoked with 3 arguments*/
  public operator fun invoke(p1: P1, p2: P2, p3: P3): R
}
