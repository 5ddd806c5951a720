package app.impression;

/**
 * The impression helper whose state ImpressionHelperState holds; no member of it is used here.
 */
public class ImpressionHelper {
}
