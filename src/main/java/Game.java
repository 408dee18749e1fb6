import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferStrategy;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The order of the entity list is an invariant. Index 0 is the background and indices 1 and 2 are
 * the ships, and the loop casts them by position.
 */
public class Game extends Canvas {

    /** The strategy that allows us to use accelerate page flipping */
    private BufferStrategy strategy;

    /** True if we're holding up game play until a key has been typed */
    private boolean waitingForKeyPress = true;


    private boolean pause = false;
    /** True if the left cursor key is currently pressed */
    private boolean leftPressed = false;
    /** True if the right cursor key is currently pressed */
    private boolean rightPressed = false;
    /** True if the up cursor key is currently pressed */
    private boolean upPressed = false;
    /** True if the down cursor key is currently pressed */
    private boolean downPressed = false;
    // player 1's movements (W, A, S and D), for ship ID 1
    private boolean leftPressed2 = false;
    private boolean rightPressed2 = false;
    private boolean upPressed2 = false;
    private boolean downPressed2 = false;    

    
    private boolean gameRunning = true;
    /** The list of all the entities that exist in our game */
    private ArrayList entities = new ArrayList();
    /** The list of entities that need to be removed from the game this loop */
    private ArrayList removeEntities = new ArrayList();
    /** The entity representing the player */
    private Entity ship;
    private Entity cell;
    private Entity background;
    /** The speed at which the player's ship should move (pixels/sec) */
    private double moveSpeed = 600;
    
    /**
     * alienSkin cycles 1 to 4 once a second. Both 2 and 4 use the alien2 pictures, so the frames
     * run 1, 2, 3, 2.
     */
    private int alienSkin = 0;
    private int alienUpdate = 0;
    /**The time using to decide if a new alien is made.  The alient is created once the countdown reaches a certain value  */
    private long spawnTimer = 0;
    /**
     * alienCount is minus the number of free aliens. addAlien with cell 0 lowers it, and each
     * catch or explosion raises it.
     */
    private int alienCount = 0;
    /**
     * This is 0 while no one has won; notifyWin sets it to the winning player, 1 or 2.
     */
    private int winCase = 0;


    /**
     * 
     * @param args
     *            The arguments that are passed into our game
     */
    public static void main(String[] args) {
        new Game();
    }

    /**
     * Create the game window and start the game loop
     */
    public Game() {
        JFrame container = new JFrame("Bomb Squad 3");

        JPanel panel = (JPanel) container.getContentPane();
        panel.setPreferredSize(new Dimension(1200, 900));
        panel.setLayout(null);
        setBounds(0, 0, 1200, 900);
        panel.add(this);
        setIgnoreRepaint(true);
        container.pack();
        container.setResizable(false);
        container.setVisible(true);
          container.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        addKeyListener(new KeyInputHandler());

        requestFocus();
        // createBufferStrategy needs a displayable canvas, so it must follow pack and setVisible.
        createBufferStrategy(2);
        strategy = getBufferStrategy();
        initEntities();
        // The loop runs until gameRunning is false, so the constructor, and with it main, does not
        // return while the game plays.
        gameLoop();
    }

    

    /**
     * Initialize the starting state of the entities (ship and cell). Each entitiy will be parsed the game context and their
     * sprite to be displayed
     */
    private void initEntities() {
    	alienCount = 0;
        background = new BackgroundEntity(this, "sprites/instructions.gif", 0,0);
        entities.add(background);
        
    	// create the players
        ship = new ShipEntity(this, "sprites/ship.gif", 770, 550,2);
        // Ship ID 2 is added first, at index 1, and is driven by the arrow keys. Ship ID 1 lands
        // at index 2 and uses W, A, S and D.
        entities.add(ship);
        ship = new ShipEntity(this, "sprites/ship.gif", 370, 550,1);
        entities.add(ship); 
        //createcells
        cell = new CellEntity(this, "sprites/cell5.gif", 0, 0, 5, 1);      
        entities.add(cell);
        cell = new CellEntity(this, "sprites/cell5.gif", 1090, 0, 5, 2);      
        entities.add(cell);
        cell = new CellEntity(this, "sprites/cell5.gif", 485, 0, 5, 3);      
        entities.add(cell);
        cell = new CellEntity(this, "sprites/cell5.gif", 600, 0, 5, 4);      
        entities.add(cell);  
        cell = new CellEntity(this, "sprites/cell10.gif", 235, 740, 10, 5);      
        entities.add(cell); 
        cell = new CellEntity(this, "sprites/cell10.gif", 835, 740, 10, 6);      
        entities.add(cell);       
       
        // create 5 aliens on each side
        
  
        addAlien(1000,500,0, 5, false);
     
        // Both starting groups are free aliens (cell 0), so alienCount ends at -10.
        addAlien( 50,500,0, 5, true);

    }
    
