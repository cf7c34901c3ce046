package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

public final class Game {
  // viewport size
  private int viewWidth;
  private int viewHeight;

  // tile coordinates of the last collision check
  private int tileY;
  private int tileX;

  // scroll speed in pixels per frame
  private int scrollStep = 4;

  // scroll offsets
  private int scrollX;
  private int scrollY;

  // starting position in pixels
  private int startX;
  private int startY;

  // coins picked up since the player was last placed
  public int pickupCount = 0;
  private boolean updatePending = false;
  private boolean movePending = false;

  private int level;  // current level number

  public int lives;  // player lives count

  public int score; // score counter


  private long lastEventTime;

  // resources
  private Assets assets;
  private Image tileSheet;
  private Image playerImage;
  private Image explosionImage;
  private Image enemyImage;
  private Image pelletImage;
  private Sprite explosion;
  private MessageOverlay messages;

  private LayerManager layers;
  private Sprite playerSprite;
  private SteppedSprite player;
  private CoinGroup items;
  private CollectibleSet enemies;
  private PatrolSprite star;

  private Hud hud;
  private LostScreen loseScreen;
  private WinOverlay winScreen;
  private int[] frameSequence = new int[] { 0, 1, 2, 3, 4, 5 };

  // level tile indices
  private static int pelletTile = 64;  // tile with a pellet
  private static int pathTile = 61;    // tile used for path
  private static int startTile = 58;   // tile with the player
  private static int exitTile = 67;    // tile with an exit
  private static TiledLayer map;

  public Vector exitTiles;
  private Vector floorTiles;
  private Vector enemyTiles;
  private Vector pelletTiles;

  /** Constructor. */
  public Game(int width, int height) {
    assets = new Assets(width, height);
    messages = new MessageOverlay(assets);

    // load images
    tileSheet = assets.smooth;
    playerImage = assets.apple;
    explosionImage = assets.destroyFaces;
    enemyImage = assets.enemy;
    pelletImage = assets.coin;

    // create screens
    hud = new Hud(assets);
    loseScreen = new LostScreen(assets);
    winScreen = new WinOverlay(assets);

    setViewSize(width, height);
  }

