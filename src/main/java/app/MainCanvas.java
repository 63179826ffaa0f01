/*
 * Draws a multi-screen menu canvas and handles its input. screenState picks the screen: 1 is the
 * main menu, 2 is a submenu that configures and opens a SlideCanvas, 3 is a delay picker, 6 is a
 * scrolling help page, and 4 and 5 draw nothing of their own. The key and pointer callbacks only
 * update shared fields, such as the pointer coordinates, isPointerDown and selectedIndex, and then
 * force a synchronous repaint. paint both draws and hit-tests, recording hoverIndex,
 * pointerHitItem, subItemSelected and timeSelectPending for pointerReleased and selectItem to
 * read. selectItem maps an index to an action through the hasMusicItem and hasRemoveAdsItem flags
 * that initMenu sets when it rebuilds MenuData.mainMenuItems from GameFacade state. While the
 * canvas is shown, a timer schedules a ScreenRefreshTask once a second, and tick repaints and
 * periodically calls GameFacade.refreshBanners.
 */
package app;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameFacade;

public final class MainCanvas extends Canvas {
    /**
     * Created by showNotify and cancelled and cleared by hideNotify, so at most one timer exists
     * while the canvas is visible.
     */
    private Timer timer;
    private ScrollText scroller;
    private Image splashImage;
    /**
     * Slot 0 is drawn behind the highlighted row and slot 1 behind every other row; the layout
     * code measures every row with slot 0's size.
     */
    private Image[] menuImages = new Image[3];

    /**
     * Selects which screen paint draws and how selectItem reads an index: 1 main menu, 2 submenu,
     * 3 delay picker, 6 help; goBack returns any of 2 to 6 to 1.
     */
    int screenState = 1;
    /**
     * Highest index selectItem accepts on the current screen; it is reset each time the screen or
     * list changes, for example to 0 on the delay picker until its list opens.
     */
    private int maxItemIndex;
    /**
     * Static so that the static drawSoftKeys can position labels; the constructor sets both sizes
     * once, after full-screen mode is requested.
     */
    public static int canvasHeight;
    public static int canvasWidth;
    /**
     * Running y position on the delay picker; paint resets it to 40 every frame and advances it by
     * one row height per drawn list entry.
     */
    private int timeY;
    /**
     * Row last hit by the pointer in the open delay list; paint draws that row's text in red, and
     * pointerReleased passes it to selectItem.
     */
    public int selectedTimeIndex;
    /**
     * Row highlighted in key mode; besides valid rows it can hold -1, maxItemIndex + 1 or -10,
     * which highlight nothing and which selectItem rejects.
     */
    int selectedIndex = 0;

    /**
     * timeListOpen and timeConfirmed are always set and cleared together by selectItem and goBack,
     * so both are true only while the delay list is open.
     */
    private boolean timeListOpen = false;
    private boolean timeConfirmed = false;
    /**
     * Set when the delay list opens; the next Play choice then takes its delay from savedIndex
     * instead of the SlideCanvas setting and clears the flag, so the choice applies once.
     */
    private boolean resumeFlag = false;
    /**
     * Both flags are written by initMenu together with the item list and tell selectItem which
     * index means which action; they must match the current MenuData.mainMenuItems.
     */
    private boolean hasMusicItem;
    private boolean hasRemoveAdsItem;
    /**
     * While true, the pointer and key handlers ignore input, so nothing behind the refusal message
     * can be selected.
     */
    private boolean unsupportedOrientation = false;

    /**
     * Offset subtracted from the height in the GameFacade.setRegion calls in paint; with a
     * 320-pixel canvas the final call passes 299.
     */
    private int topMargin;
    /**
     * Set by paint on the submenu whenever a row is highlighted; selectItem opens the SlideCanvas
     * only while it is true, and only the submenu's index 4 clears it.
     */
    boolean subItemSelected;
    /**
     * Text shown in the delay box when the list is closed; it is first copied from the SlideCanvas
     * saved setting, then replaced by each label chosen in selectItem.
     */
    String timeText;

    /**
     * Stays 0 until the first closed-list frame of the delay picker copies the saved setting into
     * timeText; it is never reset, so later frames keep whatever selectItem stored.
     */
    private int timeTextLoaded;
    private int unusedCount;
    /**
     * Static pointer position shared by the callbacks and paint's hit tests; pointerReleased parks
     * it at -10 so that later pointer-mode frames hit no row.
     */
    private static int pointerX;
    private static int pointerY;
    /**
     * pressStartY is written only on press and dragEndY only on drag; the help screen compares
     * them to choose a scroll direction.
     */
    private static int pressStartY;
    private static int dragEndY;
    /**
     * Row under the pointer as found by the last paint; it is set to -100 or -10 on a miss, and
     * selectItem ignores both values.
     */
    int hoverIndex;
    /**
     * Delay in milliseconds taken from MenuData.delayMillis when Play is chosen; it is passed to
     * SlideCanvas.setSlideDelay and reused by submenu item 3 when no slide timer exists.
     */
    private int savedValue;
    /**
     * Index into MenuData.delayMillis recorded on the delay picker; Play uses it only while
     * resumeFlag is set.
     */
    private int savedIndex;
    /**
     * Set by paint when a tap lands on a delay-list row and consumed once by pointerReleased,
     * which then selects selectedTimeIndex.
     */
    private boolean timeSelectPending;
    /**
     * Chooses paint's mode: true after a pointer press, so highlights follow the pointer; false
     * after any key press, so they follow selectedIndex. A release does not clear it.
     */
    public static boolean isPointerDown = false;
    private Display display;
    MyMidlet midlet;
    Image background;
    private SlideCanvas slideCanvas;
    /**
     * Counts tick calls; tick resets it to 0 each time it reaches GameFacade.getDelay().
     */
    private int repaintCounter;
    /**
     * Set by main-menu paint when the pointer is inside a row; pointerReleased selects hoverIndex
     * only if this or subItemSelected is true.
     */
    private boolean pointerHitItem;

    /**
     * Static and set by the constructor; paint and the static drawSoftKeys both rely on it, so a
     * MainCanvas must be built before either runs.
     */
    static Font font;

