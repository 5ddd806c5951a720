/*
 * No methods are declared; it serves purely as a type tag.
 */
package callback;

public interface NetworkState {
}
