import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;

import javax.imageio.ImageIO;

/**
 * Anything drawn in the game: the background, the ships, the cells, the aliens and the shots. The
 * position is in pixels and the speed in pixels per second.
 */
public abstract class Entity {

    /** Every picture read so far, by its class-path name, so each file is read only once */
    private static HashMap<String, Image> sprites = new HashMap<String, Image>();

    /** The current x location of this entity */
    protected double x;
    /** The current y location of this entity */
    protected double y;
    /** The current horizontal speed of this entity (pixels/sec) */
    protected double dx;
    /** The current vertical speed of this entity (pixels/sec) */
    protected double dy;
    /** The picture that represents this entity */
    private Image sprite;

    /**
     * Create an entity
     * 
     * @param ref The class-path name of the picture for this entity
     * @param x The initial x location of this entity
     * @param y The initial y location of this entity
     */
    public Entity(String ref, int x, int y) {
        setSprite(ref);
        this.x = x;
        this.y = y;
    }

    /**
     * Move this entity by its speed over the time that has passed
     * 
     * @param delta The time that has elapsed since the last move (ms)
     */
    public void move(long delta) {
        x += (delta * dx) / 1000;
        y += (delta * dy) / 1000;
    }

    public void setHorizontalMovement(double dx) {
        this.dx = dx;
    }

    public void setVerticalMovement(double dy) {
        this.dy = dy;
    }

    /**
     * Draw this entity's picture at its position
     * 
     * @param g The graphics context on which to draw
     */
    public void draw(Graphics g) {
        g.drawImage(sprite, (int) x, (int) y, null);
    }

    /**
     * Show another picture for this entity
     * 
     * @param ref The class-path name of the picture
     */
    public void setSprite(String ref) {
        Image image = sprites.get(ref);
        if (image == null) {
            try {
                image = ImageIO.read(Entity.class.getClassLoader().getResource(ref));
            } catch (IOException e) {
                throw new UncheckedIOException("Can't read " + ref, e);
            }
            sprites.put(ref, image);
        }
        sprite = image;
    }

    public int getX() {
        return (int) x;
    }

    public int getY() {
        return (int) y;
    }

    /**
     * Check if this entity touches another one
     * 
     * @param other The other entity
     * @return True if the rectangles of the two pictures overlap
     */
    public boolean collidesWith(Entity other) {
        Rectangle me = new Rectangle((int) x, (int) y, sprite.getWidth(null), sprite.getHeight(null));
        Rectangle him = new Rectangle((int) other.x, (int) other.y, other.sprite.getWidth(null),
                other.sprite.getHeight(null));
        return me.intersects(him);
    }

    /**
     * Notification that this entity touches another one
     * 
     * @param other The entity it touches
     */
    public abstract void collidedWith(Entity other);
}
