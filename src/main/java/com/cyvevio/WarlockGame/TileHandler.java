/*
 * Builds two fixed tables of nine x/y offsets (aT and eT) and, for each resource star, two rows of
 * nine Tiles. The j-th Tile in a row has index j, which matches row j of the offset tables. Both
 * group indexes start at -1, and both spawn timers start at 0.
 */
package com.cyvevio.WarlockGame;

import java.util.ArrayList;

public class TileHandler{
	public float aSpawn, 
				eSpawn;
	public int aGroupIndex,
		eGroupIndex;

	public Tile[][] at;
	public int[][] aT,
				eT;
	public Tile[][] et;
	ArrayList<ResourceStar> rs;

	public TileHandler(ArrayList<ResourceStar> rs){
		aT = new int[9][2];
		eT = new int[9][2];
		// Offsets in aT are multiples of 50 and range from -250 to 50 on each axis.
		aT[0][0] = -150;
		aT[0][1] = -50;
		aT[1][0] = -50;
		aT[1][1] = -150;
		aT[2][0] = -150;
		aT[2][1] = -150;
		aT[3][0] = -250;
		aT[3][1] = -150;
		aT[4][0] = -150;
		aT[4][1] = -250;
		aT[5][0] = -250;
		aT[5][1] = -50;
		aT[6][0] = -50;
		aT[6][1] = -250;
		aT[7][0] = 50;
		aT[7][1] = -250;
		aT[8][0] = -250;
		aT[8][1] = 50;
		
		// Offsets in eT are multiples of 100 and range from -200 to 100 on each axis.
		eT[0][0] = -100;
		eT[0][1] = -100;
		eT[1][0] = 0;
		eT[1][1] = -100;
		eT[2][0] = -100;
		eT[2][1] = 0;
		eT[3][0] = -100;
		eT[3][1] = 100;
		eT[4][0] = 100;
		eT[4][1] = -100;
		eT[5][0] = -200;
		eT[5][1] = 0;
		eT[6][0] = 0;
		eT[6][1] = -200;
		eT[7][0] = -200;
		eT[7][1] = 100;
		eT[8][0] = 100;
		eT[8][1] = -200;

		aGroupIndex = -1;
		eGroupIndex = -1;

		aSpawn = 0;
		eSpawn = 0;

		this.rs = rs;
		// The tile arrays are sized from the star count at construction, so stars added to the
		// list later have no tiles.
		at = new Tile[rs.size()][9];
		et = new Tile[rs.size()][9];
		for(int i = 0; i < rs.size(); i++){
			for(int j = 0; j < 9; j++){
				at[i][j] = new Tile(j);
			} 
		}
		for(int i = 0; i < rs.size(); i++){
			for(int j = 0; j < 9; j++){
				et[i][j] = new Tile(j);
			} 
		}
	}
}
