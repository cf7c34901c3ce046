/*
 * Full-screen canvas that owns the game model, the menu, help and about panels, a 50 ms render
 * timer, and a 25 ms input timer that polls key states into the game. The panels stack with help
 * over about over menu. The topmost visible panel takes navigation keys, pointer events and
 * painting; with no panel shown, pointer input becomes gestures and the game is drawn. Input
 * polling runs only while the menu is hidden. Game state is loaded from the "GameState" record
 * store on the first showNotify and written back by saveGame.
 */
package com.ei.game;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.AboutScreen;
import unnamed.Game;
import unnamed.HelpScreen;
import unnamed.SplashMenu;

public final class GameScreen extends GameCanvas {
  protected final void showNotify() {
    // Components are built once, on the first showNotify; later calls only restart the render loop
    // and reshow the menu.
    if (menuPanel == null) {
      menuPanel = new SplashMenu(getWidth(), getHeight(), new MenuListener(this));
    }

    if (gameModel == null) {
      gameModel = new Game(getWidth(), getHeight());
      RecordStore store = null;
      try {
        store = RecordStore.openRecordStore("GameState", true);
        // A new game starts when the store is empty or loadState reports failure; the count check
        // runs first, so findRecordId is not reached on an empty store.
        if ((store.getNumRecords() == 0) || !gameModel.loadState(store.getRecord(findRecordId(store)))) {
          gameModel.startGame();
        }
        store.closeRecordStore();
      }
      catch (RecordStoreException e) {
        gameModel.startGame();
        try {
          if (store != null) {
            store.closeRecordStore();
          }
        }
        catch (RecordStoreException closeFailed) {
        }
      }
    }

    if (helpPanel == null) {
      helpPanel = new HelpScreen(getWidth(), getHeight(), hasPointerEvents(), new HelpListener(this));
    }
    if (aboutPanel == null) {
      aboutPanel = new AboutScreen(getWidth(), getHeight(), new AboutListener(this));
    }
    if (gestures == null) {
      gestures = new GestureDetector(getWidth(), getHeight(), new KeyStateSetter(this));
    }
    // Rendering starts here, but input polling waits for hideMenu, because showNotify always ends
    // with the menu visible.
    startRenderLoop();
    showMenu();
  }

  protected final void hideNotify() {
    // Both timers stop while the canvas is hidden; showNotify restarts only rendering.
    stopRenderLoop();
    stopInputLoop();
  }

  public GameScreen(Main midlet) {
    super(false);
    setFullScreenMode(true);
    this.midlet = midlet;
  }

  /**
   * Each component is null-checked because components exist only after showNotify has built them.
   */
  protected final void resizeComponents(int width, int height) {
    if (menuPanel != null) {
      menuPanel.layout(width, height);
    }
    if (helpPanel != null) {
      helpPanel.layout(width, height);
    }
    if (aboutPanel != null) {
      aboutPanel.layout(width, height);
    }
    if (gameModel != null) {  
      gameModel.setViewSize(width, height);
    }
    if (gestures != null) {
      gestures.computeZones(width, height);
    }
  }

  protected final void keyPressed(int keyCode) {
    // Only the topmost visible panel gets UP, DOWN and FIRE; with no panel shown, game movement
    // comes from getKeyStates polling instead.
    if (helpPanel.visible) {
      switch (getGameAction(keyCode)) {
        case UP:
          helpPanel.selectPrevious();
          break;
        case DOWN:
          helpPanel.selectNext();
          break;
        case FIRE:
          helpPanel.activateSelected();
          break;
      }
    }
    else if (aboutPanel.visible) {
      switch (getGameAction(keyCode)) {
        case UP:
          aboutPanel.selectPrevious();
          break;
        case DOWN:
          aboutPanel.selectNext();
          break;
        case FIRE:
          aboutPanel.activateSelected();
          break;
      }
    }
    else if (menuPanel.visible) {
      switch (getGameAction(keyCode)) {
        case UP:
          menuPanel.selectPrevious();
          break;
        case DOWN:
          menuPanel.selectNext();
          break;
        case FIRE:
          menuPanel.activateSelected();
          break;
      }
    }
    // soft keys
    switch (keyCode) {
      case -7:
        handleSelect();
        break;
      case -6:
        resetGame();
        break;
    }
  }

  protected final void pointerPressed(int x, int y) {
    if (helpPanel.visible) {
      helpPanel.handlePointer(0, x, y);
    }
    else if (aboutPanel.visible) {
      aboutPanel.handlePointer(0, x, y);
    }
    else if (menuPanel.visible) {
      menuPanel.handlePointer(0, x, y);
    }
    else {
      // With no panel shown, a press only records the gesture origin; GestureDetector classifies
      // the gesture on release.
      gestures.setOrigin(x, y);
    }
  }

  protected final void pointerDragged(int x, int y) {
    if (helpPanel.visible) {
      helpPanel.handlePointer(1, x, y);
    }
    else if (aboutPanel.visible) {
      aboutPanel.handlePointer(1, x, y);
    }
    else if (menuPanel.visible) {
      menuPanel.handlePointer(1, x, y);
    }
  }

  protected final void pointerReleased(int x, int y) {
    if (helpPanel.visible) {
      helpPanel.handlePointer(2, x, y);
    }
    else if (aboutPanel.visible) {
      aboutPanel.handlePointer(2, x, y);
    }
    else if (menuPanel.visible) {
      menuPanel.handlePointer(2, x, y);
    }
    else {
      gestures.handleRelease(x, y);
    }
  }

