package sdk.channel.tracking.callback.listener;

/**
 * Stand-in for the attribution channel SDK's callback type: it hands a plug-in the name it reports.
 */
public interface FailureCallback {

    void onFailure(String url);
}
