package com.cyvevio.Screens;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.cyvevio.WarlockGame.Boss;
import com.cyvevio.WarlockGame.BossHarvester;
import com.cyvevio.WarlockGame.Drone;
import com.cyvevio.WarlockGame.Fleet;
import com.cyvevio.WarlockGame.Player;
import com.cyvevio.WarlockGame.Projectile;
import com.cyvevio.WarlockGame.ResourceStar;
import com.cyvevio.WarlockGame.Target;
import com.cyvevio.asset.AssetLoader;
import com.cyvevio.gameObject.SDUTrail;

import java.util.ArrayList;
import java.util.Random;

public class WarlockScreen implements Screen {
    ArrayList<SDUTrail> lightningEffect, nuke;
    ArrayList<Target> aTarget;
    ArrayList<Target> eTarget;
    ArrayList<ArrayList<Fleet>> ally, enemy;
    ArrayList<Projectile> ally_SDU, ally_Plasma;
    ArrayList<Projectile> enemy_SDU, enemy_Plasma;
    ArrayList<Drone> ally_drone, enemy_drone;
    Vector2 player;
    Random rand;
    public ArrayList<ResourceStar> star;
    String msg;
    int deadStarCount;

    String[] requestHelpMsg;
    String[] enemyDetectMsg;

    int rewardID;

    Boss boss;

    /**
     * Advances every ship in the list by one frame: enemy respawn, stay timers, warp and normal
     * movement.
     */
    void updatePlayer(float delta, ArrayList<Player> ship, boolean isAlly) {
        for (Player s : ship) {
            // Only enemy ships (isAlly false) come back. After respawnBuffer runs out they are
            // fully reset at initialPos and put under command again.
            if (!isAlly && s.isRespawn) {
                s.respawnBuffer -= delta;
                if (s.respawnBuffer <= 0) {
                    s.texture = shipMaker(s.id, s.lv, false);
                    s.HP = s.maxHP;
                    s.isInvi = false;
                    s.isUnderCommand = true;
                    s.isMigrating = false;
                    s.isRespawn = false;
                    s.isMoving = false;
                    s.isDead = false;
                    s.isReach = false;
                    s.pos.x = s.initialPos.x;
                    s.pos.y = s.initialPos.y;

                    lightningEffect.add(new SDUTrail(0.5f, (int) (s.pos.x), (int) (s.pos.y), s.lv));

                }
            }

            // commandInterval is clamped so it never goes negative.
            s.commandInterval -= delta;
            if (s.commandInterval <= 0) s.commandInterval = 0;

            // A ship that reached a commanded destination waits stayBaseDuration there. When the
            // wait ends, type 1 drops a nuke at des, and then the ship retreats.
            if (s.isReach) {
                s.stayDuration -= delta;
                if (s.stayDuration <= 0) {
                    if (s.type == 1) {
                        nuke.add(new SDUTrail(4.5f, (int) (s.des.x), (int) (s.des.y), s.lv));
                        // Sound cues play only when the ship is within 500 units of the player
                        // point.
                        if (s.pos.dst(player) < 500) AssetLoader.playDeployNuke();
                    }

                    s.stayDuration = 0;
                    s.isReach = false;
                    s.retreat();
                }
            }


            // Dead ships skip movement but still run the timers above.
            if (!s.isDead) {
                if (s.isMigrating) {


                    int multiply = 1;

                    // Warp speed is (20 + warp_preparation * 5) per second, times 5 once
                    // preparation reaches 2. At preparation 1 that is 25; at 2.5 it is (20 + 12.5)
                    // * 5 = 162.5.
                    if (s.warp_preparation >= 2)
                        multiply = 5;

                    s.pos.x += (20 + s.warp_preparation * 5f) * multiply * (float) Math.cos(
                            Math.toRadians((double) s.warp_direction)) * delta;
                    s.pos.y += (20 + s.warp_preparation * 5f) * multiply * (float) Math.sin(
                            Math.toRadians((double) s.warp_direction)) * delta;

                    // Preparation grows after the move, so each frame moves at the previous
                    // frame's speed.
                    s.warp_preparation += delta;

                    // After 3 seconds of preparation the ship jumps to 500 units short of des,
                    // back along warp_direction. For example, des (1000, 0) with direction 0 puts
                    // it at (500, 0).
                    if (s.warp_preparation >= 3) {
                        lightningEffect.add(new SDUTrail(0.5f, (int) (s.pos.x), (int) s.pos.y, s.lv));

                        if (s.pos.dst(player) < 500) AssetLoader.playWarp2();

                        s.pos.x = s.des.x - 500 * (float) Math.cos(Math.toRadians((double) s.warp_direction));
                        s.pos.y = s.des.y - 500 * (float) Math.sin(Math.toRadians((double) s.warp_direction));

                        lightningEffect.add(new SDUTrail(0.5f, (int) (s.pos.x), (int) s.pos.y, s.lv));

                        s.isMigrating = false;
                        s.isMoving = true;
                        // For 0.5 seconds after the jump the ship travels at triple velocity.
                        s.warp_bonus_duration = 0.5f;

                        if (s.pos.dst(player) < 500) {
                            AssetLoader.playWarp();
                            // enemyDetectMsg is indexed by type, so every enemy type needs an
                            // entry.
                            if (!isAlly) msg(enemyDetectMsg[s.type]);
                        }

                    }


                }
                // This is not an else branch. A ship that finishes warping starts normal movement
                // in the same frame.
                if (s.isMoving) {
                    int multiply = 1;

                    s.warp_bonus_duration -= delta;
                    if (s.warp_bonus_duration > 0) multiply = 3;

                    s.pos.x += s.velocity * multiply * (float) Math.cos(
                            Math.toRadians((double) s.warp_direction)) * delta;
                    s.pos.y += s.velocity * multiply * (float) Math.sin(
                            Math.toRadians((double) s.warp_direction)) * delta;

                    // A ship counts as arrived within 25 units of des.
                    if (s.pos.dst(s.des.x, s.des.y) < 25) {
                        s.isMoving = false;
                        s.warp_bonus_duration = 0;
                        s.isInvi = false;

                        // Only arrivals under command start a stay. Other arrivals just stop.
                        if (s.isUnderCommand) {
                            s.stayDuration = s.stayBaseDuration;
                            s.isReach = true;
                            s.isUnderCommand = false;
                        }

                    }
                }
            }
        }


    }

