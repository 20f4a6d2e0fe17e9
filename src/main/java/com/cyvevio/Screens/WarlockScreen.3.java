package com.cyvevio.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.cyvevio.WarlockGame.Boss;
import com.cyvevio.WarlockGame.Fleet;
import com.cyvevio.WarlockGame.Player;
import com.cyvevio.WarlockGame.ResourceStar;
import com.cyvevio.WarlockGame.WarlockEnemyProfile;
import com.cyvevio.asset.AssetLoader;
import com.cyvevio.asset.IntLock;
import com.cyvevio.asset.Profile;
import com.cyvevio.framework.Line;
import com.cyvevio.framework.TouchHandler;
import com.cyvevio.gameObject.SDUTrail;
import com.cyvevio.gameObject.shootingStar;
import com.cyvevio.objects.AllianceShip;
import com.cyvevio.objects.shipModelProcessor;

import java.util.ArrayList;

/**
 * Renders one flag-selected mode per frame, checked in the order loading, pause, preparation, end,
 * so loading wins over every other flag.
 */
public class WarlockScreen implements Screen{

    boolean         pauseMode;
    boolean         endMode;
    boolean         isVictory;
    float           endDelay;
    TouchHandler    NoInput;

    // operation
    TouchHandler    PreparationInput;
    Player          occupation_selecter;
    ArrayList<AllianceShip> playerCards;

    // CDZ zone
    float           camShakeX,camShakeY;// value for shaking the camera
    float           shakeDuration;

    public  ArrayList<ResourceStar> star;
    ArrayList<WarlockEnemyProfile> enemyProfile;

    public ArrayList<Player>        playerShip;
    public ArrayList<Player>        enemyShip;
    ArrayList<ArrayList<Fleet>>     enemy;
    Boss                            boss;

    ArrayList<String> SystemMessage;
    ArrayList<Line>   MapDir;

    // Rendering
    OrthographicCamera  ScreenCam;
    OrthographicCamera  cam;
    SpriteBatch         batcher;
    ShapeRenderer       shape;
    BitmapFont          font;
    Texture             black;
    int                 resolutionX;
    int                 resolutionY;

    // Data
    Vector2     player;
    shootingStar        sstar;
    IntLock      warlockProgress;
    float        progressMade;

    // Temporal
    int                 endElapse;
    /**
     * One-second countdown. It times the frame-rate log in preparation and the result stages in
     * end mode.
     */
    float               RateCounter;
    float               MinuteCounter;
    int                 TimeHour;
    int                 TimeMinutes;
    int                 rewardID;


    // Boolean
    boolean         touchDragged;
    boolean         starBloom;// True for getting bigger, False for getting smaller
    boolean         loadingMode;
    boolean         step;
    boolean         isEndModeInitiate;
    boolean         preparationMode;
    int             supplyTaken;

    /**
     * Pulse phase kept in [0,1]; see starBloom.
     */
    float starElapsed;

    ArrayList<SDUTrail> lightningEffect;


