/*
 * Declares no methods; implementing it only marks a type.
 */
package callback.vivo;

public interface MarkerE {
}
