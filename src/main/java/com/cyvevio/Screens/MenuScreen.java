/*
 * Runs the main menu as a libGDX Screen. show() must run before render(), because it builds the
 * cameras, batch, shape renderer, font, the two ship icons, the per-part share table and the touch
 * handler, and hide() disposes them again. Input works in two phases: touchDown marks which button
 * was pressed, and touchUp acts only when released over that same pressed button; render reads the
 * same flags to highlight buttons. Most data comes from static Profile and AssetLoader state, and
 * render draws the background, buttons, rank, toggles, heat bar, score, ship pictures, and the
 * tutorial and stats overlays on top.
 */
package com.cyvevio.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Align;
import com.cyvevio.asset.AssetLoader;
import com.cyvevio.asset.Profile;
import com.cyvevio.framework.TouchHandler;
import com.cyvevio.objects.ShipLayerData;
import com.cyvevio.objects.bodyParts;
import com.cyvevio.projectlimit.IOprototypo;

import java.util.ArrayList;
import java.util.Random;

public class MenuScreen implements Screen {
    private IOprototypo game;

    private BitmapFont font;

    private OrthographicCamera cam,ScreenCam;
    private SpriteBatch batcher;
    private ShapeRenderer shape;

    private TouchHandler MenuInput;

    private float elapsed;
    /**
     * Each flag is set when touchDown lands on its button and cleared on every release outside
     * tutorial mode, so a button reacts only when both press and release fall on it.
     */
    private boolean isWarlockPressed,isAdventurePressed,isGuidePressed,isMarketPressed;
    private boolean showPlayerStat;
    private boolean tutorial,displayLastPlayed;

    /**
     * Frame counter from 0 to 50 that shifts the grid lines; it wraps at 51 because the grid
     * spacing is 50, so the shifted grid looks continuous.
     */
    private int anim=0;
    /**
     * Indexed by a layer's partsID, so every non-empty partsID of the preferred ship must lie in
     * 0..8.
     */
    int[] parts=new int[9];

    private Color colorSet[][];
    private Texture model1,model2;
    private float modelElapsed;

    /**
     * Number of alliance stock entries whose id is above -1, counted in show().
     */
    private int allyCount;

    private String rankName;

    private ArrayList<ArrayList<bodyParts>> bodyPart;
    private int layerSize;

    /**
     * Origin of the selected ship drawing; each model unit is drawn 4 pixels wide from here.
     */
    private int shipPositionX,shipPositionY;

    /**
     * The message is drawn while the life span is positive, and render subtracts each frame's
     * delta from it.
     */
    private String notifier; private float notifierLifeSpan;

    /**
     * Animated counters for the five profile stats; the summary bars grow from these, not from the
     * profile values directly.
     */
    int[]stats=new int[5];

    /**
     * Touch areas are in the 800x480 camera space, and render draws the four buttons with the same
     * numbers.
     */
    private Rectangle adsRec=new Rectangle(50,60,300,50);
    private Rectangle tutorialRec=new Rectangle(50,160,300,50);
    private Rectangle adventureRec=new Rectangle(50,260,300,50);
    private Rectangle warlockRec=new Rectangle(50,360,300,50);

    private Rectangle soundRec=new Rectangle(640,400,80,80);
    private Rectangle musicRec=new Rectangle(720,400,80,80);

    /**
     * Only checked while the tutorial overlay is up.
     */
    private Rectangle GoRec=new Rectangle(200,100,400,75);
    /**
     * Covers the lower right quarter, including the heat bar and the ship drawing, so a release
     * anywhere there opens the garage.
     */
    private Rectangle garageRec=new Rectangle(400,0,400,400);
    /**
     * This icon lies inside warlockRec, so pressing it also marks Warlock as pressed; because the
     * summary then opens, the release does not open Warlock and clears the flag.
     */
    private Rectangle statRec=new Rectangle(175,340,50,50);

    //Constructor
    public MenuScreen(IOprototypo Game) {
        // Initialize a reference to a Game object.
        game=Game;
    }

    /**
     * A non-null notification is queued for two seconds and appears once render starts.
     */
    public MenuScreen(IOprototypo Game, String notification) {
        // Initialize a reference to a Game object.
        game=Game;

        if(notification!=null){notify(notification);}
    }

