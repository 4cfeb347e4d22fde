package app.function

/** Function with 6 parameters and a return value */
public interface t_2<in P1, in P2, in P3, in P4, in P5, in P6, out R> : kc.f_2<R>
