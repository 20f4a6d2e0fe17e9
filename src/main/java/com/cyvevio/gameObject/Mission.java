/*
 * Tracks three missions at once: slot 0 for killing a chosen species, slot 1 for killing ships of
 * a chosen tier, and slot 2 for killing an alpha. It pays the rewards into Profile. resetMission
 * works as a per-frame tick: it counts down each slot's timers and, once a completed slot's
 * reward-message time runs out, picks a new target and mission number. The kill methods count
 * matching kills and, at the threshold, grant an ally or tier stock. They also queue RewardAnim
 * entries on the shared list, mark the slot complete and save the player.
 */
package com.cyvevio.gameObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.cyvevio.asset.AssetLoader;
import com.cyvevio.asset.Profile;
import com.cyvevio.objects.AllianceShip;
import com.cyvevio.objects.bodyParts;
import com.cyvevio.objects.shipModelProcessor;

import java.util.ArrayList;
import java.util.Random;

/**
 * For player's current mission progress
 *
 */
public class Mission {
	String newline = System.getProperty("line.separator");
	
	public String[] message = new String[3];
	
	/**
	 * Mission number for each slot, taken from missionCount when the slot resets and stored with
	 * every reward in RewardHistory.
	 */
	public int[] mission = new int[3];
	
	/**
	 * Indexes are 0 for species, 1 for tier and 2 for alpha throughout. A true entry means the
	 * slot is showing its reward and waits for rewardMessageElapse to go below zero.
	 */
	public boolean[] missionComplete = new boolean[3];
	public float[] rewardMessageElapse = new float[3];
	/**
	 * Set to 2 on each counted kill; resetMission counts it down to 0.
	 */
	public float[] UpdateInterval = new float[3];
	public ArrayList<RewardHistory> rh = new ArrayList<RewardHistory>();
	
	/**
	 * Shared with the caller; reward methods append to it and never remove entries.
	 */
	private ArrayList<RewardAnim> ra;
	
	/**
	 * Set to 1 on every reward; nothing in this class lowers it.
	 */
	public float completeMissionSignal;
	
	public Texture MissionSpeciesIcon, MissionLevelIcon, MissionAlphaIcon;
	
	public int highScore;
	public Color[][] colorSet;
	private int[] species;
	public int missionCount;
	
	public int allianceMade;
	
	/**
	 * All slots start complete with zero elapse, so resetMission(10) below drops each timer to -10
	 * and gives slots 0, 1 and 2 missions 1, 2 and 3.
	 */
	public Mission(int[] speciesIds, Color[][] colors, ArrayList<RewardAnim> ra)
	{
		this.ra = ra;
		completeMissionSignal = 0;
		
		// Blank 200x200 placeholders give resetMission's first dispose calls something to release.
		Pixmap pixmap = new Pixmap(200,200, Pixmap.Format.RGBA8888);
		MissionSpeciesIcon = new Texture(pixmap);
		MissionLevelIcon = new Texture(pixmap);
		pixmap.dispose();
		MissionAlphaIcon = AssetLoader.questionMark;
		
		highScore = 0;
		this.colorSet = colors;
		this.species = speciesIds;
		missionCount = 0;
		
		missionComplete[0] = true;
		missionComplete[1] = true;
		missionComplete[2] = true;
		
		rewardMessageElapse[0] = 0;
		rewardMessageElapse[1] = 0;
		rewardMessageElapse[2] = 0;
		
		UpdateInterval[0] = 0;
		UpdateInterval[1] = 0;
		UpdateInterval[2] = 0;
		
		resetMission(10);
		allianceMade = 0;
	}
	
	/**
	 * Draws a ship icon from Profile.shipModel.get(species). Each body layer gets a different
	 * colour, drawn without replacement from one random colour set, so that set must hold at least
	 * as many colours as there are layers or nextInt(0) throws. The caller owns the returned
	 * Texture.
	 */
	public Texture iconMaker(int lvl, int species)
	{
		ArrayList<Color> randLayer = new ArrayList<Color>();
		ArrayList<Color> layer = new ArrayList<Color>();
		int setIndex = new Random().nextInt(this.colorSet.length);
		for (int i = 0, size = this.colorSet[setIndex].length; i < size; i++)
			randLayer.add(this.colorSet[setIndex][i]);
		for (int i = 0, loop = Profile.shipModel.get(species).parts.size(); i < loop; i++){
			int rand = new Random().nextInt(randLayer.size());
			layer.add(randLayer.get(rand));
			randLayer.remove(rand);
		}

		// Side (lvl+1)*200 with scale (lvl+1)*2 places parts on a 100-unit grid: a part at x 10 of
		// size 5 fills pixels 20 to 30 at lvl 0 and 40 to 60 at lvl 1.
		Pixmap pixmap = new Pixmap((lvl+1)*200,(lvl+1)*200, Pixmap.Format.RGBA8888);
		pixmap.setColor(0, 0, 0, 0);
		pixmap.fill();
		int scale = (lvl+1)*2;
		
		ArrayList<ArrayList<bodyParts>> bodyLayers = Profile.shipModel.get(species).parts;
		
		for (int i = 0; i < bodyLayers.size(); i ++){
			pixmap.setColor(layer.get(i));
			ArrayList<bodyParts> parts = bodyLayers.get(i);
			for (bodyParts part : parts){
				int partSize = scale*part.size;
				pixmap.fillRectangle(part.x*scale, part.y*scale, partSize, partSize);
			}
		}

		Texture icon = new Texture(pixmap);
		pixmap.dispose();
		return icon;
	}
	
