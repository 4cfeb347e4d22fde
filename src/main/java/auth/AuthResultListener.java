package auth;

/** Told whether the sign-in that a screen asked for succeeded. */
public interface AuthResultListener {
    void onAuthResult(boolean isSuccess);
}
