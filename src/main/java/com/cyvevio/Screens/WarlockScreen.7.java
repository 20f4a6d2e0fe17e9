package com.cyvevio.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.cyvevio.WarlockGame.Drone;
import com.cyvevio.WarlockGame.Fleet;
import com.cyvevio.WarlockGame.Player;
import com.cyvevio.WarlockGame.RadiationStar;
import com.cyvevio.WarlockGame.ResourceStar;
import com.cyvevio.WarlockGame.TargetIndicator;
import com.cyvevio.WarlockGame.TileHandler;
import com.cyvevio.asset.AssetLoader;
import com.cyvevio.asset.Profile;
import com.cyvevio.framework.GrayScale;
import com.cyvevio.gameObject.SDUTrail;

import java.util.ArrayList;
import java.util.Random;

public class WarlockScreen implements Screen {
    BitmapFont font;
    SpriteBatch batcher;
    ShapeRenderer shape;
    float RSTimer,AImoveInterval,RateCounter;
    public ArrayList<RadiationStar> rs;
    ArrayList<SDUTrail> supplyAnim, lightningEffect;
    Vector2 player;
    public ArrayList<Player> playerShip, enemyShip;
    public ArrayList<ResourceStar> star;
    TileHandler th;
    Random rand;
    TargetIndicator ti;
    int supplyTaken;

