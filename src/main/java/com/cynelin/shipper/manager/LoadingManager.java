/*
 * Process-wide singleton counting the loading dialogs on screen: every show calls onShown and
 * every dismissal calls onDismissed, so isShowing stays true while any dialog remains. The methods
 * are synchronized on the one instance, so counts from several threads are not lost.
 */
package com.cynelin.shipper.manager;

/**
 * Knows whether a loading dialog is on screen, so that a request does not add a second loading
 * hint over it.
 */
public class LoadingManager {

    private static final LoadingManager INSTANCE = new LoadingManager();

    private int showing;

    private LoadingManager() {
    }

    public static LoadingManager getInstance() {
        return INSTANCE;
    }

    /** Loading hints are on unless turned off; nothing in the app turns them off. */
    public static boolean isEnabled() {
        return true;
    }

    public synchronized boolean isShowing() {
        return showing > 0;
    }

    public synchronized void onShown() {
        showing++;
    }

    public synchronized void onDismissed() {
        // Stops at zero, so an extra dismissal cannot hide a later show.
        if (showing > 0) {
            showing--;
        }
    }
}