    /**
     * Harvesters are walked by index rather than with an iterator because a harvester can be
     * removed partway through the loop; see the i-- below.
     */
    void updateBoss(float delta) {
        for (int i = 0; i < boss.harvester.size(); i++) {
            BossHarvester b = boss.harvester.get(i);

            if (b.isMoving) {
                // Acceleration is added once per frame rather than scaled by delta, so how fast a
                // harvester reaches speedCap depends on frame rate. Ground speed is 10 + velocity.
                b.velocity += boss.acceleration;
                if (b.velocity >= boss.speedCap) b.velocity = boss.speedCap;
                b.pos.x += (10 + b.velocity) * (float) Math.cos(Math.toRadians((double) b.dir)) * delta;
                b.pos.y += (10 + b.velocity) * (float) Math.sin(Math.toRadians((double) b.dir)) * delta;

                if (!b.isRetreat)
                    if (b.checkDes()) {
                        msg(requestHelpMsg[rand.nextInt(requestHelpMsg.length)]);
                    }

            }

            if (b.isHarvest) {
                b.plasmaInterval -= delta;
                b.missileReloadInterval -= delta;
                b.droneInterval -=delta;

                // The magazine is refilled even when nothing is in range. With no target the
                // reload timer stays at or below zero, so the search runs again every frame until
                // something comes within 600.
                if (b.missileReloadInterval <= 0) {
                    b.missileCount = boss.missileCap;

                    double largest = 999999;
                    int target = 0;
                    boolean fire = false;
                    for (int j = 0; j < aTarget.size(); j++) {
                        if (!aTarget.get(j).isDead && !aTarget.get(j).isInvi) {
                            double dst = aTarget.get(j).pos.dst(b.pos);
                            if (dst < 600 && dst < largest) {
                                largest = dst;
                                target = j;
                                fire = true;

                            }
                        }
                    }
                    if (fire) {
                        b.deployMissile = true;
                        b.missileReloadInterval = boss.missileRecharge;
                        // The salvo aims at where the target stood when it was locked. Later
                        // volleys do not follow it.
                        b.missileDesX = aTarget.get(target).pos.x;
                        b.missileDesY = aTarget.get(target).pos.y;
                    }
                }

                // Each volley fires three SDU projectiles (the aim angle, +10 and -10) and spends
                // 3 from missileCount. The flag is cleared before the shots are made, so the last
                // volley still fires. For example, missileCap 10 gives 7, 4, 1, -2: four volleys
                // and 12 projectiles.
                if (b.deployMissile) {
                    b.missileInterval -= delta;
                    if (b.missileInterval <= 0) {
                        b.missileInterval = boss.missileRate;
                        b.missileCount -= 3;
                        if (b.missileCount <= 0) b.deployMissile = false;

                        // rand.nextInt(50) gives 0..49, so the launch point lies within 49 units
                        // per axis of the harvester, scaled by addOrSub().
                        float randX = b.pos.x + rand.nextInt(50) * addOrSub();
                        float randY = b.pos.y + rand.nextInt(50) * addOrSub();

                        enemy_SDU.add(new Projectile(randX, randY, calAngle(randX, randY, b.missileDesX, b.missileDesY), 0, 0,
                                rewardID, null, flipCoin()));

                        enemy_SDU.add(new Projectile(randX, randY, calAngle(randX, randY, b.missileDesX, b.missileDesY) + 10, 0,
                                0, rewardID, null, flipCoin()));
                        enemy_SDU.add(new Projectile(randX, randY, calAngle(randX, randY, b.missileDesX, b.missileDesY) - 10,
                                0, 0, rewardID, null, flipCoin()));

                    }

                }

                if (b.plasmaInterval <= 0) {
                    // The next plasma volley comes after plasmaRate plus a random 0..1 second.
                    b.plasmaInterval = boss.plasmaRate + rand.nextFloat();

                    // Every living, visible ally target within 600 can draw a shot, gated per
                    // target by flipBiasCoin(3, 1).
                    for (int j = 0; j < aTarget.size(); j++) {
                        if (flipBiasCoin(3, 1) && !aTarget.get(j).isDead && !aTarget.get(j).isInvi &&
                                aTarget.get(j).pos.dst(b.pos) < 600) {
                            float randX = b.pos.x + rand.nextInt(50) * addOrSub();
                            float randY = b.pos.y + rand.nextInt(50) * addOrSub();

                            enemy_Plasma.add(new Projectile(randX, randY, calAngle(randX, randY,
                                    aTarget.get(j).pos.x, aTarget.get(j).pos.y) + rand.nextInt(10) * addOrSub(), 0,
                                    0, 0, null, flipCoin()));
                        }
                    }
                    // Ally drones have no isDead check here; any drone in the list within 600 can
                    // be fired on.
                    for (int j = 0; j < ally_drone.size(); j++) {
                        if (flipCoin() && ally_drone.get(j).pos.dst(b.pos) < 600) {
                            float randX = b.pos.x + rand.nextInt(50) * addOrSub();
                            float randY = b.pos.y + rand.nextInt(50) * addOrSub();

                            enemy_Plasma.add(new Projectile(randX, randY, calAngle(randX, randY,
                                    ally_drone.get(j).pos.x, ally_drone.get(j).pos.y) + rand.nextInt(10) * addOrSub(), 0,
                                    0, 0, null, flipCoin()));
                        }
                    }
                }

                // Four drones launch from the harvester toward points about 300 units out:
                // straight left, straight down, and two in between. The angle argument (180, 210,
                // 240, 270) goes with each direction.
                if (b.droneInterval <= 0) {
                    b.droneInterval = boss.droneRecharge;

                    float desX = b.pos.x - 300;
                    float desY = b.pos.y;
                    // Drone speed is 30 plus a random 0..1.
                    enemy_drone.add(new Drone(droneMaker(rewardID,false), new Vector2(b.pos.x, b.pos.y), 30 + rand.nextFloat(),
                            rewardID, 180, desX, desY));

                    desX = b.pos.x - 259.8f;
                    desY = b.pos.y - 180f;
                    enemy_drone.add(new Drone(droneMaker(rewardID,false), new Vector2(b.pos.x, b.pos.y), 30 + rand.nextFloat(),
                            rewardID, 210, desX, desY));


                    desX = b.pos.x - 180f;
                    desY = b.pos.y - 259.8f;
                    enemy_drone.add(new Drone(droneMaker(rewardID,false), new Vector2(b.pos.x, b.pos.y), 30 + rand.nextFloat(),
                            rewardID, 240, desX, desY));


                    desX = b.pos.x;
                    desY = b.pos.y - 300f;
                    enemy_drone.add(new Drone(droneMaker(rewardID,false), new Vector2(b.pos.x, b.pos.y), 30 + rand.nextFloat(),
                            rewardID, 270, desX, desY));

                }
            }

            // deadStarCount is compared with ==, so lose() runs only on the frame the count first
            // equals the number of stars.
            if (b.harvest(delta)) {
                deadStarCount++;
                if (deadStarCount == star.size()) {
                    lose();
                    player = b.rs.position;
                }
            }

            if (b.isRetreat) {
                b.retreatBuffer -= delta;
                if (b.retreatBuffer <= 0) {
                    lightningEffect.add(new SDUTrail(0.5f, (int) (b.pos.x), (int) (b.pos.y), 5));

                    // Moving the harvester far away before removing it means any ship still
                    // holding it as a target drops it through the range check in fire().
                    b.pos.x = 99999;
                    b.pos.y = 99999;
                    // Stepping i back keeps the loop from skipping the harvester that shifts into
                    // slot i after the removal.
                    boss.harvester.remove(i);
                    i--;

                }
            }
        }
    }

