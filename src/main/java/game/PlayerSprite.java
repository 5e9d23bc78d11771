package game;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Sprite gracza (samolot).
 */

public final class PlayerSprite extends Sprite {
    private int limitY;
    private static final int frameSequence[] = {0, 1, 2, 3, 4, 5, 6, 7};

    /**
     * Konstruktor klasy PlayerSprite.
     *
     * @param playerImage obszar z którego ma być ścinany sprite
     * @param frameWidth szerokość klatki
     * @param frameHeight wysokość klatki
     * @param level poziom (nieużywany)
     */
    public PlayerSprite(Image playerImage, int frameWidth, int frameHeight, RiverLevel level) {
        // Frames are always cut as 20x20 cells, whatever frameWidth and frameHeight say.
        super(playerImage, 20, 20);
        // The reference pixel is the centre of the 20x20 cell.
        setRefPixelPosition(10, 10);
        // Frames 0, 1 and 2 show left, straight and right. GameScreen plays frames 3 to 7 as the
        // crash animation.
        setFrameSequence(frameSequence);
        setFrame(1);
    }

    /**
     * Ruch w lewo.
     * 
     * @param speed przesunięcie w pikselach
     */
    public final void moveLeft(int speed) {
        setFrame(0);
        move(-speed, 0);
    }

    /**
     * Ruch w prawo.
     * 
     * @param speed
     */
    public final void moveRight(int speed) {
        move(speed, 0);
        setFrame(2);
    }

    /**
     * Ruch do góry.
     * 
     * @param speed przesunięcie w pikselach
     */
    public final void moveUp(int speed) {
        move(0, -speed);
        setFrame(1);
    }

    /**
     * Ustawia granicę Y końca poziomu; zawsze 100, parametr jest pomijany.
     * 
     * @param y
     */
    public final void setLimitY(int y) {
        limitY = 100;
    }

    /**
     * @param y
     * @return czy y osiągnęło granicę
     */
    public final boolean isWithinLimit(int y) {
        // Y decreases as the plane flies up, so the end is reached at y of 100 or less.
        if (y <= limitY) {
            return true;
        } else {
            return false;
        }
    }
}