  /** Creates a level with the given sequence number and resets dynamic state. */
  private void loadLevel(int levelNumber) {
    pickupCount = 0;
    hud.mode = 0;

    // reset scroll offsets for a fresh level view
    scrollX = 0;
    scrollY = 0;

    // Level 1, and a saved level loaded into a fresh game, have no earlier level state to clear, so
    // clearLevel and removing the old map run only on higher level numbers after a level was built.
    if (levelNumber > 1 && player != null) {
      clearLevel();
      layers.remove(map);
    }

    // reset objects
    map = null;
    player = null;
    star = null;
    enemies = null;
    items = null;
    playerSprite = null;
    explosion = null;
    enemyTiles = null;
    pelletTiles = null;
    floorTiles = null;
    layers = null;

    movePending = true;
    updatePending = true;

    level = levelNumber;

    // rebuild tile collections
    enemyTiles = new Vector();
    pelletTiles = new Vector();
    floorTiles = new Vector();
    exitTiles = new Vector();

    // re-create sprites with animation frames
    playerSprite = new Sprite(playerImage, 16, 16);
    playerSprite.setFrameSequence(frameSequence);
    explosion = new Sprite(explosionImage, 16,
        16);

    // select the map data for the current level
    int[][] data;

    switch (level) {
      case 1:
        data = BorderMap.map;
        break;
      case 2:
        data = LevelMap.map;
        break;
      case 3:
        data = MazeTiles.tileIds;
        break;
      case 4:
        data = LevelTiles.tileIds;
        break;
      case 5:
        data = TileGridTertiary.tiles;
        break;
      case 6:
        data = TileGridSecondary.tiles;
        break;
      case 7:
        data = TileGridPrimary.tiles;
        break;
      case 8:
        data = BorderTileIndexGrid.grid;
        break;
      case 9:
        data = BorderTileGrid.grid;
        break;
      case 10:
        data = TileTable.tiles;
        break;
      default:
        data = BorderMap.map; /* fallback map */
        break;
    }
    // Each row of the map data becomes a row of the layer: data[col][row] is written to cell (row,
    // col), so the layer is data[0].length columns wide and data.length rows high. Every row of
    // the data must be as long as data[0].
    map = new TiledLayer(data[0].length, data.length, tileSheet,
        16, 16);
    // filling the map from raw data

    // load tiles to map
    for (int col = 0; col < data.length; col++) {
      for (int row = 0; row < data[col].length; row++) {
        map.setCell(row, col, data[col][row]);
      }
    }

    int patrolCount = 0;
    // récupère les tiles de la carte
    for (int col = 0; col < data[0].length; col++) {
      for (int row = 0; row < data.length; row++) {
        // This walks the layer's columns and rows, so getCell(col, row) returns data[row][col];
        // the pixel positions below are worked out from that same (col, row) pair.
        int value = map.getCell(col, row);

        // check for start tile
        if (value == startTile) {
          // Tile indices times 16 give pixel positions, because each tile is 16 by 16; for
          // example, column 3 and row 5 put the start at (48, 80). If several start tiles exist,
          // the last one scanned is used.
          startX = (col << 4);
          startY = (row << 4);
        }

        // Path tiles alternate between an initial direction of up and right in scan order, so the
        // first, third, fifth and so on start moving up, and the second, fourth and so on start
        // moving right.
        if (value == pathTile) {
          if (patrolCount % 2 == 0) {
            Cell ec = new Cell(col, row, GameCanvas.UP_PRESSED);
            enemyTiles.addElement(ec);
          }

          if (patrolCount % 2 == 1) {
            Cell ec = new Cell(col, row, GameCanvas.RIGHT_PRESSED);
            enemyTiles.addElement(ec);
          }

          patrolCount++;
        }

        // check for pellet tile
        if (value == pelletTile) {
          pelletTiles.addElement(new Cell(col, row));
        }

        // Tile value 0 counts as open floor, and isBlocked also treats it as passable.
        if (value == 0) {
          floorTiles.addElement(new Cell(col, row));
        }

        if (value == exitTile) {
          exitTiles.addElement(new Cell(col, row));
        }
      }
    }

    // setup layers
    layers = new LayerManager();
    // The map goes in at index 0 first, so that sprites inserted later at indices 1 to 3 push it
    // further back in the LayerManager order and it is drawn behind them.
    layers.insert(map, 0);

    // place player at starting point
    player = new SteppedSprite(this, playerSprite, startX, startY);

    // add collectible pellets
    items = new CoinGroup(this, pelletImage, pelletTiles);

    // add patrolling enemies
    enemies = new CollectibleSet(this, playerSprite, enemyImage, enemyTiles);

    // personnages spécial
    star = new PatrolSprite(assets, this);

    // Enemy sprites come out of the collection built by CollectibleSet, not out of enemyTiles
    // directly, so they are added to the layers only after that object exists.
    for (int i = 0; i < enemies.items.size(); i++) {
      Cell ec = (Cell) enemies.items.elementAt(i);
      layers.insert(ec.sprite, 1);
    }

    for (int i = 0; i < items.coins.size(); i++) {
      Sprite ps = (Sprite) items.coins.elementAt(i);
      layers.insert(ps, 2);
    }
  }

  /** Updates the drawing area size. */
  public final void setViewSize(int width, int height) {
    viewWidth = width;
    viewHeight = height;
  }

  /** Begins a new session with initial lives and score. */
  public final void startGame() {
    loseScreen.hide();
    winScreen.hide();

    // initialize values
    level = 1;
    lives = 3;
    score = 0;
    ScoreBoard.setScore(score);

    loadLevel(level);

  }

