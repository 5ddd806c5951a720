/*
 * Contract to load HTML with a JsCallback, returning a boolean result.
 */
package ad.core.model;

public interface ScriptLoader {

    public boolean load(JsCallback callback, String html);
}
