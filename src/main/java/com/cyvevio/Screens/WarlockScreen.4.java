package com.cyvevio.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector2;
import com.cyvevio.WarlockGame.Boss;
import com.cyvevio.WarlockGame.Cinematic;
import com.cyvevio.WarlockGame.Drone;
import com.cyvevio.WarlockGame.Fleet;
import com.cyvevio.WarlockGame.HealRay;
import com.cyvevio.WarlockGame.Player;
import com.cyvevio.WarlockGame.RadiationStar;
import com.cyvevio.WarlockGame.ResourceStar;
import com.cyvevio.WarlockGame.Target;
import com.cyvevio.asset.AssetLoader;
import com.cyvevio.asset.Profile;
import com.cyvevio.framework.Line;
import com.cyvevio.framework.TouchHandler;
import com.cyvevio.gameObject.SDUTrail;
import com.cyvevio.gameObject.shootingStar;

import java.util.ArrayList;
import java.util.Random;

/**
 * Main battle screen. gameUpdate runs one frame: updates, layered drawing around a map centred at
 * (3000,3000), death checks, the intro cinematic, audio and the HUD.
 */
public class WarlockScreen implements Screen {

    String msg;
    ShapeRenderer shape;
    OrthographicCamera ScreenCam;
    SpriteBatch batcher;
    BitmapFont font;
    int resolutionX, resolutionY;

    ArrayList<Line> MapDir;
    Cinematic c;

    ArrayList<Target> aTarget, eTarget;
    ArrayList<Drone> ally_drone, enemy_drone;
    Boss boss;
    int bossCount;
    boolean isAutoPanning;

    shootingStar sstar;
    float starElapsed;
    boolean starBloom;

    Random rand;

    // All team except StarShip
    ArrayList<ArrayList<Fleet>> ally, enemy;
    float MinuteCounter;
    float RateCounter;
    int TimeHour, TimeMinutes;

    boolean touchDragged;
    boolean endMode;
    float endDelay;
    boolean isVictory;
    float spawnHarvesterTimer;
    float warNoise;

    float camMag;
    float camShakeX, camShakeY;
    float shakeDuration;

    boolean[] select;

    ArrayList<SDUTrail> explosionAnim, supplyAnim, nuke, nukeEffect, miniExplosion, warningSign, lightningEffect;
    ArrayList<HealRay> a_rail, e_rail;
    public ArrayList<ResourceStar> star;
    public ArrayList<RadiationStar> rs;
    Texture black; 

    Vector2 player;

    TouchHandler NoInput;
    TouchHandler PlayerInput;

    public ArrayList<Player> playerShip;
    
    public ArrayList<Player> enemyShip;

    // Camera position restored once the boss arrival ends
    Vector2 bossPrePos;
    Vector2 bossPos;
    float bossDelay;

