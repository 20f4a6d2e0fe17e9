/*
 * Runs the garage screen, where the player edits their preferred ship: they pan over a large
 * drawing of it, step through its layers, fit modules, recolour layers and choose which owned ship
 * is preferred. show() builds four touch handlers, and the active one is swapped with
 * Gdx.input.setInputProcessor. Each handler also raises or clears one of the flags colorMode,
 * moduleMode or garageMode, and render() reads those flags to pick which view to draw. All of them
 * read and write the shared Profile data through shipPrefer and the field currentLayer.
 * calculateTsize and calShipProperties refresh the derived costs and bars after a layer, module or
 * ship change, and Profile save calls persist the edits.
 */
package com.cyvevio.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;
import com.cyvevio.asset.AssetLoader;
import com.cyvevio.asset.Profile;
import com.cyvevio.framework.TouchHandler;
import com.cyvevio.objects.ShipLayerData;
import com.cyvevio.objects.bodyParts;
import com.cyvevio.objects.shipModelProcessor;
import com.cyvevio.projectlimit.IOprototypo;

import java.util.ArrayList;
import java.util.Random;

/**
 * A libGDX Screen whose state is split between its own fields and Profile's shared ship data;
 * show() must run before render() because every renderer, camera and handler is created there.
 */
public class GarageScreen implements Screen {

    private SpriteBatch batcher;
    private OrthographicCamera cam;
    private OrthographicCamera ScreenCam;
    private ShapeRenderer shape;

    private TouchHandler GarageInput;
    private TouchHandler ModuleInput;
    private TouchHandler ColorPickInput;
    private TouchHandler PickModelInput;

    /**
     * Nine bar heights, one per module type, filled by calShipProperties as 5 plus that type's
     * share of the ship's area scaled to 20, and drawn as the bar row along the top of the main
     * view.
     */
    int[] parts = new int[9];
    /**
     * Index of the tallest bar; a tie keeps the lower index because the search uses a strict
     * greater-than.
     */
    private int highestProperty;
    /**
     * Counts down from 1 to 0 once a second; while it is below 0.5 the module button flashes green
     * for an empty layer, so it is lit for half of each second.
     */
    private float animFlasher;

    /**
     * Palettes taken from Profile; the random-colour button picks one row and spreads its entries
     * over the layers.
     */
    Color[][] colorSet;

    /**
     * Model index of the preferred ship, used by calculateTsize and most drawing; it must be
     * reloaded whenever Profile.shipPrefer changes, or the wrong model's layers are read.
     */
    private int id;

    /**
     * Only one view is drawn per frame; render checks colorMode first, then moduleMode, then
     * garageMode, and shows the main editor when all three are false.
     */
    private boolean moduleMode;
    private boolean colorMode;
    private boolean garageMode;

    /**
     * Index into both the model's layer list and the ship's ShipLayerData list, so it must stay
     * below the preferred ship's layer count.
     */
    private int currentLayer;

    /**
     * Size of the ScreenCam viewport; the same values bound the camera position after a pan and
     * give the centre the ship is drawn around.
     */
    private float camSizeX;
    private float camSizeY;

    /**
     * Working colour for the colour picker, each channel kept between 0 and 1; it reaches the
     * layer only when OK is pressed.
     */
    private float r;
    private float g;
    private float b;

    /**
     * Set by checkShipStatus and read only by the garage view's Status line.
     */
    private boolean isComplete;

    private IOprototypo game;
    private BitmapFont font;
    /**
     * Message shown in red near the bottom for notifierLifeSpan seconds of rendered time.
     */
    private String notifier;
    private float notifierLifeSpan;

    private Rectangle moduleRec = new Rectangle(760, 147, 40, 146);
    private Rectangle garageRec = new Rectangle(760, 0, 40, 146);
    /**
     * The three slider bands; a touch's x maps to a channel as (x - 300) / 400, so x 500 gives
     * 0.5.
     */
    private Rectangle redRec = new Rectangle(295, 310, 400, 90);
    private Rectangle greenRec = new Rectangle(295, 210, 400, 90);
    private Rectangle blueRec = new Rectangle(295, 110, 400, 90);
    /**
     * The left strip split in half: the upper half moves to the next layer and the lower half to
     * the previous one.
     */
    private Rectangle nextRec = new Rectangle(0, 240, 100, 240);
    private Rectangle previousRec = new Rectangle(0, 0, 100, 240);
    private Rectangle exitRec = new Rectangle(760, 440, 40, 40);
    private Rectangle randColorRec = new Rectangle(700, 342, 50, 50);
    private Rectangle colorRec = new Rectangle(760, 294, 40, 146);
    private Rectangle urlRec = new Rectangle(700, 430, 50, 50);
    private Rectangle OkRec = new Rectangle(500, 50, 100, 40);
    private Rectangle CancelRec = new Rectangle(200, 50, 100, 40);
    /**
     * Band in which a horizontal drag scrolls between owned ships in the garage view.
     */
    private Rectangle swapRec = new Rectangle(0, 230, 800, 200);

    /**
     * modelElapsed cycles down from 5.5 seconds to pick which bar is highlighted, and fadeTime
     * rises from 0 to 1 each second as the alpha of the overlay on the current layer.
     */
    private float modelElapsed;
    private float fadeTime = 0f;
    /**
     * Counts of size 1, 2 and 3 body parts in the current layer, which is the number of T1, T2 and
     * T3 stock a module costs there.
     */
    private int T1size = 0;
    private int T2size = 0;
    private int T3size = 0;

    /**
     * Module view sub-state: once a grid cell is chosen the detail overlay is drawn, and the next
     * release either builds the chosen module or closes the overlay.
     */
    private boolean module_isSelectedParts = false;
    private int module_selectedParts;
    private boolean module_isSufficientParts = false;

    Random rand = new Random();

    /**
     * Horizontal drag offset of the garage carousel, clamped to -100..100; reaching an end
     * switches ship and resets it to 0.
     */
    private int swapX = 0;

    public GarageScreen(IOprototypo game) {
        this.game = game;
    }

