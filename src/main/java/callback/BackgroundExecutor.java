/*
 * Declares no methods; implementing it only tags a type.
 */
package callback;

public interface BackgroundExecutor {
}
