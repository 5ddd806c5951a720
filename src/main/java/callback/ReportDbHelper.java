/*
 * Method-less interface, usable only as a type for implementers.
 */
package callback;

public interface ReportDbHelper {
}
