/**
 * A player ship. The ship3 sprite marks a ship carrying one captured alien.
 */
public class ShipEntity extends Entity {

    String spriteName = "";
    private Game game;
	private int shipID;
    /**
     * Create a new ship to be display in the game;
     * 
     * @param g The game in which the ship is being displayed
     * @param r The sprite to be used to display the ship
     * @param newX The initial x location of the ship
     * @param newY The initial y location of the ship
     * @param shipID The ID of the player controlling the ship
     */
    public ShipEntity(Game g, String r, int newX, int newY, int shipID) {
        super(r, newX, newY);
        spriteName = r;
        game = g;
        this.shipID = shipID;
    }

    /**
     * Request that this ship move based on time elapsed
     * 
     * @param delta The time that has elapsed since last move
     */
    public void move(long delta) {
        
    	// Collision test for the ship (basically use the Alien tests and substitute the tests for the original points of the aliens with 
    	// the uppermost corner of the ship
    	
    	//UpperLeft
    	if (y < 110 && dy < 0 && x < 100)
    		;
    	else if (y < 110 && dy < 0 && x > 1062);
    	else if (x < 110 && dx < 0 && y < 100);
    	else if (x > 1057 && dx > 0 && y < 100);
    	// cell 5
    	else if (x > 205 && dx > 0 && y > 715 && x < 235)
    		;
    	else if (x < 390 && dx < 0 && y > 715 && x > 375);
    	else if (dy > 0 && y > 710 && x < 385 && x > 215);
    	// cell 6
    	else if (x < 865 && dx > 0 && y > 715 && x > 815);
    	else if (dy > 0 && y > 710 && x > 815 && x < 985);
    	else if (dx < 0 && x < 990 && y > 715 && x > 955);
    	// top Left
    	else if (getShipID() == 2 && 
    		(dx < 0 && x < 605 || y < 110 && dy < 0 && x < 710 || dx < 0 && y < 110 && x < 710))
    			;
    	// general left
    	else if (getShipID() != 2 &&
    		(dx < 0 && x < 10 || y < 110 && dy < 0 && x > 450 || dx > 0 && y < 110 && x > 450))
    			;
    	// top Right
    	else if (getShipID() == 1 &&
    		(dx > 0 && x > 555));
    	else if (dx > 0 && x > 1150);
    	else if (dy < 0 && y < 10);
    	else if (dy > 0 && y > 850);
    	else
    		super.move(delta);
    	

    }

    /**
     * Notification that the ship has collided with something
     * 
     * @param other The entity with which the ship has collided
     */
    public void collidedWith(Entity other) {
    	boolean ifLeft = false;
    	
    	// ship 1 plays on the left side; the side is passed on to the alien placed in a cell
    	if (getShipID() == 1)
    		ifLeft = true;
    	
    	// The strings are compared by reference. This holds because every value stored in
    	// spriteName is a string literal, and equal literals share one instance. A ship carries at
    	// most one alien and catches only free ones (cell 0).
    	if (other instanceof AlienEntity && spriteName != "sprites/ship3.gif" && ((AlienEntity)other).getCellLocation() == 0){
        	setSprite("sprites/ship3.gif");
        	spriteName = "sprites/ship3.gif";
        	// There is one fewer free alien, so alienCount rises toward 0.
        	game.addToAlienCount();
            game.removeEntity(other);
            }
        // if it carries an alien into a cell, the alien is added to that cell ID
    	else if (other instanceof CellEntity && spriteName == "sprites/ship3.gif"){
        	setSprite("sprites/ship.gif");
        	spriteName = "sprites/ship.gif";
        	// The caged alien starts at the corner of the cell, inside the box that its move tests
        	// allow.
            // The alien is added before updateCounter. If this delivery fills the cell, emptyCell
            // also queues the new alien, so none stays behind.
            game.addAlien(other.getX(), other.getY(), ((CellEntity)other).getCellID(), 1, ifLeft);
            
            ((CellEntity)other).updateCounter();
    	}
    }

	public int getShipID() {
		return shipID;
	}

	public String getSpriteName(){
		return spriteName;
	}
    
}