    @Override
    public void show() {

        showPlayerStat=false;

        // A new record outside the tutorial opens the summary automatically, and its bars animate
        // up from zero.
        if(Profile.isNewRecord&&(!Profile.tutorial)){showPlayerStat=true; for(int i=0;i<5;i++){stats[i]=0;}}

        for(int i=0;i<5;i++){stats[i]=0;}

        isWarlockPressed=false; isAdventurePressed=false; isGuidePressed=false;isMarketPressed=false;

        tutorial=Profile.tutorial;

        // The last-played screenshot is shown only when AssetLoader reports a non-zero value.
        if(AssetLoader.highestStreakScreenShot!=0){displayLastPlayed =true;}

        rankName=Profile.rank();

        elapsed=0.5f;
        colorSet=Profile.colorSet;

        //calculate current count of allies ship
        for(int i=0; i<Profile.allianceStocks.size(); i++) {
            if (Profile.allianceStocks.get(i).id > -1) {
                allyCount++;
            }
        }

        // Layers of the preferred ship's model; render and show index these layers and the ship's
        // own parts list with the same i, so the two lists must be the same length.
        bodyPart= Profile.shipModel.get(Profile.shipStock.get(Profile.shipPrefer).id).parts;
        layerSize=bodyPart.size();

        //asset initialization
        cam = new OrthographicCamera();
        // Both cameras use a fixed 800x480 virtual area, which all hard-coded coordinates assume.
        cam.setToOrtho(false, 800,480);

        ScreenCam = new OrthographicCamera();
        ScreenCam.setToOrtho(false, 800,480);
        shipPositionX=400; shipPositionY=40;

        batcher = new SpriteBatch();
        batcher.setProjectionMatrix(cam.combined);

        shape = new ShapeRenderer();
        shape.setProjectionMatrix(cam.combined);
        shape.setAutoShapeType(true);

        font = new BitmapFont();
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // render changes the font scale often, so each draw section sets it again.
        font.getData().setScale(2.4f, 2f);

        MenuInput=new TouchHandler(){
            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                setXY(screenX,screenY,pointer);

                if(bind(tutorialRec,pointer)) {
                    AssetLoader.playPickShip();
                    isGuidePressed = true;
                }
                if(bind(adsRec,pointer)) {
                    AssetLoader.playPickShip();
                    isMarketPressed = true;
                }

                if(bind(adventureRec,pointer)) {
                    AssetLoader.playPickShip();
                    isAdventurePressed = true;
                }

                if(bind(warlockRec,pointer)) {
                    AssetLoader.playPickShip();
                    isWarlockPressed = true;
                }

                // Reopens the summary and restarts the bar animation from zero.
                if(bind(statRec,pointer)) {
                    AssetLoader.playNotify();
                    showPlayerStat=true;
                    for(int i=0;i<5;i++){stats[i]=0;}
                    return true;
                }

                return true;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                setXY(screenX,screenY, pointer);

                // With the tutorial up, a release on Go opens the market and keeps the overlay; a
                // release anywhere else dismisses it, and the menu buttons don't react.
                if(tutorial){
                    if(bind(GoRec,pointer)) {game.openMarket();} else{tutorial=false;}
                }else {

                    // While the summary is open, any release off the stats icon closes it and
                    // clears the new-record flag, and no button underneath reacts.
                    if (showPlayerStat) {
                        if (!bind(statRec, pointer)) {
                            showPlayerStat = false;
                            Profile.isNewRecord = false;
                        }
                    } else {

                        // open garage
                        if (bind(garageRec, pointer)) {
                            // The garage opens on release alone, with no press flag needed.
                            game.setScreen(new GarageScreen(game));
                            AssetLoader.playNotify();
                        }


                        if (bind(tutorialRec, pointer) && isGuidePressed) {
                            AssetLoader.stopMusic();
                            game.setScreen(new TutorialScreen(game));
                        }

                        if (bind(adsRec, pointer) && isMarketPressed) {
                            game.openMarket();
                        }

                        if (bind(warlockRec, pointer) && isWarlockPressed) {
                            game.setScreen(new WarlockInfo(game));
                        }

                        //options button
                        if (bind(musicRec, pointer)) {
                            // Music is stopped only when it was on and is being switched off; the
                            // new setting is saved right away.
                            if (Profile.isMusic) {
                                AssetLoader.stopMusic();
                            }
                            Profile.isMusic = !Profile.isMusic;
                            Profile.saveSet();
                        }

                        if (bind(soundRec, pointer)) {
                            Profile.isSound = !Profile.isSound;
                            Profile.saveSet();
                        }

                        // click go button
                        if (bind(adventureRec, pointer) && isAdventurePressed) {
                            // Launch needs every layer of the preferred ship to hold a part; for
                            // example, one layer with partsID -1 blocks the adventure and shows a
                            // notice instead.
                            boolean isComplete=true;

                            for(ShipLayerData shipLayer: Profile.shipStock.get(Profile.shipPrefer).parts){
                                if(shipLayer.partsID==-1){
                                    isComplete=false;
                                }
                            }

                            if(isComplete){
                            AssetLoader.stopMusic();
                            Profile.recordRank();
                            AssetLoader.playRestart();
                            game.setScreen(new AdventureScreen(game));
                            }
                            else{
                                MenuScreen.this.notify("Please choose a complete constructed ship from garage.");
                            }
                        }

                    }
                    // Cleared even when the summary was open, so a press made before it closed is
                    // forgotten.
                    isWarlockPressed = false;
                    isAdventurePressed = false;
                    isGuidePressed = false;
                    isMarketPressed =false;
                }
                return true;
            }

            @Override
            public boolean touchDragged(int x, int y, int pointer) {
                return true;
            }
        };