    @Override
    public void show() {
        animFlasher = 0;
        colorSet = Profile.colorSet;
        highestProperty = 0;
        // id must be set before calculateTsize below, which reads the model through it.
        id = Profile.shipStock.get(Profile.shipPrefer).id;
        colorMode = false;
        calculateTsize();

        camSizeX = AssetLoader.constx;
        camSizeY = AssetLoader.consty;
        cam = new OrthographicCamera();
        // cam is a fixed 800 by 480 view for the interface, while ScreenCam covers camSizeX by
        // camSizeY and is the one panned over the ship drawing.
        cam.setToOrtho(false, 800, 480);
        ScreenCam = new OrthographicCamera();
        ScreenCam.setToOrtho(false, camSizeX, camSizeY);
        ScreenCam.position.set(camSizeX / 2f, camSizeY / 2f, 0);
        ScreenCam.update();
        batcher = new SpriteBatch();
        batcher.setProjectionMatrix(cam.combined);
        shape = new ShapeRenderer();
        shape.setProjectionMatrix(cam.combined);
        shape.setAutoShapeType(true);
        font = new BitmapFont();
        // Linear filtering keeps the font smooth under the non-uniform scales set below and in
        // render.
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // This 1.2 by 1 scale is the default that render restores after each temporary change.
        font.getData().setScale(1.2f, 1f);


        // Garage view input: a drag that starts in swapRec scrolls through owned ships, and the
        // exit box returns to the main editor.
        PickModelInput = new TouchHandler() {
            // isSwapBind records that the current drag began in swapRec, and x2 is the previous x
            // used to turn each drag event into a delta.
            boolean isSwapBind = false;
            int x2 = 0;

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                // Records this touch in the handler's x and y arrays before bind and x[0] read
                // them.
                setXY(screenX, screenY, pointer);
                if (pointer == 0 && bind(swapRec, 0)) {
                    isSwapBind = true;
                    x2 = x[0];
                }
                return true;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                setXY(screenX, screenY, pointer);
                if (pointer == 0) {
                    // A release that ends a swipe snaps the carousel back to centre and is never
                    // treated as an exit tap, even when it ends on the exit box.
                    if (isSwapBind) {

                        swapX = 0;
                    } else if (bind(exitRec, 0)) {
                        AssetLoader.playNotify();
                        Profile.saveSet();
                        Gdx.input.setInputProcessor(GarageInput);
                        garageMode = false;
                        currentLayer = 0;
                        calculateTsize();
                        calShipProperties();
                    }
                    isSwapBind = false;
                }
                return true;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                setXY(screenX, screenY, pointer);

                if (pointer == 0 && isSwapBind) {
                    // Adds the movement since the last event; dragging from x 400 to 330 gives
                    // -70, and a further move to 290 gives -110, which is clamped to -100 below.
                    swapX += x[0] - x2;
                    x2 = x[0];
                    if (swapX >= 100) {
                        swapX = 100;
                    }
                    if (swapX <= -100) {
                        swapX = -100;
                    }

                    // At -100, if a later ship exists, the preferred ship advances and the offset
                    // resets; otherwise the offset stays clamped at -100 until release.
                    if (Profile.shipPrefer + 1 < Profile.shipStock.size()) {
                        if (swapX <= -100) {
                            swapX = 0;
                            AssetLoader.playArtyTarget();
                            Profile.shipPrefer += 1;
                            // The Status line and id must both follow the new shipPrefer before
                            // the next frame draws them.
                            checkShipStatus();
                            id = Profile.shipStock.get(Profile.shipPrefer).id;
                        }
                    }
                    // The mirror case: at +100 the preferred ship moves back one, but only when it
                    // is not already the first.
                    if (Profile.shipPrefer > 0) {
                        if (swapX >= 100) {
                            swapX = 0;
                            AssetLoader.playArtyTarget();
                            Profile.shipPrefer -= 1;
                            checkShipStatus();
                            id = Profile.shipStock.get(Profile.shipPrefer).id;
                        }
                    }
                }
                return true;
            }
        };