    @Override
    public void render(float delta) {


        if(loadingMode){
            // Loading spans two frames: with step true the map is drawn once and the method
            // returns, so that frame is shown before entities are built on the next call.
            if(step){
                // Step 1: sequentially loading, clear the screen at the first
                Gdx.gl.glClearColor(0, 0, 0, 1);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

                // Set the batcher and shape renderer to the screen
                ScreenCam.update();
                batcher.setProjectionMatrix(ScreenCam.combined);
                shape.setProjectionMatrix(ScreenCam.combined);

                // Step 2: rendering the BG
                batcher.begin();
                for(int i=0;i<3;i++){
                    for(int j=0;j<4;j++){
                        // Tiles a 3x4 grid of 1920x1080 backgrounds (5760x4320). The offset
                        // follows half of the player's movement, so the backdrop scrolls at half
                        // the camera speed: moving 100 right shifts the tiles 50.
                        batcher.draw(AssetLoader.warlockSpace,i*1920+(player.x-resolutionX)/2,j*1080+(player.y-resolutionY)/2,1920,1080);
                    }
                }
                batcher.end();

                // Step 3: rendering the map
                Gdx.gl.glEnable(GL20.GL_BLEND);
                Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
                shape.begin(ShapeRenderer.ShapeType.Line);
                shape.setColor(1, 1, 1, 1);
                shape.setColor(1, 1, 1, 0.5f);
                for (int i = 0; i < MapDir.size(); i++) {
                    shape.line(MapDir.get(i).from, MapDir.get(i).to);
                }for (int i = 0; i < 6; i++) {
                    // Ring radii run from 1000 to 3500 in steps of 500 around (3000,3000).
                    shape.circle(3000, 3000, 1000+i*500,99);
                }
                shape.end();

                // Step 4: display important text
                batcher.begin();
                font.setScale(2.4f, 2);
                font.setColor(1f, 1f, 1f, 1f);

                // Alpha runs from 0.5 to 1 as starElapsed goes from 0 to 1.
                batcher.setColor(1, 1, 1, 0.5f+starElapsed/2);

                batcher.end();
                Gdx.gl.glDisable(GL20.GL_BLEND);


                // Step 5: assign the first message
                SystemMessage.add("GameStart!");

                // Step 6: close the process
                step=false;
                return;
            }

            // Step 8: generate different entities
            for(int i=0;i<playerCards.size();i++){
                AllianceShip a=playerCards.get(i);
                playerShip.add(new Player(null,shipMaker(a.id,a.lv+1,true),a.id,a.lv+1));
            }
            // Assumes at least ten player cards; with fewer, get throws IndexOutOfBoundsException,
            // and cards beyond the tenth are not positioned here. The grid sits down-left of the
            // map centre (3000,3000).
            playerShip.get(0).setInitialPos(1600,2200);
            playerShip.get(1).setInitialPos(1800,2200);
            playerShip.get(2).setInitialPos(1600,2000);
            playerShip.get(3).setInitialPos(1800,2000);
            playerShip.get(4).setInitialPos(2000,2000);
            playerShip.get(5).setInitialPos(1800,1800);
            playerShip.get(6).setInitialPos(2000,1800);
            playerShip.get(7).setInitialPos(2200,1800);
            playerShip.get(8).setInitialPos(2000,1600);
            playerShip.get(9).setInitialPos(2200,1600);

            playerShip.get(0).warp_direction=45;
            playerShip.get(1).warp_direction=45;
            playerShip.get(2).warp_direction=45;
            playerShip.get(3).warp_direction=45;
            playerShip.get(4).warp_direction=45;
            playerShip.get(5).warp_direction=45;
            playerShip.get(6).warp_direction=45;
            playerShip.get(7).warp_direction=45;
            playerShip.get(8).warp_direction=45;
            playerShip.get(9).warp_direction=45;

            setSDUimage();

            // Step 10: generate enemy ship
            for(int i=0;i<enemyProfile.size();i++){
                enemyShip.add(new Player(null,shipMaker(enemyProfile.get(i).id,enemyProfile.get(i).lv+1,false),enemyProfile.get(i).id,enemyProfile.get(i).lv+1));
            }
            // Needs at least five enemy profiles in the same order as enemyShip, since profile i
            // supplies the type of ship i. The group sits up-right of the centre, opposite the
            // player grid.
            enemyShip.get(0).setInitialPos(4000,4000);  enemyShip.get(0).changeType(enemyProfile.get(0).type);
            enemyShip.get(1).setInitialPos(4200,4000);  enemyShip.get(1).changeType(enemyProfile.get(1).type);
            enemyShip.get(2).setInitialPos(4000,4200);  enemyShip.get(2).changeType(enemyProfile.get(2).type);
            enemyShip.get(3).setInitialPos(3800,4200);  enemyShip.get(3).changeType(enemyProfile.get(3).type);
            enemyShip.get(4).setInitialPos(4200,3800);  enemyShip.get(4).changeType(enemyProfile.get(4).type);

            // 225 is 180 away from the players' 45, so the two sides start on opposite headings.
            enemyShip.get(0).warp_direction=225;
            enemyShip.get(1).warp_direction=225;
            enemyShip.get(2).warp_direction=225;
            enemyShip.get(3).warp_direction=225;
            enemyShip.get(4).warp_direction=225;


            // Step 11: Switch the program
            loadingMode=false;
            preparationMode=true;
            // Step 9: change the input preset
            Gdx.input.setInputProcessor(PreparationInput);


        }else if(pauseMode){// Part 1: pause mode

            // The background
            Gdx.gl.glClearColor(0, 0, 0, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
            batcher.begin();

            // The resume button
            batcher.draw(AssetLoader.resume,750,480-50,50,50);

            // Sound option: ON/OFF
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

            // The icon drops to half alpha when sound is off.
            if (Profile.isSound)
                batcher.setColor(1, 1, 1, 1);
            else
                batcher.setColor(1, 1, 1, 0.5f);
            batcher.draw(AssetLoader.sound, 225, 540-350, 100, 100);

            // Music option: ON/OFF
            if (Profile.isMusic)
                batcher.setColor(1, 1, 1, 1);
            else
                batcher.setColor(1, 1, 1, 0.5f);

            Gdx.gl.glDisable(GL20.GL_BLEND);

            batcher.draw(AssetLoader.music,375,540-350,100,100);
            // Reset so the quit button and later draws are not tinted by the music alpha.
            batcher.setColor(1, 1, 1, 1);

            // Quit button
            batcher.draw(AssetLoader.quit,525,540-350,100,100);

            batcher.end();

        }else if(preparationMode){//Part 2: preparation mode
            
            // Update ambient
            AssetLoader.playWarPBG();
            Gdx.gl.glClearColor(0, 0, 0, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

            // Logs the frame rate about once per second.
            RateCounter-=delta;
            if(RateCounter<=0){
                RateCounter=1;
                Gdx.app.log("cyvevio","FrameRate="+Float.toString(Gdx.graphics.getFramesPerSecond()));
            }


            // Track the elapsed game time
            MinuteCounter+=delta;if(MinuteCounter>=60){
                MinuteCounter=0;
                TimeMinutes++;

                if(TimeMinutes>60){
                    TimeMinutes=0;
                    TimeHour++;
                }
            }

            // Update elements
            if(starBloom){
                starElapsed-=delta;
            }else{
                starElapsed+=delta;
            }
            if(starElapsed<0){starElapsed=0;starBloom=!starBloom;}
            if(starElapsed>1){starElapsed=1;starBloom=!starBloom;}
            // The view drifts by the shooting-star velocity only when no drag is in progress.
            // recede still runs every frame.
            if(!touchDragged){
                player.x+=sstar.Vx;
                player.y+=sstar.Vy;
            }sstar.recede(delta);


            // Keeps the view centre within 2000 of (3000,3000) by projecting it back onto that
            // circle and dropping the drift. Example: at (5500,3000) the angle is 0, so it moves
            // to (5000,3000).
            if(player.dst(3000,3000)>2000){// Bounding test
                float turn=calAngle(3000,3000,player.x,player.y);
                player.x=3000+2000*(float)Math.cos(Math.toRadians(turn));
                player.y=3000+2000*(float)Math.sin(Math.toRadians(turn));

                sstar.Vx=0;
                sstar.Vy=0;
            }

            // Update camera first
            ScreenCam.position.set(player.x+camShakeX, player.y+camShakeY, 0);

            // Step 1: update the screen matrix
            ScreenCam.update();
            batcher.setProjectionMatrix(ScreenCam.combined);
            shape.setProjectionMatrix(ScreenCam.combined);


            // Step 2: draw BG
            batcher.begin();
            batcher.setColor(1, 1, 1, 1);
            for(int i=0;i<3;i++){
                for(int j=0;j<4;j++){
                    batcher.draw(AssetLoader.warlockSpace,i*1920+(player.x-resolutionX)/2,j*1080+(player.y-resolutionY)/2,1920,1080);
                }
            }
            batcher.end();

            // Step 3: rendering the map
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            shape.begin(ShapeRenderer.ShapeType.Line);
            shape.setColor(1, 1, 1, 0.5f);
            for (int i = 0; i < MapDir.size(); i++) {
                shape.line(MapDir.get(i).from, MapDir.get(i).to);
            }for (int i = 0; i < 6; i++) {
                // Ring radii here are 1000, 1505, and so on up to 3525.
                shape.circle(3000, 3000, 1000+i*(500+5),99);
            }
            shape.setColor(1,1,1,1);
            for(int i=0;i<sstar.position.size();i++){
                Vector2 a=sstar.position.get(i);
                // Each streak points along the current velocity and is twice its per-frame length.
                shape.line(a.x,a.y,a.x+sstar.Vx*2,a.y+sstar.Vy*2);
            }
            shape.setColor(1,0,0,1);
            shape.end();

            // Step 4: rendering the bossStar
            batcher.begin();
            font.setScale(2.4f, 2f);
            font.setColor(1f, 1f, 1f, 1f);
            batcher.setColor(1, 1, 1, 0.5f+starElapsed/2);
            // Each 150x150 star sprite is centred 1000 from the map centre on the diagonal, at
            // (2000,2000) and (4000,4000). The alpha pulses between 0.5 and 1.
            batcher.draw(AssetLoader.star[0],3000-75-1000,3000-75-1000,150,150);
            batcher.draw(AssetLoader.star[1],3000-75+1000,3000-75+1000,150,150);
            batcher.end();

            // Step 5: rendering the small stars
            batcher.begin();
            batcher.setColor(0,1,0,1);
            for(int i=0;i<star.size();i++){
                ResourceStar s=star.get(i);
                // alienLetters[0] needs at least as many entries as there are stars. Subtracting
                // 50 centres the 100x100 icon on the star's midpoint.
                batcher.draw(AssetLoader.alienLetters[0][i],s.position.x+s.size/2f-50,s.position.y+s.size/2f-50,100,100);
            }
            batcher.setColor(1,1,1,1);
            if(occupation_selecter!=null){
                // Socket width is (lv+1)*100, shrunk by up to 30 while x moves in by half that, so
                // it stays centred. Example: lv 1 gives 200, narrowing to 170 at starElapsed 1.
                int a=(occupation_selecter.lv+1)*100;
                batcher.draw(AssetLoader.iconSocket,
                        occupation_selecter.pos.x-a/2+starElapsed*15,
                        occupation_selecter.pos.y-a/5-80,
                        a-starElapsed*30,
                        80);
            }

            batcher.setColor(1, 1, 1, 0.750f);
            // A 6000x6000 black sheet at 75% alpha covers the whole map and dims everything drawn
            // before it; ships and HUD drawn afterwards keep full brightness.
            batcher.draw(black, 0, 0, 6000, 6000);
            batcher.end();

            Gdx.gl.glDisable(GL20.GL_BLEND);
            batcher.setColor(1, 1, 1, 1);
            font.setScale(1.2f, 1f);
            drawPlayerPrepare();

            // Step 10: draw the HUD
            font.setColor(1f, 1f, 1f, 1f);
            drawPreparationHUD(delta);

        }else if(endMode){// Part 3: end mode
            // Runs once when end mode starts; later frames take the else branch.
            if(!isEndModeInitiate){
                isEndModeInitiate=true;
                endElapse=0;
                
                if(isVictory){
                    for(int i=0;i<boss.harvester.size();i++){
                        boss.harvester.get(i).retreat();
                    }
                }

                // Stop the camera shake
                shake(0);

                // Algorithm Update
                gameUpdate(delta);
                // The fractional part of progressMade is dropped: 7.9 adds 7.
                warlockProgress.add((int)progressMade);
                if(warlockProgress.getData()>100)
                    warlockProgress.setData(100);

                Profile.saveSet();

                // Ignore input while the result is shown
                Gdx.input.setInputProcessor(NoInput);

                // Progress is clamped before this check, so overshooting still unlocks the reward:
                // 95 plus 10 gives 105, stored as 100.
                if(warlockProgress.getData()==100){
                    Profile.newShip(rewardID);
                }

                // Re-Activate the camera
                shape.setProjectionMatrix(cam.combined);
                batcher.setProjectionMatrix(cam.combined);
                RateCounter=1;
            }else{
                shakeDuration=0;

                // Advance the result display once per second
                RateCounter-=delta;if(RateCounter<=0){
                    RateCounter=1;
                    endElapse++;
                }
                // The world keeps simulating for endDelay seconds. After that gameUpdate gets zero
                // time, so nothing advances.
                if(endDelay>0){
                    endDelay-=delta;
                    gameUpdate(delta);
                }else{
                    gameUpdate(0);
                }

                // Retreating condition
                if(isVictory){
                    for(int z=0;z<enemy.size();z++){
                        ArrayList<Fleet> wr=enemy.get(z);
                        for(Fleet s:wr){
                            if(s.retreatBuffer>0){
                                s.retreatBuffer-=delta;
                                float dir=45;
                                // Retreating fleets drift at 20 units per second along 45 degrees,
                                // about 14.1 per axis. When the buffer runs out they are marked
                                // dead and leave a trail effect.
                                s.pos.x+=20*(float)Math.cos(Math.toRadians(dir))*delta;
                                s.pos.y+=20*(float)Math.sin(Math.toRadians(dir))*delta;
                                if(s.retreatBuffer<=0){
                                    s.isDead=true;
                                    lightningEffect.add(new SDUTrail(0.5f,(int)s.pos.x,(int)s.pos.y,s.lv));
                                }
                            }
                        }
                    }
                }

                // Render the curtain
                Gdx.gl.glEnable(GL20.GL_BLEND);
                Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA,GL20.GL_ONE_MINUS_SRC_ALPHA);
                if(endElapse>=1){
                    shape.begin(ShapeRenderer.ShapeType.Filled);						// Light overlay
                    shape.setColor(1, 1, 1, 0.5f);
                    shape.rect(0, 0, 800, 480);
                    shape.end();}
                // Drawn on top of the light overlay, so from the second second both show together.
                if(endElapse>=2){
                    shape.begin(ShapeRenderer.ShapeType.Filled);						// Dark overlay
                    shape.setColor(0, 0, 0, 0.5f);
                    shape.rect(0, 0, 800, 480);
                    shape.end();

                }Gdx.gl.glDisable(GL20.GL_BLEND);

                batcher.begin();
                font.setScale(2f, 1.8f);
                font.setColor(1, 1, 1, 1);
                if(endElapse>=3){// Step 2: Show the result
                    if(isVictory){
                        AssetLoader.stopMusic();
                        font.draw(batcher, "Victory", 353, 240+120+10);
                        batcher.setColor(1,1,1,1);
                        batcher.draw(AssetLoader.wingLogo,350, 240+120+20, 100, 100);
                    }else{
                        font.draw(batcher, "Game Over", 330, 240+120+10);
                        batcher.setColor(0.2f,0.2f,0.2f,1);
                        batcher.draw(AssetLoader.wingLogo,350, 240+120+20, 100, 100);
                    }
                }if(endElapse>=4){// Step 3: Show the fleet status
                    font.draw(batcher, "Supplies retrieve: "+Integer.toString(supplyTaken) , 270, 210+120);
                    font.draw(batcher, "Progress Reach: "+Integer.toString(warlockProgress.getData())+"%" , 270, 170+120);
                }
                batcher.end();

                // The unlock message shows whenever progress is 100, whether or not the battle was
                // won.
                if(endElapse>=5){
                    if(warlockProgress.getData()==100){
                        batcher.begin();
                        font.draw(batcher,"Congratulations, you unlock a new Warship!",105,250);
                        font.draw(batcher,"Check out your garage for "+shipModelProcessor.ShipName[rewardID]+"!",180,210);

                        batcher.end();
                    }
                    else if(isVictory){
                        batcher.begin();
                        font.draw(batcher,"You successfully suppress the fire!",200,250);
                        font.draw(batcher,"This war is not over. They will be back soon.",150,210);

                        batcher.end();
                    }
                }
                if(endElapse>=6){
                    batcher.begin();
                    font.draw(batcher,"Tap anywhere to return. >>",30,50);
                    batcher.end();
                }
            }
        }else{
            // No mode flag is set, so the state only advances and nothing is drawn here.
            gameUpdate(delta);
        }

    }
}
