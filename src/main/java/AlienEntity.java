/**
 * Represents the Alien as it is seen on the board and roams around at will.
 * 
 */
public class AlienEntity extends Entity {

	private Game game;
	private int cellLocation;
	private boolean ifLeft = false;
	private long bombTimer = 0;

	public AlienEntity(Game game, String sprite, int newX, int newY,
			int cellLocation, boolean ifLeft) {
		super(sprite, newX, newY);
		this.game = game;
		// creates random vector speed every time an alien is created, providing for a new motion every time
		dx = (int) (Math.random() * -300) - 1;
		// Like dx, dy lands in -300..-1. The cast truncates (-300, 0] to -299..0 before the minus
		// one, so every new alien first heads up and to the left and is never still on either
		// axis.
		dy = (int) (Math.random() * -300) - 1;
		this.cellLocation = cellLocation;
		this.ifLeft = ifLeft;

	}

	/**
	 * Controls the paths of the Aliens. They move in a straight path in a consistent way
	 * until they need to change directions, at which point they switch movements
	 * @param delta The amount of time passed
	 */
	@Override
	public void move(long delta) {
		
		// The possible movements are tested before moving; when a border is
		// reached the alien picks a new direction and skips this move

		switch (cellLocation) {
		// outside any cell
		case 0:
			// left side specific tests
			if (ifLeft) {
				// upper left corner
				if (dx < 0 && x < 100 && y < 100 || dx < 0 && x < 10) {
					// Returning skips super.move, so the alien stays put this frame. If the new
					// heading still points outward, the same test fires next frame and draws
					// another.
					switchMovement();
					return;
				}
				// upper right
				else if (dx > 0 && x > 555 || dx > 0 && x > 480 && y < 110) {
					switchMovement();
					return;
				}
				// cell 5
				else if (x > 215 && dx > 0 && y > 715 && x < 235
						|| x < 385 && dx < 0 && y > 715 && x > 375
						|| dy > 0 && y > 715 && x < 385 && x > 215) {
					switchMovement();
					return;
				}
			}

			// right side specific tests
			else {
				// cell 6
				if (x < 835 && dx > 0 && y > 715 && x > 815 || dy > 0
						&& y > 715 && x > 815 && x < 965 || dx < 0 && x < 980
						&& y > 715 && x > 955) {
					switchMovement();
					return;
				}
				// side borders
				else if (dx < 0 && x < 605 || dx > 0 && x > 1190) {
					switchMovement();
					return;
				}
				// upper right
				else if (dx > 0 && x > 1062 && y < 110 || dx < 0 && x < 720
						&& y < 110) {
					switchMovement();
					return;
				}
			}

			// general tests
			// upper corners and bottom border
			if (dy < 0 && y < 100 && x < 100 || dy < 0 && y < 100 && x > 1062
					|| dy > 0 && y > 850) {
				switchMovement();
				return;
			}
			// top border
			else if (dy < 0 && y < 0) {
				switchMovement();
				return;
			}

			// left side specific test
			if (ifLeft) {
				// top border
				if (dy < 0 && y < 110) {
					if (x > 485) {
						switchMovement();
						return;
					}
				}

			}
			// right side
			else {
				// top border
				if (dy < 0 && y < 110) {
					if (x < 710) {
						switchMovement();
						return;
					}
				}
			}

			break;

		// Cells 1 to 6 keep an alien inside the box of the CellEntity with the same ID in
		// Game.initEntities. Cell 1 sits at x 0, y 0, hence the bounds of 10 to 65.
		case 1:
			// all tests for cell 1
			if (dx < 0 && x < 10 || dx > 0 && x > 65) {
				switchMovement();
				return;
			}
			else if (dy < 0 && y < 10 || dy > 0 && y > 65) {
				switchMovement();
				return;
			}
			break;

		case 2:
			// all tests for cell 2
			if (dx > 0 && x > 1165 || dx < 0 && x < 1097) {
				switchMovement();
				return;
			}
			else if (dy < 0 && y < 10 || dy > 0 && y > 65) {
				switchMovement();
				return;
			}
			break;

		case 3:
			// all tests for cell 3
			if (dx > 0 && x > 560 || dx < 0 && x < 490) {
				switchMovement();
				return;
			}
			else if (dy < 0 && y < 10 || dy > 0 && y > 65) {
				switchMovement();
				return;
			}
			break;

		case 4:
			// all tests for cell 4
			if (dx > 0 && x > 685 || dx < 0 && x < 605) {
				switchMovement();
				return;
			}
			else if (dy < 0 && y < 10 || dy > 0 && y > 65) {
				switchMovement();
				return;
			}
			break;

		// cells 5 and 6 are the bottom cells
		case 5:
			// all tests for cell 5
			if (dx > 0 && x > 360 || dx < 0 && x < 240) {
				switchMovement();
				return;
			}
			else if (dy < 0 && y < 745 || dy > 0 && y > 855) {
				switchMovement();
				return;
			}
			break;

		case 6:
			// all tests for cell 6
			if (dx > 0 && x > 960 || dx < 0 && x < 835) {
				switchMovement();
				return;
			}
			else if (dy < 0 && y < 745 || dy > 0 && y > 855) {
				switchMovement();
				return;
			}
			break;

		}
		
		// if the move is allowed, it moves
		super.move(delta);
	}

	
	/**
	 * The switchMovement will choose a new location for the alien to move in, and its the key to making the aliens seem mobile
	 */
	private void switchMovement() {
		// simply recreates the movements
		if (Math.random() * 100 > 50)
			dx = (int) (Math.random() * -300) - 1;
		else
			dx = (int) (Math.random() * 300) + 1;

		// Each axis picks its sign on its own with even odds and a speed of 1 to 300, never 0. The
		// new heading can still point outward, in which case move draws again.
		if (Math.random() * 100 > 50)
			dy = (int) (Math.random() * -300) - 1;
		else
			dy = (int) (Math.random() * 300) + 1;

	}
	
    /**
     * Unused; aliens ignore collisions.
     * @param other the entity being collided with
     */
	public void collidedWith(Entity other) {

	}


	public int getCellLocation() {
		return cellLocation;
	}
	
	
	/**
	 * countdown for the alien bomb
	 * @param amount amount of time that has passed
	 */
	public void addToBombTimer(long amount) {
		bombTimer = bombTimer + amount;
		// Only free aliens (cell 0) explode, once more than 15000 ms of delta has built up. Caged
		// aliens keep counting but never go off. The removal is queued, so this frame still
		// finishes.
		if (bombTimer > 15000 && cellLocation == 0) {
			game.addToAlienCount();
			explode();
		}

	}
	
	public long getBombTimer(){
		// Caged aliens report 0, so Game never tints them orange or red.
		if (this.cellLocation != 0)
			return 0;
		return bombTimer;
	}

	/**
	 * when the timer on an alien runs out, eight shots will be created in every direction of the alien then the alien is killed 
	 */
	private void explode() {
		
		// The position is truncated to whole pixels for the shots.
		game.explodeAlien((int)x, (int)y, ifLeft);
		game.removeEntity(this);
		
	}

	

}
