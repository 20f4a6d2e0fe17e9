/*
 * Static tables indexed by ship model id 0..10, where one id reads the matching name, description
 * and stats. ShipName and ShipDesc hold the display text. IO_Lv_ID holds seven stat columns for
 * each of three tiers. In every row each column grows by exactly 30 per tier: id 0's max HP runs
 * 120, 150, 180, and id 5's move speed runs 90, 120, 150. The three arrays have eleven entries
 * each, so an id above 10 throws ArrayIndexOutOfBoundsException in any of them.
 */
package com.cyvevio.objects;

/**
 * Name, description and per-tier stats of each ship model id.
 *
 */
public class shipModelProcessor {

	/**
	 * Names by id, in the same order as ShipDesc and IO_Lv_ID.
	 */
	public static String[] ShipName = {
		"IO",
		"Nadir",
		"Quillon",
		"Sable",
		"Merrow",
		"Corvane",
		"Ostrel",
		"Varek",
		"Pellin",
		"Drevan",
		"Halvane"
	};
	
	/**
	 * Descriptions in ShipName's order, and they follow the stats only loosely. For example, id 5
	 * is called heavy and has the slowest tier-0 move speed of 90, with a tier-0 HP of 140 that it
	 * shares with id 10.
	 */
	public static String[] ShipDesc = {
		"A light all-round frame. Balanced systems make it an easy first command and a steady wing ship.",
		"A fast scout hull with thin plating. It outruns most threats rather than fighting them.",
		"A compact gunship built around its plasma battery. Quick to fire, modest in armour.",
		"A sturdy escort with a strong shield grid. Slow to turn, hard to bring down.",
		"A lean interceptor tuned for its beam array and quick bursts of speed.",
		"A heavy hull with thick plating and hard-hitting rails. It trades speed for endurance.",
		"A carrier frame that launches missiles at a high rate while its shield holds.",
		"A striker with an oversized rail mount. Dangerous at range, fragile up close.",
		"A long-range patrol hull with a fast-cycling beam and reliable missiles.",
		"A line cruiser with heavy plating and strong guns on every system.",
		"A flagship hull. Every system is strong, and its missiles are the deadliest in the sector."
	};
	
	// [ship id][tier][column]: 0 max HP, 1 shield and regeneration, 2 move speed, 3 beam and rail
	// power, 4 plasma, 5 beam recharge, 6 SDU recharge.
	public static int[][][] IO_Lv_ID = {
		{ { 120, 120, 120, 100, 110, 100, 110 },
		  { 150, 150, 150, 130, 140, 130, 140 },
		  { 180, 180, 180, 160, 170, 160, 170 } },
		{ { 100, 100, 110, 90, 120, 100, 100 },
		  { 130, 130, 140, 120, 150, 130, 130 },
		  { 160, 160, 170, 150, 180, 160, 160 } },
		{ { 110, 110, 120, 110, 130, 100, 100 },
		  { 140, 140, 150, 140, 160, 130, 130 },
		  { 170, 170, 180, 170, 190, 160, 160 } },
		{ { 135, 130, 100, 100, 100, 110, 110 },
		  { 165, 160, 130, 130, 130, 140, 140 },
		  { 195, 190, 160, 160, 160, 170, 170 } },
		{ { 100, 110, 130, 120, 110, 120, 100 },
		  { 130, 140, 160, 150, 140, 150, 130 },
		  { 160, 170, 190, 180, 170, 180, 160 } },
		{ { 140, 100, 90, 130, 100, 100, 120 },
		  { 170, 130, 120, 160, 130, 130, 150 },
		  { 200, 160, 150, 190, 160, 160, 180 } },
		{ { 110, 140, 120, 100, 110, 110, 130 },
		  { 140, 170, 150, 130, 140, 140, 160 },
		  { 170, 200, 180, 160, 170, 170, 190 } },
		{ { 120, 110, 110, 140, 120, 110, 100 },
		  { 150, 140, 140, 170, 150, 140, 130 },
		  { 180, 170, 170, 200, 180, 170, 160 } },
		{ { 130, 120, 110, 110, 110, 130, 120 },
		  { 160, 150, 140, 140, 140, 160, 150 },
		  { 190, 180, 170, 170, 170, 190, 180 } },
		{ { 135, 120, 100, 130, 120, 120, 110 },
		  { 165, 150, 130, 160, 150, 150, 140 },
		  { 195, 180, 160, 190, 180, 180, 170 } },
		{ { 140, 130, 100, 140, 130, 120, 130 },
		  { 170, 160, 130, 170, 160, 150, 160 },
		  { 200, 190, 160, 200, 190, 180, 190 } }
	};
	
	
}
