/**
 * The entity represents a shot of a ship fired by the player
 *  
 */
public class ShotEntity extends Entity {
    // The game in which the ship exists
       private Game game; 
      private boolean ifLeft=false;
 
    
    /**
     * Create a new shot from the player each shot has left/right icon
     * @param game The game in which the shot has been created
     * @param sprite The sprite representing the shot
     * @param newX The initial x location of the shot
     * @param newY The initial y location of the shot
     * @param verticalSpeed The vertical speed of the shot
     * @param horizontalSpeed The horizontal speed of the shot
     * @param side True if the shot belongs to the left half of the field
     */
    
    public ShotEntity(Game game, String sprite,int newX, int newY, int verticalSpeed, int horizontalSpeed, boolean side) {
       
        super(sprite,newX,newY);
        this.game = game; 
        dy = verticalSpeed;
        dx = horizontalSpeed;
        ifLeft = side;
    }
    
    /**
     * Request that this shot moved based on time elapsed
     * 
     * @param delta The time that has elapsed since last move
     */
    @Override
    public void move(long delta) {
        // proceed with normal move
        super.move(delta);
        
        // if we shot off the screen, remove ourselfs
        	if (y < -100 || y > 1000 || x < -100 || x > 1300){
        		game.removeEntity(this);
        		
        }
        // remove the shot once it leaves its own half of the field
        if (x > 590 && ifLeft || x < 600 && !ifLeft){
        		// Because && binds tighter than ||, a left-side shot is removed once x passes 590
        		// and a right-side shot once x drops below 600, so each shot stays on its own
        		// half.
        		game.removeEntity(this);
        		
        }
    }
    
    /**
     * Notification that this shot has collided with/hit another entity
     * @param other The other entity with which weve collided
     */
    @Override
    public void collidedWith(Entity other) {
        
    	int winner = 0;
        if (other instanceof ShipEntity) {
        	// The winner is the player opposite the ship that was hit: hitting ship 2 gives player
        	// 1 the win, and any other ship ID gives player 2.
        	if ( ((ShipEntity) other).getShipID() == 2 ) {
        		winner = 1;
        	} else {
        		winner = 2;
        	}
            game.notifyWin(winner);
        } else if ( other instanceof CellEntity){
        	// A cell absorbs the shot without ending the game.
        	game.removeEntity(this);	
        }
       
   }
}
