package com.cyvevio.Screens;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.cyvevio.WarlockGame.Boss;
import com.cyvevio.WarlockGame.Cinematic;
import com.cyvevio.WarlockGame.Drone;
import com.cyvevio.WarlockGame.Fleet;
import com.cyvevio.WarlockGame.Player;
import com.cyvevio.WarlockGame.RadiationStar;
import com.cyvevio.WarlockGame.Target;
import com.cyvevio.WarlockGame.TargetIndicator;
import com.cyvevio.asset.AssetLoader;
import com.cyvevio.gameObject.shootingStar;

import java.util.ArrayList;

public class WarlockScreen implements Screen {
    //Rendering
    SpriteBatch batcher;
    ShapeRenderer shape;
    BitmapFont font;
    //Actors
    Boss boss;
    shootingStar sstar;
    public ArrayList<RadiationStar> rs;
    public ArrayList<Player> playerShip;
    ArrayList<Target> aTarget;
    ArrayList<Target> eTarget;
    ArrayList<Drone> ally_drone;
    ArrayList<Drone> enemy_drone;
    //Variables
    float RateCounter;
    boolean isAutoPanning;
    Vector2 player;
    Cinematic c;
    TargetIndicator ti;
    /**
     * Draws every live fleet within 600 units of the player. Each fleet gets its own begin/end
     * pair, so the tint set just before begin is what that fleet is drawn with.
     */
    private void drawFleet(ArrayList<ArrayList<Fleet>> group, boolean isEnemy) {
        for (ArrayList<Fleet> fleets : group) {
            batcher.setColor(0.7f, 0.7f, 0.7f, 1f);
            for (int i = 0; i < fleets.size(); i++) {
                Fleet fleet = fleets.get(i);
                float shade = 0.7f;
                // The first five fleets of a group use shade 0.7 and later ones 0.6. That shade
                // only reaches the batch tint through the alpha fades and the reset after drawing.
                if (i < 5) {
                    shade = 0.7f;
                } else {
                    shade = 0.6f;
                }
                if (fleet.isDead || player.dst(fleet.pos.x, fleet.pos.y) > 600) {
                    continue;
                }
                // This is the half-size of the sprite. For example, lv 0 gives 100, so the sprite
                // is drawn 200x200 and centred on pos, with the origin at its middle for rotation.
                int size = (fleet.lv + 1) * 100;
                boolean draw = true;
                // The rotation passed in is 90 + degree, so enemies face 315 degrees and allies
                // face 135.
                float degree = isEnemy ? 225 : 45;
                if (draw) {
                    if (fleet.isMigrating && fleet.warp_preparation > 4) {
                        //fade out before warping
                        float al = 5 - fleet.warp_preparation;
                        if (al <= 0) al = 0;
                        batcher.setColor(shade, shade, shade, al);
                    }
                    if (fleet.warp_bonus_duration >= 0) {
                        // Alpha rises from 0 to 1 as warp_bonus_duration falls from 0.5 to 0. For
                        // example, 0.25 gives 0.5.
                        float al = 1 - fleet.warp_bonus_duration * 2;
                        if (al >= 1) al = 1;
                        batcher.setColor(shade, shade, shade, al);  // fade in after warping
                    }
                    batcher.begin();
                    batcher.draw(fleet.texture
                            , fleet.pos.x - size
                            , fleet.pos.y - size
                            , size
                            , size
                            , size * 2
                            , size * 2
                            , 1
                            , 1
                            , 90 + degree
                            , 0
                            , 0
                            , size * 2
                            , size * 2
                            , false
                            , false);
                    batcher.end();
                    // Restores full alpha so a fade does not carry over to the next fleet.
                    batcher.setColor(shade, shade, shade, 1f);
                }
            }
        }
    }