        Gdx.input.setInputProcessor(MenuInput);

        // The first icon refresh comes after 5 seconds, and later ones come every 5.5 seconds.
        modelElapsed=5;
        model1=iconMaker(0,Profile.shipStock.get(Profile.shipPrefer).id);
        model2=iconMaker(0,Profile.shipStock.get(Profile.shipPrefer).id);


        // share of the ship area per part type, scaled to 5..25
        {
            // Each layer's area is the sum of its cells' size squared; each area is added to the
            // slot of the part placed on that layer, then scaled as area*20/total+5 with integer
            // division. For example, with a total of 100 and one part type covering 50, the result
            // is 50*20/100+5 = 15; a type that is absent stays at 5, and one covering everything
            // gets 25. The model needs at least one cell because totalSize is a divisor.
            int totalSize=0;
            for(int i=0; i<bodyPart.size();i++) { //row
               int size=0;
                for(bodyParts bp:bodyPart.get(i)){
                    size=size+(bp.size*bp.size);
                }
                totalSize=totalSize+size;
                if(Profile.shipStock.get(Profile.shipPrefer).parts.get(i).partsID!=-1) {
                    parts[Profile.shipStock.get(Profile.shipPrefer).parts.get(i).partsID] += size;
                }
            }

            parts[0]=parts[0]*20/totalSize+5;
            parts[1]=parts[1]*20/totalSize+5;
            parts[2]=parts[2]*20/totalSize+5;
            parts[3]=parts[3]*20/totalSize+5;
            parts[4]=parts[4]*20/totalSize+5;
            parts[5]=parts[5]*20/totalSize+5;
            parts[6]=parts[6]*20/totalSize+5;
            parts[7]=parts[7]*20/totalSize+5;
            parts[8]=parts[8]*20/totalSize+5;
        }
    }

    /**
     * Builds a texture of the given model with one random color per layer, drawn at (lvl+1)*2
     * pixels per unit; the caller owns the returned texture and must dispose it.
     */
    public Texture iconMaker(int lvl,int species){
        Texture icon;
        ArrayList<Color> randLayer=new ArrayList<Color>();
        ArrayList<Color> layer=new ArrayList<Color>();

        // Picks one color set at random for the whole icon.
        int ColorSet= new Random().nextInt(colorSet.length);
        int size=colorSet[ColorSet].length;

        int i;

        //copy colors of a randomly chosen set
        for(i=0; i<size; i++) {
                randLayer.add (colorSet[ColorSet][i]);
        }

        //get color array and randomly pick color for layer
        int loop=Profile.shipModel.get(species).parts.size();
        // Draws one color per layer without replacement, so no two layers share a color; the
        // chosen set needs at least as many colors as the model has layers, or nextInt receives
        // zero and throws.
        for(i=0; i<loop; i++) {
            int rand=new Random().nextInt(randLayer.size());
            layer.add(randLayer.get(rand));
            randLayer.remove(rand);
        }

        // At lvl 0 the icon is 200x200 and each model unit covers scale = 2 pixels, so a size-5
        // cell fills 10x10.
        Pixmap pixmap = new Pixmap((lvl + 1) * 200, (lvl + 1) * 200, Pixmap.Format.RGBA8888);

        //clear back ground
        pixmap.setColor(0, 0, 0, 0);
        pixmap.fill();

        // At lvl 0 this is 2, and a size-5 cell at unit x=10 starts at pixel 20.
        int scale=(lvl+1)*2;
        int cellSize;

        //bodyPartsBuilder
        ArrayList<ArrayList<bodyParts>> modelParts=Profile.shipModel.get(species).parts;
        for(i=0; i<modelParts.size(); i++) { //row
            pixmap.setColor(layer.get(i));
          ArrayList<bodyParts> BPS=modelParts.get(i);

            for(bodyParts BP: BPS){
                cellSize=scale*BP.size;
                // Pixmap rows run top-down, so the icon is upside down compared with the y-up
                // camera; render flips it with a negative height. Later layers overwrite earlier
                // ones where they overlap.
                pixmap.fillRectangle(BP.x*scale, BP.y*scale, cellSize, cellSize);
            }
        }

        icon=new Texture(pixmap);
        // The texture keeps its own copy of the pixels, so the pixmap can be freed here.
        pixmap.dispose();

        return icon;

    }

    @Override
    public void render(float delta) {

     //try generate dynamic icon
        modelElapsed=modelElapsed-delta;
        // The old textures are disposed before being replaced, so regeneration does not leak GPU
        // memory.
        if(modelElapsed<0){
            modelElapsed=5.5f;
            model1.dispose();
            model2.dispose();
            model1=iconMaker(0,Profile.shipStock.get(Profile.shipPrefer).id);
            model2=iconMaker(0,Profile.shipStock.get(Profile.shipPrefer).id);
        }

        AssetLoader.playMenuMusic(delta);

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        //DrawBackGround
        shape.setProjectionMatrix(cam.combined);
        shape.begin(ShapeRenderer.ShapeType.Line);
        shape.setColor(1, 1, 1, 1);

        // Advances once per frame rather than by delta, so the scroll speed follows the frame
        // rate.
        anim++;
        if(anim==51){anim=0;}
        int temp;
        int temp2;
        for(int i=0; i<16; i++) {
            // Sixteen vertical lines from x = -5 in steps of 50, shifted right by anim; the
            // horizontal lines move down by the same amount.
            temp=(i*50)-5;
            shape.line(temp+anim,0,temp+anim,480);
        }
        for(int i=0; i<11; i++) {
            temp2=(i*50)-5;
            shape.line(0,temp2-anim,800,temp2-anim);
        }
        shape.end();

        // Blending is on so that the half-transparent screenshot and the button colors with alpha
        // below 1 show what lies under them.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        if(displayLastPlayed) {
            batcher.setProjectionMatrix(cam.combined);
            batcher.begin();
            batcher.setColor(1, 1, 1, 0.5f);
            // Drawn at half alpha over the full 800x480 area, behind the buttons.
            batcher.draw(AssetLoader.ScreenShotPixels,0,0,800,480);
            batcher.end();
            batcher.setColor(1,1,1,1);
            }

        // These rectangles must match adsRec, tutorialRec, adventureRec and warlockRec, or the drawn
        // buttons and the touch areas will differ.
        shape.begin(ShapeRenderer.ShapeType.Filled);
        shape.setColor(0.2f,0.2f,0.2f, 0.8f);
        shape.rect(50,60,300,50);
        shape.rect(50,160,300,50);
        shape.rect(50,260,300,50);
        shape.rect(50,360,300,50);

        elapsed=elapsed-delta;
        if(elapsed<0){elapsed=0.5f;}
        shape.setColor(0.5f, 1, 0.5f, 1);
        // Each button has a 2-pixel colored strip at its bottom edge and is filled in that color
        // while pressed.
        shape.rect(50,260,300,2);
        if(isAdventurePressed){shape.rect(50,260,300,50);}

        shape.setColor(1, 1, 0, 1);
        shape.rect(50,160,300,2);
        if(isGuidePressed){shape.rect(50,160,300,50);}

        shape.setColor(0.5f, 0, 0.5f, 1);
        shape.rect(50,60,300,2);
        if(isMarketPressed){shape.rect(50,60,300,50);}

        shape.setColor(1, 0.5f, 0, 1);
        shape.rect(50,360,300,2);
        if(isWarlockPressed){shape.rect(50,360,300,50);}
        shape.end();

        batcher.setProjectionMatrix(cam.combined);
        batcher.setColor( 1,1,1, 1);

        batcher.begin();
        font.getData().setScale(2.4f, 2f);
        font.draw(batcher, "Black Market", 100,100);
        font.draw(batcher,"Guide",150,200);
        font.draw(batcher,"Adventure",120,300);
        font.draw(batcher,"Warlock",135,400);
        batcher.end();

        //Draw Rank
        shape.begin(ShapeRenderer.ShapeType.Filled);
        shape.setColor(0,0,0,1);
        shape.rect(25, 443, 125, 25);
        // Switches to outline mode inside the same begin, so the border traces the filled box.
        shape.set(ShapeRenderer.ShapeType.Line);
        shape.setColor(1, 1, 1, 1);
        shape.rect(25, 443, 125, 25);
        shape.end();

        batcher.begin();
        font.getData().setScale(1.2f, 1f);
        batcher.draw(AssetLoader.alphaHunt, 0,430,50,50);
        font.draw(batcher,rankName,48,463);

        // Green praise when the rank rose since the previous record, red warning when it fell,
        // nothing when it is unchanged.
        if(Profile.PreviousRank<Profile.rank) {
            font.setColor(0, 1, 0, 1);
            font.draw(batcher, "<< Incredible, you have achieve a new high.", 180, 463);
            font.setColor(1, 1, 1, 1);
        }

        if(Profile.PreviousRank>Profile.rank) {
            font.setColor(1, 0, 0, 1);
            font.draw(batcher, "<< Your performance has dropped, please keep it up.", 180, 463);
            font.setColor(1, 1, 1, 1);
        }

        // A disabled toggle is drawn at half alpha.
        if(Profile.isSound) {batcher.setColor(1,1,1,1);}else{batcher.setColor(1,1,1,0.5f);}
        batcher.draw(AssetLoader.sound, 640, 400, 80, 80);

        if(Profile.isMusic) {batcher.setColor(1,1,1,1);}else{batcher.setColor(1,1,1,0.5f);}
        batcher.draw(AssetLoader.music, 720, 400, 80, 80);

        batcher.setColor(1,1,1,1);

        batcher.end();

        Gdx.gl.glDisable(GL20.GL_BLEND);


        // Elapsed seconds are clamped at zero in case heatClock lies in the future.
        long secondsElapsed=(TimeUtils.millis()-Profile.heatClock)/1000L;
        if(secondsElapsed<0L){secondsElapsed=0L;}

        // Heat drops one unit every 6 seconds, which is 10 units a minute, and is clamped to
        // 0..1800. For example, heatTimer 1200 after 3600 seconds gives 1200-600 = 600, a red bar
        // 360*600/1800 = 120 pixels wide, and the text "60 minute".
        long heatLeft= Profile.heatTimer-secondsElapsed/6L;
        if(heatLeft>1800){heatLeft=1800;}
        if(heatLeft<0L){heatLeft=0L;}

        batcher.begin();

        //draw heat bar base
        batcher.draw(AssetLoader.roundRec,  400, 60, 380, 50);
        //draw heat bar
        batcher.setColor(0, 0, 0, 1);
        // A black inset one pixel inside the base leaves a thin border, and the red fill is drawn
        // on top of it.
        batcher.draw(AssetLoader.roundRec,  401, 61, 378, 48);
        batcher.setColor(1, 0, 0, 1);
        batcher.draw(AssetLoader.roundRec,  410, 65, (360L*heatLeft)/1800L, 40);
        batcher.setColor(1,1,1,1);

        // Drawn from statRec itself, so the icon and its touch area always match.
        batcher.draw(AssetLoader.stats,statRec.x,statRec.y,statRec.width,statRec.height);

        font.getData().setScale(1.2f, 1f);
        font.draw(batcher, "Heat recede in "+ Integer.toString(((int)heatLeft/10))+" minute", 500, 90);
        batcher.setColor(0, 1, 0, 1);

        //Draw Score
        batcher.setColor(1, 1, 1, 1);
        batcher.draw(AssetLoader.scoreStar, 550, 320, 30,30);
        font.getData().setScale(2.4f, 2f);
        // Shows the high score of the preferred ship.
        font.draw(batcher, Integer.toString(Profile.shipStock.get(Profile.shipPrefer).highScore), 585, 345);
        font.getData().setScale(1.2f, 1f);
        batcher.end();

        //Draw Two Ship Pic
        batcher.setProjectionMatrix(ScreenCam.combined);

        batcher.begin();
        batcher.setColor(1, 1, 1, 0.5f);
        // The negative height flips the upside-down pixmap, so each 200-pixel icon spans y 510
        // down to 160 at 350 pixels wide and half transparency.
        batcher.draw(model1, shipPositionX-100, shipPositionY+470, 350, -350);
        batcher.draw(model2, shipPositionX+125, shipPositionY+470, 350, -350);
        batcher.setColor(1, 1, 1, 1f);
        batcher.end();

        //Draw Ship Selected
        shape.setProjectionMatrix(ScreenCam.combined);
        shape.begin();
        ArrayList<bodyParts> BPs;
        for(int i=0; i<layerSize; i++) {
            BPs = bodyPart.get(i);

            // A layer with no part chosen is drawn as an outline, and a chosen one is filled with
            // its layer color.
            if(Profile.shipStock.get(Profile.shipPrefer).parts.get(i).partsID==-1) {
                shape.set(ShapeRenderer.ShapeType.Line);
            }else{
                shape.set(ShapeRenderer.ShapeType.Filled);
            }

            shape.setColor(Profile.shipStock.get(Profile.shipPrefer).parts.get(i).layerColor);
            for (bodyParts BP : BPs) {
                // Four pixels per model unit.
                temp = BP.size*4;
                shape.rect((shipPositionX + (BP.x*4)), (shipPositionY + (BP.y*4)), temp, temp);
            }
        }

        shape.end();

        // The notice fades out only by time, so a new notify() during display replaces the text
        // and restarts the two seconds.
        if(notifierLifeSpan>0){
            batcher.begin();
            font.setColor(1,0,0,1);
            font.draw(batcher, notifier,290,30);
            notifierLifeSpan=notifierLifeSpan-delta;
            font.setColor(1,1,1,1);
            batcher.end();
        }

        // The tutorial overlay darkens the whole menu, marks the Go button and draws model 0 as an
        // outline at offset 50,90.
        if(tutorial){
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            //Draw Back
            shape.begin(ShapeRenderer.ShapeType.Filled);
            shape.setColor(0.0f, 0.0f, 0.0f, 0.8f);
            shape.rect(0,0,800,480);
            shape.setColor(0.0f, 0.5f, 0.0f, 1f);
            shape.rect(GoRec.x,GoRec.y,GoRec.width,GoRec.height);
            shape.end();

            shape.begin(ShapeRenderer.ShapeType.Line);
            shape.setColor(1, 1, 1, 1);
            shape.rect(195,95,410,300);
            ArrayList<ArrayList<bodyParts>> tutorialParts= Profile.shipModel.get(0).parts;
            for(int i=0; i<tutorialParts.size(); i++){ //Row
                for(int j=0; j<tutorialParts.get(i).size(); j++){
                    bodyParts tutorialPart=tutorialParts.get(i).get(j);
                    shape.rect(50+tutorialPart.x*4,90+tutorialPart.y*4,tutorialPart.size*4,tutorialPart.size*4);
                }

            }
            shape.end();

            Gdx.gl.glDisable(GL20.GL_BLEND);

            batcher.begin();
            font.setColor(1,1,1,1);
            font.getData().setScale(2.4f, 2f);
            // The text wraps inside a 300-pixel-wide box starting at x 300.
            font.draw(batcher,"Watch an video ads to get another warship, IO. (Only Works during first time login)",300,370,300, Align.left, true);
            font.draw(batcher,"Go To Market Now",260,150);
            batcher.end();
        }

        if(showPlayerStat){

            // Only one bar grows per frame, in order. For example, Intelligent at 40 fills over 40
            // frames before Speed starts, and each percent adds 4 pixels, so 100 percent is 400
            // pixels.
            if(stats[0]<Profile.Intelligent){stats[0]++;}
            else if(stats[1]<Profile.Speed){stats[1]++;}
            else if(stats[2]<Profile.Mind){stats[2]++;}
            else if(stats[3]<Profile.Skill){stats[3]++;}
            else if(stats[4]<Profile.Reflex){stats[4]++;}

            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

            //Draw Back
            shape.begin(ShapeRenderer.ShapeType.Filled);
            shape.setColor(0.0f, 0.0f, 0.0f, 0.75f);
            shape.rect(0,0,800,480);
            shape.setColor(1.0f, 0.0f, 0.0f, 1.0f);
            shape.rect(220,335,stats[0]*4,25);
            shape.setColor(1.0f, 0.5f, 0.0f, 1.0f);
            shape.rect(220,285,stats[1]*4,25);
            shape.setColor(1.0f, 1.0f, 0.0f, 1.0f);
            shape.rect(220,235,stats[2]*4,25);
            shape.setColor(0.0f, 1.0f, 0.0f, 1.0f);
            shape.rect(220,185,stats[3]*4,25);
            shape.setColor(0.0f, 0.0f, 1.0f, 1.0f);
            shape.rect(220,135,stats[4]*4,25);
            shape.end();

            batcher.begin();
            // Arrows appear only for a new record: a green up arrow for a stat that rose, and a
            // red one flipped by negative height for a stat that fell. Both cover y 340..360 minus
            // 50 per row, level with that stat's bar.
            if(Profile.isNewRecord) {
                for (int i=0; i<5; i++) {
                    if(Profile.isRise[i]) {
                        batcher.setColor(0.0f, 1.0f, 0.0f, 1.0f);
                        batcher.draw(AssetLoader.upArrow, 80, 340-(i*50), 20, 20);
                    }else{
                        batcher.setColor(1.0f, 0.0f, 0.0f, 1.0f);
                        batcher.draw(AssetLoader.upArrow, 80, 360-(i*50), 20, -20);
                    }
                }

            }


            font.setColor(1,1,1,1);
            font.getData().setScale(2.4f, 2f);
            font.draw(batcher, "Commander Summary", 200, 430);

            font.getData().setScale(1.8f, 1.4f);
            font.draw(batcher, "Intelligent:", 100,360);
            // Each value label follows the tip of its growing bar, 10 pixels past it.
            font.draw(batcher, Integer.toString(Profile.Intelligent)+"%", 230+(stats[0]*4), 360);

            font.draw(batcher, "Agility     :", 105,310);
            font.draw(batcher, Integer.toString(Profile.Speed)+"%", 230+(stats[1]*4), 310);

            font.draw(batcher, "Mind       :", 100,260);
            font.draw(batcher, Integer.toString(Profile.Mind)+"%", 230+(stats[2]*4), 260);

            font.draw(batcher, "Skill        :", 105,210);
            font.draw(batcher, Integer.toString(Profile.Skill)+"%", 230+(stats[3]*4), 210);

            font.draw(batcher, "Reaction :", 100,160);
            font.draw(batcher, Integer.toString(Profile.Reflex)+"%", 230+(stats[4]*4), 160);

            batcher.end();

        }
    }

    /**
     * Shows the text in red near the bottom for two seconds, replacing any current notice.
     */
    public void notify(String text){
        notifierLifeSpan=2;
        notifier=text;
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Frees everything show() created, so the screen must be shown again before it renders;
     * dispose() frees nothing.
     */
    @Override
    public void hide() {
        batcher.dispose();
        shape.dispose();
        font.dispose();
        model1.dispose();
        model2.dispose();
    }

    @Override
    public void dispose() {

    }


}
