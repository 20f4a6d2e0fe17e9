package com.cyvevio.objects;

/**
 * SDU missile stats per ship id: damage, range (times 20 gives distance) and speed.
 *
 */
public class SDUProcessor {

	// Speed stays below 300, since the homing turn rate is 300 minus speed.
	public static int[][] stat = {
		{ 80, 40, 150 },
		{ 60, 35, 180 },
		{ 70, 40, 170 },
		{ 80, 45, 140 },
		{ 75, 40, 160 },
		{ 100, 35, 120 },
		{ 90, 50, 160 },
		{ 110, 40, 150 },
		{ 85, 45, 150 },
		{ 100, 45, 130 },
		{ 120, 50, 130 }
	};
	
	
}
