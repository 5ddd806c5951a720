/*
 * Empty interface with no members, so implementing it adds no methods to provide.
 */
package ad.core.model;

public interface Marker {
}
