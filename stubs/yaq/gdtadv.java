package yaq;

/**
 * Stand-in for the ad SDK's protected-code dispatcher (yaq.gdtadv, not in this project). In the SDK it runs, by
 * method index, the bodies of ClassChecker and GdtSecureUtil inside a native/VM layer that cannot be had; those bodies
 * are not rebuilt. The stand-in only answers defaults: 0 for an int, nothing for a void call, null for an object.
 */
public class gdtadv {

    private gdtadv() {
    }

    public static int getIresult(int index, int kind, Object... args) {
        return 0;
    }

    public static void getVresult(int index, int kind, Object... args) {
    }

    public static Object getobjresult(int index, int kind, Object... args) {
        return null;
    }
}