    /**
     * Runs targeting and firing for ally fleets, enemy fleets, ally drones and enemy drones, in
     * that order.
     */
    void fire(float delta) {
        for (ArrayList<Fleet> fleets : ally) {
            for (Fleet em : fleets) {
                if (!em.isDead) {
                    em.plasmaInterval -= delta;
                    em.sduInterval -= delta;
                    // bufferHP falls by 1 per frame, not per second, until it reaches HP.
                    if (em.bufferHP > em.HP) em.bufferHP = em.bufferHP - 1;

                    // A frame that picks a target does not shoot. Shooting starts on the next
                    // frame, and the timers keep running meanwhile, so the first shot can come at
                    // once.
                    if (em.target == null) {
                        // The sentinel only needs to be larger than the 600 range; the nearest
                        // candidate within 600 wins.
                        double largest = 999999;
                        int target = 0;
                        boolean fire = false;
                        for (int i = 0; i < eTarget.size(); i++) {
                            if (!eTarget.get(i).isDead && !eTarget.get(i).isInvi) {
                                double dst = eTarget.get(i).pos.dst(em.pos);
                                if (dst < 600 && dst < largest) {
                                    largest = dst;
                                    target = i;
                                    fire = true;

                                }
                            }
                        }
                        // Ally fleet priority is enemy targets (alive and visible), then enemy
                        // drones, then harvesters. Drones and harvesters are not checked for
                        // isDead here.
                        if (fire) {
                            // em.target takes Target, Drone and BossHarvester objects, so all
                            // three need pos, isDead and isInvi.
                            em.target = eTarget.get(target);
                        } else {
                            largest = 9999999;
                            for (int i = 0; i < enemy_drone.size(); i++) {
                                double dst = enemy_drone.get(i).pos.dst(em.pos);
                                if (dst < 600 && dst < largest) {
                                    largest = dst;
                                    target = i;
                                    fire = true;
                                }
                            }

                            if (fire) {
                                em.target = enemy_drone.get(target);
                            } else {
                                largest = 9999999;
                                for (int i = 0; i < boss.harvester.size(); i++) {
                                    double dst = boss.harvester.get(i).pos.dst(em.pos);
                                    if (dst < 600 && dst < largest) {
                                        largest = dst;
                                        target = i;
                                        fire = true;
                                    }
                                }
                                if (fire) {
                                    em.target = boss.harvester.get(target);
                                }
                            }
                        }
                    } else {

                        if (em.plasmaInterval <= 0) {
                            // Plasma fires every 1 to 2 seconds with up to 4 degrees of jitter
                            // either way. Ally fleet plasma passes 0 where enemy ships pass a
                            // random 1..7.
                            em.plasmaInterval = 1 + rand.nextFloat();
                            ally_Plasma.add(new Projectile(em.pos.x, em.pos.y,
                                    calAngle(em.pos.x, em.pos.y, em.target.pos.x, em.target.pos.y)
                                            + rand.nextInt(5) * addOrSub(),
                                    0, 0, 0, null, flipCoin()));
                        }
                        if (em.sduInterval <= 0) {
                            // SDU fires every 5 to 9 seconds, aimed with no jitter.
                            em.sduInterval = rand.nextInt(5) + 5;
                            ally_SDU.add(new Projectile(em.pos.x, em.pos.y,
                                    calAngle(em.pos.x, em.pos.y, em.target.pos.x, em.target.pos.y),
                                    0, 0, em.id, null, flipCoin()));
                        }
                        // The release check runs after firing, so a target that just died or left
                        // range can still draw this frame's shots.
                        if (em.target.pos.dst(em.pos) > 600 || em.target.isDead || em.target.isInvi) em.target = null;
                    }
                }

            }
        }

        for (ArrayList<Fleet> fleets : enemy) {
            for (Fleet em : fleets) {
                if (!em.isDead) {
                    em.plasmaInterval -= delta;
                    em.sduInterval -= delta;
                    if (em.bufferHP > em.HP) em.bufferHP = em.bufferHP - 1;

                    if (em.target == null) {
                        double largest = 999999;
                        int target = 0;
                        boolean fire = false;
                        for (int i = 0; i < aTarget.size(); i++) {
                            if (!aTarget.get(i).isDead && !aTarget.get(i).isInvi) {
                                double dst = aTarget.get(i).pos.dst(em.pos);
                                if (dst < 600 && dst < largest) {
                                    largest = dst;
                                    target = i;
                                    fire = true;

                                }
                            }
                        }
                        // Enemy fleets fall back only to ally drones; they never pick harvesters.
                        if (fire) {
                            em.target = aTarget.get(target);

                        } else {
                            largest = 9999999;
                            for (int i = 0; i < ally_drone.size(); i++) {
                                double dst = ally_drone.get(i).pos.dst(em.pos);
                                if (dst < 600 && dst < largest) {
                                    largest = dst;
                                    target = i;
                                    fire = true;

                                }
                            }
                            if (fire) {
                                em.target = ally_drone.get(target);
                            }
                        }
                    } else {

                        if (em.plasmaInterval <= 0) {
                            em.plasmaInterval = 1 + rand.nextFloat();
                            int color = rand.nextInt(7) + 1;
                            enemy_Plasma.add(new Projectile(em.pos.x, em.pos.y,
                                    calAngle(em.pos.x, em.pos.y, em.target.pos.x, em.target.pos.y)
                                            + rand.nextInt(5) * addOrSub(),
                                    0, color, em.id, null, flipCoin()));
                        }
                        if (em.sduInterval <= 0) {
                            em.sduInterval = rand.nextInt(5) + 5;
                            enemy_SDU.add(new Projectile(em.pos.x, em.pos.y,
                                    calAngle(em.pos.x, em.pos.y, em.target.pos.x, em.target.pos.y),
                                    0, 0, em.id, null, flipCoin()));
                        }
                        if (em.target.pos.dst(em.pos) > 600 || em.target.isDead || em.target.isInvi) em.target = null;
                    }
                }
            }
        }

        for (int j = 0; j < ally_drone.size(); j++) {
            Drone em = ally_drone.get(j);
            em.plasmaInterval -= delta;
            em.sduInterval -= delta;
            if (em.bufferHP > em.HP) em.bufferHP = em.bufferHP - 1;

            if (em.target == null) {
                double largest = 999999;
                int target = 0;
                boolean fire = false;
                // Ally drones look for harvesters first, then enemy drones, then enemy targets.
                for (int i = 0; i < boss.harvester.size(); i++) {
                    double dst = boss.harvester.get(i).pos.dst(em.pos);
                    if (dst < 600 && dst < largest) {
                        largest = dst;
                        target = i;
                        fire = true;
                    }
                }
                if (fire) {
                    em.target = boss.harvester.get(target);

                } else {
                    largest = 9999999;
                    for (int i = 0; i < enemy_drone.size(); i++) {
                        double dst = enemy_drone.get(i).pos.dst(em.pos);
                        if (dst < 600 && dst < largest) {
                            largest = dst;
                            target = i;
                            fire = true;
                        }
                    }
                    if (fire) {
                        em.target = enemy_drone.get(target);
                    } else {
                        largest = 9999999;
                        for (int i = 0; i < eTarget.size(); i++) {
                            if (!eTarget.get(i).isDead && !eTarget.get(i).isInvi) {
                                double dst = eTarget.get(i).pos.dst(em.pos);
                                if (dst < 600 && dst < largest) {
                                    largest = dst;
                                    target = i;
                                    fire = true;

                                }
                            }
                        }
                        if (fire) {
                            em.target = eTarget.get(target);

                        }
                    }
                }
            } else {

                if (em.plasmaInterval <= 0) {
                    em.plasmaInterval = 1 + rand.nextFloat();
                    int color = rand.nextInt(7) + 1;
                    ally_Plasma.add(new Projectile(em.pos.x, em.pos.y,
                            calAngle(em.pos.x, em.pos.y, em.target.pos.x, em.target.pos.y)
                                    + rand.nextInt(5) * addOrSub(),
                            0, color, em.id, null, flipCoin()));
                }
                if (em.sduInterval <= 0) {
                    em.sduInterval = rand.nextInt(5) + 5;
                    ally_SDU.add(new Projectile(em.pos.x, em.pos.y,
                            calAngle(em.pos.x, em.pos.y, em.target.pos.x, em.target.pos.y),
                            0, 0, em.id, null, flipCoin()));
                }
                if (em.target.pos.dst(em.pos) > 600 || em.target.isDead || em.target.isInvi) em.target = null;
            }


        }


        for (int j = 0; j < enemy_drone.size(); j++) {
            Drone em = enemy_drone.get(j);
            em.plasmaInterval -= delta;
            em.sduInterval -= delta;
            if (em.bufferHP > em.HP) em.bufferHP = em.bufferHP - 1;

            if (em.target == null) {
                double largest = 999999;
                int target = 0;
                boolean fire = false;
                // Enemy drones look for ally targets first, then ally drones.
                for (int i = 0; i < aTarget.size(); i++) {
                    if (!aTarget.get(i).isDead && !aTarget.get(i).isInvi) {
                        double dst = aTarget.get(i).pos.dst(em.pos);
                        if (dst < 600 && dst < largest) {
                            largest = dst;
                            target = i;
                            fire = true;

                        }
                    }
                }
                if (fire) {
                    em.target = aTarget.get(target);

                } else {
                    largest = 9999999;
                    for (int i = 0; i < ally_drone.size(); i++) {
                        double dst = ally_drone.get(i).pos.dst(em.pos);
                        if (dst < 600 && dst < largest) {
                            largest = dst;
                            target = i;
                            fire = true;

                        }
                    }
                    if (fire) {
                        em.target = ally_drone.get(target);

                    }
                }
            } else {

                if (em.plasmaInterval <= 0) {
                    em.plasmaInterval = 1 + rand.nextFloat();
                    int color = rand.nextInt(7) + 1;
                    enemy_Plasma.add(new Projectile(em.pos.x, em.pos.y,
                            calAngle(em.pos.x, em.pos.y, em.target.pos.x, em.target.pos.y)
                                    + rand.nextInt(5) * addOrSub(),
                            0, color, em.id, null, flipCoin()));
                }
                if (em.sduInterval <= 0) {
                    em.sduInterval = rand.nextInt(5) + 5;
                    enemy_SDU.add(new Projectile(em.pos.x, em.pos.y,
                            calAngle(em.pos.x, em.pos.y, em.target.pos.x, em.target.pos.y),
                            0, 0, em.id, null, flipCoin()));
                }
                if (em.target.pos.dst(em.pos) > 600 || em.target.isDead || em.target.isInvi) em.target = null;
            }


        }

    }

}