  void resetGame() {
    if ((!menuPanel.visible) && (gameModel != null)) {
      // Both timers are cancelled before updateState and replaced afterwards, so no further ticks
      // are scheduled while the update runs.
      stopRenderLoop();
      stopInputLoop();
      gameModel.updateState();
      startInputLoop();
      startRenderLoop();
    }
  }

  void handleSelect() {
    // Closes the topmost panel; for example, with help over the menu, help closes and the menu
    // stays. With nothing shown, it opens the menu.
    if (helpPanel.visible) {
      hideHelp();
    }
    else if (aboutPanel.visible) {
      hideAbout();
    }
    else if (menuPanel.visible) {
      hideMenu();
    }
    else {
      showMenu();
    }
  }

  private void startRenderLoop() {
    // Cancelling first means showNotify and resetGame never leave two render timers running.
    stopRenderLoop();
    // The canvas's off-screen Graphics is fetched once and reused by every tick; RenderTask's
    // flushGraphics pushes it to the display.
    Graphics g = getGraphics();
    renderTimer = new Timer();
    renderTimer.schedule(new RenderTask(this, g), 0L, 50L);
  }

  private void startInputLoop() {
    stopInputLoop();
    inputTimer = new Timer();
    inputTimer.schedule(new InputPollTask(this), 0L, 25L);
  }

  /**
   * Real key presses take priority and clear any synthetic state. A synthetic state is returned on
   * every call until a real key replaces it; only FIRE_PRESSED is cleared after one read.
   */
  public final int getKeyStates() {
    int states = super.getKeyStates();
    if (states != 0) {
      this.keyStates = 0;
    }
    else {
      states = this.keyStates;
      // For example, after a left swipe, every 25 ms poll returns LEFT_PRESSED until a real key or
      // another gesture arrives, while a tap's FIRE_PRESSED reaches one poll.
      if (this.keyStates == FIRE_PRESSED) {
        this.keyStates = 0;
      }
    }
    return states;
  }

  private void stopRenderLoop() {
    if (renderTimer != null) {
      // cancel leaves the field set, and cancelling an already-cancelled Timer has no effect, so
      // repeated stops do nothing extra.
      renderTimer.cancel();
    }
  }

  private void stopInputLoop() {
    if (inputTimer != null) {
      inputTimer.cancel();
    }
  }

  private void showMenu() {
    if(menuPanel.visible){
    	return;
    }
    stopInputLoop();
    menuPanel.setSelected(hasPointerEvents() ? -1 : 0);
    menuPanel.visible = true;

  }

  public final void hideMenu() {
	  if(!menuPanel.visible){
		  return;
	  }
    menuPanel.visible = false;
    startInputLoop();
  }

  public final void showHelp() {
    // Help opens over the menu, so showMenu first stops input polling, and hideHelp returns to the
    // menu.
    showMenu();
    helpPanel.setSelected(hasPointerEvents() ? -1 : 0);
    helpPanel.visible = true;
  }

  public final void hideHelp() {
    helpPanel.visible = false;
  }

  public final void showAbout() {
    showMenu();
    aboutPanel.setSelected(hasPointerEvents() ? -1 : 0);
    aboutPanel.visible = true;
  }

  public final void hideAbout() {
    aboutPanel.visible = false;
  }

  public final void saveGame() {
    if (gameModel == null) {
      return;
    }
    RecordStore store = null;
    try {
      store = RecordStore.openRecordStore("GameState", true);
      if (store.getNumRecords() == 0) {
        // An empty record is added on first save so that findRecordId finds an id for setRecord to
        // overwrite.
        store.addRecord(null, 0, 0);
      }
      byte[] data = gameModel.saveState();
      store.setRecord(findRecordId(store), data, 0, data.length);
      store.closeRecordStore();
    }
    catch (Exception e) {
      // Any failure closes and deletes the whole store, so the next start falls back to a new game.
      try {
        if (store != null) {
          store.closeRecordStore();
        }
        RecordStore.deleteRecordStore("GameState");
      }
      catch (RecordStoreException rse) {
      }
    }
  }

  /**
   * Returns the id of the first record yielded by the unfiltered, unsorted enumeration; destroy
   * runs in finally, so the enumeration is released even if nextRecordId throws.
   */
  private static int findRecordId(RecordStore store) throws RecordStoreException {
    RecordEnumeration re = store.enumerateRecords(null, null, false);
    try {
      return re.nextRecordId();
    }
    finally {
      re.destroy();
    }
  }
  
  /**
   * Written by KeyStateSetter on the event thread and read by the input timer thread; volatile
   * makes each write visible to the reader.
   */
  volatile int keyStates = 0;
  final Main midlet;
  /**
   * The panel and model fields are read directly by the listeners and timer tasks in this package.
   */
  HelpScreen helpPanel;
  AboutScreen aboutPanel;
  Game gameModel;
  SplashMenu menuPanel;
  private GestureDetector gestures;
  private Timer renderTimer;
  private Timer inputTimer;
 
 protected final void sizeChanged(int width, int height) {
	 // The second sizeChanged call is skipped; all others, including the first, relay to
	 // resizeComponents.
	 sizeChangeCount++;
	 if(sizeChangeCount==2){
		 return;
	 }
	 resizeComponents(width,height);
 }
	 
 /**
  * The count is static, so it is shared by all GameScreen instances and never resets, and only the
  * second call in the process is skipped.
  */
 static int sizeChangeCount=0;
}
