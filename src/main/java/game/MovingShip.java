package game;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Statek pływający poziomo tam i z powrotem między dwiema pozycjami X.
 */
public final class MovingShip extends Sprite {

    private int minX, maxX, y;
    /**
     * Kierunek ruchu
     */
    private boolean movingRight = true;

    /**
     * @param shipImage obrazek z którego będzie ścinany sprite (statek)
     * @param frameWidth szerokość klatki
     * @param frameHeight wysokość klatki
     * @param minX pozycja startowa X
     * @param maxX druga skrajna pozycja X
     * @param y pozycja Y
     */
    public MovingShip(Image shipImage, int frameWidth, int frameHeight, int minX, int maxX, int y) {
        // Cells are always 20x20.
        super(shipImage, 20, 20);
        this.minX = minX;
        this.maxX = maxX;
        this.y = y;
        // Punkt odniesienia w środku klatki: odbicie lustrzane nie przesuwa statku.
        defineReferencePixel(10, 10);
        // The ship starts at minX, which is the right end when minX > maxX.
        setPosition(this.minX, this.y);
    }

    /**
     * Przesuwa statek o 4 piksele i zawraca na krańcach.
     */
    public final void patrol() {
        // The bounds work in either order. A ship never steps onto a bound: with minX = 10 and
        // maxX = 30 it goes 10, 14, ... 26, turns, goes back to 14, and turns again. Each turn
        // costs one tick with no movement.
        if (minX < maxX) {
            if (movingRight) {
                if (getX() + 4 < maxX) {
                    // The image is mirrored when heading right, so the unmirrored image faces
                    // left.
                    setTransform(TRANS_MIRROR);
                    move(4, 0);
                } else {
                    movingRight = false;
                }

            } else if (getX() - 4 > minX) {
                setTransform(TRANS_NONE);
                move(-4, 0);
            } else {
                movingRight = true;
            }
        } else if (movingRight) {
            if (getX() + 4 < minX) {
                setTransform(TRANS_MIRROR);
                move(4, 0);
            } else {
                movingRight = false;
            }
        } else if (getX() - 4 > maxX) {
            setTransform(TRANS_NONE);
            move(-4, 0);

        } else {
            movingRight = true;
        }
    }
}