  /** Advances to the next level or restarts after game over. */
  public final void updateState() {

    if (winScreen.isVisible()) {
      clearLevel();

      // if the player completes current level, change to the next one
      winScreen.hide();
      // Lives are reset rather than carried over: they become 2 plus the new level number, so
      // moving on to level 3 gives 5 lives.
      lives = 2;
      level++;
      lives += level;
      loadLevel(level);
    } else if (loseScreen.isVisible()) {
      clearLevel();
      startGame();
    }
  }

  /** Removes sprites and collections for the current level. */
  private void clearLevel() {
    player.removeSprite();
    items.clear();
    enemies.items.removeAllElements();

    enemyTiles.removeAllElements();
    pelletTiles.removeAllElements();
    floorTiles.removeAllElements();
  }

  /**
   * Each direction code is switched to its opposite: up and down swap, and left and right swap. Any other
   * code leaves the enemy unchanged.
   */
  private static void reverseDirection(int direction, Cell enemy) {
    switch (direction) {
      case GameCanvas.UP_PRESSED:
        enemy.direction = GameCanvas.DOWN_PRESSED;
        break;
      case GameCanvas.LEFT_PRESSED:
        enemy.direction = GameCanvas.RIGHT_PRESSED;
        break;
      case GameCanvas.RIGHT_PRESSED:
        enemy.direction = GameCanvas.LEFT_PRESSED;
        break;
      case GameCanvas.DOWN_PRESSED:
        enemy.direction = GameCanvas.UP_PRESSED;
        break;
    }
  }

  private void moveEnemies() {
    System.out.println("hello  enemy ");
    for (int i = 0; i < enemies.items.size(); i++) {
      Cell ec = (Cell) enemies.items.elementAt(i);
      int x = ec.sprite.getX();
      int y = ec.sprite.getY();

      switch (ec.direction) {
        case GameCanvas.LEFT_PRESSED: {
          // The enemy step size is enemies.step pixels per frame. The enemy moves first and is
          // checked against walls afterwards, so a blocked enemy stays at its new position and
          // only reverses direction.
          x -= enemies.step;
          ec.sprite.setPosition(x, y);
          if (isBlocked(1, ec.sprite)) {
            reverseDirection(GameCanvas.LEFT_PRESSED, ec);
          }
        }
        break;
        case GameCanvas.RIGHT_PRESSED: {
          x += enemies.step;
          ec.sprite.setPosition(x, y);
          if (isBlocked(2, ec.sprite)) {
            reverseDirection(GameCanvas.RIGHT_PRESSED, ec);
          }
        }
        break;
        case GameCanvas.UP_PRESSED: {
          y -= enemies.step;
          ec.sprite.setPosition(x, y);
          if (isBlocked(3, ec.sprite)) {
            reverseDirection(GameCanvas.UP_PRESSED, ec);
          }
        }
        break;
        case GameCanvas.DOWN_PRESSED: {
          y += enemies.step;
          ec.sprite.setPosition(x, y);
          if (isBlocked(4, ec.sprite)) {
            reverseDirection(GameCanvas.DOWN_PRESSED, ec);
          }
        }
        break;
      }
    }

    if (enemies.checkCollision(playerSprite)) {
      messages.show("oops");
      lastEventTime = System.currentTimeMillis();
      int x = playerSprite.getX();
      int y = playerSprite.getY();
      playerSprite.setVisible(false);
      layers.insert(explosion, 0);
      explosion.setPosition(x, y);
      explosion.setFrameSequence(frameSequence);
      // This loop sleeps 150 ms for each explosion frame, which with six frames blocks the calling
      // thread for about 900 ms.
      for (int i = 0; i < frameSequence.length; i++) {

        try {
          Thread.sleep(150);
        } catch (Exception ex) {
          System.out.println("Thread exception");
        }

        explosion.nextFrame();
      }

      layers.remove(explosion);
      // After a hit, the player goes back to the start tile, the view is scrolled back to the
      // origin and the facing is set to right. The lives count is not changed here.
      player.placeAt(startX, startY);
      scrollX = 0;
      scrollY = 0;
      player.direction = GameCanvas.RIGHT_PRESSED;
    }
  }

