/*
 * Shows the main menu as an implicit list of three entries with icons, and handles whichever entry
 * is chosen. Pressing the confirm command on this screen goes to the MIDlet, which then calls
 * selectItem; selectItem acts on the selected index, in the same order as MENU_ITEMS_TEXT.
 */
package game;

import java.io.IOException;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;

import unnamed.AlertHelper;

public final class MainMenu extends List {

    private static final String MENU_ITEMS_TEXT[] = {"Start", "Informacje", "Wyjście"};
    private Image[] ikonki;
    private RiverRideMIDlet midlet;
    private Ticker ticker;
    private static final Command confirmCommand = new Command("Zatwierdź", Command.OK, 1);

    /**
     * Menu główne gry.
     *
     * @param midlet
     */
    public MainMenu(RiverRideMIDlet midlet) {
        super("RiveRideClone", Choice.IMPLICIT);
        this.midlet = midlet;
        ticker = new Ticker("Gra RiveRide Clone v 1.0b");
        setTicker(ticker);

        ikonki = new Image[3];
        // If one image fails to load, it and every image after it stay null, so those entries are
        // shown without an icon.
        try {
            ikonki[0] = Image.createImage("/start.png");
            ikonki[1] = Image.createImage("/info.png");
            ikonki[2] = Image.createImage("/exit.png");
        } catch (IOException e) {
            System.err.println("Błąd: Nie można wczytać plików z grafiką");
            e.printStackTrace();
        }

        append(MENU_ITEMS_TEXT[0], ikonki[0]);
        append(MENU_ITEMS_TEXT[1], ikonki[1]);
        append(MENU_ITEMS_TEXT[2], ikonki[2]);

        addCommand(confirmCommand);
        // The MIDlet calls selectItem only when the command comes from this menu and is of type
        // OK.
        setCommandListener(midlet);
    }

    /**
     * Wykonuje zaznaczoną opcję menu; wywoływana z RiverRideMIDlet.
     */
    public final void selectItem() {
        GameScreen gameScreen;
        switch (getSelectedIndex()) {
            case 0:
                // Each start builds a new GameScreen, so the level, ships and player begin from
                // their initial state.
                gameScreen = new GameScreen(midlet);
                gameScreen.startGame();
                break;
            case 1:
                AlertHelper.showMessage("Klon gry RiveRide - wersja 1.0-2011", 3000, midlet);
                break;
            case 2:
                midlet.notifyDestroyed();
        }
    }
}
