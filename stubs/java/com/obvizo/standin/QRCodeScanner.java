/*
 * Stand-in for the device camera and the QR code decoder reading its frames (QRCodeReaderFragment's
 * scanner). Not a camera: there are no frames. A code held up to the "camera" is handed in with
 * show(text), by a test, and goes to the scanner opened by the screen on
 * show, as a decoder would report it.
 */
package com.obvizo.standin;

public final class QRCodeScanner {

    /** Receives each code read while the scanner is open. */
    public interface Listener {
        void onCodeRead(String text);
    }

    private static Listener sListener;

    private QRCodeScanner() {
    }

    /** Opens the camera for the screen: the codes read go to the listener. */
    public static synchronized void open(Listener listener) {
        sListener = listener;
    }

    /** Closes the camera if the listener still holds it. */
    public static synchronized void close(Listener listener) {
        if (sListener == listener) {
            sListener = null;
        }
    }

    /**
     * A code in front of the camera: read when the camera is open.
     *
     * @return false when no screen has the camera open
     */
    public static boolean show(String text) {
        Listener listener;
        synchronized (QRCodeScanner.class) {
            listener = sListener;
        }
        if (listener == null) {
            return false;
        }
        listener.onCodeRead(text);
        return true;
    }
}
