/*
 * Single-method contract for supplying a tag as a String.
 */
package ad.core.model;

public interface TagProvider {

    String getTag();
}
