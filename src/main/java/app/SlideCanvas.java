/*
 * Full-screen canvas that shows one numbered image and a bar of four buttons (previous, next,
 * slide show, back). Keys move selectedItem. During pointer use, paint itself does the hit-test
 * and sets selectedItem, which is why handlers call repaintCanvas to run paint synchronously
 * before reading it. handleSelection turns the chosen button into image steps, a timer start or a
 * return to the parent. A java.util.Timer runs SlideTask every slideDelay milliseconds while the
 * canvas is shown.
 */
package app;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import unnamed.GameFacade;

public final class SlideCanvas extends Canvas implements CommandListener {

	private MainCanvas parent;

	/**
	 * Number of the image file, kept in 1..26 by nextImage and previousImage.
	 */
	private int imageIndex = 1;

	private int letterIndex = 26;

	public String folderPath = "/objects";

	public String imageExt = ".jpg";

	private Image[] slideImages = new Image[3];

	/**
	 * Button icons from /moveimage/1.png to 4.png go in slots 0 to 3; a failed load leaves its
	 * slot null.
	 */
	private Image[] moveImages = new Image[5];

	private int buttonWidth = 0;

	/**
	 * Values 0 to 3 pick a button. After a release it is -1, and a pointer that hit no button
	 * leaves -10; handleSelection ignores all other values.
	 */
	static int selectedItem = 0;

	public boolean running = false;

	private ChoiceGroup settingsGroup;

	private int selectionCount = 4;

	private RecordStore recordStore;

	Timer slideTimer;

	/**
	 * The value 3 changes the button spacing and makes the slide show alternate folders instead of
	 * stepping images.
	 */
	public int menuMode = 0;

	/**
	 * Set by paint while the landscape warning is drawn; all four input handlers return at once
	 * while it is true.
	 */
	private boolean landscapeBlocked = false;

	String savedSetting;

	int savedIndex = 0;

	/**
	 * Set in paint when a button is highlighted or hit. pointerReleased uses it to tell a button
	 * tap from a swipe, then clears it.
	 */
	private boolean pointerOnButton = false;

	/**
	 * stepFrom, stepTo and stepExtra persist between calls. stepTo keeps the last applied image
	 * number, and the range checks in nextImage and previousImage depend on it.
	 */
	private int stepFrom = 0;

	private int stepTo = 0;

	private int stepExtra = 0;

	private boolean showingSlideShow = false;

	private static int pointerX;

	private static int pointerY;

	private static int pressX;

	private boolean atTop = false;

	private boolean atBottom = true;

	private boolean navForward = true;

	private boolean navBack = false;

	/**
	 * Slide period in milliseconds, shared by all instances; it is 0 until setSlideDelay is
	 * called.
	 */
	private static int slideDelay;

	private int elapsedSeconds = 0;

	SlideCanvas(MainCanvas pm) {
		

		this.setFullScreenMode(true);

		parent = pm;

		loadMoveImages();
		// Needs /moveimage/1.png to load; otherwise moveImages[0] is null and this throws
		// NullPointerException.
		buttonWidth = moveImages[0].getWidth();
		System.out.println(" Line 1");
		settingsGroup = new ChoiceGroup("Setting Options",
				Choice.POPUP, MenuData.delayLabels, null);

		System.out.println(" Line 2");

		System.out.println(" Line 3");
	}