  public static TiledLayer getMap() {
    return map;
  }

  public final LayerManager getLayers() {
    return layers;
  }

  /** Moves the player sprite in the given direction when allowed. */
  public final void movePlayer(int direction) {

    System.out.println("hello " + direction);

    // A direction request only changes the facing when it is a single direction key. The player
    // then moves in the current facing on every call, even when no new direction was given.
    if (player.direction != direction) {
      switch (direction) {
        case GameCanvas.RIGHT_PRESSED:
        case GameCanvas.DOWN_PRESSED:
        case GameCanvas.UP_PRESSED:
        case GameCanvas.LEFT_PRESSED:
          player.direction = direction;
          break;
      }
    }

    if (updatePending) {

      moveEnemies();
    }
    if (movePending) {

      System.out.println("hello  move appman");
      switch (player.direction) {
        case GameCanvas.UP_PRESSED:
          player.moveUp();
          // Up, down, left and right match isBlocked sides 3, 4, 1 and 2. A blocked move is
          // undone, and the view scrolls only after a move that succeeds.
          if (isBlocked(3, playerSprite)) {
            player.restorePosition();
          } else {
            scrollView(GameCanvas.UP_PRESSED);
          }
          break;
        case GameCanvas.DOWN_PRESSED:
          int mapHeight = map.getHeight();
          player.moveDown(mapHeight);

          if (isBlocked(4, playerSprite)) {
            player.restorePosition();
          } else {
            scrollView(GameCanvas.DOWN_PRESSED);
          }
          break;
        case GameCanvas.LEFT_PRESSED:
          player.moveLeft();
          if (isBlocked(1, playerSprite)) {
            player.restorePosition();
          } else {
            scrollView(GameCanvas.LEFT_PRESSED);
          }
          break;
        case GameCanvas.RIGHT_PRESSED:
          int mapWidth = map.getWidth();
          player.moveRight(mapWidth);

          if (isBlocked(2, playerSprite)) {
            player.restorePosition();
          } else {
            scrollView(GameCanvas.RIGHT_PRESSED);
          }
          break;
      }
    }

    // A message stays on screen for at least 500 ms after the last event. Setting lastEventTime to
    // 0 means later calls clear the message again straight away, which does no harm.
    if (System.currentTimeMillis() - lastEventTime >= 500L) {
      messages.hide();
      lastEventTime = 0;
    }

    // if player collects one of the items
    if (items.collect(playerSprite)) {
      // The special sprite is shown only when a pickup leaves the pickup count at a multiple
      // of 5.
      if (pickupCount % 5 == 0) {
        star.advance();
        star.sprite.setVisible(true);
        layers.insert(star.sprite, 3);
      }

      messages.show("wow");
      lastEventTime = System.currentTimeMillis();
    }

    if (star.sprite.isVisible()) {
      if (star.sprite.isVisible()) {
        // the player picks up the special character when within 9 pixels
        int playerX = playerSprite.getX();
        int playerY = playerSprite.getY();
        int starX = star.sprite.getX();
        int starY = star.sprite.getY();
        // The pickup is a 9-pixel square box test on the top-left corners, not a distance check,
        // so both axis differences must be 9 or less.
        if (Math.abs(starX - playerX) <= 9 && Math.abs(starY - playerY) <= 9) {
          star.sprite.setVisible(false);
          layers.remove(star.sprite);
          lives++;
        }
      }
    }
  }