    /**
     * One frame of update and render. The order of the steps decides which ones see the halved
     * delta during a boss arrival and what is drawn over what.
     */
    public void gameUpdate(float delta) {
        // Win Mode
        if(!endMode && bossCount == 10 && boss.harvester.size() == 0) {
            isVictory = true;
            endMode = true;
            AssetLoader.playVictory();
            endDelay = 3f;
            Profile.saveSet();
            msg("Enemy is retreating. Well done.");
        }

        // Reset each frame and clamped to 1 before it is passed to playWarNoise, so it reflects
        // only this frame.
        warNoise = 0;
        AssetLoader.playWarBG();

        RateCounter -= delta;

        // The frame rate is logged once per second. The same counter drives the warning blink
        // below.
        if (RateCounter <= 0) {
            RateCounter = 1f;
            Gdx.app.log("cyvevio", "FrameRate=" + Float.toString(Gdx.graphics.getFramesPerSecond()));
        }

        MinuteCounter += delta;

        // One game minute per 60 seconds of delta.
        if (MinuteCounter >= 60) {
            MinuteCounter = 0;
            TimeMinutes++;

            if (TimeMinutes > 60) {
                TimeMinutes = 0;
                TimeHour++;
            }
        }

        updateMessage();

        // starElapsed ping-pongs between 0 and 1 at one unit per second, a 2 second cycle. It
        // drives the star pulse radius (100 to 120), the star sprite alpha (0.5 to 1.0) and the
        // nuke blink.
        if (starBloom)
            starElapsed -= delta;
        else
            starElapsed += delta;
        
        if (starElapsed < 0) {
            starElapsed = 0;
            starBloom = !starBloom;
        }

        if (starElapsed > 1) {
            starElapsed = 1;
            starBloom = !starBloom;
        }
        
        if(!touchDragged) {
            player.x += sstar.Vx;
            player.y += sstar.Vy;
        }

        sstar.recede(delta);

        autoPanning(delta);
        
        // Boss arrival: focus the camera on the boss and slow the game down
        if (bossDelay > 0) {
            bossDelay -= delta;
            
            // Set the player location to  the boss current position
            player.x = bossPos.x;
            player.y = bossPos.y;
            sstar.Vx = 0;
            sstar.Vy = 0;
            
            // Half speed while the boss arrives
            delta = (float)(delta / 2);
            
            ScreenCam.zoom = 0.5f;
            // Cancels any camera shake for the whole arrival.
            shakeDuration = 0;
            
            if(bossDelay <= 0) {
                player.x = bossPrePos.x;
                player.y = bossPrePos.y;
                ScreenCam.zoom = 1f;
            }
        }

        spawnRadiationSource(delta);
        AImove(delta);

        updateDrone(delta, ally_drone, true);
        updateDrone(delta, enemy_drone, false);

        updateShip(delta, ally, true);
        updateShip(delta, enemy, false);

        updateBoss(delta);
        updatePlayer(delta, enemyShip, false);
        updatePlayer(delta, playerShip, true);

        spawnUnit(delta);

        fire(delta);
        firePlayer(delta);
        updateProjectile(delta);

        if (shakeDuration > 0) { // Camera Shake
            shakeDuration -= delta;
            // rand.nextInt(10)/10f scales camMag by 0.0 to 0.9 in steps of 0.1, and addOrSub()
            // sets the factor for each axis. With camMag 50, an axis moves by at most 45.
            camShakeX = camMag * addOrSub() * rand.nextInt(10) / 10f;
            camShakeY = camMag * addOrSub() * rand.nextInt(10) / 10f;
        } else {
            camShakeX = 0;
            camShakeY = 0;
        }

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        // Keep the camera within the map radius
        if(player.dst(3000,3000) > 2000) {
            float turn = calAngle(3000,3000,player.x,player.y);
            player.x = 3000 + 2000 * (float)Math.cos((Math.toRadians(turn)));
            player.y = 3000 + 2000 * (float)Math.sin((Math.toRadians(turn)));
            sstar.Vx = 0;
            sstar.Vy = 0;
        }

        // The shake goes only into the camera, not into player, so the offsets never add up from
        // frame to frame.
        ScreenCam.position.set(player.x + camShakeX, player.y + camShakeY, 0);
        ScreenCam.update();

        batcher.setProjectionMatrix(ScreenCam.combined);
        shape.setProjectionMatrix(ScreenCam.combined);

        batcher.begin();
            batcher.setColor(1, 1, 1, 1);

            for(int i = 0; i < 3; i++) {
                for(int j = 0; j < 4; j++) {
                    // Each tile is offset by (player - resolution)/2, so the 3x4 grid of 1920x1080
                    // tiles (5760x4320 in all) follows the camera at half its speed, giving a
                    // parallax backdrop.
                    batcher.draw(AssetLoader.warlockSpace, i * 1920 + ((player.x - resolutionX)/2), j * 1080 + ((player.y - resolutionY)/2), 1920, 1080);
                }
            }

        batcher.end();

        // Draw Border -- Blend Line
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        shape.begin(ShapeType.Line);

            shape.setColor(1, 1, 1, 0.5f);

            for (int i = 0; i < MapDir.size(); i++) {
                shape.line(MapDir.get(i).from, MapDir.get(i).to);
            }

            // Reference rings around the map centre, about 505 apart.
            shape.circle(3000, 3000, 1000, 99);
            shape.circle(3000, 3000, 1505, 99);
            shape.circle(3000, 3000, 2010, 99);
            shape.circle(3000, 3000, 2515, 99);
            shape.circle(3000, 3000, 3020, 99);
            shape.circle(3000, 3000, 3525, 99);

            shape.setColor(1, 1, 1, 1);

            for (int i = 0; i < sstar.position.size(); i++) {
                // Each streak is twice the current drift velocity long.
                shape.line(sstar.position.get(i).x, sstar.position.get(i).y,
                    sstar.position.get(i).x + (sstar.Vx * 2),
                    sstar.position.get(i).y + (sstar.Vy * 2));
            }

            shape.setColor(1, 0, 0, 1f);
            // Pulsing markers under the star sprites drawn at 1925 and 3925, which are 150 wide
            // and so centred on 2000 and 4000.
            shape.circle(4000, 4000, 100 + (starElapsed * 20), 99);

            shape.setColor(0, 1, 0, 1f);
            shape.circle(2000, 2000, 100 + (starElapsed * 20), 99);

        shape.end();

        batcher.begin();

            font.setScale(2.4f, 2f);
            font.setColor(1, 1, 1, 1);

            batcher.setColor(1, 1, 1, (starElapsed / 2) + 0.5f);

            batcher.draw(AssetLoader.star[1], 1925, 1925, 150, 150);
            batcher.draw(AssetLoader.star[1], 3925, 3925, 150, 150);

            for(int i = 0; i < rs.size(); i++) {
                RadiationStar rad = rs.get(i);
                batcher.draw(AssetLoader.star[0], rad.x - 25, rad.y - 25, 50, 50);
            }

            // A black quad at 0.75 alpha over the whole 6000x6000 map dims everything drawn so
            // far. The radiation halos, dust, units and effects are drawn after it and are not
            // dimmed.
            batcher.setColor(1, 1, 1, 0.75f);
            batcher.draw(black, 0, 0, 6000, 6000);

        batcher.end();

        drawStar(delta);

        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        shape.begin(ShapeType.Filled);
            shape.setColor(1, 1, 0, 0.1f);

            for(int i = 0; i < rs.size(); i++) {
                RadiationStar rad = rs.get(i);
                shape.circle(rad.x, rad.y, 50, 99);
            }

        shape.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);
        batcher.setColor(1, 1, 1, 1);

