package com.cyvevio.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.cyvevio.asset.AssetLoader;
import com.cyvevio.framework.TouchHandler;
import com.cyvevio.gameObject.AdvDataPackage;
import com.cyvevio.gameObject.DustParticle;
import com.cyvevio.gameObject.EnemyStat;
import com.cyvevio.gameObject.FloatingMessage;
import com.cyvevio.gameObject.PlayerStat;
import com.cyvevio.gameObject.Position;
import com.cyvevio.gameObject.ProjectileStat;
import com.cyvevio.gameObject.Rail;
import com.cyvevio.gameObject.SDUTrail;
import com.cyvevio.gameObject.WarpDustHandler;
import com.cyvevio.gameObject.dmgIndicator;
import com.cyvevio.gameObject.statusBar;

import java.util.ArrayList;
import java.util.Random;

public class AdventureScreen implements Screen {

    SpriteBatch batcher;
    private Rectangle camRec;
    private Color flashColor;

    ////GAME LOGIC
    Command command;
    private TouchHandler RewardInput;
    private Position targetLocation;

    //star coordinates
    private float starX;
    private float starY;

    //reward screen active
    private boolean rewardMode;

    //objective flasher
    private float objectiveFlasher;
    private float objectiveFlasher2;

    //flash effect
    private float flashElapsed;

    //ENERGY THINGY
    private float energyRefresher;
    //HEAT
    private float heatTimer;
    private boolean heatMode;
    //COMBO
    int comboCount;
    private float bossDelay;

    //RAIL
    private ArrayList<Rail> railIndex;

    //dust
    private ArrayList<DustParticle> dust;

    //warp dust
    private WarpDustHandler warpDust;
    //warp delay
    private float warpElapse;
    private float warpActivationElapse;

    //SDU
    private ArrayList<SDUTrail> dashEffect; //Special dash effect

    //score
    private int scoreCount;
    int ActivityCount;
    private AdvDataPackage AdvData;

    //plasma
    private ArrayList<ProjectileStat> Plasma;
    //SDU bullet texture
    private ArrayList<Texture> SDUpixmap;
    private Texture playerSDU;
    //SDU effect
    private ArrayList<ProjectileStat> SDU;
    //BEAM INDICATOR
    private Vector2 beamIndicator;

    //////CHARACTER LOGIC
    private ArrayList<EnemyStat> enemy;
    private PlayerStat player;
    //DMG made & taken in quest
    float dmgMade;
    float dmgTaken;
    //killCount
    private int killCount;
    //streak
    private int streak;
    private float streakElapsed;
    //DMG indicator
    private ArrayList<dmgIndicator> dmgIndicator;

    //ENERGY
    private ArrayList<statusBar> energyStatus;
    private ArrayList<statusBar> heatStatus;

    //FLOATING TEXT
    private ArrayList<FloatingMessage> floatingMessage;
    private ArrayList<FloatingMessage> playerActivityMsg;
    //PLAYER ACTIVITY SHOWER
    private boolean showPlayerActivity;

    //FONT
    BitmapFont font;

    //ship command
    private float commandBuffer;

    //tracking
    private boolean isTargetEnemy;

    enum Command {
        warp,
        move,
        laser,
        sdu,
        dash,
        invi,
        shield,
        none,
        ship,
        space,
    }

    private String[] killMsg;

