/*
 * Empty interface; implementing it adds no behaviour, only a type.
 */
package callback;

public interface EventFilter {
}