        // Module view input: the first release picks a grid cell and the second release decides
        // whether to build it.
        ModuleInput = new TouchHandler() {
            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                setXY(screenX, screenY, pointer);
                return true;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                setXY(screenX, screenY, pointer);
                if (pointer == 0) {

                    // While nothing is selected, both the exit check and the grid scan run on the
                    // same release.
                    if (!module_isSelectedParts) {
                        if (bind(exitRec, 0)) {
                            AssetLoader.playNotify();
                            Gdx.input.setInputProcessor(GarageInput);
                            moduleMode = false;
                        }
                        for (int i = 0; i < 3; i++) {
                            for (int j = 0; j < 3; j++) {
                                // Cell i, j is the box at x = j*250 + 50, y = 320 - i*140, the
                                // same layout render draws, and its module index is i*3 + j,
                                // counting row by row from the top.
                                Rectangle s_rec = new Rectangle(j * 250 + 50, 320 - i * 140, 100, 100);
                                if (bind(s_rec, 0)) {
                                    // Picking the module already fitted to this layer only shows a
                                    // message and opens no overlay.
                                    if (Profile.shipStock.get(Profile.shipPrefer).parts.get(currentLayer).partsID == i * 3 + j) {
                                        GarageScreen.this.notify("This module is currently used.");
                                    } else {
                                        module_selectedParts = i * 3 + j;
                                        module_isSelectedParts = true;
                                        // Affordable only when every tier's stock for that module
                                        // covers the current layer's T1, T2 and T3 counts.
                                        if (Profile.T1stocks[i * 3 + j].getData() >= T1size &&
                                                Profile.T2stocks[i * 3 + j].getData() >= T2size &&
                                                Profile.T3stocks[i * 3 + j].getData() >= T3size) {
                                            module_isSufficientParts = true;
                                        } else {
                                            module_isSufficientParts = false;
                                        }
                                    }
                                }
                            }
                        }

                    } else {
                        // With the overlay open, only an OK tap on an affordable module builds it;
                        // any other release, including Cancel, just closes the overlay.
                        if (module_isSufficientParts) {
                            if(bind(OkRec, 0)){
                                AssetLoader.playNotify();
                                module_isSelectedParts = false;
                                // The layer's previous partsID is overwritten and no stock is
                                // returned for it; then the chosen module's stocks are reduced by
                                // this layer's cost.
                                Profile.shipStock.get(Profile.shipPrefer).parts.get(currentLayer).partsID = module_selectedParts;
                                Profile.T1stocks[module_selectedParts].add(-T1size);
                                Profile.T2stocks[module_selectedParts].add(-T2size);
                                Profile.T3stocks[module_selectedParts].add(-T3size);
                                GarageScreen.this.notify("Built successfully!");
                                // Bars are recomputed and both player and garage data saved before
                                // returning to the main editor.
                                calShipProperties();
                                Profile.savePlayer();
                                Profile.saveGarage();
                                Gdx.input.setInputProcessor(GarageInput);
                                moduleMode = false;
                            }else{
                                AssetLoader.playNotify();
                                module_isSelectedParts = false;
                            }
                        }else{
                            AssetLoader.playNotify();
                            module_isSelectedParts = false;
                        }
                    }
                }
                return true;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                return true;
            }
        };

        // Colour picker input: pressing a slider band jumps that channel to the touch, dragging
        // adjusts it, and a release that did not start on a slider can press OK or Cancel.
        ColorPickInput = new TouchHandler() {
            private boolean isR = false;
            private boolean isG = false;
            private boolean isB = false;

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                setXY(screenX, screenY, pointer);
                if (pointer == 0) {
                    if (bind(redRec, 0)) {
                        isR = true;
                        // A press at x 295 gives -0.0125, which the checks below clamp to 0.
                        r = (x[0] - 300) / 400f;
                        Gdx.app.log("a", Float.toString(r));
                        if (r < 0) {
                            r = 0;
                        }
                        if (r > 1) {
                            r = 1;
                        }
                    }
                    if (bind(greenRec, 0)) {
                        isG = true;
                        g = (x[0] - 300) / 400f;
                        if (g < 0) {
                            g = 0;
                        }
                        if (g > 1) {
                            g = 1;
                        }
                    }
                    if (bind(blueRec, 0)) {
                        isB = true;
                        b = (x[0] - 300) / 400f;
                        if (b < 0) {
                            b = 0;
                        }
                        if (b > 1) {
                            b = 1;
                        }
                    }

                }
                return true;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                setXY(screenX, screenY, pointer);
                if (pointer == 0) {
                    // A release that ends a slider drag is never read as an OK or Cancel tap.
                    if (!isR && !isG && !isB) {
                        if (bind(CancelRec, 0)) {
                            AssetLoader.playNotify();
                            colorMode = false;
                            Gdx.input.setInputProcessor(GarageInput);
                        }
                        if (bind(OkRec, 0)) {
                            AssetLoader.playNotify();
                            colorMode = false;
                            Gdx.input.setInputProcessor(GarageInput);
                            // Only OK writes the colour, changing the layer's Color object in
                            // place; Cancel drops r, g and b, which are reloaded from the layer
                            // the next time the picker opens.
                            Profile.shipStock.get(Profile.shipPrefer).parts.get(currentLayer).layerColor.set(r, g, b, 1);
                        }
                    }
                    isR = false;
                    isG = false;
                    isB = false;
                }
                return true;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                if (pointer == 0) {
                    if (isR) {
                        // The change is this event's x minus the stored previous x, so dragging 40
                        // units right adds 0.1; setXY has to run after these updates, because
                        // updating first would make the difference zero.
                        r += (getX(screenX) - x[pointer]) / 400f;
                        if (r < 0) {
                            r = 0;
                        }
                        if (r > 1) {
                            r = 1;
                        }
                    }
                    if (isG) {
                        g += (getX(screenX) - x[pointer]) / 400f;
                        if (g < 0) {
                            g = 0;
                        }
                        if (g > 1) {
                            g = 1;
                        }
                    }
                    if (isB) {
                        b += (getX(screenX) - x[pointer]) / 400f;
                        if (b < 0) {
                            b = 0;
                        }
                        if (b > 1) {
                            b = 1;
                        }
                    }
                    setXY(screenX, screenY, pointer);
                }
                return true;
            }
        };


        // Main editor input: a touch that starts in the central area pans ScreenCam, and any other
        // touch acts as a button press when it is released.
        GarageInput = new TouchHandler() {
            public int panX;
            public int panY;
            public boolean isCamPan = false;

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                setXY(screenX, screenY, pointer);

                // The pan zone is x 100 to 700; buttons on the left strip and right edge sit
                // outside it, which is why they respond only to touches that did not start a pan.
                if (pointer == 0 && bind(new Rectangle(100, 0, 600, 480), 0)) {
                    isCamPan = true;
                    panX = x[0];
                    panY = y[0];
                }
                return true;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                setXY(screenX, screenY, pointer);
                if (pointer == 0) {
                    if (!isCamPan) {
                        if (bind(randColorRec, 0)) {
                            AssetLoader.playNotify();
                            Gdx.app.log("garage", "do");
                            ArrayList<Color> randLayer = new ArrayList<Color>();
                            // Picks one palette at random and gives each layer a distinct colour
                            // by removing each drawn entry. The palette needs at least as many
                            // colours as the ship has layers, otherwise nextInt(0) throws. Each
                            // layer receives a copy, so a later recolour leaves the palette as it is.
                            int ColorSet = rand.nextInt(colorSet.length);
                            int size = colorSet[ColorSet].length;
                            for (int i = 0; i < size; i++) {
                                randLayer.add(colorSet[ColorSet][i]);
                            }
                            // The loop count is the preferred ship's layer count, so every layer
                            // gets a new colour.
                            int loop = Profile.shipModel.get(Profile.shipStock.get(Profile.shipPrefer).id).parts.size();
                            for (int i = 0; i < loop; i++) {
                                int rands = rand.nextInt(randLayer.size());
                                Profile.shipStock.get(Profile.shipPrefer).parts.get(i).layerColor = new Color(randLayer.get(rands));
                                randLayer.remove(rands);
                            }
                        }
                        // Opens an external web page through the platform's browser.
                        if (bind(urlRec, 0)) {
                            AssetLoader.playNotify();
                            Gdx.net.openURI("https://youtu.be/X7Vrh7aEamQ");
                        }
                        // Saves garage data and switches to the menu; the Game then calls hide(),
                        // which disposes this screen's renderers.
                        if (bind(exitRec, 0)) {
                            AssetLoader.playNotify();
                            Gdx.app.log("garage", "do");
                            Profile.saveGarage();
                            game.setScreen(new MenuScreen(game));
                        }
                        if (bind(nextRec, 0)) {
                            AssetLoader.playAssign();
                            // Moves on only when a later layer exists, then refreshes the T costs
                            // for the new layer.
                            if (currentLayer + 1 < Profile.shipModel.get(id).parts.size()) {
                                currentLayer += 1;
                                calculateTsize();
                            }
                        }
                        if (bind(previousRec, 0)) {
                            AssetLoader.playAssign();
                            if (currentLayer != 0) {
                                currentLayer -= 1;
                                calculateTsize();
                            }
                        }
                        if (bind(colorRec, 0)) {
                            AssetLoader.playNotify();
                            colorMode = true;
                            // The picker starts from the layer's current colour.
                            Color layerColor = Profile.shipStock.get(Profile.shipPrefer).parts.get(currentLayer).layerColor;
                            r = layerColor.r;
                            g = layerColor.g;
                            b = layerColor.b;
                            Gdx.input.setInputProcessor(ColorPickInput);
                        }
                        if (bind(moduleRec, 0)) {
                            AssetLoader.playNotify();
                            moduleMode = true;
                            Gdx.input.setInputProcessor(ModuleInput);
                        }
                        if (bind(garageRec, 0)) {
                            AssetLoader.playNotify();
                            garageMode = true;
                            // Refreshes the Status line before the garage view is first drawn.
                            checkShipStatus();
                            Gdx.input.setInputProcessor(PickModelInput);
                        }

                    }
                    // After any release the camera centre is clamped to 0..camSizeX by
                    // 0..camSizeY, so a pan may overshoot while dragging and is pulled back when
                    // the finger lifts; with camSizeX 1000, a centre at x 1080 is set to 1000.
                    isCamPan = false;
                    if (ScreenCam.position.y <= 0) {
                        ScreenCam.position.y = 0;
                        ScreenCam.update();
                    }
                    if (ScreenCam.position.x <= 0) {
                        ScreenCam.position.x = 0;
                        ScreenCam.update();
                    }
                    if (ScreenCam.position.x >= camSizeX) {
                        ScreenCam.position.x = camSizeX;
                        ScreenCam.update();
                    }
                    if (ScreenCam.position.y >= camSizeY) {
                        ScreenCam.position.y = camSizeY;
                        ScreenCam.update();
                    }
                }
                return true;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                setXY(screenX, screenY, pointer);
                if (pointer == 0) {
                    if (isCamPan) {
                        // Moves the camera by the reverse of the finger's movement so the drawing
                        // follows the finger, then stores the new anchor so the next event adds
                        // only its own change.
                        ScreenCam.translate(panX - x[0], panY - y[0]);
                        ScreenCam.update();
                        panX = x[0];
                        panY = y[0];
                    }
                }
                return true;
            }
        };

        Gdx.input.setInputProcessor(GarageInput);
        // Computes the bars once for the preferred ship before the first frame.
        calShipProperties();
    }

    @Override
    public void render(float delta) {
        AssetLoader.playMenuMusic(delta);
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        // Decrements by frame time and wraps to 1 below zero, making a one-second sawtooth.
        animFlasher -= delta;
        if (animFlasher < 0) {
            animFlasher = 1f;
        }
        if (!colorMode) {

            if (moduleMode) {
                // Both renderers go back to cam here because the main editor leaves them on
                // ScreenCam or on the rotated cam.
                shape.setProjectionMatrix(cam.combined);
                batcher.setProjectionMatrix(cam.combined);
                Gdx.gl.glEnable(GL20.GL_BLEND);
                Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
                shape.begin(ShapeRenderer.ShapeType.Filled);
                shape.setColor(0.2f, 0.2f, 0.2f, 0.8f);
                shape.rect(760, 441, 40, 40);
                shape.end();
                Gdx.gl.glDisable(GL20.GL_BLEND);
                batcher.begin();
                batcher.setColor(0.2f, 0.2f, 0.2f, 0.8f);
                batcher.draw(AssetLoader.roundRec, -20, 440, 120, 60);
                batcher.setColor(1, 1, 1, 1);
                font.draw(batcher, "Module", 17, 468);
                // The header shows what one module costs on the current layer.
                font.draw(batcher, "Requiem:   T1: " + Integer.toString(T1size) + "   T2: " + Integer.toString(T2size) + "   T3: " + Integer.toString(T3size), 115, 465);

                batcher.end();
                shape.setColor(1, 1, 1, 1);
                for (int i = 0; i < 3; i++) {
                    shape.begin(ShapeRenderer.ShapeType.Line);
                    shape.rect(50, 320 - i * 140, 100, 100);
                    shape.rect(300, 320 - i * 140, 100, 100);
                    shape.rect(550, 320 - i * 140, 100, 100);
                    shape.end();
                    batcher.begin();
                    font.setColor(1, 1, 1, 1);
                    font.draw(batcher, " " + AssetLoader.shortName[0 + i * 3], 150, 400 - i * 140);
                    font.draw(batcher, " " + AssetLoader.shortName[1 + i * 3], 400, 400 - i * 140);
                    font.draw(batcher, " " + AssetLoader.shortName[2 + i * 3], 650, 400 - i * 140);
                    batcher.draw(AssetLoader.parts[0 + i * 3], 50, 320 - i * 140, 100, 100);
                    batcher.draw(AssetLoader.parts[1 + i * 3], 300, 320 - i * 140, 100, 100);
                    batcher.draw(AssetLoader.parts[2 + i * 3], 550, 320 - i * 140, 100, 100);
                    for (int j = 0; j < 3; j++) {

                        // Each stock count is green when it covers the current layer's cost for
                        // that tier and red when it does not.
                        if (Profile.T1stocks[i * 3 + j].getData() >= T1size) {
                            font.setColor(0, 1, 0, 1);
                        } else {
                            font.setColor(1, 0, 0, 1);
                        }
                        font.draw(batcher, " T1: " + Integer.toString(Profile.T1stocks[i * 3 + j].getData()), j * 250 + 150, 385 - i * 140);
                        if (Profile.T2stocks[i * 3 + j].getData() >= T2size) {
                            font.setColor(0, 1, 0, 1);
                        } else {
                            font.setColor(1, 0, 0, 1);
                        }
                        font.draw(batcher, " T2: " + Integer.toString(Profile.T2stocks[i * 3 + j].getData()), j * 250 + 150, 370 - i * 140);
                        if (Profile.T3stocks[i * 3 + j].getData() >= T3size) {
                            font.setColor(0, 1, 0, 1);
                        } else {
                            font.setColor(1, 0, 0, 1);
                        }
                        font.draw(batcher, " T3: " + Integer.toString(Profile.T3stocks[i * 3 + j].getData()), j * 250 + 150, 355 - i * 140);
                    }
                    batcher.end();
                }
                // The module fitted to this layer is outlined in green; for type 5 the column is 5
                // % 3 = 2 (x 550) and the row is 5 / 3 = 1 (y 180).
                int type = Profile.shipStock.get(Profile.shipPrefer).parts.get(currentLayer).partsID;
                if (type != -1) {
                    shape.setColor(0, 1, 0, 1);
                    shape.begin(ShapeRenderer.ShapeType.Line);
                    shape.rect(type % 3 * 250 + 50, 320 - type / 3 * 140, 100, 100);
                    shape.end();
                    shape.setColor(1, 1, 1, 1);
                }
                batcher.begin();
                font.setColor(1, 1, 1, 1);
                font.draw(batcher, "X", 775, 465);
                batcher.end();
                if (module_isSelectedParts) {
                    shape.begin(ShapeRenderer.ShapeType.Filled);
                    shape.setColor(0, 0, 0, 1);
                    // The black fill covers everything below y 440, so only the header row stays
                    // visible behind the detail overlay.
                    shape.rect(0, 0, 800, 440);
                    shape.end();
                    batcher.begin();
                    batcher.draw(AssetLoader.parts[module_selectedParts], 50, 150, 200, 200);
                    // The title is drawn at double scale, then the default 1.2 by 1 is restored
                    // before the wrapped description.
                    font.getData().setScale(2.4f, 2f);
                    font.draw(batcher, AssetLoader.partsName[module_selectedParts], 255, 350);
                    font.getData().setScale(1.2f, 1f);
                    font.draw(batcher, AssetLoader.partsDescription[module_selectedParts], 255, 300, 500, Align.left, true);
                    batcher.end();
                    if (module_isSufficientParts) {
                        Gdx.gl.glEnable(GL20.GL_BLEND);
                        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
                        shape.begin(ShapeRenderer.ShapeType.Filled);
                        shape.end();
                        Gdx.gl.glDisable(GL20.GL_BLEND);
                        batcher.begin();
                        batcher.setColor(0.2f, 0.2f, 0.2f, 0.8f);
                        batcher.draw(AssetLoader.roundRec, 500, 50, 100, 40);
                        batcher.draw(AssetLoader.roundRec, 200, 50, 100, 40);

                        batcher.setColor(1, 1, 1, 1);
                        // The confirm label reads OK for an empty layer and Replace when a module
                        // is already fitted, in which case the warning below is also drawn.
                        if (type == -1) {
                            font.draw(batcher, "OK", 537, 75);
                        } else {
                            font.draw(batcher, "Replace", 520, 75);
                        }
                        font.draw(batcher, "Cancel", 220, 75);
                        if (type != -1) {
                            font.draw(batcher, "Note: The original module cannot be reclaim after replace.", 180, 20);
                        }

                        batcher.end();
                    } else {
                        // An unaffordable module gets only a red label and no buttons; any release
                        // then closes the overlay.
                        batcher.begin();
                        font.setColor(1, 0, 0, 1);
                        font.draw(batcher, "Insufficient", 400, 75);
                        font.setColor(1, 1, 1, 1);
                        batcher.end();
                    }

                }

            } else if (garageMode) {
                shape.setProjectionMatrix(cam.combined);
                batcher.setProjectionMatrix(cam.combined);
                Gdx.gl.glEnable(GL20.GL_BLEND);
                Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
                shape.begin(ShapeRenderer.ShapeType.Filled);
                shape.setColor(0.2f, 0.2f, 0.2f, 0.8f);
                shape.rect(760, 441, 40, 40);
                shape.end();
                Gdx.gl.glDisable(GL20.GL_BLEND);
                batcher.begin();
                batcher.setColor(0.2f, 0.2f, 0.2f, 0.8f);
                batcher.draw(AssetLoader.roundRec, -20, 440, 120, 60);
                batcher.setColor(1, 1, 1, 1);
                font.setColor(1, 1, 1, 1);
                font.draw(batcher, "Garage", 15, 468);
                font.draw(batcher, "X", 775, 465);
                batcher.end();

                // Other ships are drawn at half scale: earlier ones to the left of the centre box
                // and later ones to the right. With shipPrefer 3, ship 2 sits at x 200, ship 1 at
                // 100, ship 4 at 500 and ship 5 at 600, all shifted by swapX.
                for (int i = 0; i < Profile.shipStock.size(); i++) {
                    int offsetX = 0;
                    boolean Noffset = false;
                    if (i < Profile.shipPrefer) {
                        offsetX = (200 - ((Profile.shipPrefer - 1 - i) * 100)) + swapX;
                        Noffset = true;
                    }
                    if (i > Profile.shipPrefer) {
                        offsetX = (200 + ((i - Profile.shipPrefer - 1) * 100)) + 300 + swapX;
                        Noffset = true;
                    }
                    if (Noffset) {
                        shape.begin(ShapeRenderer.ShapeType.Line);
                        shape.setColor(1, 1, 1, 1);
                        shape.rect(offsetX, 280, 100, 100);
                        shape.end();
                        for (int j = 0; j < Profile.shipModel.get(Profile.shipStock.get(i).id).parts.size(); j++) {
                            // A layer with no module is drawn as outlines and a fitted layer as
                            // filled squares, the same convention used in all three ship views.
                            if (Profile.shipStock.get(i).parts.get(j).partsID == -1) {
                                shape.begin(ShapeRenderer.ShapeType.Line);
                                shape.setColor(Profile.shipStock.get(i).parts.get(j).layerColor);
                                ArrayList<bodyParts> BPS = Profile.shipModel.get(Profile.shipStock.get(i).id).parts.get(j);
                                for (bodyParts BP : BPS) {
                                    int size = BP.size * 2;
                                    shape.rect(offsetX - 50 + BP.x * 2, 230 + BP.y * 2, size, size);
                                }
                            } else {
                                shape.begin(ShapeRenderer.ShapeType.Filled);
                                shape.setColor(Profile.shipStock.get(i).parts.get(j).layerColor);
                                ArrayList<bodyParts> BPS = Profile.shipModel.get(Profile.shipStock.get(i).id).parts.get(j);
                                for (bodyParts BP : BPS) {
                                    int size = BP.size * 2;
                                    shape.rect(offsetX - 50 + BP.x * 2, 230 + BP.y * 2, size, size);
                                }
                            }
                            shape.end();
                        }
                    }
                }
                // The centre box is filled black after the neighbours are drawn, so it hides any
                // neighbour that slides under it during a swipe.
                shape.begin(ShapeRenderer.ShapeType.Filled);
                shape.setColor(0, 0, 0, 1);
                shape.rect(swapX + 300, 230, 200, 200);
                shape.end();
                shape.begin(ShapeRenderer.ShapeType.Line);
                shape.setColor(1, 1, 1, 1);
                shape.rect(swapX + 300, 230, 200, 200);
                shape.end();

                // The preferred ship is drawn at four times its part size and moves with the swipe
                // offset.
                for (int j = 0; j < Profile.shipModel.get(id).parts.size(); j++) {
                    if (Profile.shipStock.get(Profile.shipPrefer).parts.get(j).partsID == -1) {
                        shape.begin(ShapeRenderer.ShapeType.Line);
                        shape.setColor(Profile.shipStock.get(Profile.shipPrefer).parts.get(j).layerColor);
                        ArrayList<bodyParts> BPS = Profile.shipModel.get(id).parts.get(j);
                        for (bodyParts BP : BPS) {
                            int size = BP.size * 4;
                            shape.rect(200 + BP.x * 4 + swapX, 130 + BP.y * 4, size, size);
                        }

                    } else {
                        shape.begin(ShapeRenderer.ShapeType.Filled);
                        shape.setColor(Profile.shipStock.get(Profile.shipPrefer).parts.get(j).layerColor);
                        ArrayList<bodyParts> BPS = Profile.shipModel.get(id).parts.get(j);
                        for (bodyParts BP : BPS) {
                            int size = BP.size * 4;
                            shape.rect(200 + BP.x * 4 + swapX, 130 + BP.y * 4, size, size);
                        }
                    }
                    shape.end();
                }

                batcher.begin();
                font.setColor(1, 1, 1, 1);
                font.draw(batcher, shipModelProcessor.ShipName[id], 360, 465);
                // The status text uses a smaller scale, and the default is restored before the
                // wrapped description.
                font.getData().setScale(0.96f, 0.8f);
                font.draw(batcher, "Status:", 20, 220);
                if (isComplete) {
                    font.setColor(0, 1, 0, 1);
                    font.draw(batcher, "Complete", 100, 220);
                } else {
                    font.setColor(1, 0, 0, 1);
                    font.draw(batcher, "Incomplete", 100, 220);
                }
                font.setColor(1, 1, 1, 1);
                font.getData().setScale(1.2f, 1f);
                font.draw(batcher, shipModelProcessor.ShipDesc[id], 20, 205, 760, Align.left, true);
                batcher.end();
            } else {
                // Main editor: modelElapsed repeats every 5.5 seconds and fadeTime every second.
                modelElapsed -= delta;
                if (modelElapsed <= 0) {
                    modelElapsed = 5.5f;
                }
                fadeTime += delta;
                if (fadeTime > 1f) {
                    fadeTime = 0f;
                }
                shape.setProjectionMatrix(ScreenCam.combined);
                batcher.setProjectionMatrix(ScreenCam.combined);
                shape.begin(ShapeRenderer.ShapeType.Line);
                // Draws a line from the camera centre to the drawing's centre, a guide back after
                // panning whose length is printed below.
                shape.line(ScreenCam.position.x, ScreenCam.position.y, camSizeX / 2f, camSizeY / 2f);
                shape.end();

                for (int i = 0; i < Profile.shipModel.get(id).parts.size(); i++) {
                    if (Profile.shipStock.get(Profile.shipPrefer).parts.get(i).partsID == -1) {
                        shape.begin(ShapeRenderer.ShapeType.Line);
                        shape.setColor(Profile.shipStock.get(Profile.shipPrefer).parts.get(i).layerColor);
                        ArrayList<bodyParts> BPS = Profile.shipModel.get(id).parts.get(i);
                        for (bodyParts BP : BPS) {
                            // Parts are drawn at 16 times scale, with the model origin placed 800
                            // units left of and below the centre of the ScreenCam space.
                            int size = BP.size * 16;
                            shape.rect(camSizeX / 2f - 800 + BP.x * 16, camSizeY / 2f - 800 + BP.y * 16, size, size);
                        }

                    } else {
                        shape.begin(ShapeRenderer.ShapeType.Filled);
                        shape.setColor(Profile.shipStock.get(Profile.shipPrefer).parts.get(i).layerColor);
                        ArrayList<bodyParts> BPS = Profile.shipModel.get(id).parts.get(i);
                        for (bodyParts BP : BPS) {
                            int size = BP.size * 16;
                            shape.rect(camSizeX / 2f - 800 + BP.x * 16, camSizeY / 2f - 800 + BP.y * 16, size, size);
                        }

                    }
                    shape.end();
                }
                // The current layer gets a black overlay whose alpha rises with fadeTime, so it
                // pulses once a second, and then a solid green outline.
                Gdx.gl.glEnable(GL20.GL_BLEND);
                Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
                shape.begin(ShapeRenderer.ShapeType.Filled);
                shape.setColor(0, 0, 0, fadeTime);
                for (bodyParts BP : Profile.shipModel.get(id).parts.get(currentLayer)) {
                    int size = BP.size * 16;
                    shape.rect(camSizeX / 2f - 800 + BP.x * 16, camSizeY / 2f - 800 + BP.y * 16, size, size);
                }

                shape.end();
                shape.begin(ShapeRenderer.ShapeType.Line);
                shape.setColor(0, 1, 0, 1);
                for (bodyParts BP : Profile.shipModel.get(id).parts.get(currentLayer)) {
                    int size = BP.size * 16;
                    shape.rect(camSizeX / 2f - 800 + BP.x * 16, camSizeY / 2f - 800 + BP.y * 16, size, size);
                }
                shape.end();
                // The interface is drawn with the fixed cam so it stays put while ScreenCam pans.
                shape.setProjectionMatrix(cam.combined);
                batcher.setProjectionMatrix(cam.combined);
            /* UI */
                shape.begin(ShapeRenderer.ShapeType.Filled);
                shape.setColor(0.2f, 0.2f, 0.2f, 0.8f);
                shape.rect(760, 441, 40, 40);
                shape.rect(1, 1, 98, 478);
                shape.rect(760, 147, 40, 146);
                shape.rect(760, 0, 40, 146);
                // The colour button is tinted with the current layer's colour.
                Color cl = Profile.shipStock.get(Profile.shipPrefer).parts.get(currentLayer).layerColor;
                shape.setColor(cl.r, cl.g, cl.b, 0.8f);
                shape.rect(760, 294, 40, 146);

                shape.set(ShapeRenderer.ShapeType.Filled);

                shape.setColor(0.5f, 0.5f, 0.5f, 0.5f);
                for (int i = 0; i < 9; i++) {
                    // Bar i is 30 wide at x 250 + i*40 and grows upward from y 450 by parts[i].
                    shape.rect(250 + i * 40, 450, 30, parts[i]);
                }
                // The module button flashes for an empty layer, lit while animFlasher is below
                // 0.5.
                if (Profile.shipStock.get(Profile.shipPrefer).parts.get(currentLayer).partsID == -1 && animFlasher < 0.5f) {
                    shape.setColor(0, 1, 0, 1);
                    shape.rect(760, 147, 40, 146);
                }


                // Sweeps the highlighted bar from 8 down to 0: modelElapsed 5.5 gives (int) 8.8 =
                // 8, 2.5 gives 4, and just above 0 gives 0.
                int index = (int) ((modelElapsed * 8f) / 5f);
                shape.setColor(0, 1, 0, 0.5f);
                shape.rect(250 + index * 40, 450, 30, parts[index]);


                shape.setColor(1, 1, 1, 1);
                shape.end();
                Gdx.gl.glDisable(GL20.GL_BLEND);

                batcher.begin();
                batcher.draw(AssetLoader.qMark2, urlRec.x, urlRec.y, urlRec.width, urlRec.height);
                // Centres the tallest bar's short name over that bar; 265 + i*40 is the middle of
                // the 30-wide bar starting at 250 + i*40.
                font.draw(batcher, AssetLoader.shortName[highestProperty], 265 + highestProperty * 40 - new GlyphLayout(font, AssetLoader.shortName[highestProperty]).width / 2f, 470);
                batcher.draw(AssetLoader.buttonMov, 0, 90);
                // Shows how far the camera is from the drawing's centre as a whole number; an
                // offset of 30 by 40 prints 50.
                font.draw(batcher, Integer.toString((int) Math.sqrt(Math.pow(ScreenCam.position.x - camSizeX / 2f, 2) +
                        Math.pow(ScreenCam.position.y - camSizeY / 2f, 2))), 385, 245);
                font.draw(batcher, "X", 775, 465);

                // Next and Previous labels appear only when the matching tap would move, using the
                // same bounds as the input handler.
                if (currentLayer + 1 < Profile.shipModel.get(id).parts.size()) {
                    font.draw(batcher, "Next", 30, 450);
                    font.draw(batcher, "Template", 10, 435);
                }
                if (currentLayer != 0) {
                    font.draw(batcher, "Previous", 15, 60);
                    font.draw(batcher, "Template", 10, 45);
                }

                batcher.end();

                // Shows the current layer's module, or a crossed box when the layer is empty.
                int type = Profile.shipStock.get(Profile.shipPrefer).parts.get(currentLayer).partsID;
                if (type == -1) {
                    shape.begin(ShapeRenderer.ShapeType.Line);
                    shape.setColor(1, 1, 1, 1);
                    shape.rect(150, 50, 100, 100);
                    shape.line(150, 50, 250, 150);
                    shape.line(150, 150, 250, 50);
                    shape.end();
                    batcher.begin();
                    font.draw(batcher, "This module is empty.", 255, 145);
                    batcher.end();
                } else {
                    shape.begin(ShapeRenderer.ShapeType.Line);
                    shape.setColor(1, 1, 1, 1);
                    shape.rect(150, 50, 100, 100);
                    shape.end();
                    batcher.begin();
                    batcher.draw(AssetLoader.parts[type], 150, 50, 100, 100);
                    font.draw(batcher, AssetLoader.partsName[type], 270, 145);
                    batcher.end();
                }
                batcher.begin();
                batcher.draw(AssetLoader.colorSwap, randColorRec.x, randColorRec.y, randColorRec.width, randColorRec.height);
                font.draw(batcher, "T1:", 270, 130);
                font.draw(batcher, Integer.toString(T1size), 300, 130);
                font.draw(batcher, "T2:", 270, 115);
                font.draw(batcher, Integer.toString(T2size), 300, 115);
                font.draw(batcher, "T3:", 270, 100);
                font.draw(batcher, Integer.toString(T3size), 300, 100);

                batcher.end();

                // Vertical labels along the right-hand buttons
                cam.rotate(270);
                // The 270 degree turn is undone by the 90 degree turn below, bringing cam back to
                // its starting orientation, which the rest of this frame and later frames rely on.
                cam.update();
                batcher.setProjectionMatrix(cam.combined);
                batcher.begin();
                font.draw(batcher, "Color                     Module                   Garage", 250, 630);
                batcher.end();
                cam.rotate(90);
                cam.update();
                batcher.setProjectionMatrix(cam.combined);

            }
        } else {
            // Colour picker view: three tracks, a preview square in the working colour, and OK and
            // Cancel boxes matching OkRec and CancelRec.
            font.setColor(1, 1, 1, 1);
            shape.setProjectionMatrix(cam.combined);
            batcher.setProjectionMatrix(cam.combined);
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            shape.begin(ShapeRenderer.ShapeType.Filled);
            shape.setColor(0.2f, 0.2f, 0.2f, 0.8f);
            shape.rect(300, 350, 400, 10);
            shape.rect(300, 250, 400, 10);
            shape.rect(300, 150, 400, 10);
            Color cl = Profile.shipStock.get(Profile.shipPrefer).parts.get(currentLayer).layerColor;
            shape.setColor(cl.r, cl.g, cl.b, 0.8f);

            shape.setColor(r, g, b, 1);
            shape.rect(50, 150, 200, 200);

            shape.setColor(1, 0, 0, 1);
            // A knob's left edge is 295 + value*400, so its centre is 300 + value*400, the inverse
            // of the (x - 300) / 400 mapping the input uses.
            shape.rect(295 + r * 400, 340, 10, 30);

            shape.setColor(0, 1, 0, 1);
            shape.rect(295 + g * 400, 240, 10, 30);

            shape.setColor(0, 0, 1, 1);
            shape.rect(295 + b * 400, 140, 10, 30);

            shape.end();
            Gdx.gl.glDisable(GL20.GL_BLEND);
            batcher.begin();
            // The header is tinted with the layer's saved colour, which stays the old colour until
            // OK is pressed.
            batcher.setColor(cl.r, cl.g, cl.b, 0.8f);
            batcher.draw(AssetLoader.roundRec, -20, 440, 120, 60);
            batcher.setColor(0.2f, 0.2f, 0.2f, 0.8f);
            batcher.draw(AssetLoader.roundRec, 500, 50, 100, 40);
            batcher.draw(AssetLoader.roundRec, 200, 50, 100, 40);

            batcher.setColor(1, 1, 1, 1);
            font.draw(batcher, "Color", 20, 468);
            font.draw(batcher, "OK", 537, 75);
            font.draw(batcher, "Cancel", 220, 75);
            batcher.end();
        }
        // The message time runs down only while it is drawn, so a notice lasts about two seconds
        // of frames whatever view is showing.
        if (notifierLifeSpan > 0) {
            batcher.begin();
            font.setColor(1, 0, 0, 1);
            font.draw(batcher, notifier, 290, 30);
            notifierLifeSpan -= delta;
            font.setColor(1, 1, 1, 1);
            batcher.end();
        }
    }

    /**
     * Marks the preferred ship complete only when none of its layers has partsID -1; a ship with
     * no layers counts as complete.
     */
    public void checkShipStatus() {
        isComplete = true;
        for (ShipLayerData sd : Profile.shipStock.get(Profile.shipPrefer).parts) {
            if (sd.partsID == -1) {
                isComplete = false;
            }
        }
    }

    /**
     * Counts the current layer's parts by size in three passes; sizes other than 1, 2 or 3 add to
     * no tier. A layer with sizes 1, 1, 2, 3, 3 gives T1 2, T2 1 and T3 2. It reads id and
     * currentLayer, so it must be called after either changes.
     */
    public void calculateTsize() {
        int total = 0;
        for (bodyParts bp : Profile.shipModel.get(id).parts.get(currentLayer)) {
            if (bp.size == 1) {
                total++;
            }
        }
        T1size = total;
        total = 0;

        for (bodyParts bp : Profile.shipModel.get(id).parts.get(currentLayer)) {
            if (bp.size == 2) {
                total++;
            }
        }
        T2size = total;
        total = 0;

        for (bodyParts bp : Profile.shipModel.get(id).parts.get(currentLayer)) {
            if (bp.size == 3) {
                total++;
            }
        }
        T3size = total;

    }

    /**
     * Weights each layer by the sum of its parts' squared sizes, adds that area to the slot of the
     * module fitted to the layer, then scales each slot to a bar height with integer maths. With a
     * total area of 100 and 45 of it fitted with module 2, parts[2] = 45*20/100 + 5 = 14, while an
     * unused module gets 5.
     */
    public void calShipProperties() {
        // A new array replaces the old one so totals from the previous ship or layout never carry
        // over.
        parts = new int[9];
        int totalSize = 0;
        for (int i = 0; i < Profile.shipModel.get(Profile.shipStock.get(Profile.shipPrefer).id).parts.size(); i++) {
            int size = 0;
            for (bodyParts bp : Profile.shipModel.get(Profile.shipStock.get(Profile.shipPrefer).id).parts.get(i)) {
                size += bp.size * bp.size;
            }
            totalSize += size;
            if (Profile.shipStock.get(Profile.shipPrefer).parts.get(i).partsID != -1) {
                parts[Profile.shipStock.get(Profile.shipPrefer).parts.get(i).partsID] += size;
            }
        }
        parts[0] = parts[0] * 20 / totalSize + 5;
        parts[1] = parts[1] * 20 / totalSize + 5;
        parts[2] = parts[2] * 20 / totalSize + 5;
        parts[3] = parts[3] * 20 / totalSize + 5;
        parts[4] = parts[4] * 20 / totalSize + 5;
        parts[5] = parts[5] * 20 / totalSize + 5;
        parts[6] = parts[6] * 20 / totalSize + 5;
        parts[7] = parts[7] * 20 / totalSize + 5;
        parts[8] = parts[8] * 20 / totalSize + 5;

        // Every entry is at least 5, so parts[0] already beats the starting 0 and highestProperty
        // is always assigned.
        int largest = 0;
        for (int i = 0; i < 9; i++) {
            if (parts[i] > largest) {
                highestProperty = i;
                largest = parts[i];
            }
        }
    }

    /**
     * A new message replaces any message still showing and restarts its two-second timer.
     */
    public void notify(String message) {
        notifierLifeSpan = 2f;
        notifier = message;
    }

    @Override
    public void resize(int x, int y) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        // Frees the batch, shape renderer and font created in show(), so each show() is matched by
        // one hide(); dispose() does nothing.
        batcher.dispose();
        shape.dispose();
        font.dispose();
    }

    @Override
    public void dispose() {

    }
}
