/*
 * Records one paid reward as type, count, tier and mission number; Mission appends these to its rh
 * list.
 */
package com.cyvevio.gameObject;

/**
 * prepare for rewardHistory
 *
 */
public class RewardHistory {
	
	public int type,count, lv, missionNumber;
	
	public RewardHistory(int type, int count, int lv, int missionNumber){
		this.type = type;
		this.count = count;
		this.lv = lv;
		this.missionNumber = missionNumber;
	}
	
}
