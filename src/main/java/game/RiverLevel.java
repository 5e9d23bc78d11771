/*
 * Builds the level's scrolling background from a text map in which each character is one 20x20
 * pixel cell, and keeps per-ship data in a table of short rows. The constructor loads the bank
 * image and fills a TiledLayer so that bank characters show that tile and water stays empty.
 * layer() then hands the finished layer to callers.
 */
package game;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * Poziom gry: rzeka między brzegami i statki, które po niej pływają.
 */
public final class RiverLevel {

    /**
     * Statki: jeden wiersz na statek, {minX, maxX, y} w pikselach mapy.
     */
    static short[][] levelData = {
        {60, 100, 1700},
        {96, 40, 1400},
        {20, 100, 1000},
        {64, 100, 700},
        {100, 40, 400}
    };

    /**
     * Mapa od góry do dołu, komórka 20x20: '#' to brzeg, '.' to woda.
     */
    private static final String[] MAPA = {
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "##......#",
        "##......#",
        "##......#",
        "##......#",
        "##......#",
        "##......#",
        "##......#",
        "##......#",
        "##......#",
        "##......#",
        "##......#",
        "##......#",
        "##......#",
        "##......#",
        "##......#",
        "##......#",
        "##......#",
        "##......#",
        "##......#",
        "##......#",
        "###.....#",
        "###.....#",
        "###.....#",
        "###.....#",
        "###.....#",
        "###.....#",
        "###.....#",
        "###.....#",
        "###.....#",
        "###.....#",
        "###.....#",
        "###.....#",
        "###.....#",
        "###.....#",
        "###.....#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "##......#",
        "##......#",
        "##......#",
        "##......#",
        "##......#",
        "##......#",
        "##......#",
        "##......#",
        "##......#",
        "##......#",
        "##......#",
        "##......#",
        "##......#",
        "##......#",
        "##......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
        "#.......#",
    };

    /**
     * This is the one layer built by the constructor. layer() returns this same object on every
     * call.
     */
    private TiledLayer warstwa;

    /**
     * Buduje warstwę poziomu z mapy; brzeg to kafel 1, woda to pusta komórka.
     */
    public RiverLevel() {
        // If the load fails, brzeg stays null, and that null is what reaches the TiledLayer
        // constructor.
        Image brzeg = null;
        try {
            brzeg = Image.createImage("/brzeg.png");
        } catch (IOException e) {
            System.err.println("Błąd: Nie można wczytać grafiki brzegu!");
            e.printStackTrace();
        }
        // With the 9-character rows, the layer is 9 columns wide, which is 180 px. Its height is
        // MAPA.length times 20 px. Each tile in the image is 20x20, matching the grid.
        warstwa = new TiledLayer(MAPA[0].length(), MAPA.length, brzeg, 20, 20);
        for (int wiersz = 0; wiersz < MAPA.length; wiersz++) {
            for (int kolumna = 0; kolumna < MAPA[wiersz].length(); kolumna++) {
                // TiledLayer cells start as 0, which means empty, so only bank cells need setting.
                // For example, the row "##......#" sets columns 0, 1 and 8. That leaves bank at x
                // 0–39 and 160–179, and water at x 40–159.
                if (MAPA[wiersz].charAt(kolumna) == '#') {
                    warstwa.setCell(kolumna, wiersz, 1);
                }
            }
        }
    }

    /**
     * @return warstwa poziomu
     */
    public final TiledLayer layer() {
        return warstwa;
    }
}