    /**
     * Draws ships within 600 units of the player, with a name label under each. Each ship gets its
     * own begin/end pair.
     */
    void drawPlayer(ArrayList<Player> ships, boolean isAlly) {
        batcher.setColor(1, 1, 1, 1);
        for (Player ship : ships) {
            if (ship.isDead || player.dst(ship.pos.x, ship.pos.y) > 600) {
                continue;
            }
            // Half-size of the ship sprite. For example, lv 0 gives 150, so the sprite is drawn
            // 300x300.
            int size = (ship.lv + 3) * 50;
            boolean draw = true;
            float degree = isAlly ? 45 : 225;
            batcher.begin();
            // Allied ships of type 4 show a dotted ring whose radius is range + 20.
            if (ship.type == 4 && isAlly)
                batcher.draw(AssetLoader.dottedCircle
                        , ship.pos.x - ship.range - 20
                        , ship.pos.y - ship.range - 20
                        , ship.range * 2 + 40
                        , ship.range * 2 + 40);

            // Invisible allies are drawn at half alpha. Invisible enemies are not drawn at all,
            // and their name is hidden too.
            if (ship.isInvi) {
                if (isAlly) {
                    batcher.setColor(1, 1, 1, 0.5f);
                } else {
                    draw = false;
                }
            }
            if (draw)
                batcher.draw(ship.texture
                        , ship.pos.x - size
                        , ship.pos.y - size
                        , size
                        , size
                        , size * 2
                        , size * 2
                        , 1
                        , 1
                        , 90 + degree
                        , 0
                        , 0
                        , size * 2
                        , size * 2
                        , false
                        , false);

            // Resets the tint so the half alpha used for an invisible ally does not affect later
            // draws.
            batcher.setColor(1, 1, 1, 1);
            if (isAlly) {
                font.setColor(0, 1, 1, 1);
            } else {
                font.setColor(1, 0, 0, 1);
            }
            if (isAlly || !ship.isInvi) font.draw(batcher
                    , ship.name
                    , ship.pos.x - font.getBounds(ship.name).width / 2
                    , ship.pos.y - size / 5 - 30);
            batcher.end();
        }
    }