    void drawCommandICon() {
        for (Player p : playerShip) {
            if (p.isUnderCommand) {
                switch (p.type) {
                    case 1:
                        // Blending must be on for the 0.1 alpha fill to show as translucent. It is
                        // turned off again after shape.end().
                        Gdx.gl.glEnable(GL20.GL_BLEND);
                        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
                        shape.begin(ShapeRenderer.ShapeType.Filled);
                        shape.setColor(1,0,0,0.1f);
                        shape.circle(p.des.x,p.des.y, Player.NukerArea,99);
                        // Switches to outlines inside the same begin/end, so the filled disc and
                        // its rim come from one batch.
                        shape.set(ShapeRenderer.ShapeType.Line);
                        shape.setColor(1,0,0,1);
                        shape.circle(p.des.x, p.des.y, Player.NukerArea, 99);
                        // The ring shrinks as the ship closes in. Radius is the remaining share of
                        // the original trip times (NukerArea - 50): halfway there gives half of
                        // that span, and on arrival it is 0. oriDistance must be nonzero here, or
                        // the float division yields NaN or infinity.
                        float radius = p.des.dst(p.pos)/p.oriDistance* (Player.NukerArea -50);
                        // 0.866 and 0.5 are cos and sin of 30 degrees, so the three marks sit at
                        // 30, 150 and 270 degrees on that ring. sizeX 43.3 and sizeY 25 are the
                        // same ratios times sizeZ, so every stroke is 50 long.
                        float x = p.des.x + 0.866f* radius,y = p.des.y + radius /2;
                        float sizeX = 43.3f, sizeY = 25, sizeZ = 50;
                        shape.line(x,y,x+sizeX,y-sizeY);
                        shape.line(x,y,x,y+sizeZ);
                        x = p.des.x - 0.866f* radius;
                        y = p.des.y + radius /2;
                        shape.line(x,y,x,y+sizeZ);
                        shape.line(x,y,x - sizeX, y- sizeY);
                        x = p.des.x;
                        y = p.des.y - radius;
                        shape.line(x,y,x - sizeX, y- sizeY);
                        shape.line(x,y,x+ sizeX, y -sizeY);
                        shape.end();
                        Gdx.gl.glDisable(GL20.GL_BLEND);
                        break;
                    case 2:
                        shape.setColor(0, 0.5f, 0, 1);
                        shape.begin(ShapeRenderer.ShapeType.Line);
                        shape.circle(p.des.x, p.des.y, 40, 3);
                        shape.line(p.pos,p.des);
                        shape.setColor(0, 1, 0, 1);
                        float desX = p.des.x, desY = p.des.y;
                        desX += 300;
                        shape.circle(desX, desY, 20, 3);
                        shape.line(p.des.x, p.des.y, desX, desY);
                        desX = p.des.x + 259.8f;
                        desY = p.des.y + 180;
                        shape.circle(desX, desY, 20, 3);
                        shape.line(p.des.x, p.des.y, desX, desY);
                        desX = p.des.x + 180;
                        desY = p.des.y + 259.8f;
                        shape.circle(desX, desY, 20, 3);
                        shape.line(p.des.x, p.des.y, desX, desY);
                        desX = p.des.x;
                        desY = p.des.y + 300;
                        shape.circle(desX, desY, 20, 3);
                        shape.line(p.des.x, p.des.y, desX, desY);
                        shape.end();
                        break;
                    case 3:
                        shape.setColor(0, 1, 1, 1);
                        shape.begin(ShapeRenderer.ShapeType.Line);
                        shape.circle(p.des.x, p.des.y, 20, 3);
                        shape.line(p.pos,p.des);
                        shape.end();
                        // shape.end() comes before batcher.begin() because the shape renderer and
                        // the sprite batch must not be drawing at the same time.
                        batcher.begin();
                        // The distance is truncated to a whole number. It is centred horizontally
                        // over the destination and drawn 30 above it.
                        String distance = Integer.toString((int) p.pos.dst(p.des));
                        font.draw(batcher, distance, p.des.x - font.getBounds(distance).width / 2, p.des.y + 30);
                        batcher.end();
                        break;
                    case 4:
                        shape.setColor(1, 1, 0, 1);
                        shape.begin(ShapeRenderer.ShapeType.Line);
                        shape.circle(p.des.x, p.des.y, 20, 3);
                        shape.line(p.pos,p.des);
                        shape.end();
                        batcher.begin();
                        distance = Integer.toString((int) p.pos.dst(p.des));
                        font.draw(batcher, distance, p.des.x - font.getBounds(distance).width / 2, p.des.y + 30);
                        batcher.end();
                        break;
                    case 5:
                        shape.setColor(1, 0, 1, 1);
                        shape.begin(ShapeRenderer.ShapeType.Line);
                        shape.circle(p.des.x, p.des.y, 20, 3);
                        shape.line(p.pos,p.des);
                        shape.end();
                        batcher.begin();
                        distance = Integer.toString((int) p.pos.dst(p.des));
                        font.draw(batcher, distance, p.des.x - font.getBounds(distance).width / 2, p.des.y + 30);
                        batcher.end();
                        break;
                    default:
                        shape.setColor(1, 1, 1, 1);
                        shape.begin(ShapeRenderer.ShapeType.Line);
                        shape.circle(p.des.x, p.des.y, 20, 3);
                        shape.line(p.pos,p.des);
                        shape.end();
                        break;
                }
            }
        }
        // This pass runs for every own ship, whether or not it is under command.
        for (Player p:playerShip){
            switch (p.type){
                case 3:{
                    if (p.isInvi){
                        // Called every frame while the ship is invisible, but only within 500 of
                        // the player.
                        if (p.pos.dst(player)<500)
                            AssetLoader.playInfilInvi();
                    }
                    if (p.isReach && !p.isDead && p.target!=null){
                        shape.begin(ShapeRenderer.ShapeType.Line);
                        shape.setColor(0,1,1,1);
                        shape.circle(p.target.pos.x,p.target.pos.y,20,3);
                        shape.line(p.pos,p.target.pos);
                        shape.end();

                    }
                    break;}
                case 5:{
                    if (!p.isDead && p.isReach) {
                        shape.begin(ShapeRenderer.ShapeType.Line);
                        // Switching colour on RateCounter against 0.5 makes the markers blink
                        // between two shades.
                        if (RateCounter <= 0.5f)
                            shape.setColor(1, 0, 1, 1);
                        else
                            shape.setColor(0.75f, 0, 0.75f, 1);
                        for (int i = 0; i < p.artyTarget.size(); i++) {
                            shape.circle(p.artyTarget.get(i).pos.x, p.artyTarget.get(i).pos.y, 20, 3);
                        }
                        if (p.target != null) {
                            shape.circle(p.target.pos.x, p.target.pos.y, 20, 3);
                            shape.line(p.pos,p.target.pos);
                            shape.circle(p.target.pos.x, p.target.pos.y, 30, 3);
                        }
                        shape.end();
                    }
                    break;}
            }
        }
        // The tint is set before begin() and applies to every cursor drawn in this batch.
        if (RateCounter<=0.5f)
            batcher.setColor(1,0,0,1);
        else batcher.setColor(1,0,0,0.5f);
        batcher.begin();
        for (Player p:enemyShip) {
            if (!p.isDead) {
                if (p.isReach) {
                    batcher.draw(AssetLoader.innerCursor,p.pos.x - 50,p.pos.y - 50,100,100);
                    // Draws the full 500x500 source region scaled into 60x60. It turns by
                    // ti.rotation about its centre (origin 30,30), on top of the static 100x100
                    // inner cursor.
                    batcher.draw(AssetLoader.outerCursor, p.pos.x - 30, p.pos.y - 30,
                            30, 30, 60, 60, 1, 1,
                            ti.rotation, 0, 0, 500, 500, false, false);
                    if (!p.isDead && p.pos.dst(player) < 500)
                        AssetLoader.playWarn();
                }
                if (p.isUnderCommand && p.isMoving) {
                    // invisible ships get no cursor
                    if (!p.isInvi) {
                        batcher.draw(AssetLoader.innerCursor,p.pos.x - 50,p.pos.y - 50,100,100);
                        batcher.draw(AssetLoader.outerCursor, p.pos.x - 30, p.pos.y - 30,
                                30, 30, 60, 60, 1, 1,
                                ti.rotation, 0, 0, 500, 500, false, false);
                        if (!p.isDead && p.pos.dst(player) < 500)
                            AssetLoader.playWarn();
                    }
                }
            }
        }
        batcher.end();
    }

