/*
 * Contains no methods, so implementers gain a type only.
 */
package callback;

public interface SessionTracker {
}