	/**
	 * Grants one stock of a random type 0 to 8 at tier lv+1, where any lv other than 0 or 1 means
	 * tier 3. It counts and saves this like a mission reward but leaves every slot's message and
	 * timers alone.
	 */
	public void bonus(int lv)//0 T1, 1 T2, 2 T3
	{
		int type = new Random().nextInt(9);
		int count = 1;
		if (lv == 1){
			Profile.T2stocks[type].add(count);
		}
		else if (lv == 0)
			Profile.T1stocks[type].add(count);
		else
			Profile.T3stocks[type].add(count);
		
		this.completeMissionSignal = 1;
		Profile.AlphaHeadCount.add(1);
		AssetLoader.playSuccess();
		Profile.savePlayer();
	
	}
	
	/**
	 * Completes slot 2 without any check; the caller decides what counts as an alpha kill.
	 */
	public void killAlpha(int species)
	{
		AssetLoader.playSuccess();
		this.rewardMessageElapse[2] = 5;
		this.missionComplete[2] = true;
		this.UpdateInterval[2] = 2;
		
		// nextInt(10)%2 gives 0 or 1, five values each. A 1 adds a tier-3 ally of the killed
		// species if fewer than 100 allies exist; a 0 adds one tier-3 stock.
		int roll = new Random().nextInt(10)%2;
		if (roll == 1){
			
			if ((Profile.ally_counter.size() < 100)){
				allianceMade ++;
				Profile.ally_counter.add(new AllianceShip(species,2));
				this.message[2] = "T3: " + shipModelProcessor.ShipName[species] + " x1.";
			}
			else{
				this.message[2] = "Your allies slot has full, your new ally("+shipModelProcessor.ShipName[species]+") is lost!";
			}	
			// Id 9 lies outside the stock types 0 to 8 used for the stock-reward animation.
			ra.add(new RewardAnim(new Vector2(150,280), 0 , 9));
		}
		else{
			int type = new Random().nextInt(9);
			this.message[2] = "Tier 3 " + AssetLoader.shortName[type] + " x1.";
			Profile.T3stocks[type].add(1);
			this.addRewardHistory(type, 1, 3, this.mission[2]);
			ra.add(new RewardAnim(new Vector2(150,280), 0 , type));
		}
		// Reverts to the shared question-mark asset, which this class never disposes.
		MissionAlphaIcon = AssetLoader.questionMark;
		this.completeMissionSignal = 1;
		Profile.AlphaHeadCount.add(1);
		Profile.savePlayer();

	
	}
	
	/**
	 * Counts kills of the current target species; the third match (count above 2) pays a reward
	 * and resets the count to 0.
	 */
	public void kill_species(int spec){
		if (spec == Mission_Species_Require){//if it is required species
			speciesCount ++ ;
			this.UpdateInterval[0] = 2;
			if (speciesCount > 2){
				speciesCount = 0;//reward for species
				int roll = new Random().nextInt(10)%2;
				// lv, 0 or 1, picks tier 1 or 2 for both the ally and the stock, regardless of the
				// killed ship's tier.
				int lv = new Random().nextInt(10)%2;
				if (roll == 1){
					
					if ((Profile.ally_counter.size() < 100)){
						allianceMade ++;
						Profile.ally_counter.add(new AllianceShip(spec,lv));
						this.message[0] = "T"+Integer.toString(lv+1)+" " + shipModelProcessor.ShipName[spec] + " x1.";
					}
					else{
						this.message[0] = "Your allies slot has full, your new ally("+shipModelProcessor.ShipName[spec]+") is lost!";
					}
					ra.add(new RewardAnim(new Vector2(150,380), 0 , 9));
				}
				else{
					int type = new Random().nextInt(9);
					// Count is (r+8)/(1+2*lv) with r from 0 to rank. At rank 0, tier 1 gives 8 and
					// tier 2 gives 8/3 = 2; at rank 4, tier 2 gives 2 to 4.
					int count = (new Random().nextInt(Profile.rank+1) + 8)/(1+ lv*2);
					if (lv == 1){
						this.message[0] = "Tier 2 " + AssetLoader.shortName[type] + " x" + Integer.toString(count) + ".";
						Profile.T2stocks[type].add(count);
					}
					else{
						this.message[0] = "Tier 1 " + AssetLoader.shortName[type] + " x" + Integer.toString(count) + ".";
						Profile.T1stocks[type].add(count);
					}
					addRewardHistory(type,count,lv+1,mission[0]);
					// Each stacked item gets its own animation, held 0.2 longer than the one
					// before.
					for (int i = 0; i < count; i++)
						ra.add(new RewardAnim(new Vector2(150,380), 0.2f*i, type));
				}
				
				// Keeps the slot complete until resetMission has subtracted more than 5, after
				// which it picks a new species.
				rewardMessageElapse[0] = 5;
				missionComplete[0] = true;
				
				this.completeMissionSignal = 1;
				AssetLoader.playSuccess();
				
				Profile.AlphaHeadCount.add(1);
				Profile.savePlayer();
			}
		}
	}
	/**
	 * Targets chosen by resetMission; each count tracks matching kills and returns to 0 when the
	 * reward is paid.
	 */
	public int Mission_level_Require, levelCount;
	public int Mission_Species_Require, speciesCount;