    /**
     * Own ships are drawn within 600 of the player and enemies within 1500. Each own ship gets its
     * own begin/end so the shader can change per ship.
     */
    private void drawPlayerPrepare() {
        boolean drawSqr=true;
        for (Player p:playerShip) {
            if (player.dst(p.pos.x, p.pos.y) <= 600) {
                batcher.begin();
                // Half-size of the sprite: lv 0 gives 150 (a 300x300 sprite) and lv 1 gives 200.
                int a = (p.lv + 3) * 50;
                float degree = 45;
                // Reset on every ship so the grayscale shader only ever covers type 0.
                batcher.setShader(null);
                if (p.type == 0) {
                    // Only the first type 0 ship in range gets the target square.
                    if (drawSqr) {
                        batcher.draw(AssetLoader.targetSqr, p.pos.x - 80, p.pos.y - 80, 160, 160);
                        drawSqr = false;
                    }
                }
                if (p.type == 0)
                    batcher.setShader(GrayScale.gs);
                // Rotates about the sprite centre by 135 degrees. Enemies below use 315, so the
                // two sides face each other.
                batcher.draw(p.texture, p.pos.x - a, p.pos.y - a, a, a, a * 2, a * 2,
                        1, 1, degree + 90, 0, 0, a * 2, a * 2, false, false);
                font.setColor(0, 1, 1, 1);
                // The name sits a/5 + 30 below centre: 60 for lv 0.
                font.draw(batcher, p.name, p.pos.x - font.getBounds(p.name).width / 2, p.pos.y - a / 5 - 30);
                batcher.end();
            }
        }
        batcher.begin();
        batcher.setShader(null);
        for (Player p:enemyShip) {
            if (player.dst(p.pos.x,p.pos.y) <= 1500){
                int a = (p.lv+3)*50;
                float degree = 225;
                batcher.draw(p.texture, p.pos.x - a, p.pos.y - a, a, a, a * 2, a * 2,
                        1, 1, degree + 90, 0, 0, a * 2, a * 2, false, false);
            }
        }

        batcher.end();
    }

