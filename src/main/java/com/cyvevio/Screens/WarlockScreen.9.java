package com.cyvevio.Screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.cyvevio.WarlockGame.Boss;
import com.cyvevio.WarlockGame.Drone;
import com.cyvevio.WarlockGame.HealRay;
import com.cyvevio.WarlockGame.Player;
import com.cyvevio.WarlockGame.Projectile;
import com.cyvevio.WarlockGame.RadiationStar;
import com.cyvevio.WarlockGame.ResourceStar;
import com.cyvevio.WarlockGame.Target;
import com.cyvevio.asset.AssetLoader;

import java.util.ArrayList;
import java.util.Random;

public class WarlockScreen implements Screen {

    /**
     * Listener position. Sounds play only for ships closer than 500 units to it.
     */
    Vector2 player;
    Random rand;
    public ArrayList<ResourceStar> star;
    public ArrayList<Player> playerShip;
    public ArrayList<Player> enemyShip;
    /**
     * aTarget and eTarget hold ally and enemy units that can be targeted. Harvesters are reached
     * through boss.harvester instead.
     */
    ArrayList<Target> aTarget;
    ArrayList<Drone> ally_drone;
    ArrayList<Projectile> ally_Plasma;
    ArrayList<Projectile> ally_SDU;
    ArrayList<Target> eTarget;
    ArrayList<Drone> enemy_drone;

    ArrayList<HealRay> a_rail;

    public ArrayList<RadiationStar> rs;

    Boss boss;

    ArrayList<Projectile> enemy_Plasma;
    ArrayList<Projectile> enemy_SDU;

    ArrayList<HealRay> e_rail;

