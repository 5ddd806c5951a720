/*
 * Single-method contract for supplying a name as a String.
 */
package ad.core.model;

public interface NameProvider {

    String getName();
}
