package app.function

/** Function with 5 parameters and a return value */
public interface s_2<in P1, in P2, in P3, in P4, in P5, out R> : kc.f_2<R>