  /** Draws the current frame. */
  public final void paint(Graphics graphics) {
    // clear screen
    graphics.setColor(0);
    graphics.fillRect(0, 0, viewWidth, viewHeight);

    graphics.setColor(192, 192, 192);

    items.animate();
    for (int i = 0; i < enemies.items.size(); i++) {
      Cell ec = (Cell) enemies.items.elementAt(i);
      ec.sprite.nextFrame();
    }

    player.animate();

    // render layers
    layers.setViewWindow(scrollX, scrollY, viewWidth, viewHeight);
    layers.paint(graphics, 0, 0);

    // draw heads-up display
    hud.lives = lives;
    hud.level = level;
    hud.score = ScoreBoard.getScore();
    hud.paint(graphics, viewWidth, viewHeight);
    messages.paint(graphics, viewWidth, viewHeight);

    // Both end checks run on every paint. Once all coins are gone or lives reach 0, movement and
    // enemy updates stop until updateState loads the next level or a new game.
    if (items.coins.isEmpty()) {
      winScreen.show(score, level);
      winScreen.paint(graphics, viewWidth, viewHeight);
      hud.mode = 1;
      movePending = false;
      updatePending = false;
    }
    if (lives == 0) {
      loseScreen.show(score, level);
      loseScreen.paint(graphics, viewWidth, viewHeight);
      hud.mode = 2;
      movePending = false;
      updatePending = false;
    }
  }

  /** Checks tile collisions to see if movement in a direction is blocked. */
  private boolean isBlocked(int direction, Sprite sprite) {
    // Each side has three probe offsets: straight ahead and the two diagonal neighbours. Codes 1
    // to 4 are left, right, up and down, and 5 to 8 are the diagonals. Any other code probes only
    // the sprite's own cell.
    int[][] directions = { { 0, 0 }, { 0, 0 }, { 0, 0 } };
    if (direction == 1) {
      directions = new int[][] { { -16, 0 }, { -16, -16 }, { -16, 16 } };
    } else if (direction == 2) {
      directions = new int[][] { { 16, 0 }, { 16, 16 }, { 16, -16 } };
    } else if (direction == 3) {

      directions = new int[][] { { 0, -16 }, { -16, -16 }, { 16, -16 } };
    } else if (direction == 4) {

      directions = new int[][] { { 0, 16 }, { 16, 16 }, { -16, 16 } };
    } else if (direction == 6) {
      directions = new int[][] { { 16, 0 }, { 0, -16 }, { 16, -16 } };
    } else if (direction == 5) {

      directions = new int[][] { { -16, 0 }, { 0, -16 }, { -16, -16 } };
      // DIAGONALES
    } else if (direction == 8) {
      directions = new int[][] { { 16, 0 }, { 0, 16 }, { 16, 16 } };
    } else if (direction == 7) {
      directions = new int[][] { { 0, 16 }, { -16, 0 }, { -16, 16 } };
    }

    int x = sprite.getX();
    int y = sprite.getY();

    boolean touchingVertical = false;
    boolean touchingHorizontal = false;

    // When a sprite is aligned to the grid on an axis, the probe offsets on that axis are set to
    // zero, so an aligned sprite is tested only against the cells it actually borders.
    if (sprite.getX() % 16 == 0) {
      touchingVertical = true;
    }

    if (sprite.getY() % 16 == 0) {
      touchingHorizontal = true;
    }

    for (int i = 0; i < directions.length; i++) {

      if (touchingVertical) {
        directions[i][0] = 0;
      }
      if (touchingHorizontal) {
        directions[i][1] = 0;
      }

      int touchedTileY = 0;
      int touchedTileX = 0;
      int tileIndex;

      if (direction == 1 || direction == 3
          || direction == 5) {
        if ((x + directions[i][0]) < 0) {
          touchedTileX = 0;
        } else {
          // On the up and left sides the tile index is rounded up unless the position falls
          // exactly on a tile boundary. For example, x = 20 gives tile 2, while x = 16 gives tile
          // 1. Negative positions are clamped to tile 0.
          touchedTileX = (x + directions[i][0])
              / 16
              + (((x + directions[i][0]) % 16) == 0 ? 0 : 1);
        }

        if ((y + directions[i][1]) < 0) {
          touchedTileY = 0;
        } else {
          touchedTileY = (y + directions[i][1])
              / 16
              + (((y + directions[i][1]) % 16) == 0 ? 0 : 1);
        }
      } else if (direction == 7) {

        if ((x + directions[i][0]) < 0) {
          touchedTileX = 0;
        } else {
          touchedTileX = (x + directions[i][0])
              / 16
              + (((x + directions[i][0]) % 16) == 0 ? 0 : 1);
        }
        touchedTileY = (y + directions[i][1]) / 16;

      } else if (direction == 6) {

        touchedTileX = (x + directions[i][0]) / 16;
        if ((y + directions[i][1]) < 0) {
          touchedTileY = 0;
        } else {
          touchedTileY = (y + directions[i][1])
              / 16
              + (((y + directions[i][1]) % 16) == 0 ? 0 : 1);
        }

      } else {
        touchedTileX = (x + directions[i][0]) / 16;
        touchedTileY = (y + directions[i][1]) / 16;
      }

      tileX = touchedTileX;
      tileY = touchedTileY;

      tileIndex = map.getCell(tileX, tileY);

      System.out.println("tile index=" + tileIndex);

      // A tile blocks only if it lies within 16 pixels of the sprite on both axes and is not one
      // of the passable values: start, path, pellet, 0 or exit.
      if (Math.abs(sprite.getX() - tileX * 16) <= 16
          && Math.abs(sprite.getY() - tileY * 16) <= 16) {
        if (tileIndex != startTile && tileIndex != pathTile
            && tileIndex != pelletTile && tileIndex != 0
            && tileIndex != exitTile) {
          return true;
        }
      }
    }

    return false;
  }

