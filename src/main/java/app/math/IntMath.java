package app.math;

import inapp.TextModule;

import java.math.RoundingMode;

/**
 * A class for arithmetic on values of type {@code int}.
 */
public final class IntMath {
  /**
   * Divides p by q, rounding as mode says; throws ArithmeticException for q == 0.
   * Integer.MIN_VALUE / -1 wraps to Integer.MIN_VALUE with no remainder.
   */
  public static int divide(int p, int q, RoundingMode mode) {
    mode.getClass(); // throws on a null mode
    if (q == 0) {
      throw new ArithmeticException("/ by zero");
    }
    int div = p / q;
    // For p = -7, q = 2: div = -3, rem = -1.
    int rem = p - q * div; // equal to p % q

    if (rem == 0) {
      return div;
    }

    /*
     * Normal Java division rounds towards 0, consistently with RoundingMode.DOWN. We just have to
     * deal with the cases where rounding towards 0 is wrong, which typically depends on the sign of
     * p / q.
     *
     * signum is 1 if p and q are both nonnegative or both negative, and -1 otherwise.
     */
    int signum = 1 | ((p ^ q) >> (Integer.SIZE - 1));
    boolean increment;
    switch (mode) {
      case UNNECESSARY:
        if (rem != 0) {
          throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
        // fall through
      case DOWN:
        increment = false;
        break;
      case UP:
        increment = true;
        break;
      case CEILING:
        increment = signum > 0;
        break;
      case FLOOR:
        increment = signum < 0;
        break;
      case HALF_EVEN:
      case HALF_DOWN:
      case HALF_UP:
        int absRem = Math.abs(rem);
        // Sign compares |rem| with |q| / 2 without dividing: p = 7, q = 2 gives 1 - 1 = 0, exactly
        // half.
        int cmpRemToHalfDivisor = absRem - (Math.abs(q) - absRem);
        if (cmpRemToHalfDivisor == 0) { // exactly on the half mark
          increment = (mode == RoundingMode.HALF_UP)
              | ((mode == RoundingMode.HALF_EVEN) & ((div & 1) != 0));
        } else {
          increment = cmpRemToHalfDivisor > 0; // closer to the UP value
        }
        break;
      default:
        throw new AssertionError();
    }
    // signum moves the result away from zero: -7 / 2 with FLOOR gives -3 + -1 = -4.
    return increment ? div + signum : div;
  }

  /**
   * Base-2 logarithm of x, rounded as mode says; x <= 0 throws IllegalArgumentException.
   */
  public static int log2(int x, RoundingMode mode) {
    if (x <= 0) {
      throw new IllegalArgumentException(TextModule.concatIntBetween("x (", x, ") must be > 0"));
    }
    // For x = 10, 28 leading zeros give 31 - 28 = 3.
    int logFloor = 31 - Integer.numberOfLeadingZeros(x);
    switch (mode) {
      case UNNECESSARY:
        // only exact powers of two need no rounding
        if (!(x > 0 & (x & (x - 1)) == 0)) {
          throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
        // fall through
      case DOWN:
      case FLOOR:
        return logFloor;

      case UP:
      case CEILING:
        // x = 8 gives 32 - 29 = 3; x = 9 gives 32 - 28 = 4; x = 1 gives 32 - 32 = 0.
        return 32 - Integer.numberOfLeadingZeros(x - 1); // floor(lg(x - 1)) + 1

      case HALF_DOWN:
      case HALF_UP:
      case HALF_EVEN:
        int leadingZeros = Integer.numberOfLeadingZeros(x);
        // 0xB504F333 is floor(sqrt(2) * 2^31); adds 1 when x lies above its value shifted to x's magnitude
        return logFloor + (~~((0xB504F333 >>> leadingZeros) - x) >>> 31);
      default:
        throw new AssertionError();
    }
  }
}
