package game;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;

import unnamed.AlertHelper;

public final class GameScreen extends GameCanvas implements Runnable {

    private boolean running = false, crashed;
    private Graphics graphics;
    private LayerManager layers;
    private RiverLevel level;
    private Image shipImage, planeImage;
    private MovingShip[] ships;
    private PlayerSprite player;
    private int speed, playerX, playerY, viewY, width, height, offset, mapHeight, crashFrame;
    private RiverRideMIDlet midlet;
    /**
     * Komenda Menu przenosi z powrotem do menu.
     */
    private static final Command menuCommand = new Command("Menu", Command.BACK, 1);

    /**
     * @param midlet
     */
    public GameScreen(RiverRideMIDlet midlet) {
        // true: zdarzenia klawiszy wyłączone, stan klawiszy odczytywany przez getKeyStates()
        super(true);
        this.midlet = midlet;
        graphics = getGraphics();
        level = new RiverLevel();
        Display.getDisplay(midlet);
        // Rozmiar ekranu
        width = getWidth();
        height = getHeight();
        // Wielkość mapy
        mapHeight = 2000;
        // The view starts at the bottom of the map. With a 320-pixel screen, viewY = 2000 - 320 =
        // 1680.
        viewY = mapHeight - height;
        offset = 0;
        speed = 2;

        // Ładuję grafikę
        try {
            planeImage = Image.createImage("/samolot.png");
            shipImage = Image.createImage("/statek.png");
        } catch (IOException e) {
            System.err.println("Błąd: Nie można wczytać grafiki!");
            e.printStackTrace();
        }
        // Tworzę sprite samolotu i podaję odpowiednie paramentry
        player = new PlayerSprite(planeImage, 20, 20, level);

        // Tworzę tablicę obiektów MovingShip - ruchomych statków 
        short[][] levelData = RiverLevel.levelData;
        // Each row of levelData makes one ship, read as minX, maxX, y.
        ships = new MovingShip[levelData.length];
        for (int i = 0; i < levelData.length; i++) {
            ships[i] = new MovingShip(shipImage, 20, 20, levelData[i][0], levelData[i][1], levelData[i][2]);
        }

        // LayerManager draws earlier layers on top. The player is appended first, then the ships,
        // and the level goes last at the back.
        layers = new LayerManager();

        // Pozycja startowa gracza: środek ekranu, dół mapy
        playerX = width / 2 - player.getWidth() / 2;
        // The player starts 40 pixels above the map bottom, at y = 1960, which is inside the
        // starting view.
        playerY = mapHeight - 40;
        player.setPosition(playerX, playerY);

        // Granica Y, po której osiągnięciu poziom jest ukończony
        player.setLimitY(100);
        // Dodajemy layer playera
        layers.append(player);

        // Dodajemy statki
        for (int i = 0; i < ships.length; i++) {
            layers.append(ships[i]);
        }
        // Dodajemy warstwę poziomu
        layers.append(level.layer());

        // Ustawiam przewijanie się ekranu o rozmiarze width, height
        layers.setViewWindow(0, viewY, width, height);
    }

    /**
     * Uruchamiam ekran gry, ustawiam current i startuję wątek gry.
     */
    public final void startGame() {
        Display.getDisplay(midlet).setCurrent(this);
        running = true;
        // Crash frames run from 3 to 7. Each crashed tick pre-increments from 2, so a crash lasts
        // five ticks, about 200 ms at 40 ms per tick.
        crashFrame = 2;
        crashed = false;
        // Startuję wątek
        Thread th = new Thread(this);
        th.start();
    }

    private void stopGame() {
        // Zatrzymuję grę i dodaję komendę powrotu do menu
        addCommand(menuCommand);
        running = false;
        setCommandListener(midlet);

    }

    /**
     * Pętla gry: sterowanie, kolizje, przewijanie i rysowanie.
     */
    public final void run() {

        // stopGame clears running, but the current iteration still finishes and paints once more.
        while (running) {
            int keyStates = getKeyStates();
            if ((keyStates & GameCanvas.LEFT_PRESSED) != 0) {
                player.moveLeft(speed);
            }

            if ((keyStates & GameCanvas.RIGHT_PRESSED) != 0) {
                player.moveRight(speed);
            }

            if ((keyStates & GameCanvas.UP_PRESSED) != 0) {
                speed += 2;
            } else {
                speed = 2;
            }
            if ((keyStates & GameCanvas.DOWN_PRESSED) != 0) {
                speed /= 2;
            }

            // Jeżeli gracz uderzył w brzeg, ustawiamy crashed
            if (player.collidesWith(level.layer(), true)) {
                // This is a pixel-level test: only opaque pixels of the sprite and of the level
                // tiles count.
                crashed = true;
            }
            // Gracz osiągnął koniec poziomu
            if (player.isWithinLimit(player.getY())) {
                AlertHelper.showMessage("Gratuluje ukończyłeś poziom!", 3000, midlet);
                stopGame();
            }

            for (int i = 0; i < ships.length; i++) {
                if (player.collidesWith(ships[i], true)) {
                    // Zmienna rozbicia na True
                    crashed = true;
                }
            }

            player.moveUp(speed);
            // Scrolling stops before viewY would reach 0. The player keeps moving up either way.
            if (viewY - speed > 0) {
                layers.setViewWindow(0, viewY -= speed, width, height);
            }

            // Ruch każdego statku
            for (int i = 0; i < ships.length; i++) {
                ships[i].patrol();
            }

            if (crashed) {
                // The frame is set after moveUp, so the crash frame replaces the one moveUp chose
                // and is the one painted.
                player.setFrame(++crashFrame);
                if (crashFrame == 7) {
                    crashed = false;
                    AlertHelper.showMessage("Rozbiłeś się!", 3000, midlet);
                    stopGame();

                }
            }


            draw(graphics);

            try {
                // A 40 ms sleep gives about 25 ticks per second.
                Thread.sleep(40);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * To od grafiki
     */
    public final void draw(Graphics g) {
        // Czyszczę ekran kolorem tła
        g.setColor(0x33CC);
        // The whole screen is cleared first, since the layers may not cover all of it.
        g.fillRect(0, 0, width, height);
        // i malowanie layersów;
        layers.paint(g, 0, 0);
        flushGraphics();
    }
}