	/**
	 * lv is the killed ship's tier. The fifth match (count above 4) grants an ally of a random
	 * listed species at that tier, or tier lv+1 stock.
	 */
	public void kill_level(int lv){
		if (lv == Mission_level_Require){
			levelCount ++;
			this.UpdateInterval[1] = 2;
			if (levelCount > 4){
				levelCount = 0;//reward for level
				int roll = new Random().nextInt(10)%2;
				rewardMessageElapse[2] = 5;
				int spec = this.species[new Random().nextInt(this.species.length)];
				if (roll == 1){
					
					if ((Profile.ally_counter.size() < 100)){
						allianceMade ++;
						Profile.ally_counter.add(new AllianceShip(spec,lv));
						this.message[1] = "T"+Integer.toString(lv+1)+" " + shipModelProcessor.ShipName[spec] + " x1.";
					}
					else{
						this.message[1] = "Your allies slot has full, your new ally("+shipModelProcessor.ShipName[spec]+") is lost!";
					}
					ra.add(new RewardAnim(new Vector2(150,325), 0 , 9));
					
				}
				else{
					int type = new Random().nextInt(9);
					int count = (new Random().nextInt(Profile.rank+1) + 8)/(1+ lv*2);
					if (lv == 1){
						this.message[1] = "Tier 2 " + AssetLoader.shortName[type] + " x" + Integer.toString(count) + ".";
						Profile.T2stocks[type].add(count);
					}
					else{
						this.message[1] = "Tier 1 " + AssetLoader.shortName[type] + " x" + Integer.toString(count) + ".";
						Profile.T1stocks[type].add(count);
					}
					addRewardHistory(type,count,lv+1,mission[1]);
					for (int i = 0; i < count; i++)
						ra.add(new RewardAnim(new Vector2(150,325), 0.2f*i, type));
				}
				rewardMessageElapse[1] = 5;
				missionComplete[1] = true;
				
				this.completeMissionSignal = 1;
				AssetLoader.playSuccess();
				
				Profile.AlphaHeadCount.add(1);
				Profile.savePlayer();
			}
		
		}
	}
	

	
	/**
	 * Call once per frame with elapsed time. Slots are handled in order 0, 1, 2, so when several
	 * expire in one call the lower slot gets the lower mission number.
	 */
	public void resetMission(float delta){
		for (int i = 0; i < 3; i++){
			UpdateInterval[i] -= delta;
			// Clamped so the highlight timer stops at 0.
			if (UpdateInterval[i] < 0) UpdateInterval[i] = 0;
			
			if (missionComplete[i]){
				rewardMessageElapse[i] -= delta;
				if (rewardMessageElapse[i] < 0){
					missionComplete[i] = false;
					
					if (i == 2){
						missionCount ++;
						this.message[2] = "Mission # " + Integer.toString(missionCount) + newline + "Alpha(0/1)";
						this.mission[2] = missionCount;
					}
					
					if (i == 0){
						missionCount ++;
						
						Mission_Species_Require = this.species[new Random().nextInt(this.species.length)];
						// The old icon is disposed before iconMaker hands over a new texture, so
						// only the current one stays allocated.
						MissionSpeciesIcon.dispose();
						MissionSpeciesIcon = iconMaker(0, Mission_Species_Require);
						
						this.mission[0] = missionCount;
						this.message[0] = "Mission # " + Integer.toString(missionCount) + newline + 
								shipModelProcessor.ShipName[Mission_Species_Require] + "(";	
					}
					

					if (i == 1){
						missionCount ++;
						// The requirement is 0 or 1, shown as T1 or T2, and the icon draws a
						// random listed species at that tier's size.
						Mission_level_Require = new Random().nextInt(10)%2;
						this.mission[1] = missionCount;
						
						MissionLevelIcon.dispose();
						MissionLevelIcon = iconMaker(Mission_level_Require, this.species[new Random().nextInt(this.species.length)] );
						this.message[1] = "Mission # " + Integer.toString(missionCount) + newline + 
								"Destroy T" + Integer.toString(Mission_level_Require+1) + "(";	
					}
					
				}
			}
		}
	}
	
	/**
	 * lv here is the tier number 1 to 3, not the 0-based level used by the kill methods.
	 */
	public void addRewardHistory(int type, int count, int lv, int missionNumber)
	{
		rh.add(new RewardHistory(type, count, lv, missionNumber));
	}
	
}