    /**
     * All drones share a single begin/end pair. Each drone is a fixed 200x200 sprite, centred and
     * rotated like the ships.
     */
    void drawDrone(ArrayList<Drone> drone, boolean isAlly) {
        batcher.begin();
        batcher.setColor(0.7f, 0.7f, 0.7f, 1f);
        for (int i = 0; i < drone.size(); i++) {
            Drone d = drone.get(i);
            if (player.dst(d.pos.x, d.pos.y) > 600) {
                continue;
            }
            float degree = isAlly ? 45 : 225;
            batcher.draw(d.t
                    , d.pos.x - 100
                    , d.pos.y - 100
                    , 100
                    , 100
                    , 200
                    , 200
                    , 1
                    , 1
                    , 90 + degree
                    , 0
                    , 0
                    , 200
                    , 200
                    , false
                    , false);
        }
        batcher.end();

    }
    /**
     * Picks the nearest candidate within 200 units of the player. The lists are scanned in this
     * order: ally targets, ally drones, visible enemies, enemy drones, boss harvesters, radiation
     * stars. The comparison is strict, so on an exact tie the earlier candidate keeps the pick.
     * type records which list the winning index belongs to (0 to 5). If nothing is within range,
     * ti is left untouched.
     */
    void refreshIndicator(){
        float maxDistance = 200;
        int target = 0;
        int type = 0;
        boolean anyTarget = false;
        for (int i = 0; i < aTarget.size(); i++) {
            if(!aTarget.get(i).isDead){
                float dis = aTarget.get(i).pos.dst(player);
                if(dis<maxDistance){
                    maxDistance = dis;
                    anyTarget = true;
                    target = i;
                    type = 0;
                }
            }
        }
        for (int i = 0; i < ally_drone.size(); i++) {
            if(!ally_drone.get(i).isDead){
                float dis = ally_drone.get(i).pos.dst(player);
                if(dis<maxDistance){
                    maxDistance = dis;
                    anyTarget = true;
                    target = i;
                    type = 1;
                }
            }
        }
        for (int i = 0; i < eTarget.size(); i++) {
            if(!eTarget.get(i).isDead&&!eTarget.get(i).isInvi){
                float dis = eTarget.get(i).pos.dst(player);
                if(dis<maxDistance){
                    maxDistance = dis;
                    anyTarget = true;
                    target = i;
                    type = 2;
                }
            }
        }
        for (int i = 0; i < enemy_drone.size(); i++) {
            if(!enemy_drone.get(i).isDead){
                float dis = enemy_drone.get(i).pos.dst(player);
                if(dis<maxDistance){
                    maxDistance = dis;
                    anyTarget = true;
                    target = i;
                    type = 3;
                }
            }
        }
        for (int i = 0; i < boss.harvester.size(); i++) {
            if(!boss.harvester.get(i).isDead){
                float dis = boss.harvester.get(i).pos.dst(player);
                if(dis<maxDistance){
                    maxDistance = dis;
                    anyTarget = true;
                    target = i;
                    type = 4;
                }
            }
        }
        for (int i = 0; i < rs.size(); i++) {
            float dis = player.dst(rs.get(i).x,rs.get(i).y);
            if(dis<maxDistance){
                maxDistance = dis;
                anyTarget = true;
                target = i;
                type = 5;
            }
        }
        if(anyTarget){
            // The scale must match the one used in showIndicator, so that msgLength centres the
            // label correctly when it is drawn there.
            font.setScale(1.6f,1.3f);
            switch (type){
                case 0:
                    ti.t = aTarget.get(target);
                    ti.msg = "Ally";
                    ti.maxSize = 200;
                    ti.msgLength = font.getBounds(ti.msg).width;
                    ti.reset(true);
                    break;
                case 1:
                    ti.t = ally_drone.get(target);
                    ti.msg = "Drone";
                    ti.maxSize = 100;
                    ti.msgLength = font.getBounds(ti.msg).width;
                    ti.reset(true);
                    break;
                case 2:
                    ti.t = eTarget.get(target);
                    ti.msg = "Enemy";
                    ti.maxSize = 200;
                    ti.msgLength = font.getBounds(ti.msg).width;
                    ti.reset(false);
                    break;
                case 3:
                    ti.t = enemy_drone.get(target);
                    ti.msg = "Drone";
                    ti.maxSize = 100;
                    ti.msgLength = font.getBounds(ti.msg).width;
                    ti.reset(false);
                    break;
                case 4:
                    ti.t = boss.harvester.get(target);
                    ti.msg = "Boss";
                    ti.maxSize = 300;
                    ti.msgLength = font.getBounds(ti.msg).width;
                    ti.reset(false);
                    break;
                case 5:
                    // Radiation stars are not Targets, so their position is wrapped in a new
                    // Target for the indicator to follow.
                    Target t = new Target();
                    t.pos = new Vector2(rs.get(target).x,rs.get(target).y);
                    ti.t = t;
                    ti.msg = "Supplies";
                    ti.maxSize = 80;
                    ti.msgLength = font.getBounds(ti.msg).width;
                    ti.reset(true);
                    break;
            }
        }
    }
    /**
     * Advances the cursor animation by one step per call and draws it.
     */
    void showIndicator(){
        batcher.begin();
        font.setScale(1.6f,1.3f);
        ti.rotation+=1;
        // outerAnim cycles from 0 to 199. During its first 101 steps the cursor turns 6 degrees
        // per call instead of 1.
        if(ti.outerAnim<=100) ti.rotation+=5;
        ti.outerAnim+=1;
        if(ti.outerAnim>=200) ti.outerAnim = 0;
        if(ti.rotation>=360) ti.rotation = 0;
        if(ti.isAlly){
            font.setColor(0,1,1,1);
            batcher.setColor(0,1,1,1);
        }
        else {
            font.setColor(1,0,0,1);
            batcher.setColor(1,0,0,1);
        }
        // Sizes move 2 units per call toward their goal rather than snapping to it.
        if(ti.innerSize!=ti.maxSize){
            if(ti.innerSize < ti.maxSize) ti.innerSize+=2;
            if(ti.innerSize > ti.maxSize) ti.innerSize-=2;
        }
        // The outer goal grows with outerAnim. For example, with maxSize 200 and outerAnim 50 the
        // goal is 50.
        if(ti.outerSize!=ti.maxSize + ti.outerAnim - 200){
            if(ti.outerSize < ti.maxSize + ti.outerAnim - 200) ti.outerSize+=2;
            if(ti.outerSize > ti.maxSize + ti.outerAnim - 200) ti.outerSize-=2;
        }
        if(ti.t==null){
            if(ti.lastT!=null) {
                // Alpha toggles between 1 and 0.5 on RateCounter, which makes the inner cursor
                // blink.
                if (RateCounter > 0.5f) {
                    batcher.setColor(batcher.getColor().r, batcher.getColor().g, batcher.getColor().b, 1);
                } else {
                    batcher.setColor(batcher.getColor().r, batcher.getColor().g, batcher.getColor().b, 0.5f);
                }
                batcher.draw(AssetLoader.innerCursor
                        , ti.lastT.pos.x - ti.innerSize / 2
                        , ti.lastT.pos.y - ti.innerSize / 2
                        , ti.innerSize
                        , ti.innerSize);
                batcher.setColor(batcher.getColor().r, batcher.getColor().g, batcher.getColor().b, 1);
                // The source region is 500x500, and it is scaled to outerSize.
                batcher.draw(AssetLoader.outerCursor
                        , ti.lastT.pos.x - ti.outerSize / 2
                        , ti.lastT.pos.y - ti.outerSize / 2
                        , ti.outerSize / 2
                        , ti.outerSize / 2
                        , ti.outerSize
                        , ti.outerSize
                        , 1
                        , 1
                        , ti.rotation
                        , 0
                        , 0
                        , 500
                        , 500
                        , false
                        , false);
            }
            // While no target is held, a new nearest target is searched for on every call.
            refreshIndicator();
        }
        else {
            if(RateCounter > 0.5f) {
                batcher.setColor(batcher.getColor().r, batcher.getColor().g, batcher.getColor().b, 1);
            }
            else {
                batcher.setColor(batcher.getColor().r, batcher.getColor().g, batcher.getColor().b, 0.5f);
            }
            batcher.draw(AssetLoader.innerCursor
                    , ti.t.pos.x - ti.innerSize / 2
                    , ti.t.pos.y - ti.innerSize / 2
                    , ti.innerSize
                    , ti.innerSize);

            batcher.setColor(batcher.getColor().r, batcher.getColor().g, batcher.getColor().b, 1);
            batcher.draw(AssetLoader.outerCursor
                    , ti.t.pos.x - ti.outerSize / 2
                    , ti.t.pos.y - ti.outerSize / 2
                    , ti.outerSize / 2
                    , ti.outerSize / 2
                    , ti.outerSize
                    , ti.outerSize
                    , 1
                    , 1
                    , ti.rotation
                    , 0
                    , 0
                    , 500
                    , 500
                    , false
                    , false);
            font.draw(batcher,ti.msg,ti.t.pos.x-ti.msgLength/2,ti.t.pos.y - ti.maxSize/4);
            // Drops the target once it is more than 200 units away. Setting maxSize to 0 makes the
            // cursor shrink toward nothing, drawn at lastT.
            if(ti.t.pos.dst(player)>200){
                ti.t = null;
                ti.maxSize = 0;
                ti.fadeOut = true;
                ti.fadeIn = false;
            }
        }
        batcher.end();
    }
    /**
     * While panning, the cinematic's velocity is copied to the shooting star. Panning stops once
     * the player is within 25 units of the destination.
     */
    void autoPanning(float delta){
        if(isAutoPanning) {
            sstar.Vx = c.vx;
            sstar.Vy = c.vy;
            if(c.des.dst(player)<=25){
                stopPanning();
            }
        }
    }
    /**
     * Zeroes the velocity, otherwise the shooting star would keep drifting after panning ends.
     */
    void stopPanning(){
        isAutoPanning = false;
        sstar.Vx = 0;
        sstar.Vy = 0;
    }
    /**
     * Bars are a black backdrop with a coloured fill inset by 1 unit. The fill width is HP/maxHP
     * of the inner width (38 for ships, 28 for drones, 98 for the boss). Green is used for allies
     * and red for enemies.
     */
    void drawHealthBar(){
        shape.begin(ShapeRenderer.ShapeType.Filled);
        for(int i = 0; i < aTarget.size(); i++){
            Target unit = aTarget.get(i);
            if(unit.isDead||unit.pos.dst(player)>200) continue;
            shape.setColor(0,0,0,1);
            shape.rect(unit.pos.x - 20, unit.pos.y - 30, 40, 8);
            shape.setColor(0,1,0,1);
            shape.rect(unit.pos.x - 19, unit.pos.y - 29, unit.HP/unit.maxHP*38, 6);
        }
        for(int i = 0; i < ally_drone.size(); i++){
            Target unit = ally_drone.get(i);
            if(unit.isDead||unit.pos.dst(player)>200) continue;
            shape.setColor(0,0,0,1);
            shape.rect(unit.pos.x - 15, unit.pos.y - 20, 30, 8);
            shape.setColor(0,1,0,1);
            shape.rect(unit.pos.x - 14, unit.pos.y - 19, unit.HP/unit.maxHP*28, 6);
        }
        for(int i = 0; i < eTarget.size(); i++){
            Target unit = eTarget.get(i);
            if(unit.isDead||unit.isInvi||unit.pos.dst(player)>200) continue;
            shape.setColor(0,0,0,1);
            shape.rect(unit.pos.x - 20, unit.pos.y - 30, 40, 8);
            shape.setColor(1,0,0,1);
            shape.rect(unit.pos.x - 19, unit.pos.y - 29, unit.HP/unit.maxHP*38, 6);
        }
        for(int i = 0; i < enemy_drone.size(); i++){
            Target unit = enemy_drone.get(i);
            if(unit.isDead||unit.pos.dst(player)>200) continue;
            shape.setColor(0,0,0,1);
            shape.rect(unit.pos.x - 15, unit.pos.y - 20, 30, 8);
            shape.setColor(1,0,0,1);
            shape.rect(unit.pos.x - 14, unit.pos.y - 19, unit.HP/unit.maxHP*28, 6);
        }
        // Boss bars have no distance check, so they are drawn at any range while the boss is
        // alive.
        for(int i = 0; i < boss.harvester.size(); i++){
            Target unit = boss.harvester.get(i);
            if(unit.isDead) continue;
            shape.setColor(0,0,0,1);
            shape.rect(unit.pos.x - 50, unit.pos.y - 50, 100, 8);
            shape.setColor(1,0,0,1);
            shape.rect(unit.pos.x - 49, unit.pos.y - 49, unit.HP/unit.maxHP*98, 6);
        }
        // The blue bar shows stayDuration as a share of stayBaseDuration. It is shown only for
        // ships that are alive and have isReach set.
        for(Player ship : playerShip){
            if(!ship.isReach || ship.isDead) continue;
            shape.setColor(0,0,0,1);
            shape.rect(ship.pos.x - 20, ship.pos.y - 38, 40, 8);
            shape.setColor(0,0,1,1);
            shape.rect(ship.pos.x - 19, ship.pos.y - 37, ship.stayDuration/ship.stayBaseDuration*38, 6);
        }
        shape.end();
    }
}