	/**
	 * Opens or creates the store and writes the first delay label as record 1 only when the store
	 * is empty, so this method never replaces an existing record.
	 */
	public final void saveSettings() {
		String setlabel = MenuData.delayLabels[0];
		try {
			recordStore = RecordStore.openRecordStore("DataStore", true);
			byte[] act = setlabel.getBytes();
			if (recordStore.getNumRecords() == 0) {
				recordStore.addRecord(act, 0, act.length);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Reads record 1 through the store opened by saveSettings, which must run first, and keeps the
	 * index of the matching label. For example, "10 second" gives 1. If an exception occurs, it is
	 * printed and savedIndex keeps its old value.
	 */
	public final void loadSettings() {
		try {
			savedSetting = new String();
			savedSetting = new String(recordStore.getRecord(1));

			int index = 0;
			while ((index <= MenuData.delayLabels.length)
					&& !(MenuData.delayLabels[index].equals(savedSetting))) {
				index++;
			}

			savedIndex = index;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void loadMoveImages() {
		for (int ind = 0; ind < selectionCount; ind++) {
			int imagN = ind + 1;
			try {
				System.out.println("imagN====" + imagN);
				moveImages[ind] = Image.createImage("/moveimage/" + imagN
						+ ".png");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	public final void paint(Graphics g) {
		// The warning needs both sides to differ from 240 by 320 and GameFacade to name the app
		// J205. So 320 by 240 is blocked, but 240 by 400 is not, since its width is 240.
		if (this.getWidth() != 240 && this.getHeight() != 320
				&& GameFacade.getAppName().equals("J205")) {
			landscapeBlocked = true;
			g.setColor(0);
			g.fillRect(0, 0, this.getWidth(), this.getHeight());
			g.setColor(255, 255, 255);
			g.drawString("This application does not", this.getWidth() / 2,
					this.getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
			g.drawString(" support Landscape mode.", this.getWidth() / 2,
					this.getHeight() / 2 + MainCanvas.font.getHeight(),
					Graphics.HCENTER | Graphics.BASELINE);
			g.drawString("Please shift your device", this.getWidth() / 2,
					this.getHeight() / 2 + (2 * MainCanvas.font.getHeight()),
					Graphics.HCENTER | Graphics.BASELINE);
			g.drawString(" to Portrait mode.", this.getWidth() / 2,
					this.getHeight() / 2 + (3*MainCanvas.font.getHeight()),
					Graphics.HCENTER | Graphics.BASELINE);
			return;
		}
		landscapeBlocked = false;
		g.setColor(0xffffff);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());

		GameFacade.setRegion(this.getWidth(), this.getHeight(), 2, this
				.getHeight() - 23);
		if (showingSlideShow) {
			g.drawImage(parent.background, this.getWidth() / 2,
					this.getHeight() / 2,
					Graphics.HCENTER | Graphics.VCENTER);
			if (slideImages[1] != null) {
				g.drawImage(slideImages[1], this.getWidth() / 2,
						this.getHeight() / 2, Graphics.HCENTER
								| Graphics.VCENTER);
				MainCanvas.drawSoftKeys(g, null, "Back");
			}
		} else {
			if (slideImages[1] != null) {
				g.drawImage(parent.background, this.getWidth() / 2,
						this.getHeight() / 2, Graphics.HCENTER
								| Graphics.VCENTER);
				g.drawImage(slideImages[1], this.getWidth() / 2, this
						.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
				MainCanvas.drawSoftKeys(g, null, "Back");
			}
			int buttonX = 0;

			if (parent.screenState == 2
					&& menuMode < 3) {
				// Shifting left by 2 multiplies by 4, which centres four buttons at buttonWidth +
				// 8 and then moves them 10 left. With canvasWidth 240 and buttonWidth 40 this is
				// (240 - 192) / 2 - 10 = 14. Mode 3 centres three buttons: (240 - 132) / 2 = 54.
				buttonX = (MainCanvas.canvasWidth - ((buttonWidth + 8) << 2)) / 2 - 10;
			} else if (parent.screenState == 2
					&& menuMode == 3) {
				buttonX = (MainCanvas.canvasWidth - (buttonWidth + 4) * 3) / 2;
			}

			g.setColor(250, 219, 5);
			g.fillRect(0, MainCanvas.canvasHeight
					- (moveImages[0].getHeight() + 6), MainCanvas.canvasWidth,
					moveImages[0].getHeight() + 6);
			if (!MainCanvas.isPointerDown) {
				for (int i = 0; i < selectionCount; i++) {

					if (i == selectedItem) {
						g.setColor(200, 0, 200);
						pointerOnButton = true;

						g.fillRect(buttonX - 5, MainCanvas.canvasHeight
								- (moveImages[i].getHeight() + 6), buttonWidth
								+ 10, moveImages[i].getHeight() + 6);

					}

					g.drawImage(moveImages[i], buttonX,
							MainCanvas.canvasHeight - 3, Graphics.BOTTOM
									| Graphics.LEFT);

					// The step is buttonWidth + 20 when parent.selectedIndex is below 3. When it
					// is 3 the step is buttonWidth + 5, except after button 2. Otherwise there is
					// no step.
					if (parent.screenState == 2
							&& parent.selectedIndex < 3) {
						buttonX += (buttonWidth + 20);
					} else if (parent.screenState == 2
							&& parent.selectedIndex == 3 && i != 2) {
						buttonX += (buttonWidth + 5);
					}
				}

			}

			if (MainCanvas.isPointerDown) {
				for (int i = 0; i < selectionCount; i++) {
					if (pointerX >= buttonX
							&& pointerX <= buttonX + buttonWidth
							&& pointerY > MainCanvas.canvasHeight
									- (moveImages[i].getHeight() + 10)) {
						pointerOnButton = true;
						selectedItem = i;
						g.setColor(200, 0, 200);
						g.fillRect(buttonX - 5, MainCanvas.canvasHeight
								- (moveImages[i].getHeight() + 6), buttonWidth
								+ 10, moveImages[i].getHeight() + 6);
					}

					g.drawImage(moveImages[i], buttonX,
							MainCanvas.canvasHeight - 3, Graphics.BOTTOM
									| Graphics.LEFT);

					if (parent.screenState == 2
							&& menuMode < 3) {
						buttonX += (buttonWidth + 20);
					} else if (parent.screenState == 2
							&& menuMode == 3 && i != 2) {
						buttonX += (buttonWidth + 5);
					}
					// Once a button is hit, pointerOnButton stays true and later buttons leave
					// selectedItem alone; before the first hit, each miss sets it to -10.
					if (!pointerOnButton) {
						pointerOnButton = false;
						selectedItem = -10;
					}
				}
			}

			if (parent.screenState == 2
					&& parent.selectedIndex < 3) {
				g.setColor(0);
				int textX = MainCanvas.canvasWidth - buttonWidth;
				g.setFont(MainCanvas.font);
				for (int i = 0; i < MenuData.slideMenuItems.length; i++) {

					if (i == selectedItem) {
						if (!GameFacade.isReady()) {
							g.setColor(255, 255, 255);
							g.setColor(0);
						}
					}

					textX = buttonX - (MainCanvas.canvasWidth - buttonWidth);
				}

			} else if (parent.screenState == 2
					&& parent.selectedIndex == 3) {
				g.setColor(0);
				int textX = MainCanvas.canvasWidth - buttonWidth;
				g.setFont(MainCanvas.font);
				for (int i = 0; i < MenuData.slideMenuItems.length - 1; i++) {

					if (i == selectedItem) {
						if (selectedItem < 2 && !GameFacade.isReady()) {
							g.setColor(255, 255, 255);
							g.setColor(0);
						}
						if (selectedItem == 2 && !GameFacade.isReady()) {
							g.setColor(255, 255, 255);
							g.setColor(0);
						}
					}
					textX = buttonX - (MainCanvas.canvasWidth - buttonWidth);
				}

			}

		}

		// Widens the clip to the whole canvas and caps GameFacade's top and bottom heights at 32
		// pixels, then paints its background before its foreground.
		if (GameFacade.isReady()) {
			g.setClip(0, 0, this.getWidth(), this.getHeight());
			if (GameFacade.getBottomHeight() > 32) {
				GameFacade.resizeBottom(this.getWidth(), 32);
			}
			if (GameFacade.getTopHeight() > 32) {
				GameFacade.resizeTop(this.getWidth(), 32);
			}
			GameFacade.paintBackground(g);
			GameFacade.paintForeground(g);
		}
	}

	/**
	 * stepTo is not reset; nextImage and previousImage check for image 1 before their stepTo range
	 * test.
	 */
	public final void resetPosition() {
		imageIndex = 1;
		letterIndex = 26;
		return;

	}

	/**
	 * Builds the path from folder, number and extension, such as "/objects/7.jpg". On IOException,
	 * the previous slide stays in slot 1.
	 */
	public final void loadImage() {
		try {
			slideImages[1] = Image.createImage(folderPath + "/" + imageIndex
					+ imageExt);
			return;
		} catch (IOException ie) {
			System.out.println("IOException in load image = " + ie);
			ie.printStackTrace();
			return;
		}

	}

	private void applyIndices(int newImg, int newLtr, int oldImg) {
		imageIndex = newImg;
		letterIndex = newLtr;

		loadImage();
	}

	/**
	 * Steps through 1 to 26 and wraps. At 1, the first block sets stepTo to 2 so the range check
	 * passes and image 2 loads. From 2 to 25, stepTo equals imageIndex, so it advances by one. At
	 * 26, stepTo becomes 1. applyIndices writes stepExtra back, so letterIndex keeps its old value
	 * except at the wrap, where it becomes 26.
	 */
	private void nextImage() {
		if (imageIndex == 1) {
			stepFrom = 3;
			stepTo = 2;
			stepExtra = 1;
		}
		if (imageIndex == 26) {
			stepFrom = 2;
			stepTo = 1;
			stepExtra = 26;
		} else {
			if (stepTo > 1 && stepTo < 26) {
				stepFrom = imageIndex;
				imageIndex++;
				stepTo = imageIndex;

				stepExtra = letterIndex;
				letterIndex++;
			}
		}
		applyIndices(stepTo, stepExtra, stepFrom);
	}

	/**
	 * Mirrors nextImage. From 1 it wraps to 26 and sets letterIndex to 1. From 26 it goes to 25.
	 * In between it steps down by one while stepTo stays in 2..25.
	 */
	private void previousImage() {
		if (imageIndex == 26) {
			stepFrom = 26;
			stepTo = 25;
			stepExtra = 24;

		}
		if (imageIndex == 1) {
			stepFrom = 25;
			stepTo = 26;
			stepExtra = 1;
		} else {
			if (stepTo > 1 && stepTo < 26) {
				stepFrom = imageIndex;
				imageIndex--;
				stepTo = imageIndex;

				stepExtra = letterIndex;
				letterIndex--;
			}
		}
		applyIndices(stepTo, stepExtra, stepFrom);
	}

	/**
	 * Every command, null included, ends by showing the parent, calling goBack and requesting a
	 * redraw. Only a null command also stops the timer and prints the popup selection.
	 */
	public final void commandAction(Command c, Displayable s) {
		if (c == null) {
			parent.midlet.display.setCurrent(parent);
			parent.goBack();
			parent.requestRedraw();
			stopTimer();

		}
	
		if (c == null) {
			System.out.println("SetPop Label Value is +++++++"
					+ settingsGroup.getString(settingsGroup.getSelectedIndex()));

		}

		parent.midlet.display.setCurrent(parent);
		parent.goBack();
		parent.requestRedraw();

	}

	private void handleSelection(int button) {

		System.out.println("------------  sptr  ===  " + button);
		if (button == 0) {
			previousImage();
			System.out.println("in dondition 1");
		} else if (button == 1) {
			nextImage();
			System.out.println("in dondition 2");
		} else if (button == 2) {

			// The slide show starts only when the parent's screen state is 2 and its selection is
			// below 3; otherwise this button stops any timer and returns to the parent.
			if (parent.screenState == 2
					&& parent.selectedIndex < 3) {
				if (slideTimer == null) {
					startTimer();
				}
				running = true;
				showingSlideShow = true;
				
				if (GameFacade.isReady()) {

					if (GameFacade.isLeftHeld()) {
						GameFacade.setUpHeld(true);
						selectedItem = -1;
					} else {
						selectedItem = 0;
					}
				}
			} else {
				
				if (slideTimer != null) {
					running = false;
					stopTimer();
				}

				parent.midlet.getDisplay().setCurrent(parent);

			}
			System.out.println("in dondition 3");

		} else if (button == 3) {
			if (slideTimer != null) {
				running = false;
				stopTimer();
			}
			parent.hoverIndex = -10;
			parent.subItemSelected = false;
			
			if (GameFacade.isReady()) {
				if (GameFacade.isLeftHeld()) {
					GameFacade.setUpHeld(true);
					parent.selectedIndex = -1;
				} else {
					parent.selectedIndex = 0;
				}
			}

			parent.midlet.getDisplay().setCurrent(parent);

		}
	}

	/**
	 * Runs on the Timer's thread through SlideTask. Outside mode 3 it steps to the next image. In
	 * mode 3 it swaps between /objects and /capsLetter, both with .png, and reloads the same
	 * number, for example "/objects/5.png" then "/capsLetter/5.png".
	 */
	public final void advanceSlide() {
		if (running) {
			if (menuMode != 3) {
				nextImage();
			} else {
				if (folderPath.equals("/capsLetter")) {

					imageExt = ".png";
					folderPath = "/objects";
				} else if (folderPath.equals("/objects")) {

					imageExt = ".png";
					folderPath = "/capsLetter";
				}
				System.out.println("folderName = " + folderPath + "imageExt = "
						+ imageExt);
				loadImage();
			}
		}

	}

	protected final void pointerPressed(int x, int y) {

		if (landscapeBlocked) {
			return;
		}
		System.out.println("pressed x= " + x + " y= " + y);
		MainCanvas.isPointerDown = true;
		pressX = x;
		pointerX = x;
		pointerY = y;

		if (GameFacade.isReady()) {
			// A touch in the top 40 pixels, or in the band 60 to 100 pixels above the bottom,
			// updates GameFacade's held flags; a touch elsewhere clears both.
			if (x > 0 && x < this.getWidth() && y > 0 && y < 40) {
				if (GameFacade.isLeftHeld()) {
					GameFacade.setUpHeld(true);
					GameFacade.setDownHeld(false);
				}
			} else if (x > 0 && x < this.getWidth()
					&& y > this.getHeight() - 100 && y < this.getHeight() - 60) {
				if (GameFacade.isRightHeld()) {
					GameFacade.setUpHeld(false);
					GameFacade.setDownHeld(true);
				}
			} else {
				GameFacade.setDownHeld(false);
				GameFacade.setUpHeld(false);
			}
		}
		// The synchronous repaint runs paint's hit-test now, so selectedItem reflects the press.
		repaintCanvas();
	}

	protected final void pointerDragged(int x, int y) {
		if (landscapeBlocked) {
			return;
		}
		pointerX = x;
		pointerY = y;
		repaintCanvas();

	}

	protected final void pointerReleased(int x, int y)

	{
		if (landscapeBlocked) {
			return;
		}
		pointerX = x;

		pointerY = y;
		// A release between GameFacade's top and bottom heights counts as a swipe unless a button
		// was hit. Ending right of the press goes back, and ending left goes forward: a press at
		// 200 released at 60 calls nextImage. Equal x does nothing.
		if (pointerX > 0
				&& pointerX <= this.getWidth()
				&& pointerY >= GameFacade.getTopHeight()
				&& pointerY <= this.getHeight()
						- GameFacade.getBottomHeight()) {

			if (pointerOnButton) {

			} else {
				if (pressX < x) {
					previousImage();
					System.out	.println("xxxxxxxxxxxxxxxxxxxxxxxx>>previousImagexxxxxxxxxx");
				} else if (pressX > x) {
					nextImage();
					System.out.println("xxxxxxxxxxxxxxxxxxxxxxxx>>nextImagexxxxxxxxxx");
				}
			}

		} else {
			// Outside that area, a tap in the right 44 pixels within the lowest three font heights
			// acts as Back: it leaves slide-show mode or returns to the parent, clears the
			// parent's selection and stops the timer.
			if (pointerX > (this.getWidth() - 40 - 4)
					&& pointerY > this.getHeight() - 3
							* MainCanvas.font.getHeight()) {
				if (showingSlideShow == true) {
					showingSlideShow = false;
					running = false;
				} else {
					parent.midlet.getDisplay().setCurrent(parent);
				}

				parent.hoverIndex = -10;
				parent.subItemSelected = false;
				parent.selectedTimeIndex = -1;
				parent.selectedIndex = -1;
				stopTimer();

			} else if (pointerOnButton
					&& pointerY > this.getHeight() - 2
							* MainCanvas.font.getHeight()) {
				pointerOnButton = false;
			}
		}
		// Acts on the button the last paint picked. The pointer is then moved to -10 and the
		// selection cleared, so the next paint hits nothing.
		handleSelection(selectedItem);
		pointerOnButton = false;
		
		if (GameFacade.isReady()) {
			if (GameFacade.isFireHeld()) {
				if (GameFacade.isLeftHeld()) {
					GameFacade.clearState();
				}
			} else if (GameFacade.isJumping()) {
				if (GameFacade.isRightHeld()) {
					GameFacade.pauseGame();
				}
			}
		}
		GameFacade.setUpHeld(false);
		GameFacade.setDownHeld(false);
		pointerX = -10;
		pointerY = -10;
		GameFacade.setUpHeld(false);
		GameFacade.setDownHeld(false);
		selectedItem = -1;
		repaintCanvas();

	}

	protected final void keyPressed(int keyCode)

	{
		if (landscapeBlocked) {
			return;
		}

		MainCanvas.isPointerDown = false;
		
		switch (keyCode) {
		// In slide-show mode the new selection depends on GameFacade's state; otherwise it moves
		// one left. Reaching -1 sets up held. When GameFacade is not ready, -1 wraps to the last
		// button, so 0 becomes -1 and then 3.
		case -3:
			GameFacade.setDownHeld(false);
			if (showingSlideShow) {

				if (GameFacade.isJumping()) {

					selectedItem = -1;
					GameFacade.setUpHeld(true);
					GameFacade.setDownHeld(false);
				}
				if (GameFacade.isFireHeld()) {

					selectedItem = -2;
					GameFacade.setDownHeld(true);
					GameFacade.setUpHeld(false);
				}
				if (selectedItem >= 0) {
					selectedItem = -1;
				}
			} else {
				selectedItem--;
			}
			System.out.println(" Selected Item " + selectedItem);
			if (selectedItem == -1) {
				GameFacade.setDownHeld(false);
				GameFacade.setUpHeld(true);
			}

			if (selectedItem == -2) {
				selectedItem = selectionCount;
				GameFacade.setDownHeld(true);
				GameFacade.setUpHeld(false);
			}
			if (!GameFacade.isReady()) {

				if (selectedItem == -1) {
					selectedItem = selectionCount - 1;
					GameFacade.setDownHeld(false);
					GameFacade.setUpHeld(true);
				}

				if (selectedItem == -2) {
					selectedItem = selectionCount;
					GameFacade.setDownHeld(true);
					GameFacade.setUpHeld(false);
				}

			}
			
			break;
		case -2:

			toggleVerticalEdge();
			
			break;
		case -4:

			System.out.println("verticalSptr Right>>" + selectedItem);
			GameFacade.setUpHeld(false);
			GameFacade.setDownHeld(false);
			if (showingSlideShow) {

				selectedItem = -1;
				toggleVerticalEdge();
				System.out.println("2222 verticalSptr Right>>" + selectedItem);
			} else {
				// Steps right through the buttons. At 4 it sets down held if GameFacade is ready,
				// and 5 wraps to -1 with up held. When GameFacade is not ready, 4 wraps to 0, so 3
				// becomes 0.
				selectedItem++;
				if (selectedItem == selectionCount) {
					if (GameFacade.isReady()) {
						GameFacade.setDownHeld(true);
						GameFacade.setUpHeld(false);
					}

				}

				if (selectedItem == selectionCount + 1) {
					selectedItem = -1;
					GameFacade.setDownHeld(false);
					GameFacade.setUpHeld(true);

					this.repaint();
				}

				if (!GameFacade.isReady()) {
					if (selectedItem == selectionCount) {
						selectedItem = 0;
						GameFacade.setDownHeld(false);
						GameFacade.setUpHeld(true);
					}

					if (selectedItem == selectionCount) {
						selectedItem = 0;
						GameFacade.setDownHeld(true);
						GameFacade.setUpHeld(false);
					}

				}

			}
			System.out.println("verticalSptr" + selectedItem);
			
			break;
		case -1:
			selectedItem = -1;
			if (GameFacade.isReady()) {
				if (navForward) {
					GameFacade.setUpHeld(true);
					GameFacade.setDownHeld(false);
					navForward = false;
					navBack = true;
				} else if (navBack) {
					navForward = true;
					navBack = false;
					GameFacade.setUpHeld(false);
					GameFacade.setDownHeld(true);
				}
			}
			
			break;

		// Key codes -6 and -5 run the same steps: update GameFacade's state, then act on the
		// selected button.
		case -6:

			if (GameFacade.isReady()) {
				if (GameFacade.isFireHeld()) {
					if (GameFacade.isLeftHeld()) {
						GameFacade.clearState();
						GameFacade.setUpHeld(true);
					}
				} else if (GameFacade.isJumping()) {
					if (GameFacade.isRightHeld()) {
						GameFacade.pauseGame();
						GameFacade.setDownHeld(true);
					}
				}

			}
			handleSelection(selectedItem);

			break;

		case -5:

			if (GameFacade.isReady()) {
				if (GameFacade.isFireHeld()) {
					if (GameFacade.isLeftHeld()) {
						GameFacade.clearState();
						GameFacade.setUpHeld(true);
					}
				} else if (GameFacade.isJumping()) {
					if (GameFacade.isRightHeld()) {
						GameFacade.pauseGame();
						GameFacade.setDownHeld(true);
					}
				}

			}
			handleSelection(selectedItem);

			break;

		case -7:

			// Ends slide-show mode if it is active, otherwise returns to the parent, and stops the
			// timer in both cases.
			if (showingSlideShow) {
				showingSlideShow = false;
				running = false;
			} else {
				parent.midlet.getDisplay().setCurrent(parent);
			}
			stopTimer();
			if (GameFacade.isReady()) {

				if (GameFacade.isLeftHeld()) {
					GameFacade.setUpHeld(true);
					GameFacade.setDownHeld(false);
					parent.selectedIndex = -1;
				} else {
					parent.selectedIndex = 0;
				}
			}
			break;
		default:
			break;
		}
		
		repaintCanvas();
	}

	/**
	 * Flips between atBottom and atTop, starting at bottom. Each flip needs GameFacade to be ready
	 * and to report right or left held, and sets the matching held flag.
	 */
	private void toggleVerticalEdge() {
		System.out.println("-------isbottom------" + atBottom + "---istop---"
				+ atTop);
		if (GameFacade.isReady()) {
			if (atBottom) {

				if (GameFacade.isRightHeld()) {
					GameFacade.setDownHeld(true);
					GameFacade.setUpHeld(false);
					atBottom = false;
					atTop = true;
				}

			} else if (atTop) {
				if (GameFacade.isLeftHeld()) {
					GameFacade.setDownHeld(false);
					GameFacade.setUpHeld(true);
					atBottom = true;
					atTop = false;
				}
			}
		}
	}

	/**
	 * Takes milliseconds, such as an entry of MenuData.delayMillis. It must be positive before
	 * startTimer, because Timer.scheduleAtFixedRate rejects a period of 0 or less.
	 */
	public static void setSlideDelay(int delay) {
		slideDelay = delay;
	}

	/**
	 * Both branches schedule a new SlideTask after 1 second and then every slideDelay
	 * milliseconds, so calling this while a timer exists adds another task to it.
	 */
	private void startTimer() {
		if (slideTimer == null) {
			slideTimer = new Timer();
			slideTimer.scheduleAtFixedRate(new SlideTask(this),
					ANIMATION_START_DELAY, slideDelay);
		} else {
			slideTimer.scheduleAtFixedRate(new SlideTask(this),
					ANIMATION_START_DELAY, slideDelay);
		}

	}

	private static final long ANIMATION_START_DELAY = 1000L;

	protected final void showNotify() {
		elapsedSeconds = 0;
		startTimer();
	}

	protected final void hideNotify() {
		stopTimer();
	}

	/**
	 * A cancelled Timer accepts no new tasks, so the field is cleared and startTimer creates a
	 * fresh one.
	 */
	public final void stopTimer() {
		if (slideTimer != null) {
			slideTimer.cancel();
			slideTimer = null;
		}
	}

	/**
	 * Adds whole seconds per tick: 5000 ms adds 5, so with a GameFacade delay of 15 the banners
	 * refresh every third tick. Integer division makes 2500 ms count as 2.
	 */
	public final void tickElapsed() {
		elapsedSeconds += slideDelay / 1000;

		if (elapsedSeconds >= GameFacade.getDelay()) {
			GameFacade.refreshBanners();
			elapsedSeconds = 0;
		}
	}

	/**
	 * serviceRepaints blocks until paint finishes, so callers can then read the state that paint
	 * sets.
	 */
	public final void repaintCanvas() {
		this.repaint();
		this.serviceRepaints();
	}

}
