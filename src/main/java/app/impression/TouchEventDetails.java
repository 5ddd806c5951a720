package app.impression;

/**
 * Class which holds information about one {@link android.view.MotionEvent}.
 */

public class TouchEventDetails {

    /**
     * The {@link android.view.MotionEvent}  eventTime
     */
    public Long eventTime;

    /**
     * The {@link android.view.MotionEvent}  downTime
     */
    public Long downTime;

    /**
     * The {@link android.view.MotionEvent} action
     */
    public String action;

    /**
     * Values are stored as passed, without conversion. The fields are boxed, so any of them may be
     * null and then print as "null".
     */
    public TouchEventDetails(Long eventTime, Long downTime, String action) {

        this.eventTime = eventTime;
        this.downTime = downTime;
        this.action = action;
    }

    @Override
    public String toString() {

        return "TouchEventDetails{ " + eventTime + ", " + downTime + ", " + action + " }";
    }
}
