package app.menu.callback;

import java.util.HashMap;

public interface ResponseCallback {

    void onResult(
            int code,
            String message,
            String id,
            HashMap<String, Object> mapResponse
    );
}
