/*
 * The constructor takes an ImpressionHelper and keeps nothing from it.
 */
package app.impression;

public class ImpressionHelperState {

    public ImpressionHelperState(ImpressionHelper helper) {
    }
}
