package app.function

/** Function with 0 parameters and a return value */
public interface a_2<out R> : kc.f_2<R> {
  /** Called when the function is invoked with no parameters */
  public operator fun invoke(): R
}