    /**
     *Creates a certain number of aliens from the giving coordinates in the giving cell ID
     * Allows the program to be used as a spawner and as an initial loader 
     * @param x	the x coordinate of the alien spawner
     * @param y The y coordinate of the alien spawner
     * @param id the cellID of the cell where the alien are being spawner  
     * @param numberOfAliens the number of aliens which are to be spawned (usually 1)
     * @param ifLeft boolean value if the alien is to be placed on the left, for attack path purposes
     */
    public void addAlien(int x, int y, int id, int numberOfAliens, boolean ifLeft){
    // A count of 0 or less adds nothing. Aliens placed in a cell leave alienCount unchanged.
    for (int c = 0;c < numberOfAliens; c++){
        // create the a new alien
        Entity alien = new AlienEntity(this, "sprites/alien1.gif",x, y, id, ifLeft);
        entities.add(alien);
        // counts the aliens outside the cells
        if(id == 0)
        alienCount--;
        }
    }

    /**
     * Counts an alien that has left play; used to shorten the time between alien waves.
     */
    public void addToAlienCount(){
        alienCount++;
    }

    /**
     * When an alien explodes, eight shots are fired from its position.
     */

    public void explodeAlien(int x, int y, boolean ifleft){
        Entity shot = new ShotEntity(this, "sprites/shot.gif",x, y, 0, -100, ifleft);
        entities.add(shot);
   
        shot = new ShotEntity(this, "sprites/shot.gif",x, y, 100, -100, ifleft);
        entities.add(shot);
   
        shot = new ShotEntity(this, "sprites/shot.gif",x, y, 100, 0, ifleft);
        entities.add(shot);
   
        shot = new ShotEntity(this, "sprites/shot.gif",x, y, 100, 100, ifleft);
        entities.add(shot);
   
        shot = new ShotEntity(this, "sprites/shot.gif",x, y, 0, 100, ifleft);
        entities.add(shot);
   
        shot = new ShotEntity(this, "sprites/shot.gif",x, y, -100, 100, ifleft);
        entities.add(shot);
   
        shot = new ShotEntity(this, "sprites/shot.gif",x, y, -100, 0, ifleft);
        entities.add(shot);
   
        shot = new ShotEntity(this, "sprites/shot.gif",x, y, -100, -100, ifleft);
        entities.add(shot);
    }

    /**
     * Removes every alien inside the given cell
     * @param cellID The ID of the cell that is to be emptied out
     */
    public void emptyCell(int cellID){
        // removeEntity only queues, so the list does not shrink while this loop indexes it.
        for (int c = 0; c < entities.size(); c++) {
        if (entities.get(c) instanceof AlienEntity)
            if((((AlienEntity) entities.get(c)).getCellLocation() == cellID))
                removeEntity((AlienEntity) entities.get(c));    
    }
    }


    /**
     * Remove an entity from the game. The entity removed will
     * no longer move or be drawn.
     * 
     * @param entity
     *            The entity that should be removed
     */
    public void removeEntity(Entity entity) {
        // Removal waits until after the collision pass of the current frame. Queuing the same
        // entity twice does no harm, since removeAll drops every match.
        removeEntities.add(entity);
    }
    