    public MainCanvas(MyMidlet currentMidlet) {
        topMargin = 20;
        subItemSelected = false;
        timeTextLoaded = 0;
        unusedCount = 0;
        savedValue = 0;
        savedIndex = 0;
        repaintCounter = 0;

        // Full-screen mode is requested before the size is read, so canvasWidth and canvasHeight
        // are taken after the mode change was asked for.
        setFullScreenMode(true);
        canvasHeight = getHeight();
        canvasWidth = getWidth();
        try {
            // A failed load is only printed; the code that follows still runs with whatever images
            // loaded.
            splashImage = Image.createImage("/loadimage/splash.png");
            menuImages[0] = Image.createImage("/menuimage/menubar.png");
            // The image's own width and height are passed, so scaleImage returns the same Image at
            // once and the bar keeps its file size.
            menuImages[0] = scaleImage(menuImages[0], menuImages[0].getWidth(), menuImages[0].getHeight());
            menuImages[1] = Image.createImage("/menuimage/menubar1.png");
            menuImages[1] = scaleImage(menuImages[1], menuImages[1].getWidth(), menuImages[1].getHeight());
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        menuImages[0].getHeight();
        // Style 0 is Font.STYLE_PLAIN; the small monospace font sets every text row height used
        // below.
        font = Font.getFont(Font.FACE_MONOSPACE, 0, Font.SIZE_SMALL);
        midlet = currentMidlet;
        // The SlideCanvas keeps a reference back to this canvas; its saved delay index and setting
        // are read later by selectItem and by the delay picker.
        slideCanvas = new SlideCanvas(this);
        // The help page scroller is sized to the whole canvas and is drawn only on screen 6.
        scroller = new ScrollText(HelpStrings.helpText, getWidth(), getHeight());
        scroller.setText(HelpStrings.helpText);
        display = midlet.getDisplay();
        slideCanvas.saveSettings();
        slideCanvas.loadSettings();
        try {
            background = Image.createImage("/BG.png");
        } catch (IOException ioException1) {
            ioException1.printStackTrace();
        }
    }

    // Nearest-neighbour scaling of the source image to the requested size.
    private static Image scaleImage(Image srcImage, int dstWidth, int dstHeight) {
        // A null source yields a blank mutable image of the requested size instead of an
        // exception.
        if (srcImage == null)
            return Image.createImage(dstWidth, dstHeight);
        int srcHeight = srcImage.getHeight();
        int srcWidth = srcImage.getWidth();
        // Equal sizes return the source object itself, with no pixel copy.
        if(srcHeight == dstHeight && srcWidth == dstWidth)
            return srcImage;
        // The whole source is read as ARGB into one array with scanlength srcWidth, so pixel (x,
        // y) sits at y * srcWidth + x.
        int srcPixels[] = new int[srcWidth * srcHeight];
        srcImage.getRGB(srcPixels, 0, srcWidth, 0, 0, srcWidth, srcHeight);
        int dstPixels[] = new int[dstWidth * dstHeight];
        for (int y = 0; y < dstHeight; y++) {
            int dstRow = y * dstWidth;
            // Integer division picks the source row. Scaling 50 rows to 100, y = 9 gives 9 * 50 /
            // 100 = 4, so row 4 starts at 4 * srcWidth; columns work the same way, for example x =
            // 7 scaling 100 to 200 reads column 3.
            int srcRow = y * srcHeight / dstHeight * srcWidth;
            for (int x = 0; x < dstWidth; x++)
                dstPixels[dstRow + x] = srcPixels[srcRow + x * srcWidth / dstWidth];

        }

        // processAlpha is true, so the alpha from the source pixels is kept in the new image.
        return Image.createRGBImage(dstPixels, dstWidth, dstHeight, true);
    }

    /**
     * Centred on the canvas using the static size; the menu bars are drawn over it afterwards.
     */
    private void drawSplash(Graphics g) {
        g.drawImage(splashImage, canvasWidth / 2, canvasHeight/2, Graphics.HCENTER + Graphics.VCENTER);
    }

    /**
     * Rebuilds the main menu from GameFacade state. isAlive puts the getState() label at index 2
     * and sets hasMusicItem; isPaused adds "Remove Ads" after it and sets hasRemoveAdsItem. When
     * both are true there are 7 items and maxItemIndex becomes 6; when neither is, there are 5
     * items.
     */
    public final void initMenu() {
        // The not-ready and ready branches build the same lists; only the ready branch also
        // repositions selectedIndex below.
        if (!GameFacade.isReady()) {
            if (!GameFacade.isAlive()) {
                if (!GameFacade.isPaused()) {
                    hasMusicItem = false;
                    hasRemoveAdsItem = false;
                    MenuData.mainMenuItems = new String[] {
                            "Play", "Settings", "About", "Help", "Exit"
                    };
                } else {
                    hasMusicItem = false;
                    hasRemoveAdsItem = true;
                    MenuData.mainMenuItems = new String[] {
                            "Play", "Settings", "Remove Ads", "About", "Help", "Exit"
                    };
                }
            } else if (!GameFacade.isPaused()) {
                // The third entry is whatever GameFacade.getState() returns at the time; main-menu
                // paint compares item text against it when it picks colours.
                hasMusicItem = true;
                hasRemoveAdsItem = false;
                MenuData.mainMenuItems = new String[] {
                            "Play", "Settings", GameFacade.getState(), "About", "Help", "Exit"
                };
            } else {
                hasMusicItem = true;
                hasRemoveAdsItem = true;
                MenuData.mainMenuItems = new String[] {
                            "Play", "Settings", GameFacade.getState(), "Remove Ads", "About", "Help", "Exit"
                };
            }
        } else if(GameFacade.isReady()) {
            if (!GameFacade.isAlive()) {
                if (!GameFacade.isPaused()) {
                    hasMusicItem = false;
                    hasRemoveAdsItem = false;
                    MenuData.mainMenuItems = new String[] {
                            "Play", "Settings", "About", "Help", "Exit"
                    };
                } else {
                    hasMusicItem = false;
                    hasRemoveAdsItem = true;
                    MenuData.mainMenuItems = new String[] {
                            "Play", "Settings", "Remove Ads", "About", "Help", "Exit"
                    };
                }
            } else if (!GameFacade.isPaused()) {
                hasMusicItem = true;
                hasRemoveAdsItem = false;
                MenuData.mainMenuItems = new String[] {
                            "Play", "Settings", GameFacade.getState(), "About", "Help", "Exit"
                };
            } else {
                hasMusicItem = true;
                hasRemoveAdsItem = true;
                MenuData.mainMenuItems = new String[] {
                            "Play", "Settings", GameFacade.getState(), "Remove Ads", "About", "Help", "Exit"
                };
            }
            // When ready, a held left state parks the selection at -1 (no row) and sets up-held;
            // otherwise it goes to row 0. The not-ready path leaves selectedIndex as it was.
            if(GameFacade.isReady()) {

                if(GameFacade.isLeftHeld()) {
                    GameFacade.setUpHeld(true);
                    selectedIndex = -1;
                } else
                    selectedIndex = 0;
            }
        }

        // Recomputed after every rebuild, so key navigation wraps at the new last item.
        maxItemIndex = MenuData.mainMenuItems.length - 1;
    }

    /**
     * Redraws the current screen, hit-tests in pointer mode and finally hands the Graphics to
     * GameFacade when it is ready. Handlers call it synchronously through requestRedraw and read
     * the hit fields it sets.
     */
    public final void paint(Graphics g) {

        // Landscape is refused on this device model.
        if ((getWidth() != 240) && (getHeight() != 320) && GameFacade.getAppName().equals("J205")) {
            // The refusal sets the flag the input handlers check and returns before any menu or
            // GameFacade drawing.
            unsupportedOrientation = true;
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(255,255,255);
            g.drawString("This application does not", getWidth()/2,
                    (getHeight()/2), Graphics.HCENTER|Graphics.BASELINE);
            g.drawString(" support Landscape mode.", getWidth()/2,
                    (getHeight()/2) + font.getHeight(),  Graphics.HCENTER|Graphics.BASELINE);
            g.drawString("Please shift your device", getWidth()/2,
                    (getHeight()/2) + (font.getHeight() << 1),  Graphics.HCENTER|Graphics.BASELINE);
            g.drawString(" to Portrait mode.", getWidth()/2,
                    (getHeight()/2) + (font.getHeight() << 1) + font.getHeight(),  Graphics.HCENTER|Graphics.BASELINE);
            return;
        } else {
            unsupportedOrientation = false;
        }

        // The near-black fill clears the previous frame for every screen; each branch then sets
        // its own colours.
        g.setColor(0x020200);
        g.setFont(font);
        g.fillRect(0, 0, canvasWidth, canvasHeight);
        g.setColor(0xff0164);
        // Main menu: the splash is drawn first, then one bar and one label per item in
        // MenuData.mainMenuItems.
        if (screenState == 1) {
            Graphics g1 = g;
            MainCanvas mainCanvas = this;
            mainCanvas.drawSplash(g1);

            int i = (canvasWidth - mainCanvas.menuImages[0].getWidth())/2;
            // Centres the block of rows vertically, then lifts it 15 pixels. With a 320-pixel
            // canvas, 30-pixel bars and 5 items, the first row is at 160 - 75 - 15 = 70, and rows
            // follow every 32 pixels: 70, 102, 134 and so on.
            int j = (canvasHeight / 2 - (mainCanvas.menuImages[0].getHeight() * MenuData.mainMenuItems.length) / 2) - 15;
            int k;
            // Key mode highlights the row equal to selectedIndex. pointerHitItem is cleared so
            // that a hit from an earlier pointer frame cannot be selected by a later release.
            if (!isPointerDown) {
                mainCanvas.pointerHitItem = false;
                k = 0;

                for (; k < MenuData.mainMenuItems.length; k++) {
                    if (k == mainCanvas.selectedIndex) {
                        g1.drawImage(mainCanvas.menuImages[0], i, j,
                                Graphics.TOP | Graphics.LEFT);
                    }else {
                        g1.drawImage(mainCanvas.menuImages[1], i, j,
                                Graphics.TOP | Graphics.LEFT);
                    }
                    if (k == mainCanvas.selectedIndex) {
                        g1.setColor(255, 255, 225);
                    } else {
                        g1.setColor(255, 255, 255);

                    }

                    g1.drawString(MenuData.mainMenuItems[k],
                            (canvasWidth / 2), j + 3,
                            Graphics.HCENTER | Graphics.TOP);
                    j = j + mainCanvas.menuImages[0].getHeight() + 2;
                }
            }

            // Pointer mode highlights any row whose bar contains the pointer, extended 5 pixels
            // upward, and records it in hoverIndex for pointerReleased.
            if (isPointerDown) {
                k = 0;

                for (; k < MenuData.mainMenuItems.length; k++) {
                    if (pointerX > i
                            && pointerX < (i + mainCanvas.menuImages[0].getWidth())
                            && pointerY >= (j - 5) && pointerY <= (j + mainCanvas.menuImages[0].getHeight())) {

                        g1.drawImage(mainCanvas.menuImages[0], i, j,
                                Graphics.TOP | Graphics.LEFT);
                        mainCanvas.hoverIndex = k;
                        mainCanvas.pointerHitItem = true;
                    }else {
                        g1.drawImage(mainCanvas.menuImages[1], i, j,
                                Graphics.TOP | Graphics.LEFT);
                    }

                    if (k == mainCanvas.hoverIndex) {
                        if (MenuData.mainMenuItems[k].equals(GameFacade
                                .getState())) {
                            g1.setColor(255, 255, 225);
                        } else {
                            g1.setColor(255, 255, 255);
                        }
                    } else {
                        if (MenuData.mainMenuItems[k].equals(GameFacade
                                .getState())) {
                            g1.setColor(255, 255, 255);
                        } else {
                            g1.setColor(255, 255, 255);
                        }
                    }

                    g1.drawString(MenuData.mainMenuItems[k],
                            (canvasWidth / 2), j + 3,
                            Graphics.HCENTER | Graphics.TOP);

                    j = j + mainCanvas.menuImages[0].getHeight() + 2;
                }
                // With no row under the pointer, hoverIndex becomes -100, which selectItem
                // rejects.
                if (!mainCanvas.pointerHitItem) {
                    mainCanvas.pointerHitItem = false;
                    mainCanvas.hoverIndex = -100;
                }
            }
            // This screen-specific region is followed by the common setRegion call after the state
            // branches.
            GameFacade.setRegion(getWidth(), getHeight(), 0, getHeight());
        } else if (screenState == 2) {
            Graphics g1 = g;
            MainCanvas mainCanvas = this;
            mainCanvas.drawSplash(g1);

            // Submenu layout: i holds the bar height and j the left edge, centred as if the bar
            // were 5 pixels wider; with a 240-pixel canvas and a 200-pixel bar, j = (240 - 205) /
            // 2 = 17.
            int i = mainCanvas.menuImages[0].getHeight();
            int j = (canvasWidth - (mainCanvas.menuImages[0].getWidth() + 5)) / 2;
            // The start height always assumes three rows, whatever the length of playMenuItems.
            // With a 320-pixel canvas and 30-pixel bars it is (320 - 90) / 3 - 15 = 61, and rows
            // follow every 35 pixels.
            int k = (canvasHeight - i * 3) / 3 - 15;
            int l;

            if (!isPointerDown) {
                for (l = 0; l < MenuData.playMenuItems.length; l++) {

                    if (l == mainCanvas.selectedIndex) {
                        g1.drawImage(mainCanvas.menuImages[0], j, k, Graphics.TOP | Graphics.LEFT);
                        // Highlighting a row in key mode also sets subItemSelected; without it,
                        // selectItem would not switch to the SlideCanvas.
                        mainCanvas.subItemSelected = true;
                    }else {
                        g1.drawImage(mainCanvas.menuImages[1], j, k, Graphics.TOP | Graphics.LEFT);
                    }
                    if (l == mainCanvas.selectedIndex) {
                        g1.setColor(0xff, 0xff, 0xff);
                    } else {
                        g1.setColor(255, 255, 255);
                    }
                    g1.drawString(MenuData.playMenuItems[l], (canvasWidth / 2), k + 3, Graphics.HCENTER | Graphics.TOP);
                    k += mainCanvas.menuImages[0].getHeight() + 5;
                }
            }
            if (isPointerDown) {
                for (l = 0; l < MenuData.playMenuItems.length; l++) {
                    if (pointerX > j
                            && pointerX < (j + mainCanvas.menuImages[0].getWidth())
                            && pointerY >= k && pointerY <= (k + mainCanvas.menuImages[0].getHeight())) {

                        g1.drawImage(mainCanvas.menuImages[0], j, k,
                                Graphics.TOP | Graphics.LEFT);
                        mainCanvas.hoverIndex = l;
                        mainCanvas.subItemSelected = true;
                    } else {
                        g1.drawImage(mainCanvas.menuImages[1], j, k,
                                Graphics.TOP | Graphics.LEFT);
                    }
                    if (l == mainCanvas.hoverIndex) {
                        g1.setColor(255, 255, 255);
                    } else {
                        g1.setColor(255, 255, 255);
                    }
                    g1.drawString(MenuData.playMenuItems[l],
                            (canvasWidth / 2), k + 3,
                            Graphics.HCENTER | Graphics.TOP);
                    k = k + mainCanvas.menuImages[0].getHeight() + 5;
                }
                // A pointer frame that hits no row while subItemSelected is still false sets
                // hoverIndex to -10, so a release selects nothing.
                if (!mainCanvas.subItemSelected) {
                    mainCanvas.subItemSelected = false;
                    mainCanvas.hoverIndex = -10;
                }
            }
            GameFacade.setRegion(getWidth(), getHeight(), 0, getHeight()-topMargin);
        } else if (screenState == 3) {

            Graphics g1 = g;
            MainCanvas mainCanvas = this;
            // Reset every frame because the list loops below advance timeY row by row.
            mainCanvas.timeY = 40;

            g1.setColor(0xffffff);
            g1.fillRect(0, 0, canvasWidth, canvasHeight);
            g1.setColor(0x000000);

            g1.setColor(0xfc83f2);
            g1.fillRect(2, mainCanvas.timeY, canvasWidth / 2, 20);

            g1.setColor(0x000000);
            g1.drawString("Select Time :", 2, mainCanvas.timeY + 2, 0);

            g1.setFont(font);
            System.out.println("---selectedIndex----/" + mainCanvas.selectedIndex);
            // The value box colour reflects selectedIndex: lighter blue for 1 or -1, darker blue
            // for 0. Any other value keeps the black set just above.
            if(mainCanvas.selectedIndex == 1 || mainCanvas.selectedIndex == -1) {
                g1.setColor(0x55aaff);
            }else
                if(mainCanvas.selectedIndex == 0)
                    g1.setColor(0x2a2aff);
            g1.fillRect(80, mainCanvas.timeY, 80, 20);

            if (!isPointerDown) {
                // The open list stacks one row per MenuData.delayLabels entry, each font height +
                // 4 tall, starting at y 40. With a 12-pixel font the rows start at 40, 56 and 72.
                // The selected row gets a black frame around a white fill inset by 2 pixels.
                if (mainCanvas.timeListOpen) {
                    for (int i = 0; i < MenuData.delayLabels.length; i++) {

                        if (i == mainCanvas.selectedIndex) {
                            g1.setColor(0x000000);
                            g1.fillRect(80, mainCanvas.timeY, 80, font.getHeight() + 4);
                            g1.setColor(0xffffff);
                            g1.fillRect(82, mainCanvas.timeY + 2, 76, font.getHeight());
                        }else {
                            g1.setColor(233, 170, 107);
                            g1.fillRect(80, mainCanvas.timeY, 80, font.getHeight() + 4);
                        }

                        if (i == mainCanvas.selectedIndex) {
                            g1.setColor(255, 0, 0);
                        } else {
                            g1.setColor(255, 255, 255);
                        }

                        g1.drawString(MenuData.delayLabels[i], 80 + 40, mainCanvas.timeY + 2, Graphics.HCENTER | Graphics.TOP);
                        mainCanvas.timeY = mainCanvas.timeY + font.getHeight() + 4;

                    }
                }
                if (!mainCanvas.timeListOpen) {
                    // The saved setting is copied only on the first closed-list frame; after that
                    // timeText is drawn as selectItem left it.
                    if (mainCanvas.timeTextLoaded == 0) {
                        mainCanvas.timeText = mainCanvas.slideCanvas.savedSetting;
                        g1.setColor(255, 255, 255);
                        g1.drawString(mainCanvas.timeText, 80 + 40,
                                mainCanvas.timeY + 2, Graphics.HCENTER
                                        | Graphics.TOP);
                        mainCanvas.timeTextLoaded = 1;
                    } else {
                        g1.setColor(255, 255, 255);
                        g1.drawString(mainCanvas.timeText, 80 + 40,
                                mainCanvas.timeY + 2, Graphics.HCENTER
                                        | Graphics.TOP);
                    }
                }
            } else if (isPointerDown) {

                if (mainCanvas.timeListOpen) {
                    for (int i = 0; i < MenuData.delayLabels.length; i++) {

                        // A tap hits a row when x is in 80..160 and y is below the row top, up to
                        // and including its bottom edge.
                        if (pointerX >= 80 && pointerX <= (80 + 80)
                                && pointerY > mainCanvas.timeY && pointerY <= (mainCanvas.timeY + font.getHeight() + 4)) {

                            g1.setColor(0x000000);
                            g1.fillRect(80, mainCanvas.timeY, 80, font.getHeight() + 4);
                            g1.setColor(0xffffff);
                            g1.fillRect(82, mainCanvas.timeY + 2, 76, font.getHeight());
                            // The hit is recorded both as the pending choice and as selectedIndex,
                            // so the last row under the finger before release is the one
                            // pointerReleased selects.
                            mainCanvas.selectedTimeIndex = i;
                            mainCanvas.selectedIndex = i;
                            mainCanvas.timeSelectPending = true;

                        } else {
                            g1.setColor(233, 170, 107);
                            g1.fillRect(80, mainCanvas.timeY, 80, font.getHeight() + 4);
                        }
                        if (i == mainCanvas.selectedTimeIndex) {
                            g1.setColor(255, 0, 0);
                        } else {
                            g1.setColor(255, 255, 255);
                        }
                        g1.drawString(MenuData.delayLabels[i], 80 + 40, mainCanvas.timeY + 2, Graphics.HCENTER | Graphics.TOP);
                        mainCanvas.timeY = mainCanvas.timeY + font.getHeight() + 4;
                    }
                }
                if (!mainCanvas.timeListOpen) {
                    if (mainCanvas.timeTextLoaded == 0) {
                        mainCanvas.timeText = mainCanvas.slideCanvas.savedSetting;
                        g1.setColor(255, 255, 255);
                        g1.drawString(mainCanvas.timeText, 80 + 40,
                                mainCanvas.timeY + 2, Graphics.HCENTER
                                        | Graphics.TOP);
                        mainCanvas.timeTextLoaded = 1;
                    } else {
                        g1.setColor(255, 255, 255);
                        g1.drawString(mainCanvas.timeText, 80 + 40,
                                mainCanvas.timeY + 2, Graphics.HCENTER
                                        | Graphics.TOP);
                    }
                }
            }

            // The footer is two light panels split by a 2-pixel white line at mid-width, starting
            // 23 pixels above the bottom; heights past the canvas edge are clipped.
            g1.setColor(212, 255, 255);
            g1.fillRect(0, mainCanvas.getHeight() - 23, mainCanvas.getWidth() / 2,
                    mainCanvas.getHeight());
            g1.setColor(255, 255, 255);
            g1.fillRect(mainCanvas.getWidth() / 2, mainCanvas.getHeight() - 23,
                    2, mainCanvas.getHeight());
            g1.setColor(212, 255, 255);
            g1.fillRect(mainCanvas.getWidth() / 2 + 2,
                    mainCanvas.getHeight() - 23, (mainCanvas.getWidth()) / 2 -2,
                    mainCanvas.getHeight());
            // "Select" is drawn at bottom left; pointerReleased treats a release near that corner
            // as selecting the current row on this screen.
            drawSoftKeys(g1, "Select", MenuData.backLabel);
            GameFacade.setRegion(getWidth(), getHeight(), 0, getHeight()-topMargin);
        } else {
        	// Screens 4 and 5 draw nothing beyond the cleared background before the common steps
        	// below.
        	if (screenState == 4) {
        		
        	} else {
		        if (screenState == 5) {
		
		        } else if (screenState == 6) {
                    // The help screen sets its region before drawing the page.
                    GameFacade.setRegion(getWidth(), getHeight()+1, 0, getHeight()-20);
		            Graphics g1 = g;
		            MainCanvas mainCanvas = this;
		            g1.setColor(255, 255, 255);
		            // The page background starts 5 pixels down, leaving a strip of the cleared
		            // frame at the top.
		            g1.fillRect(0, 5, canvasWidth, canvasHeight - 5);
		
		            g1.setColor(0, 0, 0);
		
		            // In pointer mode each frame moves the page one step in the drag direction. A
		            // press at y 200 dragged to 150 sends -1; a drag downward sends -2. These are
		            // the same codes keyPressed handles as up and down.
		            if (isPointerDown) {
		                ScrollText.scrollStep = 10;
		                if (pressStartY > dragEndY) {
		                    mainCanvas.scroller.keyPressed(-1);
		                } else if (pressStartY < dragEndY) {
		                    mainCanvas.scroller.keyPressed(-2);
		                }
		            } else {
		                // Key scrolling uses a larger step than drags, because drags repaint on
		                // every move event and scroll on each frame.
		                ScrollText.scrollStep = 25;
		            }
		            // The scroller is drawn after its position has been updated for this frame.
		            mainCanvas.scroller.paint(g1);
		
		            g1.setFont(font);
		
		            g1.setColor(255, 255, 255);
		            g1.fillRect(mainCanvas.getWidth() / 2, mainCanvas.getHeight() - 17, 2, mainCanvas.getHeight());
		            g1.setColor(212, 255, 255);
		            g1.fillRect(mainCanvas.getWidth() / 2 + 2,
		                    mainCanvas.getHeight() - 17,
		                    (mainCanvas.getWidth()) / 2 -2,
		                    mainCanvas.getHeight());
		             // Only a right "Back" label is drawn; the null left label is skipped.
		             drawSoftKeys(g1, null, "Back");
		        }
            }
        }
        // Runs after every screen, following any screen-specific setRegion call. It is skipped
        // only by the early return for the refused orientation.
        GameFacade.setRegion(getWidth(), getHeight(), 2, getHeight()- topMargin-1);

        // When GameFacade is ready, its bottom and top heights are capped at 32 pixels: a height
        // of 50 is resized to 32, while 20 is left alone.
        if (GameFacade.isReady()) {
            if(GameFacade.getBottomHeight() > 32)
                GameFacade.resizeBottom(getWidth(), 32);
            if(GameFacade.getTopHeight() > 32)
                GameFacade.resizeTop(getWidth(), 32);
            // The clip is reset to the full canvas so that GameFacade drawing is not limited by a
            // clip left by earlier drawing in this frame.
            g.setClip(0, 0, getWidth(), getHeight());

            GameFacade.paintForeground(g);
            GameFacade.paintBackground(g);
        }
    }

    /**
     * Draws soft-key labels anchored to the bottom edge, the left one 16 pixels in and the right
     * one ending 18 pixels from the right edge. A null label is skipped. It relies on the static
     * size and font the constructor set.
     */
    public static void drawSoftKeys(Graphics g, String leftLabel,
                                    String rightLabel) {
        g.setColor(255, 255, 255);
        g.setFont(font);

        if (leftLabel != null) {
            g.setColor(0, 0, 0);
            g.drawString(leftLabel, 16, canvasHeight,
                    Graphics.BOTTOM | Graphics.LEFT);
        }
        if (rightLabel != null) {
            g.setColor(0, 0, 0);
            g.drawString(rightLabel, canvasWidth - 18,
                    canvasHeight,
                    Graphics.BOTTOM | Graphics.RIGHT);
        }
    }

    /**
     * The press point is stored as the pointer position and as the drag start. isPointerDown
     * switches paint into pointer mode. The synchronous redraw runs the hit test at once.
     */
    protected final void pointerPressed(int x, int y) {
        if(!unsupportedOrientation) {
            isPointerDown = true;
            pointerX = x;
            pressStartY = y;
            pointerY = y;
            requestRedraw();
        }
    }

    /**
     * Only dragEndY changes on a drag; pressStartY keeps the press point, so the help screen
     * scrolls by comparing the current drag position with where the press began.
     */
    protected final void pointerDragged(int x, int y) {
        if(!unsupportedOrientation) {
            pointerX = x;
            dragEndY = y;
            pointerY = y;
            requestRedraw();
        }
    }

    /**
     * Reads hit results from the last paint, which ran synchronously on the last press or drag,
     * then acts on the release point and clears the pointer position.
     */
    protected final void pointerReleased(int x, int y) {
        if(!unsupportedOrientation) {
            pointerX = x;
            pointerY = y;
            // Bottom-right corner test: on a 240×320 canvas with a 12-pixel font, a release with x
            // > 216 and y > 296 calls goBack, whatever row is hovered.
            if (pointerX > getWidth() - 20 - 4
                    && pointerY > getHeight() - 2 * font.getHeight()) {
                goBack();
            } else if(pointerHitItem || subItemSelected) {
                    // The delay picker is excluded because its taps go through timeSelectPending
                    // below. On other screens hoverIndex comes from paint, and selectItem ignores
                    // its miss values.
                    if(screenState != 3)
                        selectItem(hoverIndex);
            }

            // Bottom-left corner on the delay picker acts like pressing select on selectedIndex,
            // matching the "Select" label drawn there.
            if (screenState == 3 && (pointerX < 6 + 20)
                    && pointerY > getHeight() - 2 * font.getHeight()) {
                selectItem(selectedIndex);
            }
            if (screenState == 3) {
                // A row tapped in the open list is selected once. If the same release also hit the
                // corner above, the corner action runs first.
                if (timeSelectPending) {
                    timeSelectPending = false;
                    selectItem(selectedTimeIndex);
                }
            }
            // The same GameFacade checks as the select case in keyPressed, applied on every
            // release.
            if(GameFacade.isReady()) {
                if(GameFacade.isFireHeld()) {
                    if(GameFacade.isLeftHeld()) {
                        GameFacade.clearState();
                    }
                } else if(GameFacade.isJumping()){
                    if(GameFacade.isRightHeld()) {
                        System.out.println("----------BOTTOM HIT---");
                        GameFacade.pauseGame();
                    }
                }
            }
            // Up-held and down-held are cleared after each release whenever GameFacade is ready.
            if(GameFacade.isReady()) {
                GameFacade.setUpHeld(false);
                GameFacade.setDownHeld(false);
            }
            requestRedraw();
        }
        // Done even while input is refused, so pointer-mode frames after the release hit no row.
        pointerX = -10;
        pointerY = -10;

    }

    /**
     * Handles select, up, down and back key codes by changing selectedIndex and GameFacade state,
     * then redraws synchronously. The help screen also receives every key.
     */
    protected final void keyPressed(int keyCode) {
        if (!unsupportedOrientation) {
            // Any key switches paint to key mode, where highlights follow selectedIndex instead of
            // the pointer.
            isPointerDown = false;
            switch (keyCode) {
                // Codes -6, -5 and the 5 key all select the current row.
                case -6:
                case -5:
                case Canvas.KEY_NUM5:
                    // Held flags are cleared before selectItem, which may set up-held again for
                    // the screen it opens.
                    if(GameFacade.isReady()) {
                        if(GameFacade.isFireHeld()) {
                            if(GameFacade.isLeftHeld()) {
                                GameFacade.clearState();
                            }
                        } else if(GameFacade.isJumping()){
                            if(GameFacade.isRightHeld()) {
                                GameFacade.pauseGame();
                            }
                        }
                        GameFacade.setUpHeld(false);
                        GameFacade.setDownHeld(false);
                    }
                    // Out-of-range values such as -1 are ignored by selectItem's range check.
                    selectItem(selectedIndex);
                    break;
                // Down: moves to the next row. When GameFacade is ready, stepping past the last
                // row can leave the list instead of wrapping.
                case -2:
                    System.out.println("selectedIndexdown>>>>" + selectedIndex);
                    if(GameFacade.isReady()) {
                        // With a 5-item list, maxItemIndex is 4. From row 4, a held right state
                        // gives 5 and down-held; a held left state gives -1 and up-held; otherwise
                        // the selection wraps to 0.
                        if (selectedIndex < maxItemIndex) {
                            selectedIndex++;
                            GameFacade.setDownHeld(false);
                            GameFacade.setUpHeld(false);
                        } else if (selectedIndex == maxItemIndex && !GameFacade.isFireHeld() && !GameFacade.isJumping()){
                            // The order matters: a held right state is checked before a held left
                            // state when both could be true.
                            if(GameFacade.isRightHeld()) {
                                selectedIndex = maxItemIndex+1;
                                GameFacade.setDownHeld(true);
                                GameFacade.setUpHeld(false);
                            } else if(GameFacade.isLeftHeld()) {
                                selectedIndex = -1;
                                GameFacade.setDownHeld(false);
                                GameFacade.setUpHeld(true);
                            } else {
                                GameFacade.setDownHeld(false);
                                GameFacade.setUpHeld(false);
                                selectedIndex = 0;
                            }
                        } else {
                            // Reached above the last row (for example at 5) or at the last row
                            // while fire or jumping is active. Jumping with left held goes to -1;
                            // jumping otherwise, or fire, goes to 0; if neither is active the
                            // index stays put.
                            if(GameFacade.isJumping()) {
                                if(GameFacade.isLeftHeld()) {
                                    selectedIndex = -1;
                                    GameFacade.setDownHeld(false);
                                    GameFacade.setUpHeld(true);
                                } else {
                                    GameFacade.setDownHeld(false);
                                    GameFacade.setUpHeld(false);
                                    selectedIndex = 0;
                                }
                            } else if(GameFacade.isFireHeld()) {
                                GameFacade.setDownHeld(false);
                                GameFacade.setUpHeld(false);
                                selectedIndex = 0;
                            }
                        }
                    } else {
                        // Without GameFacade ready, down simply wraps from the last row to row 0.
                        if (selectedIndex < maxItemIndex) {
                            selectedIndex++;
                        } else {
                            selectedIndex = 0;
                        }
                    }
                    break;
                // Up mirrors down: from row 0 it can leave the list to -1 or maxItemIndex + 1, or
                // wrap to the last row.
                case -1:
                    System.out.println("selectedIndex>>>>Up" + selectedIndex);
                    if(GameFacade.isReady()) {
                        if (selectedIndex > 0) {
                            selectedIndex--;
                            GameFacade.setDownHeld(false);
                            GameFacade.setUpHeld(false);
                        } else if (selectedIndex == 0 && !GameFacade.isFireHeld() && !GameFacade.isJumping()){
                            // At row 0 with neither fire nor jumping active: left held gives -1
                            // and up-held, right held gives maxItemIndex + 1 and down-held, and
                            // otherwise the selection wraps to the last row.
                            if(GameFacade.isLeftHeld()) {
                                selectedIndex = -1;
                                GameFacade.setDownHeld(false);
                                GameFacade.setUpHeld(true);
                            } else if(GameFacade.isRightHeld()) {
                                selectedIndex = maxItemIndex + 1;
                                GameFacade.setDownHeld(true);
                                GameFacade.setUpHeld(false);
                            } else {
                                GameFacade.setDownHeld(false);
                                GameFacade.setUpHeld(false);
                                selectedIndex = maxItemIndex;
                            }
                        } else {
                            // Reached below row 0 (for example at -1) or at row 0 while fire or
                            // jumping is active. Fire with right held goes past the end; fire
                            // otherwise, or jumping, goes to the last row; if neither is active
                            // the index stays put.
                            if(GameFacade.isFireHeld()) {
                                if(GameFacade.isRightHeld()) {
                                    selectedIndex = maxItemIndex + 1;
                                    GameFacade.setDownHeld(true);
                                    GameFacade.setUpHeld(false);
                                } else {
                                    GameFacade.setDownHeld(false);
                                    GameFacade.setUpHeld(false);
                                    selectedIndex = maxItemIndex;
                                }
                            } else if(GameFacade.isJumping()) {
                                GameFacade.setDownHeld(false);
                                GameFacade.setUpHeld(false);
                                selectedIndex = maxItemIndex;
                            }
                        }
                    } else {
                        // Without GameFacade ready, up wraps from row 0 to the last row.
                        if (selectedIndex > 0) {
                            selectedIndex--;
                        } else {
                            selectedIndex = maxItemIndex;
                        }
                    }
                    break;

                // Back: returns to the main menu and clears the SlideCanvas running flag that
                // submenu item 3 sets. initMenu runs last, so its list, maxItemIndex and selection
                // override what goBack set. The help scroll resets so the page reopens at the top.
                case -7:
                    goBack();
                    slideCanvas.stopTimer();
                    slideCanvas.running = false;
                    if(GameFacade.isReady()) {
                        GameFacade.setUpHeld(false);
                        GameFacade.setDownHeld(false);
                    }
                    initMenu();
                    ScrollText.scrollPos = 0;
                    break;
            }
            // On the help screen every key code reaches the scroller after the switch, including
            // those already handled above.
            if (screenState == 6) {
                scroller.keyPressed(keyCode);
            }
            requestRedraw();
        }
    }

    /**
     * Returns screens 2 to 6 to the main menu and resets the delay picker; on the main menu it
     * does nothing.
     */
    public final void goBack() {
        if (screenState == 2 || screenState == 3
                || screenState == 4 || screenState == 5
                || screenState == 6) {

            if (screenState == 3) {
                selectedIndex = 1;
            }
            if (screenState == 2) {
                selectedIndex = 0;
            }
            if (screenState == 6) {
                selectedIndex = MenuData.mainMenuItems.length - 2;
            }
            // Both flags are cleared together, so the delay picker reopens with its list closed.
            timeListOpen = false;
            timeConfirmed = false;
            screenState = 1;
            maxItemIndex = MenuData.mainMenuItems.length - 1;
            // The final selection depends on input mode: -10 in pointer mode, so no row is
            // highlighted, and 0 in key mode.
            if (isPointerDown)
                selectedIndex = -10;
            else
                selectedIndex = 0;
            hoverIndex = -10;
        }
    }

    /**
     * Performs the action for an index on the current screen. On the main menu the meaning of each
     * index follows the list initMenu built for the current hasMusicItem and hasRemoveAdsItem
     * values.
     */
    private void selectItem(int menuIndex) {
        // Rejects the placeholder indices used elsewhere (-1, -10, -100 and maxItemIndex + 1). On
        // the delay picker before the list opens only 0 passes.
        if (menuIndex < 0 || menuIndex > maxItemIndex)
            return;
        // Main menu. The not-ready and ready halves below map indices the same way for each flag
        // pair.
        if (screenState == 1) {

            // Not-ready half. The isReady checks nested inside it are false here, so only their
            // else paths run.
            if (!GameFacade.isReady()) {
                if (!hasMusicItem) {
                    if (!hasRemoveAdsItem) {
                        // Layout without either optional item: 0 Play, 1 Settings, 2 showAbout, 3
                        // help screen, 4 game screen.
                        if (menuIndex == 0) {
                            if (!resumeFlag) {
                                // Play takes its delay from the SlideCanvas saved index, unless
                                // resumeFlag says the delay picker chose one, in which case
                                // savedIndex is used and the flag is cleared.
                                savedValue = MenuData.delayMillis[slideCanvas.savedIndex];
                                SlideCanvas.setSlideDelay(savedValue);
                            } else {
                                savedValue = MenuData.delayMillis[savedIndex];
                                SlideCanvas.setSlideDelay(savedValue);
                                resumeFlag = false;
                            }
                            screenState = 2;
                            if(GameFacade.isReady()) {
                                if(GameFacade.isLeftHeld()) {
                                    GameFacade.setUpHeld(true);
                                    selectedIndex = -1;
                                } else
                                    selectedIndex = 0;
                            }
                            // The submenu's last index becomes selectable for key wrapping.
                            maxItemIndex = MenuData.playMenuItems.length - 1;
                        } else if (menuIndex == 1) {
                            // Settings opens the delay picker with only the value box selectable.
                            // When ready it also shows this canvas through GameFacade and starts
                            // at -1 with up-held set; otherwise it starts at 0.
                            if (GameFacade.isReady()) {
                                screenState = 3;
                                maxItemIndex = 0;
                                selectedIndex = 0;
                                GameFacade.show(this);
                            }
                            if (!GameFacade.isReady()) {
                                screenState = 3;
                                maxItemIndex = 0;
                                selectedIndex = 0;
                            }
                            if(GameFacade.isReady()) {
                                GameFacade.setUpHeld(true);
                                selectedIndex = -1;
                            } else
                                selectedIndex = 0;
                        } else if (menuIndex == 2) {
                            midlet.showAbout();
                        } else if (menuIndex == 3) {
                            screenState = 6;
                            if(GameFacade.isReady()) {
                                GameFacade.setUpHeld(true);
                                selectedIndex = -1;
                            } else
                                selectedIndex = 0;
                        } else if (menuIndex == 4) {
                            // When ready the game screen is shown through GameFacade; otherwise it
                            // is set directly on the midlet's display.
                            if (GameFacade.isReady()) {
                                GameFacade.show(GameFacade.getGameScreen());
                            }
                            if (!GameFacade.isReady()) {
                                midlet.display.setCurrent(GameFacade
                                        .getGameScreen());
                            }
                        }
                    } else {
                        // With "Remove Ads" present, index 2 calls MyMidlet.shutdownEngine and
                        // About, Help and the last item move down by one.
                        if (menuIndex == 0) {
                            if (!resumeFlag) {
                                savedValue = MenuData.delayMillis[slideCanvas.savedIndex];
                                SlideCanvas.setSlideDelay(savedValue);
                            } else {
                                savedValue = MenuData.delayMillis[savedIndex];
                                SlideCanvas.setSlideDelay(savedValue);
                                resumeFlag = false;
                            }
                            screenState = 2;
                            maxItemIndex = MenuData.playMenuItems.length - 1;
                            if(GameFacade.isReady()) {
                                if(GameFacade.isLeftHeld()) {
                                    GameFacade.setUpHeld(true);
                                    selectedIndex = -1;
                                } else
                                    selectedIndex = 0;
                            }
                        } else if (menuIndex == 1) {
                            if (GameFacade.isReady()) {
                                screenState = 3;
                                maxItemIndex = 0;
                                selectedIndex = 0;
                                GameFacade.show(this);
                            }
                            if (!GameFacade.isReady()) {
                                screenState = 3;
                                maxItemIndex = 0;
                                selectedIndex = 0;
                            }
                            if(GameFacade.isReady()) {
                                GameFacade.setUpHeld(true);
                                selectedIndex = -1;
                            } else
                                selectedIndex = 0;
                        } else if (menuIndex == 2) {
                            System.out
                                    .println(">>>>>>>>>>>>>>>>>>>================>>>>>>>>>>>>>>>>>>");
                            MyMidlet.shutdownEngine();
                        } else if (menuIndex == 3) {
                            midlet.showAbout();
                        } else if (menuIndex == 4) {
                            screenState = 6;
                            if(GameFacade.isReady()) {
                                GameFacade.setUpHeld(true);
                                selectedIndex = -1;
                            } else
                                selectedIndex = 0;
                        } else if (menuIndex == 5) {
                            if (GameFacade.isReady()) {
                                GameFacade.show(GameFacade.getGameScreen());
                            }
                            if (!GameFacade.isReady()) {
                                midlet.display.setCurrent(GameFacade
                                        .getGameScreen());
                            }
                        }
                    }
                } else {
                    // has music
                    if (!hasRemoveAdsItem) {
                        // With the getState() item present, index 2 calls GameFacade.startGame and
                        // the later items move down by one.
                        if (menuIndex == 0) {
                            if (!resumeFlag) {
                                savedValue = MenuData.delayMillis[slideCanvas.savedIndex];
                                SlideCanvas.setSlideDelay(savedValue);
                            } else {
                                savedValue = MenuData.delayMillis[savedIndex];
                                SlideCanvas.setSlideDelay(savedValue);
                                resumeFlag = false;
                            }
                            screenState = 2;
                            maxItemIndex = MenuData.playMenuItems.length - 1;
                            if(GameFacade.isReady()) {
                                if(GameFacade.isLeftHeld()) {
                                    GameFacade.setUpHeld(true);
                                    selectedIndex = -1;
                                } else
                                    selectedIndex = 0;
                            }
                        } else if (menuIndex == 1) {
                            if (GameFacade.isReady()) {
                                screenState = 3;
                                maxItemIndex = 0;
                                selectedIndex = 0;
                                GameFacade.show(this);
                            }
                            if (!GameFacade.isReady()) {
                                screenState = 3;
                                maxItemIndex = 0;
                                selectedIndex = 0;
                            }
                            if(GameFacade.isReady()) {
                                GameFacade.setUpHeld(true);
                                selectedIndex = -1;
                            } else
                                selectedIndex = 0;
                        } else if (menuIndex == 2) {
                            GameFacade.startGame();
                        } else if (menuIndex == 3) {
                            midlet.showAbout();
                        } else if (menuIndex == 4) {
                            screenState = 6;
                            if(GameFacade.isReady()) {
                                GameFacade.setUpHeld(true);
                                selectedIndex = -1;
                            } else
                                selectedIndex = 0;
                        } else if (menuIndex == 5) {
                            if (GameFacade.isReady()) {
                                GameFacade.show(GameFacade.getGameScreen());
                            }
                            if (!GameFacade.isReady()) {
                                midlet.display.setCurrent(GameFacade
                                        .getGameScreen());
                            }
                        }
                    } else {
                        // With both optional items: 2 startGame, 3 shutdownEngine, 4 About, 5
                        // Help, 6 game screen.
                        if (menuIndex == 0) {
                            if (!resumeFlag) {
                                savedValue = MenuData.delayMillis[slideCanvas.savedIndex];
                                SlideCanvas.setSlideDelay(savedValue);
                            } else {
                                savedValue = MenuData.delayMillis[savedIndex];
                                SlideCanvas.setSlideDelay(savedValue);
                                resumeFlag = false;
                            }
                            screenState = 2;
                            maxItemIndex = MenuData.playMenuItems.length - 1;
                            if(GameFacade.isReady()) {
                                if(GameFacade.isLeftHeld()) {
                                    GameFacade.setUpHeld(true);
                                    selectedIndex = -1;
                                } else
                                    selectedIndex = 0;
                            }
                        } else if (menuIndex == 1) {
                            if (GameFacade.isReady()) {
                                screenState = 3;
                                maxItemIndex = 0;
                                selectedIndex = 0;
                                GameFacade.show(this);
                            }
                            if (!GameFacade.isReady()) {
                                screenState = 3;
                                maxItemIndex = 0;
                                selectedIndex = 0;
                            }
                            if(GameFacade.isReady()) {
                                GameFacade.setUpHeld(true);
                                selectedIndex = -1;
                            } else
                                selectedIndex = 0;
                        } else if (menuIndex == 2) {
                            GameFacade.startGame();
                        } else if (menuIndex == 3) {
                            MyMidlet.shutdownEngine();
                        } else if (menuIndex == 4) {
                            midlet.showAbout();
                        } else if (menuIndex == 5) {
                            screenState = 6;
                            if(GameFacade.isReady()) {
                                GameFacade.setUpHeld(true);
                                selectedIndex = -1;
                            } else
                                selectedIndex = 0;
                        } else if (menuIndex == 6) {
                            if (GameFacade.isReady()) {
                                GameFacade.show(GameFacade.getGameScreen());
                            }
                            if (!GameFacade.isReady()) {
                                midlet.display.setCurrent(GameFacade
                                        .getGameScreen());
                            }
                        }
                    }
                }
            } else {
                // Ready half, with the same four layouts keyed by the same flags.
                if (GameFacade.isReady()) {
                    if (!hasMusicItem) {
                        if (!hasRemoveAdsItem) {
                            if (menuIndex == 0) {
                                if (!resumeFlag) {
                                    savedValue = MenuData.delayMillis[slideCanvas.savedIndex];
                                    SlideCanvas.setSlideDelay(savedValue);
                                } else {
                                    savedValue = MenuData.delayMillis[savedIndex];
                                    SlideCanvas.setSlideDelay(savedValue);
                                    resumeFlag = false;
                                }
                                screenState = 2;
                                maxItemIndex = MenuData.playMenuItems.length - 1;
                                if(GameFacade.isReady()) {
                                    if(GameFacade.isLeftHeld()) {
                                        GameFacade.setUpHeld(true);
                                        selectedIndex = -1;
                                    } else
                                        selectedIndex = 0;
                                }
                            } else if (menuIndex == 1) {
                                if (GameFacade.isReady()) {
                                    screenState = 3;
                                    maxItemIndex = 0;
                                    selectedIndex = 0;
                                    GameFacade.show(this);
                                }
                                if (!GameFacade.isReady()) {
                                    screenState = 3;
                                    maxItemIndex = 0;
                                    selectedIndex = 0;
                                }
                                if(GameFacade.isReady()) {
                                    GameFacade.setUpHeld(true);
                                    selectedIndex = -1;
                                } else
                                    selectedIndex = 0;
                            } else if (menuIndex == 2) {
                                midlet.showAbout();
                            } else if (menuIndex == 3) {
                                screenState = 6;
                                if(GameFacade.isReady()) {
                                    GameFacade.setUpHeld(true);
                                    selectedIndex = -1;
                                } else
                                    selectedIndex = 0;
                            } else if (menuIndex == 4) {
                                if (GameFacade.isReady()) {
                                    GameFacade.show(GameFacade.getGameScreen());
                                }
                                if (!GameFacade.isReady()) {
                                    midlet.display.setCurrent(GameFacade
                                            .getGameScreen());
                                }
                            }
                        } else {
                            if (menuIndex == 0) {
                                if (!resumeFlag) {
                                    savedValue = MenuData.delayMillis[slideCanvas.savedIndex];
                                    SlideCanvas.setSlideDelay(savedValue);
                                } else {
                                    savedValue = MenuData.delayMillis[savedIndex];
                                    SlideCanvas.setSlideDelay(savedValue);
                                    resumeFlag = false;
                                }
                                screenState = 2;
                                maxItemIndex = MenuData.playMenuItems.length - 1;
                                if(GameFacade.isReady()) {
                                    if(GameFacade.isLeftHeld()) {
                                        GameFacade.setUpHeld(true);
                                        selectedIndex = -1;
                                    } else
                                        selectedIndex = 0;
                                }
                            } else if (menuIndex == 1) {
                                if (GameFacade.isReady()) {
                                    screenState = 3;
                                    maxItemIndex = 0;
                                    selectedIndex = 0;
                                    GameFacade.show(this);
                                }
                                if (!GameFacade.isReady()) {
                                    screenState = 3;
                                    maxItemIndex = 0;
                                    selectedIndex = 0;
                                }
                                if(GameFacade.isReady()) {
                                    GameFacade.setUpHeld(true);
                                    selectedIndex = -1;
                                } else
                                    selectedIndex = 0;
                            } else if (menuIndex == 2) {
                                System.out
                                        .println(">>>>>>>>>>>>>>>>>>>================>>>>>>>>>>>>>>>>>>");
                                MyMidlet.shutdownEngine();
                            } else if (menuIndex == 3) {
                                midlet.showAbout();
                            } else if (menuIndex == 4) {
                                screenState = 6;
                                if(GameFacade.isReady()) {
                                    GameFacade.setUpHeld(true);
                                    selectedIndex = -1;
                                } else
                                    selectedIndex = 0;
                            } else if (menuIndex == 5) {
                                if (GameFacade.isReady()) {
                                    GameFacade.show(GameFacade.getGameScreen());
                                }
                                if (!GameFacade.isReady()) {
                                    midlet.display.setCurrent(GameFacade
                                            .getGameScreen());
                                }
                            }
                        }
                    } else {
                        if (!hasRemoveAdsItem) {
                            if (menuIndex == 0) {
                                if (!resumeFlag) {
                                    savedValue = MenuData.delayMillis[slideCanvas.savedIndex];
                                    SlideCanvas.setSlideDelay(savedValue);
                                } else {
                                    savedValue = MenuData.delayMillis[savedIndex];
                                    SlideCanvas.setSlideDelay(savedValue);
                                    resumeFlag = false;
                                }
                                screenState = 2;
                                maxItemIndex = MenuData.playMenuItems.length - 1;
                                if(GameFacade.isReady()) {
                                    if(GameFacade.isLeftHeld()) {
                                        GameFacade.setUpHeld(true);
                                        selectedIndex = -1;
                                    } else
                                        selectedIndex = 0;
                                }
                            } else if (menuIndex == 1) {
                                if (GameFacade.isReady()) {
                                    screenState = 3;
                                    maxItemIndex = 0;
                                    selectedIndex = 0;
                                    GameFacade.show(this);
                                }
                                if (!GameFacade.isReady()) {
                                    screenState = 3;
                                    maxItemIndex = 0;
                                    selectedIndex = 0;
                                }
                                if(GameFacade.isReady()) {
                                    GameFacade.setUpHeld(true);
                                    selectedIndex = -1;
                                } else
                                    selectedIndex = 0;
                            } else if (menuIndex == 2) {
                                GameFacade.startGame();
                            } else if (menuIndex == 3) {
                                midlet.showAbout();
                            } else if (menuIndex == 4) {
                                screenState = 6;
                                if(GameFacade.isReady()) {
                                    GameFacade.setUpHeld(true);
                                    selectedIndex = -1;
                                } else
                                    selectedIndex = 0;
                            } else if (menuIndex == 5) {
                                if (GameFacade.isReady()) {
                                    GameFacade.show(GameFacade.getGameScreen());
                                }
                                if (!GameFacade.isReady()) {
                                    midlet.display.setCurrent(GameFacade
                                            .getGameScreen());
                                }
                            }
                        } else {
                            if (menuIndex == 0) {
                                if (!resumeFlag) {
                                    savedValue = MenuData.delayMillis[slideCanvas.savedIndex];
                                    SlideCanvas.setSlideDelay(savedValue);
                                } else {
                                    savedValue = MenuData.delayMillis[savedIndex];
                                    SlideCanvas.setSlideDelay(savedValue);
                                    resumeFlag = false;
                                }
                                screenState = 2;
                                maxItemIndex = MenuData.playMenuItems.length - 1;
                                if(GameFacade.isReady()) {
                                    if(GameFacade.isLeftHeld()) {
                                        GameFacade.setUpHeld(true);
                                        selectedIndex = -1;
                                    } else
                                        selectedIndex = 0;
                                }
                            } else if (menuIndex == 1) {
                                if (GameFacade.isReady()) {
                                    screenState = 3;
                                    maxItemIndex = 0;
                                    selectedIndex = 0;
                                    GameFacade.show(this);
                                }
                                if (!GameFacade.isReady()) {
                                    screenState = 3;
                                    maxItemIndex = 0;
                                    selectedIndex = 0;
                                }
                                if(GameFacade.isReady()) {
                                    GameFacade.setUpHeld(true);
                                    selectedIndex = -1;
                                } else
                                    selectedIndex = 0;
                            } else if (menuIndex == 2) {
                                System.out
                                        .println(">>>>>>>>>>>>>>>>>>>================>>>>>>>>>>>>>>>>>>");
                                GameFacade.startGame();

                            } else if (menuIndex == 3) {
                                MyMidlet.shutdownEngine();
                            } else if (menuIndex == 4) {
                                midlet.showAbout();
                            } else if (menuIndex == 5) {
                                screenState = 6;
                                if(GameFacade.isReady()) {
                                    GameFacade.setUpHeld(true);
                                    selectedIndex = -1;
                                } else
                                    selectedIndex = 0;
                            } else if (menuIndex == 6) {
                                if (GameFacade.isReady()) {
                                    GameFacade.show(GameFacade.getGameScreen());
                                }
                                if (!GameFacade.isReady()) {
                                    midlet.display.setCurrent(GameFacade
                                            .getGameScreen());
                                }
                            }
                        }
                    }
                }
            }
        } else if (screenState == 2) {
            // SlideCanvas.selectedItem is reset to 0, or to -1 with up-held when GameFacade is
            // ready and left is held.
            SlideCanvas.selectedItem = 0;
            if (GameFacade.isReady()) {
                if (GameFacade.isLeftHeld()) {
                    GameFacade.setUpHeld(true);
                    SlideCanvas.selectedItem = -1;
                } else
                    SlideCanvas.selectedItem = 0;
            }
            // Rows 0 and 3 use "/objects", row 1 "/capsLetter" and row 2 "/smallLetter", all with
            // ".png" images.
            if (menuIndex == 0) {
                slideCanvas.imageExt = ".png";
                slideCanvas.folderPath = "/objects";
            }

            if (menuIndex == 1) {
                System.out.println("11111111");
                slideCanvas.folderPath = "/capsLetter";
                slideCanvas.imageExt = ".png";
            }
            if (menuIndex == 2) {
                System.out.println("222222222");
                slideCanvas.imageExt = ".png";
                slideCanvas.folderPath = "/smallLetter";
            }

            // Row 3 also marks the SlideCanvas running in mode 3 and advances one slide. If it has
            // no slide timer, the delay chosen at Play is applied.
            if (menuIndex == 3) {
                System.out.println("33333333333");
                slideCanvas.running = true;
                slideCanvas.imageExt = ".png";
                slideCanvas.folderPath = "/objects";
                slideCanvas.menuMode = 3;
                slideCanvas.advanceSlide();
                if (slideCanvas.slideTimer == null)
                    SlideCanvas.setSlideDelay(savedValue);
            }
            // Row 4 returns to the main menu and clears subItemSelected, so the block below does
            // not open the SlideCanvas.
            if (menuIndex == 4) {
                screenState = 1;
                subItemSelected = false;
                selectedIndex = 0;
                if(GameFacade.isReady()) {
                    if(GameFacade.isLeftHeld()) {
                        GameFacade.setUpHeld(true);
                        selectedIndex = -1;
                    } else
                        selectedIndex = 0;
                }
                initMenu();
            }
            // Runs only after paint has highlighted a submenu row. The mode, position and image
            // are prepared before the SlideCanvas becomes current, and the pointer is parked
            // off-screen.
            if (subItemSelected) {

                slideCanvas.menuMode = menuIndex;
                slideCanvas.resetPosition();
                slideCanvas.loadImage();
                pointerX = -10;
                display.setCurrent(slideCanvas);
            }

        } else if (screenState == 3) {
            // Recorded before any branch. For a key selection it equals menuIndex; for a tap,
            // paint has already copied the tapped row into selectedIndex.
            savedIndex = selectedIndex;
            // The first selection opens the list, allows every label index, and sets resumeFlag so
            // the next Play uses savedIndex.
            if (menuIndex == 0 && !timeConfirmed) {
                timeListOpen = true;
                maxItemIndex = MenuData.delayLabels.length - 1;
                timeConfirmed = true;
                resumeFlag = true;

                // menuIndex is 0 here, so the box shows the first label until a row is chosen.
                timeText = MenuData.delayLabels[menuIndex];
                selectedIndex = 0;
            } else if (timeConfirmed) {

                // With the list open, choosing index i closes it, shows delayLabels[i] and resets
                // selection. Choosing 2 stores 2 in savedIndex, so the next Play uses
                // delayMillis[2]. Only indices 0 to 10 are handled.
                if (menuIndex == 0) {
                    timeListOpen = false;
                    maxItemIndex = 0;
                    timeConfirmed = false;
                    timeText = MenuData.delayLabels[menuIndex];
                    selectedIndex = 0;
                } else if (menuIndex == 1) {
                    selectedIndex = 0;
                    timeListOpen = false;
                    maxItemIndex = 0;
                    timeConfirmed = false;
                    timeText = MenuData.delayLabels[menuIndex];
                } else if (menuIndex == 2) {
                    selectedIndex = 0;
                    timeListOpen = false;
                    maxItemIndex = 0;
                    timeConfirmed = false;
                    timeText = MenuData.delayLabels[menuIndex];
                } else if (menuIndex == 3) {
                    selectedIndex = 0;
                    timeListOpen = false;
                    maxItemIndex = 0;
                    timeConfirmed = false;
                    timeText = MenuData.delayLabels[menuIndex];
                } else if (menuIndex == 4) {
                    selectedIndex = 0;
                    timeListOpen = false;
                    maxItemIndex = 0;
                    timeConfirmed = false;
                    timeText = MenuData.delayLabels[menuIndex];
                } else if (menuIndex == 5) {
                    selectedIndex = 0;
                    timeListOpen = false;
                    maxItemIndex = 0;
                    timeConfirmed = false;
                    timeText = MenuData.delayLabels[menuIndex];
                } else if (menuIndex == 6) {
                    selectedIndex = 0;
                    timeListOpen = false;
                    maxItemIndex = 0;
                    timeConfirmed = false;
                    timeText = MenuData.delayLabels[menuIndex];
                } else if (menuIndex == 7) {
                    selectedIndex = 0;
                    timeListOpen = false;
                    maxItemIndex = 0;
                    timeConfirmed = false;
                    timeText = MenuData.delayLabels[menuIndex];
                } else if (menuIndex == 8) {
                    selectedIndex = 0;
                    timeListOpen = false;
                    maxItemIndex = 0;
                    timeConfirmed = false;
                    timeText = MenuData.delayLabels[menuIndex];
                } else if (menuIndex == 9) {
                    selectedIndex = 0;
                    timeListOpen = false;
                    maxItemIndex = 0;
                    timeConfirmed = false;
                    timeText = MenuData.delayLabels[menuIndex];
                } else if (menuIndex == 10) {
                    selectedIndex = 0;
                    timeListOpen = false;
                    maxItemIndex = 0;
                    timeConfirmed = false;
                    timeText = MenuData.delayLabels[menuIndex];
                }

            }
        }
    }


    /**
     * serviceRepaints blocks until paint finishes, so the hit fields paint sets are up to date
     * when the calling handler continues.
     */
    public final void requestRedraw() {
        repaint();
        serviceRepaints();
    }

    /**
     * The null check stops a second timer from starting if the canvas is shown again. The task
     * first runs at once and then every 1000 ms.
     */
    protected final void showNotify() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new ScreenRefreshTask(this), 0L, 1000L);
        }
    }

    /**
     * A cancelled Timer cannot accept new tasks, so the field is cleared and showNotify builds a
     * fresh one next time.
     */
    protected final void hideNotify() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Counts calls and refreshes GameFacade banners every getDelay() calls; with a delay of 30,
     * every 30th call refreshes them and restarts the count.
     */
    public final void tick() {
        repaintCounter++;
        // A delay of 0 or less refreshes on every call, since the count is always at least 1 here.
        if (repaintCounter >= GameFacade.getDelay()) {
            GameFacade.refreshBanners();
            repaintCounter = 0;
        }
        // Queues a repaint without waiting for it, unlike requestRedraw.
        repaint();
    }
}