    /**
     * This runs once per frame for both sides. delta is the frame time, and every interval field
     * counts down by it. Firing sounds play only when the firing ship is within 500 units of
     * player.
     */
    void firePlayer(float delta) {
        for (Player s : playerShip) {
            if (!s.isDead) {
                if (s.type == 2) {
                    // Drone
                    s.droneInterval -= delta;
                    // The ally drone timer above runs whether or not isReach is set. A carrier
                    // whose timer has expired launches as soon as it reaches.
                    if (s.isReach && s.droneInterval <= 0) {
                        if (s.pos.dst(player) < 500)
                            AssetLoader.playBeep();
                        s.droneInterval = s.droneRecharge;
                        // Four drones launch toward points on a 300-unit ring at 0, 30, 60 and 90
                        // degrees. 259.8 and 180 are 300 times cos 30 and sin 30.
                        float desX = s.pos.x + 300;
                        float desY = s.pos.y;
                        ally_drone.add(new Drone(droneMaker(s.id, true), new Vector2(s.pos.x, s.pos.y), 30 + rand.nextFloat(),
                                s.id, 0, desX, desY));
                        desX = s.pos.x + 259.8f;
                        desY = s.pos.y + 180f;
                        ally_drone.add(new Drone(droneMaker(s.id, true), new Vector2(s.pos.x, s.pos.y), 30 + rand.nextFloat(),
                                s.id, 30, desX, desY));
                        desX = s.pos.x + 180f;
                        desY = s.pos.y + 259.8f;
                        ally_drone.add(new Drone(droneMaker(s.id, true), new Vector2(s.pos.x, s.pos.y), 30 + rand.nextFloat(),
                                s.id, 60, desX, desY));
                        desX = s.pos.x;
                        desY = s.pos.y + 300;
                        ally_drone.add(new Drone(droneMaker(s.id, true), new Vector2(s.pos.x, s.pos.y), 30 + rand.nextFloat(),
                                s.id, 90, desX, desY));
                    }
                }

                if (s.type == 3) {
                    // Plasma
                    if (s.isReach) {
                        if (s.target == null) {
                            // Starting at range means only targets strictly closer than range
                            // qualify. Each later list overwrites the pick only with a closer one,
                            // so target and type end up naming the nearest candidate across all
                            // the lists searched.
                            float maxDistance = s.range;
                            // target is an index into whichever list type names, so the two must
                            // always be read together.
                            int target = 0;
                            int type = 0; // 0 ally, 1 ally drone, 2 enemy, 3 enemy drone, 4 harvester
                            boolean anyTarget = false;
                            for (int i = 0; i < eTarget.size(); i++) {
                                if (!eTarget.get(i).isDead && !eTarget.get(i).isInvi) {
                                    float dis = eTarget.get(i).pos.dst(s.pos);
                                    if (dis < maxDistance) {
                                        maxDistance = dis;
                                        anyTarget = true;
                                        target = i;
                                        type = 2;
                                    }
                                }
                            }
                            for (int i = 0; i < enemy_drone.size(); i++) {
                                if (!enemy_drone.get(i).isDead) {
                                    float dis = enemy_drone.get(i).pos.dst(s.pos);
                                    if (dis < maxDistance) {
                                        maxDistance = dis;
                                        anyTarget = true;
                                        target = i;
                                        type = 3;
                                    }
                                }
                            }

                            for (int i = 0; i < boss.harvester.size(); i++) {
                                if (!boss.harvester.get(i).isDead) {
                                    float dis = boss.harvester.get(i).pos.dst(s.pos);
                                    if (dis < maxDistance) {
                                        maxDistance = dis;
                                        anyTarget = true;
                                        target = i;
                                        type = 4;
                                    }
                                }
                            }

                            // A target picked this frame is not fired at until the next frame,
                            // when the else branch runs.
                            if (anyTarget) {
                                switch (type) {
                                    case 0:
                                        s.target = aTarget.get(target);
                                        break;
                                    case 1:
                                        s.target = ally_drone.get(target);
                                        break;
                                    case 2:
                                        s.target = eTarget.get(target);
                                        break;
                                    case 3:
                                        s.target = enemy_drone.get(target);
                                        break;
                                    case 4:
                                        s.target = boss.harvester.get(target);
                                        break;
                                }
                            }
                        } else {

                            // Adding 180 gives the bearing away from the target. The ship backs
                            // off at 20 units per second while firing. a is a 20-unit vector
                            // pointing away, and b and c are its two perpendiculars, so
                            // subtracting them puts muzzles ahead of and beside the ship.
                            float angle = calAngle(s.pos.x, s.pos.y, s.target.pos.x, s.target.pos.y) + 180;
                            float aX = 20 * (float) Math.cos(Math.toRadians(angle));
                            float aY = 20 * (float) Math.sin(Math.toRadians(angle));

                            float bX = 20 * (float) Math.cos(Math.toRadians(angle - 90));
                            float bY = 20 * (float) Math.sin(Math.toRadians(angle - 90));

                            float cX = 20 * (float) Math.cos(Math.toRadians(90 + angle));
                            float cY = 20 * (float) Math.sin(Math.toRadians(90 + angle));
                            s.pos.x += aX * delta;
                            s.pos.y += aY * delta;

                            s.sduInterval -= delta;
                            if (s.sduInterval <= 0) {
                                s.sduInterval = s.sduRate;
                                if (s.pos.dst(player) < 500)
                                    AssetLoader.playPlasma(2);
                                // The side shots spread by lv * 5 degrees around the bearing. At
                                // lv 2 the three shots go at -10, 0 and +10 degrees.
                                ally_SDU.add(new Projectile(s.pos.x - bX, s.pos.y - bY,
                                        calAngle(s.pos.x, s.pos.y, s.target.pos.x, s.target.pos.y) - (s.lv * 5), 0, 2, s.id,
                                        null, flipCoin()));
                                ally_SDU.add(new Projectile(s.pos.x - aX, s.pos.y - aY,
                                        calAngle(s.pos.x, s.pos.y, s.target.pos.x, s.target.pos.y), 0, 2, s.id, null,
                                        flipCoin()));
                                ally_SDU.add(new Projectile(s.pos.x - cX, s.pos.y - cY,
                                        calAngle(s.pos.x, s.pos.y, s.target.pos.x, s.target.pos.y) + (s.lv * 5), 0, 2, s.id,
                                        null, flipCoin()));
                            }

                            // The release check runs after firing, so this frame's volley still
                            // goes at the old target. The next frame searches for a new one.
                            if (s.target.isDead || s.target.pos.dst(s.pos) > s.range || s.target.isInvi) {
                                s.target = null;
                            }
                        }

                    }
                }

                // Ally healer logic does not check isReach, so it heals and shoots from the start.
                if (s.type == 4) {
                    // Healer
                    s.healInterval -= delta;
                    // Healing ticks once per healRate. It reaches every live, visible ally within
                    // range, with range inclusive here, and each heal is capped at maxHP.
                    if (s.healInterval <= 0) {
                        s.healInterval = s.healRate;
                        for (int i = 0; i < aTarget.size(); i++) {
                            Target t = aTarget.get(i);
                            if (!t.isDead && !t.isInvi && t.pos.dst(s.pos) <= s.range) {
                                t.HP += s.baseHeal;
                                if (t.HP > t.maxHP)
                                    t.HP = t.maxHP;
                                // The healer itself can be an entry in aTarget. The reference
                                // check keeps it from playing the heal sound when it heals itself,
                                // though the heal and the ray still apply.
                                if (s.pos.dst(player) < 500 && s != aTarget.get(i))
                                    AssetLoader.playHeal();
                                a_rail.add(new HealRay(s.pos, t.pos));
                            }
                        }

                        for (int i = 0; i < star.size(); i++) {
                            ResourceStar rs = star.get(i);
                            // The star test uses strictly less than range. Stars gain 2 resource
                            // per tick, capped at 100.
                            if (rs.position.dst(s.pos) < s.range) {
                                rs.resource += 2;
                                if (rs.resource > 100)
                                    rs.resource = 100;
                                if (s.pos.dst(player) < 500)
                                    AssetLoader.playHeal();
                                a_rail.add(new HealRay(s.pos, rs.position));
                            }
                        }

                    }
                    s.plasmaInterval -= delta;
                    if (s.plasmaInterval <= 0) {
                        s.plasmaInterval = s.plasmaRate;
                        // The healer's plasma uses a fixed 600-unit radius that does not depend on
                        // s.range. flipBiasCoin is rolled separately for each candidate, before
                        // the dead and invisible checks.
                        for (int i = 0; i < eTarget.size(); i++) {
                            if (flipBiasCoin(10, 2) && !eTarget.get(i).isDead && !eTarget.get(i).isInvi) {
                                if (eTarget.get(i).pos.dst(s.pos) < 600) {
                                    // A plasma projectile
                                    ally_Plasma.add(new Projectile(s.pos.x, s.pos.y, calAngle(s.pos.x, s.pos.y, eTarget.get(i).pos.x, eTarget.get(i).pos.y),
                                            0, 0, 0, null, flipCoin()));
                                }
                            }
                        }

                        for (int i = 0; i < enemy_drone.size(); i++) {
                            if (flipBiasCoin(10, 2)) {
                                if (enemy_drone.get(i).pos.dst(s.pos) < 600) {
                                    // A plasma projectile
                                    ally_Plasma.add(new Projectile(s.pos.x, s.pos.y, calAngle(s.pos.x, s.pos.y, enemy_drone.get(i).pos.x, enemy_drone.get(i).pos.y),
                                            0, 0, 0, null, flipCoin()));
                                }
                            }
                        }

                        for (int i = 0; i < boss.harvester.size(); i++) {
                            if (flipBiasCoin(10, 2)) {
                                if (boss.harvester.get(i).pos.dst(s.pos) < 600) {
                                    // A plasma projectile
                                    ally_Plasma.add(new Projectile(s.pos.x, s.pos.y, calAngle(s.pos.x, s.pos.y, boss.harvester.get(i).pos.x, boss.harvester.get(i).pos.y),
                                            0, 0, 0, null, flipCoin()));
                                }
                            }
                        }
                    }
                }

                if (s.type == 5) {
                    // Artillery
                    if (s.isReach) {
                        if (s.target == null) {
                            int target = 0;
                            double largest = 999999;
                            boolean fire = false;

                            // Ally artillery locks only onto harvesters. The nearest harvester
                            // strictly inside range wins.
                            for (int i = 0; i < boss.harvester.size(); i++) {

                                double dst = boss.harvester.get(i).pos.dst(s.pos);
                                if (dst < s.range && dst < largest) {

                                    largest = dst;
                                    target = i;
                                    fire = true;
                                }
                            }

                            if (fire) {
                                s.target = boss.harvester.get(target);
                                if (s.pos.dst(player) < 500)
                                    AssetLoader.playArtyTarget();
                            }

                            // While unlocked, the artillery still fires single shots at the
                            // nearest live, visible enemy target. Each shot deviates randomly by 0
                            // to 4 degrees, with the sign taken from addOrSub.
                            s.sduInterval -= delta;
                            if (s.sduInterval <= 0) {
                                s.sduInterval = s.sduRate;

                                target = 0;
                                largest = 999999;
                                fire = false;

                                for (int i = 0; i < eTarget.size(); i++) {
                                    if (!eTarget.get(i).isDead && !eTarget.get(i).isInvi) {
                                        double dst = eTarget.get(i).pos.dst(s.pos);
                                        if (dst < s.range && dst < largest) {
                                            largest = dst;
                                            target = i;
                                            fire = true;
                                        }
                                    }
                                }

                                if (fire) {
                                    ally_SDU.add(new Projectile(s.pos.x, s.pos.y,
                                            calAngle(s.pos.x, s.pos.y, eTarget.get(target).pos.x, eTarget.get(target).pos.y) + rand.nextInt(5) * addOrSub(), 0,
                                            0, s.id, null, flipCoin()));
                                }
                            }
                        } else {

                            // refreshTarget counts down across frames only while a lock is held.
                            s.refreshTarget -= delta;
                            if (s.refreshTarget <= 0) {
                                // removeAll with the list itself empties it. refreshTarget is then
                                // reset, so the secondary list is rebuilt at most once every 5
                                // seconds while the lock holds.
                                s.artyTarget.removeAll(s.artyTarget);
                                s.refreshTarget = 5;
                                float angle = calAngle(s.pos.x, s.pos.y, s.target.pos.x, s.target.pos.y);
                                float range = s.pos.dst(s.target.pos);
                                for (int i = 0; i < eTarget.size(); i++) {
                                    if (!eTarget.get(i).isDead && !eTarget.get(i).isInvi) {

                                        // Secondary targets must be nearer than the locked target
                                        // and within 30 degrees of its bearing, so they lie
                                        // roughly along the line of fire toward it.
                                        if (eTarget.get(i).pos.dst(s.pos) < range && Math.abs(angle - calAngle(s.pos.x, s.pos.y, eTarget.get(i).pos.x, eTarget.get(i).pos.y)) <= 30) {
                                            s.artyTarget.add(eTarget.get(i));
                                        }
                                    }
                                }
                                for (int i = 0; i < enemy_drone.size(); i++) {
                                    if (!enemy_drone.get(i).isDead) {
                                        if (enemy_drone.get(i).pos.dst(s.pos) < range && Math.abs(angle - calAngle(s.pos.x, s.pos.y, enemy_drone.get(i).pos.x, enemy_drone.get(i).pos.y)) <= 30) {
                                            s.artyTarget.add(enemy_drone.get(i));
                                        }
                                    }
                                }


                            }

                            s.sduInterval -= delta;
                            if (s.sduInterval <= 0) {
                                // Each extra shot at a secondary target adds 0.5 to the next
                                // interval. With sduRate 3 and two coin flips won, the next volley
                                // comes after 4.
                                float total = s.sduRate;
                                if (s.pos.dst(player) < 500)
                                    AssetLoader.playSDU();
                                ally_SDU.add(new Projectile(s.pos.x, s.pos.y, calAngle(s.pos.x, s.pos.y, s.target.pos.x, s.target.pos.y), 0, 0, s.id,
                                        null, flipCoin()));
                                for (int j = 0; j < s.artyTarget.size(); j++) {
                                    if (flipCoin()) {
                                        ally_SDU.add(new Projectile(s.pos.x, s.pos.y, calAngle(s.pos.x, s.pos.y, s.artyTarget.get(j).pos.x, s.artyTarget.get(j).pos.y), 0, 0, s.id,
                                                null, flipCoin()));
                                        total += 0.5f;
                                    }
                                }


                                s.sduInterval = total;
                            }

                            for (int j = 0; j < s.artyTarget.size(); j++) {
                                if (s.artyTarget.get(j).isDead) {
                                    s.artyTarget.remove(j);
                                    // Step back after a removal so the element shifted into slot j
                                    // is not skipped.
                                    j--;
                                }
                            }

                            // Losing the lock also clears the secondary list, so the next lock
                            // starts without stale entries.
                            if (s.target.isDead || s.target.pos.dst(s.pos) > s.range) {
                                s.target = null;
                                s.artyTarget.removeAll(s.artyTarget);
                            }


                        }
                    }

                }
            }
        }

        // The enemy loop checks isReach once for every type, so enemy healers, unlike ally
        // healers, wait for it.
        for (Player s : enemyShip) {
            if (s.isReach) {
                // On this side the drone timer only runs while isReach is set. It runs for every
                // ship type, not just type 2.
                s.droneInterval -= delta;
                if (s.type == 2) {
                    if (s.droneInterval <= 0) {
                        // Drone
                        s.droneInterval = s.droneRecharge;
                        // This mirrors the ally launch on the same 300-unit ring at 180 to 270
                        // degrees, so enemy drones fan out on the opposite side.
                        float desX = s.pos.x - 300;
                        float desY = s.pos.y;
                        enemy_drone.add(new Drone(droneMaker(s.id, false), new Vector2(s.pos.x, s.pos.y), 30 + rand.nextFloat(), s.id, 180, desX, desY));
                        desX = s.pos.x - 259.8f;
                        desY = s.pos.y - 180f;
                        enemy_drone.add(new Drone(droneMaker(s.id, false), new Vector2(s.pos.x, s.pos.y), 30 + rand.nextFloat(), s.id, 210, desX, desY));
                        desX = s.pos.x - 180f;
                        desY = s.pos.y - 259.8f;
                        enemy_drone.add(new Drone(droneMaker(s.id, false), new Vector2(s.pos.x, s.pos.y), 30 + rand.nextFloat(), s.id, 240, desX, desY));
                        desX = s.pos.x;
                        desY = s.pos.y - 300;
                        enemy_drone.add(new Drone(droneMaker(s.id, false), new Vector2(s.pos.x, s.pos.y), 30 + rand.nextFloat(), s.id, 270, desX, desY));
                    }
                }

                if (s.type == 3) {
                    // Plasma
                    if (s.isReach) {
                        if (s.target == null) {
                            float maxDistance = s.range;
                            int target = 0;
                            // This is the same nearest-target search as on the ally side, but over
                            // ally ships and ally drones. isInvi is not tested at selection time.
                            int type = 0; // 0 ally, 1 ally drone, 2 enemy, 3 enemy drone, 4 harvester
                            boolean anyTarget = false;
                            for (int i = 0; i < aTarget.size(); i++) {
                                if (!aTarget.get(i).isDead) {
                                    float dis = aTarget.get(i).pos.dst(s.pos);
                                    if (dis < maxDistance) {
                                        maxDistance = dis;
                                        anyTarget = true;
                                        target = i;
                                        type = 0;
                                    }
                                }
                            }
                            for (int i = 0; i < ally_drone.size(); i++) {
                                if (!ally_drone.get(i).isDead) {
                                    float dis = ally_drone.get(i).pos.dst(s.pos);
                                    if (dis < maxDistance) {
                                        maxDistance = dis;
                                        anyTarget = true;
                                        target = i;
                                        type = 1;
                                    }
                                }
                            }

                            if (anyTarget) {
                                switch (type) {
                                    case 0:
                                        s.target = aTarget.get(target);
                                        break;
                                    case 1:
                                        s.target = ally_drone.get(target);
                                        break;
                                    case 2:
                                        s.target = eTarget.get(target);
                                        break;
                                    case 3:
                                        s.target = enemy_drone.get(target);
                                        break;
                                    case 4:
                                        s.target = boss.harvester.get(target);
                                        break;
                                }
                            }
                        } else {
                            float angle = calAngle(s.pos.x, s.pos.y, s.target.pos.x, s.target.pos.y) + 180;
                            float aX = 20 * (float) Math.cos(Math.toRadians(angle));
                            float aY = 20 * (float) Math.sin(Math.toRadians(angle));

                            float bX = 20 * (float) Math.cos(Math.toRadians(angle - 90));
                            float bY = 20 * (float) Math.sin(Math.toRadians(angle - 90));

                            float cX = 20 * (float) Math.cos(Math.toRadians(90 + angle));
                            float cY = 20 * (float) Math.sin(Math.toRadians(90 + angle));
                            s.pos.x += aX * delta;
                            s.pos.y += aY * delta;

                            s.sduInterval -= delta;
                            if (s.sduInterval <= 0) {
                                s.sduInterval = s.sduRate;
                                if (s.pos.dst(player) < 500)
                                    AssetLoader.playPlasma(2);
                                enemy_SDU.add(new Projectile(s.pos.x - bX, s.pos.y - bY,
                                        calAngle(s.pos.x, s.pos.y, s.target.pos.x, s.target.pos.y) - (s.lv * 5), 0, 2, s.id,
                                        null, flipCoin()));
                                enemy_SDU.add(new Projectile(s.pos.x - aX, s.pos.y - aY,
                                        calAngle(s.pos.x, s.pos.y, s.target.pos.x, s.target.pos.y), 0, 2, s.id, null,
                                        flipCoin()));
                                enemy_SDU.add(new Projectile(s.pos.x - cX, s.pos.y - cY,
                                        calAngle(s.pos.x, s.pos.y, s.target.pos.x, s.target.pos.y) + (s.lv * 5), 0, 2, s.id,
                                        null, flipCoin()));
                            }

                            if (s.target.isDead || s.target.pos.dst(s.pos) > s.range || s.target.isInvi) {
                                s.target = null;
                            }
                        }

                    }
                }
                // Enemy healers heal only ships in eTarget. They play no sound and do not touch
                // resource stars.
                if (s.type == 4) {
                    // Healer
                    s.healInterval -= delta;
                    if (s.healInterval <= 0) {
                        s.healInterval = s.healRate;
                        for (int i = 0; i < eTarget.size(); i++) {
                            Target t = eTarget.get(i);
                            if (!t.isDead && !t.isInvi && t.pos.dst(s.pos) <= s.range) {
                                t.HP += s.baseHeal;
                                if (t.HP > t.maxHP)
                                    t.HP = t.maxHP;
                                e_rail.add(new HealRay(s.pos, t.pos));
                            }
                        }
                    }
                    s.plasmaInterval -= delta;
                    // Enemy healer plasma uses the same fixed 600-unit radius, aimed at ally ships
                    // and ally drones.
                    if (s.plasmaInterval <= 0) {
                        s.plasmaInterval = s.plasmaRate;
                        for (int i = 0; i < aTarget.size(); i++) {
                            if (flipBiasCoin(10, 2) && !aTarget.get(i).isDead && !aTarget.get(i).isInvi) {
                                if (aTarget.get(i).pos.dst(s.pos) < 600) {
                                    // A plasma projectile
                                    enemy_Plasma.add(new Projectile(s.pos.x, s.pos.y, calAngle(s.pos.x, s.pos.y, aTarget.get(i).pos.x, aTarget.get(i).pos.y),
                                            0, 0, 0, null, flipCoin()));
                                }
                            }
                        }

                        for (int i = 0; i < ally_drone.size(); i++) {
                            if (flipBiasCoin(10, 2)) {
                                if (ally_drone.get(i).pos.dst(s.pos) < 600) {
                                    // A plasma projectile
                                    enemy_Plasma.add(new Projectile(s.pos.x, s.pos.y, calAngle(s.pos.x, s.pos.y, ally_drone.get(i).pos.x, ally_drone.get(i).pos.y),
                                            0, 0, 0, null, flipCoin()));
                                }
                            }
                        }
                    }
                }

                if (s.type == 5) {
                    // Artillery
                    if (s.isReach) {
                        if (s.target == null) {
                            int target = 0;
                            double largest = 999999;
                            boolean fire = false;

                            for (int i = 0; i < aTarget.size(); i++) {
                                if (!aTarget.get(i).isDead && !aTarget.get(i).isInvi) {
                                    double dst = aTarget.get(i).pos.dst(s.pos);
                                    if (dst < s.range && dst < largest) {
                                        largest = dst;
                                        target = i;
                                        fire = true;
                                    }
                                }
                            }

                            // Ally ships are preferred. Ally drones are searched only when no ship
                            // is in range, and the distance bound is reset first.
                            if (fire) {
                                s.target = aTarget.get(target);
                            } else {
                                largest = 9999999;
                                for (int i = 0; i < ally_drone.size(); i++) {

                                    double dst = ally_drone.get(i).pos.dst(s.pos);
                                    if (dst < s.range && dst < largest) {
                                        largest = dst;
                                        target = i;
                                        fire = true;
                                    }
                                }

                                if (fire) {
                                    s.target = ally_drone.get(target);
                                }
                            }

                        } else {

                            s.sduInterval -= delta;
                            if (s.sduInterval <= 0) {
                                if (s.pos.dst(player) < 500)
                                    AssetLoader.playSDU();
                                // Enemy artillery volleys are three shots at -10, 0 and +10
                                // degrees. They fire one second slower than sduRate.
                                s.sduInterval = s.sduRate + 1;
                                enemy_SDU.add(new Projectile(s.pos.x, s.pos.y, calAngle(s.pos.x, s.pos.y, s.target.pos.x, s.target.pos.y) + 10, 0, 0, s.id,
                                        null, flipCoin()));
                                enemy_SDU.add(new Projectile(s.pos.x, s.pos.y, calAngle(s.pos.x, s.pos.y, s.target.pos.x, s.target.pos.y), 0, 0, s.id,
                                        null, flipCoin()));
                                enemy_SDU.add(new Projectile(s.pos.x, s.pos.y, calAngle(s.pos.x, s.pos.y, s.target.pos.x, s.target.pos.y) - 10, 0, 0, s.id,
                                        null, flipCoin()));
                            }

                            // The release test runs after firing, so the last volley still goes at
                            // this target.
                            if (s.target.pos.dst(s.pos) > s.range || s.target.isDead || s.target.isInvi) {
                                s.target = null;
                            }
                        }
                    }
                }

            }
        }

    }

}
