/*
 * Carries one event from the SDK side to the game screen: an int code, one of the constants below,
 * and its arguments as an object array. The constructor keeps the varargs array as given, so
 * getArgs returns that same array, and a call with no arguments gives an empty one.
 */
package app.sdk.bridge;

/**
 * What the SDK side tells the game screen (GameActivity.event): a code and its arguments, posted on the event bus.
 * The module event codes below are not among the codes the game screen handles, whose arguments differ.
 */
public class StatusEvent {

    public static final int EVENT_AD_COMPLETE = 101;
    public static final int EVENT_AD_SHOW = 102;
    public static final int EVENT_AD_LOAD = 103;
    public static final int INFO_ACTIVITY_SIGN_TIME = 104;
    public static final int INFO_ACTIVITY_SIGN = 105;

    private final int code;
    private final Object[] args;

    public StatusEvent(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public int getCode() {
        return code;
    }

    public Object[] getArgs() {
        return args;
    }
}
