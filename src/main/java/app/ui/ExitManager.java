/*
 * Keeps one ExitManager per process, with the player's consent stored as a boolean in
 * KeyValueStore and a Gate that the launcher and the consent screen share. The launcher puts a
 * Gate in attemptCount and waits; the consent screen answers once with release() or close(), and
 * the Gate passes that single answer to the launcher's Listener. isConsented reads the stored
 * flag, clearState sets it and clearSession removes it, so a removed key reads as false again.
 */
package app.ui;

import android.content.Context;

import app.common.utils.KeyValueStore;

/**
 * The consent record and the gate between the launcher and the consent screen. While the consent screen is up, the
 * launcher holds the gate (attemptCount): the screen releases it when the player agrees and closes it when the player
 * refuses. clearState() records the consent; clearSession() forgets it, so the next start asks again. The record is
 * kept in the app's key-value store, which the Application opens.
 */
public class ExitManager {

    private static final String KEY_CONSENTED = "privacy_consented";
    private static ExitManager instance;

    /** The gate the launcher waits on while the consent screen is up; null otherwise. */
    public Gate attemptCount;

    /**
     * Lazily makes the single instance under the class lock; the context argument is not used.
     */
    public static synchronized ExitManager getInstance(Context context) {
        if (instance == null) {
            instance = new ExitManager();
        }
        return instance;
    }

    /** Whether the player has agreed on an earlier start. */
    public boolean isConsented() {
        // False when the key was never written or was removed by clearSession.
        return KeyValueStore.getBoolean(KEY_CONSENTED, false);
    }

    /** The player agreed: consent is no longer pending. */
    public void clearState() {
        KeyValueStore.putBoolean(KEY_CONSENTED, true);
    }

    /** The player refused: no consent is kept. */
    public void clearSession() {
        KeyValueStore.remove(KEY_CONSENTED);
    }

    /** A gate opened once, either way: release() on consent, close() on refusal. */
    public static class Gate {

        /** What the launcher does on each answer. */
        public interface Listener {
            void onReleased();

            void onClosed();
        }

        private Listener listener;

        public Gate(Listener listener) {
            this.listener = listener;
        }

        /**
         * Only the first of release() or close() reaches the listener; later calls find null and
         * do nothing.
         */
        public void release() {
            Listener answered = take();
            if (answered != null) {
                // The listener runs outside the lock, on the thread that called release().
                answered.onReleased();
            }
        }

        public void close() {
            Listener answered = take();
            if (answered != null) {
                answered.onClosed();
            }
        }

        /**
         * Swaps the listener out under the lock, so two threads answering at once cannot both fire
         * it.
         */
        private synchronized Listener take() {
            Listener answered = listener;
            listener = null;
            return answered;
        }
    }
}