        drawDust(delta);

        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        font.setScale(1.2f, 1f);

        drawProjectile(false);
        drawSDU(false);

        drawDrone(ally_drone, true);
        drawDrone(enemy_drone, false);

        drawFleet(ally, false);
        drawFleet(enemy, true);

        drawPlayer(playerShip, true);
        drawPlayer(enemyShip, false);

        drawBoss();
        
        if(bossDelay > 0) {
            batcher.setColor(1, 0, 0, 1);
            batcher.begin();

            // An 800x800 draw, rotated 315 degrees about its centre, from the 200x200 region at
            // the texture's origin.
            batcher.draw(boss.texture, bossPos.x - 400, bossPos.y - 400, 400, 400, 800, 800, 1, 1, 315, 0, 0, 200, 200, false, false);
            batcher.end();
        }

        font.setColor(1, 1, 1, 1);
        Gdx.gl.glDisable(GL20.GL_BLEND);

        batcher.begin();

            // Lightning effect
            for(int i = 0; i < lightningEffect.size(); i++) {
                SDUTrail trail = lightningEffect.get(i);

                trail.elapsedTime -= delta;

                if(trail.elapsedTime <= 0) {
                    trail.elapsedTime = 0;
                }

                // Drawn only in the last 0.5 s, with alpha 2 × elapsed fading from 1 to 0. The
                // size is 80 + 40 × type, and the offset of 20 × type keeps it centred.
                if(trail.elapsedTime <= 0.5f) {
                    batcher.setColor(1, 1, 1, 2 * trail.elapsedTime);
                    batcher.draw(AssetLoader.lightningEffect, trail.x - 40 - (trail.type * 20), trail.y - 40 - (trail.type * 20),
                        80 + (trail.type * 40), 80 + (trail.type * 40));
                }

                if(trail.elapsedTime <= 0) {
                    // Removing in place needs i-- so the next entry is not skipped. Every effect
                    // loop below does the same.
                    lightningEffect.remove(i);
                    i--;
                }
            }

            batcher.setColor(1, 1, 1, 1);