    /**
     * If any player scores they "win" which brings up the win menu
     * the menu displayed is contingent upon which player wins
     * @param winner
     */
    public void notifyWin(int winner) {
    	winCase = winner;
    	// Setting waitingForKeyPress stops movement and spawning. winCase makes the loop show that
    	// player's picture and keep drawing the board.
    	waitingForKeyPress = true;
    }

    /**
     * Main game loop. This loop is running during all game
     * play as is responsible for the following activities:
     * <p>
     * - Working out the speed of the game loop to update moves
     * - Moving the game entities
     * - Drawing the screen contents (entities)
     * - Updating game events
     * - Applying Input
     * <p>
     */
    public synchronized void gameLoop() {
        long lastLoopTime = System.currentTimeMillis();
        while (gameRunning) {
            // delta is in milliseconds and drives every timer below.
            long delta = System.currentTimeMillis() - lastLoopTime;
            lastLoopTime = System.currentTimeMillis();
            Graphics2D g = (Graphics2D) strategy.getDrawGraphics();
            // Entity 0 must be the BackgroundEntity. Pausing during play falls to the last branch
            // and shows the instructions.
            if (!waitingForKeyPress && !pause){
                    ((BackgroundEntity)entities.get(0)).setSprite("sprites/space.gif");
            }
            else if (waitingForKeyPress && winCase == 1){
            	((BackgroundEntity)entities.get(0)).setSprite("sprites/playerOneWin.gif");
            }
            else if (waitingForKeyPress && winCase == 2){
            	((BackgroundEntity)entities.get(0)).setSprite("sprites/playerTwoWin.gif");
            }
                       
            else{
            		((BackgroundEntity)entities.get(0)).setSprite("sprites/instructions.gif");
            }        
            // cycle round asking each entity to move itself
            // and making sure we aren't paused
            if (!pause && !waitingForKeyPress) {

                    // move every entity and advance the alien bomb timers
                for (int i = 0; i < entities.size(); i++) {
                    Entity entity = (Entity) entities.get(i);
                    entity.move(delta);
                    // The bomb timer advances only while entities move, so pausing also halts the
                    // countdown.
                    if (entities.get(i) instanceof AlienEntity){
                        ((AlienEntity)entities.get(i)).addToBombTimer(delta);
                        }
                }
            }
            // Everything is drawn while play runs, and also whenever a winner is recorded.
            // Otherwise only the background is drawn, so the instructions screen hides the board.
            if ((!waitingForKeyPress || winCase != 0) && (!pause || winCase != 0))
                for (int i = 0; i < entities.size(); i++) {
                    Entity entity = (Entity) entities.get(i);
                    entity.draw(g);
                }
            else{
                Entity entity = (Entity) entities.get(0);
                entity.draw(g);
            }
            
        // this is the countdown for to determine when a wave is added to the game
        if (!pause && !waitingForKeyPress){
        spawnTimer += delta;
        // The time between new waves of aliens grows with the number of aliens in play
        if(spawnTimer > 10000 - (9000 - (100*alienCount*-1)))
        {
        addAlien(500,500,0, 1, true);    
        addAlien(1000,500,0, 1, false);
        spawnTimer = 0;
        }

        }
          
            // changes the skin of the aliens in order to make them seem alive 
         if (!pause && !waitingForKeyPress){
            alienUpdate += delta;
            // Any time beyond 1000 ms is dropped when alienUpdate resets.
            if(alienUpdate >= 1000){
                if(alienSkin >= 4)
                    alienSkin = 1;
                else
                alienSkin++;
                
                for(int c = 0; c < entities.size(); c++)
                    if (entities.get(c) instanceof AlienEntity){    
                    if(alienSkin == 1){
                        // Orange after 10000 ms and red after 13000 ms give warning before the
                        // 15000 ms explosion.
                        if(((AlienEntity)entities.get(c)).getBombTimer() > 13000)
                            ((AlienEntity)entities.get(c)).setSprite("sprites/alien1Red.gif");
                        else if(((AlienEntity)entities.get(c)).getBombTimer() > 10000)
                            ((AlienEntity)entities.get(c)).setSprite("sprites/alien1Orange.gif");
                        else
                            ((AlienEntity)entities.get(c)).setSprite("sprites/alien1.gif");}
                    else if(alienSkin == 3){
                        if(((AlienEntity)entities.get(c)).getBombTimer() > 13000)
                            ((AlienEntity)entities.get(c)).setSprite("sprites/alien3Red.gif");
                        else if(((AlienEntity)entities.get(c)).getBombTimer() > 10000)
                            ((AlienEntity)entities.get(c)).setSprite("sprites/alien3Orange.gif");
                        else
                            ((AlienEntity)entities.get(c)).setSprite("sprites/alien3.gif");}
                    else {
                        if(((AlienEntity)entities.get(c)).getBombTimer() > 13000)
                            ((AlienEntity)entities.get(c)).setSprite("sprites/alien2Red.gif");
                        else if(((AlienEntity)entities.get(c)).getBombTimer() > 10000)
                            ((AlienEntity)entities.get(c)).setSprite("sprites/alien2Orange.gif");
                        else
                            ((AlienEntity)entities.get(c)).setSprite("sprites/alien2.gif");}
                    }
                
                alienUpdate = 0;

            }
        }

            // checks for any collisions
            for (int i = 0; i < entities.size(); i++) {
                // Each pair is tested once and both sides are told. Aliens added during a
                // collision are appended and join this pass, because size is read again on every
                // step.
                for (int j = i + 1; j < entities.size(); j++) {
                    Entity me = (Entity) entities.get(i);
                    Entity him = (Entity) entities.get(j);

                    if (me.collidesWith(him)) {
                        me.collidedWith(him);
                        him.collidedWith(me);
                    }
                }
            }

            // Queued removals take effect only here, after moving, drawing and collisions.
            entities.removeAll(removeEntities);
            removeEntities.clear();            
            

            g.dispose();
            strategy.show();
            
            // apply the pressed keys to the ships
            
            ((ShipEntity)entities.get(1)).setHorizontalMovement(0);
            ((ShipEntity)entities.get(2)).setHorizontalMovement(0);
            ((ShipEntity)entities.get(1)).setVerticalMovement(0);
            ((ShipEntity)entities.get(2)).setVerticalMovement(0);

            // Movement is reset to 0 every frame, so opposite keys held together cancel and
            // releasing a key stops the ship at once.
            if ((leftPressed) && (!rightPressed)) {
                ((ShipEntity)entities.get(1)).setHorizontalMovement(-moveSpeed);
            } else if ((rightPressed) && (!leftPressed)) {
                ((ShipEntity)entities.get(1)).setHorizontalMovement(moveSpeed);
            }
   
            if ((leftPressed2) && (!rightPressed2)) {
                ((ShipEntity)entities.get(2)).setHorizontalMovement(-moveSpeed);
            } else if ((rightPressed2) && (!leftPressed2)) {
                ((ShipEntity)entities.get(2)).setHorizontalMovement(moveSpeed);
            }        
            if ((upPressed) && (!downPressed)) {
                ((ShipEntity)entities.get(1)).setVerticalMovement(-moveSpeed);
            } else if ((downPressed) && (!upPressed)) {
                ((ShipEntity)entities.get(1)).setVerticalMovement(moveSpeed);
            }
   
            if ((upPressed2) && (!downPressed2)) {
                ((ShipEntity)entities.get(2)).setVerticalMovement(-moveSpeed);
            } else if ((downPressed2) && (!upPressed2)) {
                ((ShipEntity)entities.get(2)).setVerticalMovement(moveSpeed);
            }        
            
            try {
                // This keeps the loop from spinning. Speed does not depend on it, since delta is
                // measured. Waiting lets go of the game, so that a typed key can run startGame on
                // the key thread between frames and never while a frame walks the entity list.
                wait(10);
            } catch (Exception e) {
            }

        }
    }

