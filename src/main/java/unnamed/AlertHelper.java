package unnamed;

import game.RiverRideMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;

public final class AlertHelper {

    private AlertHelper() {
    }

    /**
     * Wyświetla komunikat dla gracza
     * @param message treść komunikatu
     * @param timeout Po jakim czasie zniknie komunikat
     * @param midlet MIDlet, na którego ekranie pokazać komunikat
     */
    public static void showMessage(String message, int timeout, RiverRideMIDlet midlet) {
        Alert alert = new Alert("Gra RiveRide v 1.0", message, null, AlertType.INFO);
        alert.setTimeout(timeout);
        // With no next screen given, the alert returns to the screen that was current once the
        // timeout, in milliseconds, runs out.
        Display.getDisplay(midlet).setCurrent(alert);
    }
}