    /**
     * Runs once per frame. Heat, cooldown and shield timers are settled before movement, and
     * weapons fire last so they use this frame's position.
     */
    private void updatePlayer(float delta) {
        //reward once the system is cleared and the player reaches the star
        if (AdvData.threat == 0) {
            // A threat of 0 means the system is cleared. Setting it to -1 makes this reward run
            // only once, and RewardInput then takes over input.
            if (calDis(player.x, player.y, starX, starY) < 100) {
                reward(AdvData.threatLv);
                AdvData.threat = -1;
                rewardMode = true;
                saveAdv();
                Gdx.input.setInputProcessor(RewardInput);
            }
        }
        //ENERGY THINGIE
        energyRefresher -= delta;
        //jump out of system code
        if (calDis(player.x, player.y, starX, starY) > 3000) { // player must be more than 3000 away from the star to jump to the next system
            float angle = calAngle(starX, starY, player.x, player.y);
            // Folds the angle into 0..360 so exactly one quadrant picks the next system. For
            // example, -30 becomes 330 and selects 3.
            if (angle < 0) angle += 360;
            if (angle >= 360) angle -= 360;
            if (angle < 90) {
                newAdv(0);
            } else if (angle < 180) {
                newAdv(1);
            } else if (angle < 270) {
                newAdv(2);
            } else if (angle < 360) {
                newAdv(3);
            }
            objectiveFlasher2 = 1;
            AssetLoader.playSuccess();
        }
        // Every 0.25 s, energyUse gets a negative amount of (energy + 50) / 180. With energy 130
        // that is -1 per tick.
        if (energyRefresher <= 0) {
            energyRefresher = 0.25f;
            energyUse(-(player.energy + 50f) / 180f);
            // Index 99 of each status list is read as the current value. Energy and heat are both
            // capped at 50 there.
            if (energyStatus.get(99).length > 50) {
                energyStatus.get(99).length = 50;
            }
        }

        //HEAT THINGIE
        if (heatStatus.get(99).length > 50) {
            bossDelay = 3;
            heatStatus.get(99).length = 50;
            heatMode = true;
            flashColor = new Color(1, 1, 1, 1);
            flashElapsed = 0.5f;
            AssetLoader.playHeat();
            for (int i = 0; i < 18; i++) {
                Plasma.add(new ProjectileStat(player.x, player.y, i * 20, new Random().nextInt(7) + 1, -1, 0, null));
            }
        }
        if (heatStatus.get(99).length < 0) {
            heatStatus.get(99).length = 0;
            heatMode = false;
        }
        // Appending a bar and removing index 0 keeps the list size fixed. With 100 bars, the new
        // value lands at index 99, so heat drains 2 per second. Energy and weapon timers also tick
        // an extra 2x here, so they run 3x in heat mode.
        if (heatMode) {
            heatStatus.add(new statusBar(heatStatus.get(99).length - 2 * delta));
            heatStatus.remove(0);
            energyRefresher -= 2 * delta;
            player.plasmaDuration -= delta;
            player.railDuration -= delta;
        }
        player.sduDuration -= delta;
        player.beamDuration -= delta;
        player.shieldDuration -= delta;
        player.railDuration -= delta;
        player.plasmaDuration -= delta;
        if (player.shieldDuration <= 0) {
            player.shieldHP = 0;
        }
        // A live shield heals 20% of max health per second, or 60% in heat mode, capped at max
        // health.
        if (player.shieldHP > 0) {
            AssetLoader.playRepair();
            player.currentHP += 0.2f * delta * player.health;
            if (heatMode) {
                player.currentHP += 0.4f * delta * player.health;
            }
            if (player.currentHP > player.health) {
                player.currentHP = player.health;
            }
        }
        // Heat mode doubles turning and adds ms. Invisibility adds turning and removes half of ms,
        // so both together give 1.5x ms and triple turning.
        player.degree += player.turning * delta;
        float bonusSpeed = 0;
        if (heatMode) {
            player.degree += player.turning * delta;
            bonusSpeed += player.ms;
        }
        if (player.invi) { //reduce speed but turn faster while invisible
            bonusSpeed -= player.ms / 2f;
            player.degree += player.turning * delta;
        }
        //dash
        if (player.hide) {
            player.dashDuration -= delta;
            // When the dash ends, foes within 100 are pushed by |dashX| + |dashY| divided by (lvl
            // * 2 + 2): half for lvl 0, a sixth for lvl 2. The dash vector is then zeroed so it
            // stops adding movement.
            if (player.dashDuration <= 0) { // stop dashing after certain time
                player.hide = false;
                dashEffect.add(new SDUTrail(0.5f, (int) player.x, (int) player.y, 2));
                for (int i = 0; i < enemy.size(); i++) { //affect all enemy around player
                    EnemyStat foe = enemy.get(i);
                    if (calDis(foe.x, foe.y, player.x, player.y) <= 100) {
                        forceOnObject(foe, calAngle(player.x, player.y, foe.x, foe.y), (Math.abs(player.dashX) + Math.abs(player.dashY)) / (foe.lvl * 2 + 2));
                        damageEnemy(foe, 0.1f * player.ms);
                        AssetLoader.playBreak();
                        shake(10);
                    }
                }
                player.dashX = 0;
                player.dashY = 0;
            }
        }
        // Heading speed is ms * 0.5 per second. Force and dash are scaled by delta * 60, so they
        // act as per-frame amounts at 60 frames per second.
        player.x += (player.ms + bonusSpeed) * (float) Math.cos(Math.toRadians(player.degree)) * delta * 0.5f + (player.forceX + player.dashX) * delta * 60;
        player.y += (player.ms + bonusSpeed) * (float) Math.sin(Math.toRadians(player.degree)) * delta * 0.5f + (player.forceY + player.dashY) * delta * 60;
        switch (command) {
            case warp: //warp in progress
                warpDust.CreateDust(delta);
                // After the activation delay the ship moves at 20x normal heading speed. When
                // warpElapse runs out it jumps a further 2000 along its heading.
                warpActivationElapse -= delta;
                if (warpActivationElapse <= 0) {
                    warpElapse -= delta;
                    player.x += player.ms * (float) Math.cos(Math.toRadians(player.degree)) * delta * 10;
                    player.y += player.ms * (float) Math.sin(Math.toRadians(player.degree)) * delta * 10;
                    if (warpElapse <= 0) {
                        warpDust.remove();
                        //drift past 2000 extra distance
                        AssetLoader.playWarp();
                        flashElapsed = 0.5f;
                        flashColor = new Color(1, 1, 1, 1);
                        command = Command.none;
                        player.x += (float) Math.cos(Math.toRadians(player.degree)) * 2000;
                        player.y += (float) Math.sin(Math.toRadians(player.degree)) * 2000;
                    }
                }
                break;
            // ship and space are buffered inputs. After commandBuffer runs out they resolve to
            // invi and laser.
            case ship:
                commandBuffer -= delta;
                if (commandBuffer <= 0) {
                    ActivityCount += 1;
                    command = Command.invi;
                    if (showPlayerActivity) showPlayerActiviyMsg("Hold", 400, 250); //buffer command thingie
                }
                break;
            case space:
                commandBuffer -= delta;
                if (commandBuffer <= 0) {
                    // The laser is refused while a shield is up, because weapons below only run
                    // without a shield.
                    if (player.shieldHP > 0) {
                        notify("Cannot perform under shield effect.");
                        command = Command.none;
                    } else {
                        command = Command.laser;
                    }
                }
                break;
        }
        // Invisibility costs 0.15 energy every update and drops as soon as energyUse fails.
        if (command == Command.invi) {
            if (energyUse(0.15f)) {
                player.invi = true;
            } else {
                command = Command.none;
                player.invi = false;
            }
        }
        // Rail, plasma and laser only fire while the player is visible and unshielded.
        if (!player.invi && player.shieldHP <= 0) {
            //rail
            if (player.railDuration < 0) {
                player.railDuration = 1;
                int target = 0;
                double largest = 300;
                boolean fire = false;
                for (int j = 0; j < enemy.size(); j++) {
                    double dx2 = Math.pow(enemy.get(j).x - player.x, 2);
                    double dist = Math.sqrt(Math.pow(enemy.get(j).y - player.y, 2) + dx2);
                    if (dist < 300) {
                        if (dist < largest) {
                            largest = dist;
                            target = j;
                            fire = true;
                        }
                    }
                }
                if (fire) {
                    AssetLoader.playRail();
                    int color = new Random().nextInt(7) + 1;
                    damageEnemy(enemy.get(target), player.rail / 90f * (color + 7));
                    railIndex.add(new Rail(player, enemy.get(target), color));
                }

            }
            //PLASMA
            if (player.plasmaDuration < 0) {
                // The cast comes before the division, so the cooldown is 2.0 to 2.4 s. A tracked
                // enemy target shortens it to 0.5 s.
                player.plasmaDuration = 2 + (float) new Random().nextInt(5) / 10; //delay before next shoot
                if (targetLocation != null && isTargetEnemy) {
                    player.plasmaDuration = 0.5f;
                    int color = new Random().nextInt(7) + 1;
                    float deltaX;
                    float deltaY;
                    deltaX = targetLocation.x - player.x;
                    deltaY = targetLocation.y - player.y;
                    float turn = (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
                    // nextInt(5) - 2 spreads the aimed shot by -2..2 degrees.
                    Plasma.add(new ProjectileStat(player.x, player.y, turn + new Random().nextInt(5) - 2, color, -1, 0, null));
                    AssetLoader.playPlasma(0);
                } else {
                    int target = 0;
                    double largest = 1000;
                    boolean fire = false;
                    for (int j = 0; j < enemy.size(); j++) {
                        double dx2 = Math.pow(enemy.get(j).x - player.x, 2);
                        double dist = Math.sqrt(Math.pow(enemy.get(j).y - player.y, 2) + dx2);
                        if (dist < 1000) {
                            if (dist < largest) {
                                largest = dist;
                                target = j;
                                fire = true;
                            }
                        }
                    }
                    if (fire) {
                        int color = new Random().nextInt(7) + 1;
                        float deltaX;
                        float deltaY;
                        deltaX = enemy.get(target).x - player.x;
                        deltaY = enemy.get(target).y - player.y;
                        float turn = (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
                        // rand is 1 or 2: case 1 fires two shots at ±5 degrees, case 2 three shots
                        // 10 degrees apart. Heat mode always uses three.
                        int rand = new Random().nextInt(2) + 1; // shoot two or three plasma
                        if (heatMode) {
                            rand = 2;
                        }
                        switch (rand) {
                            case 1:
                                Plasma.add(new ProjectileStat(player.x, player.y, turn - 5, color, -1, 0, null));
                                Plasma.add(new ProjectileStat(player.x, player.y, turn + 5, color, -1, 0, null));
                                break;
                            case 2:
                                Plasma.add(new ProjectileStat(player.x, player.y, turn - 10, color, -1, 0, null));
                                Plasma.add(new ProjectileStat(player.x, player.y, turn, color, -1, 0, null));
                                Plasma.add(new ProjectileStat(player.x, player.y, turn + 10, color, -1, 0, null));
                                break;
                            default:
                                Plasma.add(new ProjectileStat(player.x, player.y, turn, color, -1, 0, null));
                        }
                        AssetLoader.playPlasma(rand);
                    }
                }
            }
            if (command == Command.laser) {
                // The beam costs 2000 / beam energy, so beam 100 costs 20. It aims from the screen
                // point (400, 240) to the indicator. The command is cleared even when energy is
                // short, so the laser never retries on its own.
                if (energyUse(2000f / player.beam)) {
                    player.activateBeam = true;
                    float deltaX = beamIndicator.x - 400;
                    float deltaY = beamIndicator.y - 240;
                    player.beamDegree = (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
                    AssetLoader.playNotify();
                    if (showPlayerActivity)
                        showPlayerActiviyMsg("Hold", beamIndicator.x, beamIndicator.y + 10);
                    ActivityCount += 8;
                }
                command = Command.none;
            }
        }
    }

    /**
     * Hidden foes take nothing. Damage is multiplied by 1.5 before dmgMade, dust and any halving.
     */
    private void damageEnemy(EnemyStat foe, float damage) {
        if (!foe.hide) {
            damage *= 1.5f; //damage multiplier used here
            dmgMade += damage;
            foe.FadeDuration = 0.15f;
            int lvl = 1;
            // One dust particle per full 10 damage, so 25 damage gives 2 particles.
            for (int i = 0; i < (int) (damage / 10); i++) {//create dust particle
                int dirX, dirY;
                if (new Random().nextInt(10) % 2 == 1) {
                    dirX = 1;
                } else {
                    dirX = -1;
                }
                if (new Random().nextInt(10) % 2 == 1) {
                    dirY = 1;
                } else {
                    dirY = -1;
                }
                dust.add(new DustParticle(foe.x, foe.y, (new Random().nextInt(100) + 50) * dirX, (new Random().nextInt(100) + 50) * dirY, lvl, (new Random().nextInt(3) + lvl) * 2, new Random().nextInt(7) + 1));
            }
            if (heatTimer >= 1800) {//damage reduction
                damage /= 2;
            }
            // A shield absorbs the whole hit, and no excess carries over to HP.
            if (foe.shieldHP > 0) {
                foe.shieldHP -= damage;
            } else if (foe.currentHP > 0) {
                foe.currentHP -= damage;
                dmgIndicator.add(new dmgIndicator(foe, 0.5f, (int) damage));
                boolean hasThreat = false;
                if (AdvData.threat > 0) hasThreat = true;
                // Only the hit that crosses zero runs this, since later hits skip the HP branch.
                // Levels 0, 1 and 2 are worth 1, 2 and 4 kills, score and threat.
                if (foe.currentHP <= 0) {
                    switch (foe.lvl) {
                        case 0:
                            killCount++;
                            scoreCount++;
                            if (hasThreat) AdvData.threat -= 1;
                            break;
                        case 1:
                            killCount += 2;
                            scoreCount += 2;
                            if (hasThreat) AdvData.threat -= 2;
                            break;
                        case 2:
                            killCount += 4;
                            scoreCount += 4;
                            if (hasThreat) AdvData.threat -= 4;
                            break;
                    }
                    // Victory fires only when threat was positive, so a cleared system (0 or -1)
                    // never triggers it again.
                    if (hasThreat) {
                        if (AdvData.threat <= 0) {
                            AdvData.threat = 0;
                            objectiveFlasher = 1f;
                            AssetLoader.playVictory();
                        }
                    }
                    streak += 1;
                    streakElapsed += 2f;
                    if (streak > 1) comboCount += 1;
                    if (streakElapsed >= 6f) streakElapsed = 6f;
                    energyStatus.get(99).length += 10;
                    if (energyStatus.get(99).length > 50) energyStatus.get(99).length = 50;
                    foe.isDead = true;
                    // Streak is capped at 8 because it indexes killMsg, which needs at least 9
                    // entries.
                    if (streak > 8) {
                        streak = 8;
                        bossDelay = 2;
                        energyStatus.get(99).length = 50;
                    }
                    String msg = killMsg[streak];
                    // Text is measured at the 2 x 1.8 display scale, then the font scale is
                    // restored so other drawing is unaffected.
                    float prevScaleX1 = font.getScaleX();
                    float prevScaleY1 = font.getScaleY();
                    font.setScale(2, 1.8f);
                    floatingMessage.add(new FloatingMessage(msg, 1, foe.x, foe.y, (int) font.getBounds(msg).width));
                    font.setScale(prevScaleX1, prevScaleY1);
                    if (foe.lvl == 2) {
                        bossDelay = 1;
                    }
                }
            }
        }
    }

    /**
     * Damage between enemies skips the 1.5x multiplier, score and threat. The foe is still marked
     * dead if HP is already at or below zero behind a shield.
     */
    private void enemyDamageEnemy(EnemyStat foe, float damage) {
        if (foe.shieldHP > 0) {
            foe.shieldHP -= damage;
        } else {
            foe.currentHP -= damage;
        }
        dmgIndicator.add(new dmgIndicator(foe, 0.5f, (int) damage));
        if (foe.currentHP <= 0) {
            foe.isDead = true;
        }
    }

    private void damagePlayer(float damage) {
        if (!player.hide) {
            // dmgTaken records the hit before the heat modifiers, which double it after heatTimer
            // 1800 and halve it in heat mode.
            dmgTaken += damage;
            if (heatTimer >= 1800) {
                damage *= 2;
            }
            if (heatMode) damage /= 2;
            if (player.shieldHP > 0) {
                player.shieldHP -= damage;
                if (player.shieldHP <= 0) {
                    AssetLoader.playBreak();
                    // A broken shield sets the shield timer to 800 / shield, so shield 400 gives 2
                    // s.
                    player.shieldDuration = 800f / player.shield;
                }
            } else {
                shake(5);
                // HP never drops below 0.1. The first lethal hit leaves exactly 0.1, and the next
                // unshielded hit marks the player dead.
                if (player.currentHP == 0.1f) {
                    player.isDead = true;
                    AssetLoader.playLostCN();
                }
                player.currentHP -= damage;
                if (player.currentHP <= 0) {
                    player.currentHP = 0.1f;
                }

            }
            dmgIndicator.add(new dmgIndicator(player, 0.5f, (int) damage));
        }
    }

    public void showPlayerActiviyMsg(String msg, float x, float y) {
        float prevState1 = font.getScaleX();
        float prevState2 = font.getScaleY();
        font.setScale(2, 1.8f);
        // The stored width is half the measured width, unlike kill messages.
        playerActivityMsg.add(new FloatingMessage(msg, 1, x, y, (int) font.getBounds(msg).width / 2));
        font.setScale(prevState1, prevState2);
    }

    private void drawSDU() {
        for (ProjectileStat sdu : SDU) {
            if (camRec.contains(sdu.x, sdu.y)) {
                // ownerID -1 uses the player texture. Other IDs index SDUpixmap, so they must be
                // valid indexes. Each 44x44 sprite is centred and rotated by degree + 90.
                if (sdu.ownerID == -1) {
                    batcher.begin();
                    batcher.draw(playerSDU, sdu.x - 22, sdu.y - 22, 22, 22, 44, 44, 1, 1, sdu.degree + 90, 0, 0, 44, 44, false, false);
                    batcher.end();
                } else {
                    // Shots with anim at or below 0.2 are drawn grey. White is restored after end
                    // so later draws keep their colour.
                    if (sdu.anim <= 0.2f) {
                        batcher.setColor(0.5f, 0.5f, 0.5f, 1f);
                    }
                    batcher.begin();
                    batcher.draw(SDUpixmap.get(sdu.ownerID), sdu.x - 22, sdu.y - 22, 22, 22, 44, 44, 1, 1, sdu.degree + 90, 0, 0, 44, 44, false, false);
                    batcher.end();
                    batcher.setColor(1f, 1f, 1f, 1f);
                }
            }
        }
    }
}