    /**
     * Once every 5 seconds, at most one enemy gets an order. That is the first living enemy whose
     * commandInterval has run out, because of the break below.
     */
    void AImove(float delta) {
        AImoveInterval -= delta;
        if (AImoveInterval<=0){
            AImoveInterval = 5;
            // This list shadows the field rs and holds only living, harvested stars. When it is
            // empty, no order is given this round.
            ArrayList<ResourceStar> rs = new ArrayList<>();
            for (int i=0;i<star.size();i++){
                if (!star.get(i).isDead && star.get(i).isHarvest)
                    rs.add(star.get(i));
            }
            if (rs.size() !=0) {
                int starIndex = rand.nextInt(rs.size());
                for (int i = 0; i < enemyShip.size(); i++) {
                    if (!enemyShip.get(i).isDead && enemyShip.get(i).commandInterval <= 0) {
                        if (enemyShip.get(i).type==1||enemyShip.get(i).type==3){
                            // nextInt(9) picks rows 0 to 8, so th.aT and th.eT must have at least
                            // 9 rows.
                            int ran = rand.nextInt(9);
                            enemyShip.get(i).move(rs.get(starIndex).position.x + th.aT[ran][0],
                                    rs.get(starIndex).position.y + th.aT[ran][1]);
                        } else if (enemyShip.get(i).type==5){
                            int ran = rand.nextInt(9);
                            enemyShip.get(i).move(rs.get(starIndex).position.x + th.eT[ran][0],
                                    rs.get(starIndex).position.y + th.eT[ran][1]);
                        } else
                            enemyShip.get(i).move(rs.get(starIndex).position.x+rand.nextInt(400)*addOrSub(),
                                    rs.get(starIndex).position.y+rand.nextInt(400)*addOrSub());
                        break;
                    }
                }
            }
        }
    }
    /**
     * Healing happens once per RS_HEAL_INTERVAL. Every ship within 50 of the source is healed in
     * that tick, then the source is removed after the tick.
     */
    void spawnRadiationSource(float delta){
        for (int i=0;i<rs.size();i++){
            RadiationStar r = rs.get(i);
            r.elapse -=delta;
            r.healInterval -=delta;
            boolean remove = false;
            if (r.healInterval<=0){
                r.healInterval = RadiationStar.RS_HEAL_INTERVAL;
                for (int j=0;j<playerShip.size();j++){
                    if (playerShip.get(j).pos.dst(r.x, r.y) <= 50) {
                        // HP is capped at maxHP after the add.
                        playerShip.get(j).HP += RadiationStar.RS_HEAL;
                        if (playerShip.get(j).HP > playerShip.get(j).maxHP)
                            playerShip.get(j).HP = playerShip.get(j).maxHP;
                        remove = true;
                        supplyAnim.add(new SDUTrail(0.5f,(int)r.x, (int)r.y,0));
                        // Only player ships count toward supplyTaken, one per ship that touched
                        // the source.
                        supplyTaken++;
                        if (playerShip.get(j).pos.dst(player) < 500)
                            AssetLoader.playTakeSupply();
                    }
                }
                for (int j=0;j<enemyShip.size();j++){
                    if (enemyShip.get(j).pos.dst(r.x, r.y) <= 50) {
                        enemyShip.get(j).HP += RadiationStar.RS_HEAL;
                        if (enemyShip.get(j).HP > enemyShip.get(j).maxHP)
                            enemyShip.get(j).HP = enemyShip.get(j).maxHP;
                        remove = true;
                        supplyAnim.add(new SDUTrail(0.5f,(int)r.x, (int)r.y,1));
                    }
                }
            }
            if (r.elapse <=0 || remove) {
                rs.remove(i);
                // Steps back so the element shifted into slot i is not skipped.
                i--;
            }
        }
        RSTimer -=delta;
        if (RSTimer<=0){
            // A new source is tried every 10 seconds, only while below RS_MAX. It lands within 299
            // of a random star. star must not be empty, or nextInt(0) throws.
            RSTimer = 10;
            if (rs.size()<RadiationStar.RS_MAX){
                Vector2 v = star.get(rand.nextInt(star.size())).position;
                rs.add(new RadiationStar(v.x + rand.nextInt(300) * addOrSub(),
                        v.y + rand.nextInt(300) * addOrSub()));
            }
        }
    }
    void updateDrone(float delta,ArrayList<Drone> drone,boolean isAlly){
        for (int i=0;i<drone.size();i++){
            Drone d = drone.get(i);
            d.expiration-=delta;
            // justDead is only flagged here; the drone stays in the list.
            if (d.expiration<=0)
                d.justDead = true;
            if (d.isMoving) {
                // Drones travel 50 units per second along dir in degrees, and stop once within 50
                // of their destination.
                d.pos.x += (float) Math.cos(Math.toRadians(d.dir)) * 50 * delta;
                d.pos.y += (float) Math.sin(Math.toRadians(d.dir)) * 50 * delta;
                if (d.pos.dst(d.desX,d.desY)<=50){
                    d.isMoving = false;
                }
            }
        }
    }
    private void updateShip(float delta,ArrayList<ArrayList<Fleet>> group,boolean isAlly) {
        for (int z=0;z<group.size();z++){
            ArrayList<Fleet> wr = group.get(z);
            // Group z belongs to star z, so group must not have more entries than star. Retreat
            // applies only to allied groups, so dir is always 225 here.
            if (star.get(z).isDead && isAlly){
                for (Fleet s:wr){
                    if (s.retreatBuffer >=0){
                        // The buffer drains at half speed while the ship drifts at 20 units per
                        // second. Once it drops to 0 or below, the ship dies with one lightning
                        // effect, and the >= 0 check stops further updates.
                        s.retreatBuffer -= delta/2;
                        float dir = isAlly?225:45;
                        s.pos.x += 20*(float)Math.cos(Math.toRadians(dir))*delta;
                        s.pos.y += 20*(float)Math.sin(Math.toRadians(dir))*delta;
                        if (s.retreatBuffer<=0){
                            s.isDead=true;
                            lightningEffect.add(new SDUTrail(0.5f,(int)s.pos.x,(int)s.pos.y,s.lv));
                        }
                    }
                }
            } else {
                for (Fleet s : wr) {
                    if (s.isRespawn) {
                        s.respawnBuffer -= delta;
                        if (s.respawnBuffer <= 0) {
                            if (s.texture == null) {
                                // Picks one of the last 10 ship models, so Profile.shipModel needs
                                // at least 10 entries. lv is 0 or 1, giving collision 20 or 40.
                                int id = rand.nextInt(10) + Profile.shipModel.size() - 10;
                                int lv = rand.nextInt(2);
                                s.texture = fleetMaker(id, lv, isAlly);
                                s.id = id;
                                s.lv = lv;
                                s.collision = s.lv * 20 + 20;
                            }
                            // lv 0 respawns with 200 HP and lv 1 with 300.
                            s.bufferHP = s.lv * 100 + 200;
                            s.maxHP = s.lv * 100 + 200;
                            s.HP = s.lv * 100 + 200;
                            s.isDead = false;
                            s.justDead = false;
                            s.isFormation = false;
                            s.isMigrating = false;
                            s.isMoving = false;
                            s.isRespawn = false;
                            s.isWarped = false;
                            if (isAlly) {
                                // Allies respawn within 299 of (2000,2000) and enemies within 299
                                // of (4000,4000).
                                s.pos.x = rand.nextInt(300) * addOrSub() + 2000;
                                s.pos.y = rand.nextInt(300) * addOrSub() + 2000;
                            } else {
                                s.pos.x = rand.nextInt(300) * addOrSub() + 4000;
                                s.pos.y = rand.nextInt(300) * addOrSub() + 4000;
                            }
                            lightningEffect.add(new SDUTrail(0.5f,(int)s.pos.x,(int)s.pos.y,s.lv));
                            int starIndex = z;
                            if (isAlly) {
                                int x = rand.nextInt(300) * addOrSub();
                                // x + y lands between -199 and -50, so allies arrive just below
                                // the diagonal through the star centre. Enemies below get +50 to
                                // +199, just above it.
                                int y = -rand.nextInt(150) - x - 50;
                                s.desX = x + star.get(starIndex).position.x +
                                        star.get(starIndex).size / 2.0f;
                                s.desY = y + star.get(starIndex).position.y +
                                        star.get(starIndex).size / 2.0f;
                            } else {
                                int x = rand.nextInt(300) * addOrSub();
                                int y = rand.nextInt(150) - x + 50;
                                s.desX = x + star.get(starIndex).position.x +
                                        star.get(starIndex).size / 2.0f;
                                s.desY = y + star.get(starIndex).position.y +
                                        star.get(starIndex).size / 2.0f;
                            }
                            // Trips over 1000 warp; shorter ones fly directly.
                            if (s.pos.dst(s.desX, s.desY) > 1000)
                                s.isMigrating = true;
                            else
                                s.isMoving = true;
                            s.warp_preparation = 0;
                            s.warp_direction = calAngle(s.pos.x, s.pos.y, s.desX, s.desY);
                        }
                    }
                    if (!s.isDead) {
                        if (s.isMigrating) {
                            int multiply = 1;
                            // Speed ramps as 10 + 5 * warp_preparation. From 4.5 seconds it is
                            // multiplied by 5: at 4.5 that is 32.5 * 5 = 162.5.
                            if (s.warp_preparation >= 4.5f) {
                                multiply = 5;
                            }
                            s.pos.x += (10 + s.warp_preparation * 5) * multiply *
                                    (float) Math.cos(Math.toRadians(s.warp_direction)) * delta;
                            s.pos.y += (10 + s.warp_preparation * 5) * multiply *
                                    (float) Math.sin(Math.toRadians(s.warp_direction)) * delta;
                            s.warp_preparation += delta;
                            if (s.warp_preparation >= 5) {
                                lightningEffect.add(new SDUTrail(0.5f,(int)s.pos.x,(int)s.pos.y,s.lv));
                                if (s.pos.dst(player)<500)
                                    AssetLoader.playWarp2();
                                // After 5 seconds the ship jumps to 500 short of its destination
                                // along the same heading. It then flies the rest at triple speed
                                // for 0.5 seconds.
                                s.pos.x = s.desX - 500 * (float) Math.cos(Math.toRadians(s.warp_direction));
                                s.pos.y = s.desY - 500 * (float) Math.sin(Math.toRadians(s.warp_direction));
                                lightningEffect.add(new SDUTrail(0.5f,(int)s.pos.x,(int)s.pos.y,s.lv));
                                s.isMigrating = false;
                                s.isMoving = true;
                                s.warp_bonus_duration = 0.5f;
                                if (s.pos.dst(player)<500)
                                    AssetLoader.playWarp();
                            }
                        }
                        if (s.isMoving) {
                            int multiply = 1;
                            s.warp_bonus_duration -= delta;
                            if (s.warp_bonus_duration > 0)
                                multiply = 3;
                            // Base speed is 75 divided by (lv + 1): 75 for lv 0 and 37.5 for lv 1.
                            s.pos.x += 75 * multiply * (float) Math.cos(Math.toRadians(s.warp_direction)) * delta/(s.lv+1);
                            s.pos.y += 75 * multiply * (float) Math.sin(Math.toRadians(s.warp_direction)) * delta/(s.lv+1);
                            if (s.pos.dst(s.desX, s.desY) < 50) {
                                // The first arrival reroutes the ship to a formation slot.
                                // Reaching that slot stops it.
                                if (s.isFormation) {
                                    s.isMoving = false;
                                    s.warp_bonus_duration = 0;
                                    s.isFormation = false;
                                } else {
                                    s.isMoving = true;
                                    s.warp_bonus_duration = 0;
                                    s.isFormation = true;
                                    int k = 0;
                                    if (isAlly) {
                                        // Takes the first free slot at star z. A free slot must
                                        // exist, or k runs past the end of the array.
                                        while (th.at[z][k].isFull)
                                            k++;
                                        // Slot offsets are doubled and shifted by 100 from the
                                        // star position.
                                        s.desX = star.get(z).position.x + th.aT[k][0] * 2 + 100;
                                        s.desY = star.get(z).position.y + th.aT[k][1] * 2 + 100;
                                        s.warp_direction = calAngle(s.pos.x, s.pos.y, s.desX, s.desY);
                                        th.at[z][k].isFull = true;
                                        s.ti = th.at[z][k];
                                    } else {
                                        while (th.et[z][k].isFull)
                                            k++;
                                        s.desX = star.get(z).position.x + th.eT[k][0] * 2 + 100;
                                        s.desY = star.get(z).position.y + th.eT[k][1] * 2 + 100;
                                        s.warp_direction = calAngle(s.pos.x, s.pos.y, s.desX, s.desY);
                                        s.ti = th.et[z][k];
                                        th.et[z][k].isFull = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
