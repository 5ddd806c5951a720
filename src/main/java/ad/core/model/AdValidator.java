/*
 * Offers validate, which checks an AdRecord against an int expire value and returns a boolean.
 */
package ad.core.model;

public class AdValidator {

    public boolean validate(AdRecord ad, int expire) {
        throw null;
    }


}
