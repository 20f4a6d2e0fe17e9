package com.cyvevio.Screens;

import com.badlogic.gdx.Screen;
import com.cyvevio.asset.AssetLoader;
import com.cyvevio.asset.Profile;
import com.cyvevio.gameObject.AdvDataPackage;
import com.cyvevio.objects.shipModelProcessor;
import com.cyvevio.projectlimit.IOprototypo;

public class AdventureScreen implements Screen {

    int ActivityCount;
    private AdvDataPackage AdvData;
    private String PossibleRewardText;
    int comboCount;
    int deadTimes;
    float dmgMade;
    float dmgTaken;
    float energyUsed;
    private int killCount;
    private String location_text;
    private float playTime;
    private float starX;
    private float starY;
    private int[][][] EnemySet;
    IOprototypo game;
    
    ///===========COMMAND FUNCTIONS
    
    
    public void newAdv(int ModM) {
        // ModM picks a diagonal step of 2828 on both star axes and advances one counter; any other
        // value moves nothing but still rerolls threat and enemies.
        switch (ModM) {
            case 0:
                AdvData.x1++;
                starX += 2828;
                starY += 2828;
                // Each counter wraps from 99 back to 0, so it stays in 0..99.
                if(AdvData.x1 > 99){
                    AdvData.x1 = 0;
                }
                break;
            case 1:
                AdvData.x2++;
                starX -= 2828;
                starY += 2828;
                if(AdvData.x2 > 99){
                    AdvData.x2 = 0;
                }
                break;
            case 2:
                AdvData.x3++;
                starX -= 2828;
                starY -= 2828;
                if(AdvData.x3 > 99){
                    AdvData.x3 = 0;
                }
                break;
            case 3:
                AdvData.x4++;
                starX += 2828;
                starY -= 2828;
                if(AdvData.x4 > 99){
                    AdvData.x4 = 0;
                }
                break;
        
        }
        
        int x = AdvData.threatLv;
        // Threat exhausted: step up one level (capped); otherwise step down (floored at 0)
        int threatLv;
        if(AdvData.threat <= 0){
            // Stepping up is capped at the last EnemySet row.
            if(AdvData.threatLv+1 >= EnemySet.length){
                threatLv = EnemySet.length - 1;
            }else{
              threatLv = AdvData.threatLv + 1;
            }
        }else{
            if(AdvData.threatLv - 1 <= 0){
                threatLv = 0;
            }else{
                   threatLv = AdvData.threatLv - 1;
            }
        }
        int EnemyLine[][] = EnemySet[threatLv];
        // Threat resets from the level, e.g. level 3 gives 10 + 3*2 = 16.
        AdvData.threat = 10 + threatLv * 2;
        AdvData.threatLv = threatLv;
        // Column 1 fills sp and column 0 fills ty; the row needs at least three entries, and the
        // byte casts keep only the low eight bits.
        AdvData.sp[0] = (byte) EnemyLine[0][1];
        AdvData.sp[1] = (byte) EnemyLine[1][1];
        AdvData.sp[2] = (byte) EnemyLine[2][1];
        AdvData.ty[0] = (byte) EnemyLine[0][0];
        AdvData.ty[1] = (byte) EnemyLine[1][0];
        AdvData.ty[2] = (byte) EnemyLine[2][0];
        updateLocation();    
        saveAdv();    
    }
    
    public void saveAdv(){
        
    
        // Spent threat raises the saved level here without the EnemySet cap.
        if(AdvData.threat <= 0){
        
            AdvData.threatLv++;
        }
        
        // Threat is saved as threatLv*2+10, so unspent progress is not kept.
        Profile.saveAdv(AdvData.x1, AdvData.x2, AdvData.x3, AdvData.x4, AdvData.threatLv * 2 + 10, AdvData.threatLv, AdvData.sp, AdvData.ty);   
    
    }

    public void updateLocation() {
        /*
        This function calculates possible reward
        */
        int rewardIndex = AdvData.x1 + AdvData.x2 +AdvData.x3 + AdvData.x4;
        PossibleRewardText = "-";
        PossibleRewardText += shipModelProcessor.ShipName[rewardIndex % Profile.Objects] + ",";
        PossibleRewardText += "T3 Module,";
        PossibleRewardText += "T2 Module,";
        PossibleRewardText += "T1 Module";
        
        // Counters show in reverse order, x4 first.
        location_text = "";
        location_text += Integer.toString(AdvData.x4) + "-";
        location_text += Integer.toString(AdvData.x3) + "-";
        location_text += Integer.toString(AdvData.x2) + "-";
        location_text += Integer.toString(AdvData.x1);
    
    }

    ////////===========LOGIC ACTIONS
    
    
    
    public void quitGame() {
    
        /*
        This function record the rank data and quit the game
        */
        if(playTime > 60){
            // Rank is recorded only when playTime exceeds 60.
            Profile.saveRank(killCount, (long)playTime, comboCount, energyUsed, dmgMade, dmgTaken, deadTimes, ActivityCount);
            updateProfileHeat();
        }
        saveAdv();
        game.setScreen(new MenuScreen(game));
        
        AssetLoader.playQuit();
        AssetLoader.stopMusic();
    
    }
    

    enum Command {

        warp, move, laser, sdu, dash, invi, shield,none, ship, space
    }

}