    /**
     * Start a fresh game, this should clear out any old data and create a new set.
     */
    private synchronized void startGame() {
        // Rebuilding through initEntities puts the background back at 0 and the ships at 1 and 2.
        entities.clear();
        winCase = 0;

        initEntities();

        // keyReleased ignores events while waiting, so keys held when the game ended would
        // otherwise keep the new ships moving.
        leftPressed = false;
        rightPressed = false;
        upPressed = false;
        downPressed = false;
        leftPressed2 = false;
        rightPressed2 = false;
        upPressed2 = false;
        downPressed2 = false;
    }

   
    /**
     * A class to handle keyboard input from the user. The class handles both dynamic
     * input during game play, i.e. movement and pause, and more static type input
     * (i.e. press any key to continue)
     */
    private class KeyInputHandler extends KeyAdapter {
        /** The number of key presses we've had while waiting for an "any key" press */
        private int pressCount = 1;

        
        /**
         * Notification from AWT that a key has been pressed. Note that a key being pressed is equal to being pushed down but
         * *not* released. Thats where keyTyped() comes in.
         *
         * @param e
         *            The details of the key that was pressed
         */
        public void keyPressed(KeyEvent e) {
            // if we're waiting for an "any key" typed then we don't care
            // about the key being pressed, just the typing event
            if (waitingForKeyPress) {
                // The start of a game is left to keyTyped.
                return;
            }
            if (e.getKeyCode() == KeyEvent.VK_LEFT) {
                leftPressed = true;
            }
            if (e.getKeyCode() == KeyEvent.VK_UP) {
                upPressed = true;
            }
            if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                downPressed = true;
            }
            if (e.getKeyCode() == KeyEvent.VK_A) {
                leftPressed2 = true;
            }
            if (e.getKeyCode() == KeyEvent.VK_W) {
                upPressed2 = true;
            }
            if (e.getKeyCode() == KeyEvent.VK_S) {
                downPressed2 = true;
            }
            // check if the pause character has been pressed and
            // toggles the pause
            if  (e.getKeyCode() == KeyEvent.VK_P && !pause) {
            	pause =true;
            }
            else if ((e.getKeyCode() == KeyEvent.VK_P) && pause)
            	pause = false;
            if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
                rightPressed = true;
            }
            if (e.getKeyCode() == KeyEvent.VK_D) {
                rightPressed2 = true;
            }
        }

   

        /**
         * Notification from AWT that a key has been released.
         * 
         * @param e
         *            The details of the key that was released
         */
        public void keyReleased(KeyEvent e) {
            // if we're waiting for an "any key" typed then we don't
            // want to do anything with just a "released"
            if (waitingForKeyPress) {
                return;
            }
            if (e.getKeyCode() == KeyEvent.VK_LEFT) {
                leftPressed = false;
            }
            if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
                rightPressed = false;
            }
            if (e.getKeyCode() == KeyEvent.VK_A) {
                leftPressed2 = false;
            }
            if (e.getKeyCode() == KeyEvent.VK_D) {
                rightPressed2 = false;
            }
            if (e.getKeyCode() == KeyEvent.VK_W) {
                upPressed2 = false;
            }
            if (e.getKeyCode() == KeyEvent.VK_S) {
                downPressed2 = false;
            }
            if (e.getKeyCode() == KeyEvent.VK_UP) {
                upPressed = false;
            }
            if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                downPressed = false;
            }
        }

       
        /**
         * Notification from AWT that a key has been typed. Note that typing a key
         * means to both press and then release it.
         * 
         * @param e
         *            The details of the key that was typed.
         */
        public void keyTyped(KeyEvent e) {

        	// while waiting for a key, a typed key starts the game again
            if (waitingForKeyPress) {
            	
                // pressCount starts at 1, so the first typed key starts the game. After that it is
                // 0, so after a win the first typed key only raises it to 1 and the second starts
                // a new game.
                if (pressCount == 1) {
                    // since we're waiting then the next keypress we have
                    // will restart the game
                    // The new board is built before play resumes, so no frame plays on with the
                    // old one and its shots.
                    startGame();
                    waitingForKeyPress = false;
                    pressCount = 0;
                } else {
                	//counts how many times a key has been pressed after the game is finished in order to make sure that they do not immediately start again
                    pressCount++;
                }
            }

            // if we hit escape, then quit the game
            if (e.getKeyChar() == 27) {
                // Escape quits in any state, whether waiting or playing.
                System.exit(0);
            }
        }
    }
}