            // Explosion Effect
            for(int i = 0; i < explosionAnim.size(); i++) {
                SDUTrail trail = explosionAnim.get(i);

                trail.elapsedTime -= delta;

                // Only the last 0.5 s is visible: the explosion frame from 0.5 to 0.25, then the
                // end frame.
                if(trail.elapsedTime <= 0.25f) {
                    batcher.draw(AssetLoader.explodeEnd, trail.x - 50, trail.y - 50, 100, 100);
                }
                else if(trail.elapsedTime <= 0.5f) {
                    batcher.draw(AssetLoader.explosion[trail.type], trail.x - 50, trail.y - 50, 100, 100);
                }

                if(trail.elapsedTime <= 0) {
                    explosionAnim.remove(i);
                    i--;
                }
            }

            // Mini Explosion
            batcher.setColor(0.75f, 0.75f, 0.75f, 1);

            for(int i = 0; i < miniExplosion.size(); i++) {
                SDUTrail trail = miniExplosion.get(i);

                trail.elapsedTime -= delta;

                if(trail.elapsedTime <= 0.25f) {
                    batcher.draw(AssetLoader.explodeEnd, trail.x - 20, trail.y - 20, 40, 40);
                }
                else if(trail.elapsedTime <= 0.5f) {
                    batcher.draw(AssetLoader.explosion[trail.type], trail.x - 20, trail.y - 20, 40, 40);
                }

                if(trail.elapsedTime <= 0) {
                    miniExplosion.remove(i);
                    i--;
                }
            }

        batcher.end();
        batcher.setColor(1, 1, 1, 1);

        // Ally Healing Ray
        shape.setColor(1, 1, 0, 1);

        for(int i = 0; i < a_rail.size(); i++) {
            boolean draw;
            HealRay ray = a_rail.get(i);

            ray.elapsed -= delta;

            // Rays longer than 300 are still timed and removed but not drawn. The line starts 25
            // units from the source toward the target.
            if (ray.to.dst(ray.from) <= 300) // Within engage distance
                draw = true;
            else
                draw = false;
            // Compares references, not coordinates.
            if (ray.from == ray.to) // Ray has no separate target
                draw = false;

            if (draw) {
                shape.begin(ShapeType.Line);

                float angle = calAngle(ray.from.x, ray.from.y, ray.to.x, ray.to.y);

                float x = ray.from.x + 25 * (float) Math.cos((Math.toRadians(angle)));
                float y = ray.from.y + 25 * (float) Math.sin((Math.toRadians(angle)));

                // The ray's thickness steps with the time left: a single line, then a plus of 5
                // lines, then a ring of 8 offset lines, then a plus again and a single line, so it
                // swells and thins once.
                if (ray.elapsed > 0.4f) {
                    shape.line(x, y, ray.to.x, ray.to.y);
                } else if (ray.elapsed > 0.3f) {
                    shape.line(x, y, ray.to.x, ray.to.y);
                    shape.line(1 + x, y, 1 + ray.to.x, ray.to.y);
                    shape.line(x, 1 + y, ray.to.x, 1 + ray.to.y);
                    shape.line(x - 1, y, ray.to.x - 1, ray.to.y);
                    shape.line(x, y - 1, ray.to.x, ray.to.y - 1);
                } else if (ray.elapsed > 0.2f) {
                    shape.line(1 + x, 1 + y, 1 + ray.to.x, 1 + ray.to.y);
                    shape.line(1 + x, y - 1, 1 + ray.to.x, ray.to.y - 1);
                    shape.line(x - 1, y - 1, ray.to.x - 1, ray.to.y - 1);
                    shape.line(x - 1, 1 + y, ray.to.x - 1, 1 + ray.to.y);
                    shape.line(x - 2, y, ray.to.x - 2, ray.to.y);
                    shape.line(2 + x, y, 2 + ray.to.x, ray.to.y);
                    shape.line(x, 2 + y, ray.to.x, 2 + ray.to.y);
                    shape.line(x, y - 2, ray.to.x, ray.to.y - 2);
                } else if (ray.elapsed > 0.1f) {
                    shape.line(x, y, ray.to.x, ray.to.y);
                    shape.line(1 + x, y, 1 + ray.to.x, ray.to.y);
                    shape.line(x, 1 + y, ray.to.x, 1 + ray.to.y);
                    shape.line(x - 1, y, ray.to.x - 1, ray.to.y);
                    shape.line(x, y - 1, ray.to.x, ray.to.y - 1);
                } else if (ray.elapsed > 0f) {
                    shape.line(x, y, ray.to.x, ray.to.y);
                }

                shape.end();
            }

            if (ray.elapsed <= 0) {
                a_rail.remove(i);
                i--;
            }
        }

