/*
 * All three callbacks carry the same trackId, eventType and integer result, so one implementation
 * can route every stage of every task.
 */
package app.dispatch.hub.callback;

/**
 * What a module tells the game of its task (survey, questions, integral, lost orders): completed, shown, triggered.
 */
public interface SurveyCallback {

    void onComplete(String trackId, String eventType, int result);

    void onShowed(String trackId, String eventType, int result);

    void onTriggered(String trackId, String eventType, int result);
}
