/**
 * A cell counts the aliens delivered into it. Once it holds maxValue it empties and releases that
 * many aliens as free ones.
 */
public class CellEntity extends Entity {

	private Game game;
	private int counter = 0;
	private int maxValue = 0;
	private int cellID = 0;
	private int cellPic = 0;

	/**
	 * Create a new cell to be display in the game;
	 * 
	 * @param g
	 *            The game in which the cell is being displayed
	 * @param r
	 *            The sprite to be used to display the cell
	 * @param newX
	 *            The initial x location of the cell
	 * @param newY
	 *            The initial y location of the cell
	 * @param max
	 *            The number of aliens that fill the cell
	 * @param id
	 *            The ID of the cell
	 */
	public CellEntity(Game g, String r, int newX, int newY, int max, int id) {
		super(r, newX, newY);

		game = g;
		maxValue = max;
		cellPic = max;
		cellID = id;
	}

	public void collidedWith(Entity other) {

	}

	public void updateCounter() {
		counter++;
		changePicture();
		// With max 5, the fifth delivery makes counter 5, so the cell is emptied, counter goes
		// back to 0 and five free aliens appear.
		if (counter == maxValue) {
			// empty the aliens out of the cell and release maxValue aliens outside the cell
			counter = 0;
			game.emptyCell(cellID);
			// Even IDs (2, 4, 6) release on the left at x 50. Odd IDs (1, 3, 5) release on the
			// right at x 1000.
			if (cellID % 2 == 0)
				game.addAlien(50, 500, 0, maxValue, true); // spawn on the left side
			else
				game.addAlien(1000, 500, 0, maxValue, false); // spawn on the right side
		}
	}

	public int getCellID() {
		return cellID;
	}

	/**
	 * changePicture changes the picture of the cell to the next "step" in becoming full
	 */
	public void changePicture() {
		boolean ifSmall = false;
		if (maxValue < 10)
			ifSmall = true;
		else
			ifSmall = false;
		// cellPic counts down the places still free. With max 5 it starts at 5, the first delivery
		// shows cell4, and the fifth wraps 0 back to 5, so the empty picture returns as the cell
		// is emptied.
		cellPic--;
		if (cellPic == 0)
			cellPic = maxValue;

		// Values 6 to 10 occur only for cells of 10, so they ignore ifSmall.
		switch (cellPic) {

		case 1:
			if (ifSmall)
				setSprite("sprites/cell1.gif");
			else
				setSprite("sprites/cell1large.gif");
			break;
		case 2:
			if (ifSmall)
				setSprite("sprites/cell2.gif");
			else
				setSprite("sprites/cell2large.gif");
			break;
		case 3:
			if (ifSmall)
				setSprite("sprites/cell3.gif");
			else
				setSprite("sprites/cell3large.gif");
			break;
		case 4:
			if (ifSmall)
				setSprite("sprites/cell4.gif");
			else
				setSprite("sprites/cell4large.gif");
			break;
		case 5:
			if (ifSmall)
				setSprite("sprites/cell5.gif");
			else
				setSprite("sprites/cell5large.gif");
			break;
		case 6:
			setSprite("sprites/cell6large.gif");
			break;
		case 7:
			setSprite("sprites/cell7large.gif");
			break;
		case 8:
			setSprite("sprites/cell8large.gif");
			break;
		case 9:
			setSprite("sprites/cell9large.gif");
			break;
		case 10:
			setSprite("sprites/cell10.gif");
			break;
		}
	}
}