        // Enemy Healing Ray
        shape.setColor(1, 0, 0, 1);

        for(int i = 0; i < e_rail.size(); i++) {
            boolean draw;
            HealRay ray = e_rail.get(i);

            ray.elapsed -= delta;

            if (ray.to.dst(ray.from) <= 300) // Within engage distance
                draw = true;
            else
                draw = false;

            if (draw) {
                shape.begin(ShapeType.Line);

                float angle = calAngle(ray.from.x, ray.from.y, ray.to.x, ray.to.y);

                float x = ray.from.x + 25 * (float) Math.cos((Math.toRadians(angle)));
                float y = ray.from.y + 25 * (float) Math.sin((Math.toRadians(angle)));

                if (ray.elapsed > 0.4f) {
                    shape.line(x, y, ray.to.x, ray.to.y);
                } else if (ray.elapsed > 0.3f) {
                    shape.line(x, y, ray.to.x, ray.to.y);
                    shape.line(1 + x, y, 1 + ray.to.x, ray.to.y);
                    shape.line(x, 1 + y, ray.to.x, 1 + ray.to.y);
                    shape.line(x - 1, y, ray.to.x - 1, ray.to.y);
                    shape.line(x, y - 1, ray.to.x, ray.to.y - 1);
                } else if (ray.elapsed > 0.2f) {
                    // Here the endpoint offsets are mirrored, so the eight lines cross between the
                    // ends instead of running parallel as in the ally ray.
                    shape.line(1 + x, 1 + y, ray.to.x - 1, ray.to.y - 1);
                    shape.line(1 + x, y - 1, ray.to.x - 1, ray.to.y + 1);
                    shape.line(x - 1, y - 1, ray.to.x + 1, ray.to.y + 1);
                    shape.line(x - 1, 1 + y, ray.to.x + 1, ray.to.y - 1);
                    shape.line(x - 2, y, ray.to.x + 2, ray.to.y);
                    shape.line(2 + x, y, ray.to.x - 2, ray.to.y);
                    shape.line(x, 2 + y, ray.to.x, ray.to.y - 2);
                    shape.line(x, y - 2, ray.to.x, ray.to.y + 2);
                } else if (ray.elapsed > 0.1f) {
                    shape.line(x, y, ray.to.x, ray.to.y);
                    shape.line(1 + x, y, 1 + ray.to.x, ray.to.y);
                    shape.line(x, 1 + y, ray.to.x, 1 + ray.to.y);
                    shape.line(x - 1, y, ray.to.x - 1, ray.to.y);
                    shape.line(x, y - 1, ray.to.x, ray.to.y - 1);
                } else if (ray.elapsed > 0f) {
                    shape.line(x, y, ray.to.x, ray.to.y);
                }

                shape.end();
            }

            if (ray.elapsed <= 0) {
                e_rail.remove(i);
                i--;
            }
        }

        batcher.begin();

