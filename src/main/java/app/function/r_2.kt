package app.function

/** Function with 4 parameters and a return value */
public interface r_2<in P1, in P2, in P3, in P4, out R> : kc.f_2<R> {
  /** Called when the function is invoked with 4 arguments*/
  public fun b(p1: P1, p2: P2, p3: P3, p4: P4): R
}
