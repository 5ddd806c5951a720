/*
 * Completion signal with no arguments, so it carries no error or result.
 */
package com.vivo.unionsdk.account;

/**
 * Told when {@link CookieSync#syncCookies} has put the account's cookies in place (or found none).
 */
public interface CookieSyncListener {
    void onComplete();
}
