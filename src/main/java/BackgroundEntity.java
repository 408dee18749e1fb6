/**
 * The full-window picture at entity 0. Game switches it between the instructions, the space board
 * and the win screens.
 */
public class BackgroundEntity extends Entity {

    /**
     * Create the background
     * 
     * @param game The game in which the background is displayed
     * @param ref The picture to show
     * @param x The x location of the picture
     * @param y The y location of the picture
     */
    public BackgroundEntity(Game game, String ref, int x, int y) {
        super(ref, x, y);
    }

    /**
     * The background overlaps every entity, so a collision with it means nothing.
     * 
     * @param other The entity that overlaps the background
     */
    public void collidedWith(Entity other) {

    }
}
