package game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class RiverRideMIDlet extends MIDlet implements CommandListener {

    private MainMenu menu;
    private Display display;

    /**
     * Inicjalizuje display, menu i włącza je
     */
    protected void startApp() {
        // startApp can run again after a pause, so each call builds a fresh menu and shows it.
        display = Display.getDisplay(this);
        menu = new MainMenu(this);
        display.setCurrent(menu);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    /**
     * Komenda OK w menu wybiera zaznaczoną opcję, komenda BACK na ekranie gry
     * wraca do {@code menu}.
     *
     * @param c
     * @param d
     */
    public void commandAction(Command c, Displayable d) {
        if (d.equals(menu) && c.getCommandType() == Command.OK) {
            menu.selectItem();
        }
        // Game screens are matched by type because a new one is created for every game. BACK
        // appears only after stopGame adds it.
        if (d instanceof GameScreen) {
            System.out.println("Gra sie oddzywa");
            if (c.getCommandType() == Command.BACK) {
                // Powrót do menu
                display.setCurrent(menu);
            }
        }
    }

    /**
     * @return {@code menu}
     */
    public MainMenu getMenu() {
        return menu;
    }
}