  /** Adjusts the scroll offsets when the player nears the screen edge. */
  private void scrollView(int direction) {
    // get map dimensions in pixels
    TiledLayer tileLayer = map;
    switch (direction) {
      case GameCanvas.UP_PRESSED:
        // scroll map up if player moves away from the canvas middle
        if (scrollY > 0
            && Math.abs(scrollY - playerSprite.getY()) < viewHeight / 3) {
          scrollY -= scrollStep;
        }
        break;
      case GameCanvas.DOWN_PRESSED:
        // scroll map down if player moves away from the canvas middle
        if (Math.abs(scrollY + viewHeight - 16) < tileLayer.getHeight()
            && playerSprite.getY() > 2 * viewHeight / 3) {
          scrollY += scrollStep;
        }
        break;
      case GameCanvas.LEFT_PRESSED:
        // scroll map left if player moves away from the canvas middle
        if (scrollX > 0
            && Math.abs(scrollX - playerSprite.getX()) < viewWidth / 3) {
          scrollX -= scrollStep;
        }
        break;
      case GameCanvas.RIGHT_PRESSED:
        // scroll map right if player moves away from the canvas middle
        if (scrollX + viewWidth < tileLayer.getWidth()
            && playerSprite.getX() > 2 * viewWidth / 3) {
          scrollX += scrollStep;
        }
        break;
    }
  }

  /** Serializes level and progress information. */
  public final byte[] saveState() {
    // The record holds three big-endian ints, 12 bytes in all, in the order level, lives, score.
    // loadState reads them back in the same order.
    ByteArrayOutputStream out = null;
    try {
      out = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(out);
      dos.writeInt(level);
      dos.writeInt(lives);
      dos.writeInt(score);
      return out.toByteArray();
    } catch (IOException ignored) {
      return new byte[0];
    } finally {
      try {
        if (out != null) {
          out.close();
        }
      } catch (IOException closeIgnored) {
      }
    }
  }

  /** Restores level and progress information from persisted data. */
  public final boolean loadState(byte[] data) {
    if (data == null) {
      return false;
    }
    try {
      ByteArrayInputStream in = new ByteArrayInputStream(data);
      DataInputStream dis = new DataInputStream(in);
      level = dis.readInt();
      lives = dis.readInt();
      score = dis.readInt();
      // Loading restores the fields, the score board and the HUD, and builds the loaded level.
      ScoreBoard.setScore(score);
      loadLevel(level);
      hud.lives = lives;
      hud.score = score;
      return true;
    } catch (IOException ignored) {
      return false;
    }
  }

}