            for(int i = 0; i < nuke.size(); i++) {
                SDUTrail trail = nuke.get(i);

                trail.elapsedTime -= delta;

                if(player.dst(trail.x, trail.y) < 500) {
                    AssetLoader.playBombTimer();
                }

                // The nuke sprite blinks with starElapsed. Its size grows by 20 per type, and the
                // offset keeps it centred.
                batcher.setColor(1, 1, 1, starElapsed);
                batcher.draw(AssetLoader.nuke, trail.x - 25 - (10 * trail.type), trail.y - 25 - (10 * trail.type),
                    50 + (20 * trail.type), 50 + (20 * trail.type));

                batcher.setColor(1, 0, 0, 1);

                // Red indicator rings appear at 3, 2 and 1 seconds left and shrink from 100 to 40.
                if(trail.elapsedTime <= 3f)
                    batcher.draw(AssetLoader.nukeIndi, trail.x - 50, trail.y - 50, 100, 100);

                if(trail.elapsedTime <= 2f)
                    batcher.draw(AssetLoader.nukeIndi, trail.x - 35, trail.y - 35, 70, 70);

                if(trail.elapsedTime <= 1f)
                    batcher.draw(AssetLoader.nukeIndi, trail.x - 20, trail.y - 20, 40, 40);

                batcher.setColor(1, 1, 1, 1);

                // Give Damage, then destroy the nuke
                if(trail.elapsedTime <= 0) {
                    for(int j = 0; j < eTarget.size(); j++) {
                        if(eTarget.get(j).isDead) continue;

                        if(eTarget.get(j).pos.dst(trail.x, trail.y) <= Player.NukerArea)
                            damage(eTarget.get(j), 100 + (trail.type * 30));
                    }

                    for(int j = 0; j < boss.harvester.size(); j++) {
                        if(boss.harvester.get(j).pos.dst(trail.x, trail.y) <=
                            Player.NukerArea + 100)
                            damageBoss(boss.harvester.get(j), 100 + (trail.type * 30));
                    }

                    for(int j = 0; j < enemy_drone.size(); j++) {
                        if(enemy_drone.get(j).pos.dst(trail.x, trail.y) <= Player.NukerArea)
                            damage(enemy_drone.get(j), 100 + (trail.type * 30));
                    }

                    for(int j = 0; j < aTarget.size(); j++) {
                        if(aTarget.get(j).isDead) continue;

                        if(aTarget.get(j).pos.dst(trail.x, trail.y) <= Player.NukerArea)
                            damage(aTarget.get(j), 100 + (trail.type * 30));
                    }

                    for(int j = 0; j < ally_drone.size(); j++) {
                        if(ally_drone.get(j).pos.dst(trail.x, trail.y) <= Player.NukerArea)
                            damage(ally_drone.get(j), 100 + (trail.type * 30));
                    }

                    nukeEffect.add(new SDUTrail(3f, trail.x, trail.y, trail.type));

                    // Shake (50 + 20 × type) and the explosion sound happen only within 500 of the
                    // camera.
                    if(player.dst(trail.x, trail.y) < 500) {
                        shake(50 + (trail.type * 20));
                        AssetLoader.playNukeExplode();
                    }

                    nuke.remove(i);
                    i--;
                }
            }

            for(int i = 0; i < nukeEffect.size(); i++) {
                SDUTrail trail = nukeEffect.get(i);

                trail.elapsedTime -= delta;
                if(trail.elapsedTime < 0)
                    trail.elapsedTime = 0;

                // The 3 second effect: alpha rises from 0 to 1 while elapsed goes from 3 to 2,
                // then falls back to 0 over the last 2 seconds.
                if(trail.elapsedTime > 2f)
                    batcher.setColor(1, 0, 0, 3 - trail.elapsedTime);
                else
                    batcher.setColor(1, 0, 0, trail.elapsedTime / 2);

                batcher.draw(AssetLoader.lightningEffect, trail.x - 200,
                    trail.y - 200, 400, 400);

                if(trail.elapsedTime <= 0) {
                    nukeEffect.remove(i);
                    i--;
                }
            }

            font.setColor(1, 1, 1, 1);
            font.setScale(1.2f, 1);
        batcher.end();

        shape.begin(ShapeType.Line);

            for(int i = 0; i < supplyAnim.size(); i++) {
                SDUTrail supply = supplyAnim.get(i);

                if(supply.type == 0)
                    shape.setColor(0, 1, 1, 1);
                else
                    shape.setColor(1, 0, 0, 1);

                // The radius shrinks with the remaining time (50 per second). It is drawn before
                // the decrement, so the last frame still shows.
                shape.circle(supply.x, supply.y, supply.elapsedTime * 50);

                supply.elapsedTime -= delta;

                if(supply.elapsedTime <= 0) {
                    supplyAnim.remove(i);
                    i--;
                }
            }

        shape.end();

        drawProjectile(true);
        drawSDU(true);

        drawCommandICon();

        drawHealthBar();
        showIndicator();

        batcher.begin();

        // RateCounter counts down from 1 each second, so warning signs draw fully opaque for half
        // of every second and at half alpha for the other half, a 1 Hz blink.
        if(RateCounter <= 0.5f)
            batcher.setColor(1,0,0,1);
        else
            batcher.setColor(1,0,0,0.5f);

            for(int i = 0; i < warningSign.size(); i++) {
                SDUTrail trail = warningSign.get(i);

                if(player.dst(trail.x, trail.y) < 500) {
                    AssetLoader.playWarn();
                }

                trail.elapsedTime -= delta;

                batcher.draw(AssetLoader.warningText, trail.x - 25, trail.y - 25, 50, 50);

                if(trail.elapsedTime <= 0) {
                    warningSign.remove(i);
                    i--;
                }
            }

        batcher.end();
        font.setColor(1, 1, 1, 1);
        batcher.setColor(1, 1, 1, 1);

        // Death checks run after drawing, so units killed this frame were still drawn once.
        checkDead(delta, ally);
        checkDead(delta, enemy);
        checkBossDead();
        checkPlayerDead();
        checkDroneDead();

        // Intro cinematic; player input is disabled while it runs
        if(c.isCinematic) {
            Gdx.input.setInputProcessor(NoInput);

            switch(c.phase) {
                case 0: { // Pan the camera toward the first star
                    float angle = calAngle(player.x, player.y, star.get(0).position.x, star.get(0).position.y);

                    isAutoPanning = true;
                    // Moves the camera to a point 400 from (2000,2000), in the direction from the
                    // camera to the first star.
                    c.movCam(player,
                        2000 + (400 * (float)Math.cos((Math.toRadians(angle)))),
                        2000 + (400 * (float)Math.sin((Math.toRadians(angle)))));

                    c.phase++;

                        c.starDes = star.get(0).position;
                        // Starts at -1 so the first increment in phase 1 selects star 0.
                        c.starCount = -1;
                    }
                    break;
                case 1: { // Show the objective at each star in turn
                    batcher.begin();
                        batcher.setColor(0, 1, 1, 1);
                        font.setColor(0, 1, 1, 1);

                        batcher.draw(AssetLoader.targetSqr, c.starDes.x - 100,
                            c.starDes.y - 100, 200, 200);

                        font.draw(batcher, "Objective: Protect the Star Base from being invaded.",
                            c.starDes.x - 250, c.starDes.y - 100);

                    batcher.end();

                    c.twoSecView -= delta;

                    if(c.twoSecView <= 0) {

                        c.starCount++;

                        // The end test comes before star.get(c.starCount), so the index never
                        // reaches star.size(). Each later star is shown for 5 seconds.
                        if(c.starCount == star.size()) {
                            c.phase++;
                            c.twoSecView = 5;

                            c.bossEvent = spawnHarvesterTimer;

                            break;
                        }

                        c.twoSecView = 5;
                        isAutoPanning = true;
                        c.starDes = star.get(c.starCount).position;
                        c.movCam(player, star.get(c.starCount).position.x,
                            star.get(c.starCount).position.y);
                    }
                }
                break;

                case 2: { // Once the boss event timer runs out, show the first harvester as the target
                    c.bossEvent -= delta;

                    Gdx.input.setInputProcessor(PlayerInput);

                    // The countdown starts from spawnHarvesterTimer. When it expires, selections
                    // are cleared, input is blocked again, and the camera is pinned to harvester 0
                    // for 5 seconds. This needs at least one harvester.
                    if(c.bossEvent <= 0) {
                        for(int i=0; i<6; i++)
                        select[i] = false;

                        Gdx.input.setInputProcessor(NoInput);

                        player.x = boss.harvester.get(0).pos.x;
                        player.y = boss.harvester.get(0).pos.y;

                        batcher.begin();
                            batcher.setColor(1, 0, 0, 1);
                            font.setColor(1, 0, 0, 1);

                            batcher.draw(AssetLoader.targetSqr, boss.harvester.get(0).pos.x - 150,
                            boss.harvester.get(0).pos.y - 150, 300, 300);

                            font.draw(batcher, "Objective: Eliminate the prior target.",
                                boss.harvester.get(0).pos.x - 175,
                            boss.harvester.get(0).pos.y + 170);
                        batcher.end();

                        c.twoSecView -= delta;

                        if(c.twoSecView <= 0) {
                            c.isCinematic = false;
                            Gdx.input.setInputProcessor(PlayerInput);
                        }
                    }
                }
                break;
            }

        }

        batcher.setColor(1, 1, 1, 1);
        font.setColor(1,1,1,1);

        if(warNoise > 1) warNoise = 1;
        AssetLoader.playWarNoise(warNoise);

        // Drawn last so the HUD sits on top of everything.
        drawHUD(delta);
    }
}
