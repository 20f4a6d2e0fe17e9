/*
 * Holds the stage data for the ten Warlock episodes in static fields, which other code reads after
 * calling one of the loader methods. Each loader overwrites the same shared state: the header and
 * story text, the species and episode numbers, the active palette, new enemy and resource-star
 * lists, and which pair of Profile objects is linked. Nothing except the wrappers and palettes is
 * set up at class load, so enemy, star, colorSet, requestMade and warlockProgress stay null until
 * the first loader runs. Odd-numbered episodes link Profile.warlockRequest and
 * Profile.warlockProgress, and even-numbered ones link the versions ending in 2, so consecutive
 * episodes alternate between the two pairs.
 */
package com.cyvevio.Screens;

import com.badlogic.gdx.graphics.Color;
import com.cyvevio.WarlockGame.ResourceStar;
import com.cyvevio.WarlockGame.WarlockEnemyProfile;
import com.cyvevio.asset.IntLock;
import com.cyvevio.asset.Profile;
import com.cyvevio.framework.booleanObject;
import com.cyvevio.framework.intObject;

import java.util.ArrayList;

public class WarlockInfoSource {


	
	/**
	 * Highest episode number that has a loader here. load10 is the last loader and sets
	 * currentEpisode to this same value.
	 */
	public final static int   latestEpisode = 10;
	
	/**
	 * A mutable wrapper: loaders change its value field instead of replacing the object, so code
	 * that kept this reference sees each new episode number. It starts at 3 before any loader
	 * runs.
	 */
	public static intObject currentEpisode = new intObject(3);
	/**
	 * Every loader sets this to the same number as currentEpisode. It is also updated in place and
	 * also starts at 3.
	 */
	public static intObject species = new intObject(3);
	
	/**
	 * A bracketed system header that ends with the platform line separator, so whatever text is
	 * printed after it starts on a new line.
	 */
	public static String episodeStoryLine;
	
	public static String storyLine;
	
	/**
	 * Read from the JVM's line.separator property, so it is "\n" on Unix-like systems and "\r\n"
	 * on Windows.
	 */
	public static String newline = System.getProperty("line.separator");
	
	/**
	 * Each loader replaces this with a new list instead of clearing it. A reference kept from an
	 * earlier episode still holds that episode's entries.
	 */
	public static ArrayList<WarlockEnemyProfile> enemy;
	public static ArrayList<ResourceStar> star;
	/**
	 * Both fields point at objects owned by Profile, and nothing here copies them. Changes made
	 * through these references therefore land in Profile's objects for whichever pair the last
	 * loader linked.
	 */
	public static booleanObject requestMade;
	public static IntLock warlockProgress;
	
	/**
	 * Points at one of the ten palette arrays below without copying it. Changing a Color inside
	 * this array changes that palette for every later load of the same episode. The palettes hold
	 * six to eight colors, so readers must index within the length of the array that is currently
	 * loaded.
	 */
	public static Color[] colorSet;
	
	public static Color[] color1 = {new Color(1,0,0,1), new Color(.25f,.25f,.25f,1), new Color(1f,.5f,0,1), new Color(1,1,0,1), new Color(1,1,0,1),new Color(0.5f,0.5f,0.5f,1), new Color(1,1,1,1)};
	
	/**
	 * Holds eight entries. The trailing comma adds no element.
	 */
	public static Color[] color2 = {new Color(0,0.5f,1,1), new Color(0.5f,0.5f,0.5f,1), new Color(0,1,1,1), new Color(0,1,1,1), new Color(0.75f,0.75f,0.75f,1), new Color(1,1,1,1), new Color(0.75f,0.75f,0.75f,1), new Color(1,1,1,1),};

	public static Color[] color3 = {new Color(0.75f,0.75f,0.75f,1), new Color(1f,1f,1f,1), new Color(1,1,0.25f,1), new Color(1,0.25f,0.25f,1), new Color(1,0.5f,.25f,1),new Color(0.25f,0.25f,0.25f,1)};

	public static Color[] color4 = {new Color(1,0.25f,0.25f,1), new Color(0.5f,0.5f,0.5f,1), new Color(0.75f,1,0.25f,1), new Color(0.5f,1f,0.25f,1), new Color(1,1,1,1), new Color(1,1,0.25f,1), new Color(1,0.5f,0.25f,1)};

	public static Color[] color5 = {new Color(1,0.5f,0.25f,1), new Color(1,1,1,1), new Color(0.5f,0.5f,0.5f,1), new Color(0.25f,0.25f,0.25f,1), new Color(1,0.75f,0.25f,1), new Color(1,1,0.25f,1)};

	public static Color[] color6 = {new Color(1f,0.75f,0.25f,1), new Color(1f,0.25f,0.25f,1), new Color(1f,0.5f,0.25f,1), new Color(0.25f,0.25f,0.25f,1), new Color(0.5f,0.5f,0.5f,1), new Color(1,1,1,1), new Color(1,1,0.25f,1), new Color(0.5f,0.5f,0.25f,1)};

	public static Color[] color7 = {new Color(.75f,1f,0.25f,1), new Color(.25f,1f,0.25f,1), new Color(.5f,.5f,.5f,1), new Color(0.75f,0.75f,.25f,1), new Color(1f,1f,0.25f,1), new Color(1f,1f,1f,1), new Color(0.5f,1f,.25f,1)};

	public static Color[] color8 = {new Color(.5f,.5f,.5f,1), new Color(0.75f,.75f,.25f,1), new Color(1f,1f,1f,1), new Color(0.75f,0.75f,.75f,1), new Color(0.5f,1f,.25f,1), new Color(0.5f,0.5f,.25f,1), new Color(.75f,1f,0.25f,1),};

	public static Color[] color9 = {new Color(1f,1f,1f,1), new Color(0.75f,.75f,.25f,1), new Color(0.5f,0.5f,.25f,1), new Color(0.75f,0.75f,.75f,1), new Color(.75f,1f,0.25f,1), new Color(1f,1f,0.25f,1), new Color(0.25f,0.25f,0.25f,1)};

	public static Color[] color10 = {new Color(0.75f,.75f,.75f,1), new Color(0.5f,1f,.25f,1), new Color(0f,0f,0f,1), new Color(1f,0.25f,0.25f,1), new Color(0.75f,1f,0.25f,1), new Color(1f,0.5f,.25f,1),};
	
	// alternates between episode 7 and episode 8 on each call
	public static void load(){
		// loaded starts false, so the first call flips it to true and loads episode 7, the second
		// call loads 8, and the third loads 7 again. Calling load7 or load8 directly leaves the
		// flag unchanged, so the toggle only counts calls made through this method.
		loaded = !loaded;
		if(loaded){
			load7();
		}else{
			load8();
		}
	}
	
	
	/**
	 * Sets up episode 1 with five enemy profiles, four resource stars and palette color1. This or
	 * another loader must run before anything reads enemy, star or colorSet, since they start
	 * null.
	 */
	public static void loadOne(){
		episodeStoryLine = "<Albert system 320AU>"+newline;
		storyLine = "A mining planet, Eros is ambushed by Zoros. APAS defends the planet by gathering allies in the vicinity.";
		species.value = 1;
		currentEpisode.value = 1;
		colorSet = color1;
		enemy = new ArrayList<WarlockEnemyProfile>();
		star = new ArrayList<ResourceStar>();
		enemy.add(new WarlockEnemyProfile(2, 1, 3));
		enemy.add(new WarlockEnemyProfile(2, 2, 2));
		enemy.add(new WarlockEnemyProfile(3, 3, 1));
		enemy.add(new WarlockEnemyProfile(3, 4, 1));
		enemy.add(new WarlockEnemyProfile(3, 5, 1));
		star.add(new ResourceStar(7, -5, 6));
		star.add(new ResourceStar(7, -6, -1));
		star.add(new ResourceStar(7, 2, -5));
		star.add(new ResourceStar(7, 3, 2));
		
		// Episode 1 is odd, so it links the first Profile pair; loadTwo links the second pair.
		requestMade = Profile.warlockRequest;
		warlockProgress = Profile.warlockProgress;
	}
	
	
	public static void loadTwo(){
		episodeStoryLine = "<Claus system 500AU>"+newline;
		storyLine = "A war is started to help out Mitosa species from invasion of Zoros. ";
		// species is changed through its value field, so the shared wrapper object stays the same.
		species.value = 2;
		currentEpisode.value = 2;
		colorSet = color2;
		enemy = new ArrayList<WarlockEnemyProfile>();
		star = new ArrayList<ResourceStar>();
		
		enemy.add(new WarlockEnemyProfile(4, 1, 1));
		enemy.add(new WarlockEnemyProfile(2, 2, 1));
		enemy.add(new WarlockEnemyProfile(2, 1, 2));
		enemy.add(new WarlockEnemyProfile(1, 1, 3));
		enemy.add(new WarlockEnemyProfile(1, 4, 1));
		
		star.add(new ResourceStar(6, -1, 1));
		star.add(new ResourceStar(5, -6, 2));
		star.add(new ResourceStar(5, -1, -3));
		star.add(new ResourceStar(6, 3, -1));
		star.add(new ResourceStar(6, 4, 2));
		
		// Even episode, so it switches to the second Profile pair. Progress recorded while an odd
		// episode was loaded stays in the first pair.
		requestMade = Profile.warlockRequest2;
		warlockProgress = Profile.warlockProgress2;
	}
	
	
	public static void loadThree(){
		episodeStoryLine = "<Richard system 1100AU>"+newline;
		storyLine = "Human join Portal`force for interstellar techonology.";
		species.value = 3;
		currentEpisode.value = 3;
		colorSet = color3;
		enemy = new ArrayList<WarlockEnemyProfile>();
		star = new ArrayList<ResourceStar>();
		
		// The first two profiles have identical arguments. Each call builds its own object, so the
		// list holds two separate entries with the same values.
		enemy.add(new WarlockEnemyProfile(2, 1, 2));
		enemy.add(new WarlockEnemyProfile(2, 1, 2));
		enemy.add(new WarlockEnemyProfile(3, 3, 1));
		enemy.add(new WarlockEnemyProfile(4, 4, 2));
		enemy.add(new WarlockEnemyProfile(4, 4, 1));
		
		star.add(new ResourceStar(7, -3, 3));
		star.add(new ResourceStar(7, -3, -3));
		star.add(new ResourceStar(7, 3, -3));
		star.add(new ResourceStar(7, 3, 3));
		
		// Back on the first Profile pair, the same pair episode 1 uses.
		requestMade = Profile.warlockRequest;
		warlockProgress = Profile.warlockProgress;
	}
	
	
	public static void loadFour(){
		episodeStoryLine = "<Clares system 800AU>"+newline;
		storyLine = "Another war is setting at Portal`s colony zone.";
		species.value = 4;
		currentEpisode.value = 4;
		colorSet = color4;
		enemy = new ArrayList<WarlockEnemyProfile>();
		star = new ArrayList<ResourceStar>();
		
		enemy.add(new WarlockEnemyProfile(5, 2, 3));
		enemy.add(new WarlockEnemyProfile(2, 2, 2));
		enemy.add(new WarlockEnemyProfile(4, 3, 1));
		enemy.add(new WarlockEnemyProfile(2, 5, 3));
		enemy.add(new WarlockEnemyProfile(3, 5, 1));
		
		star.add(new ResourceStar(6, -2, 2));
		star.add(new ResourceStar(6, 4, 5));
		star.add(new ResourceStar(6, 2, -5));
		star.add(new ResourceStar(6, 3, 0));
		star.add(new ResourceStar(6, -4, -3));
		
		// The second pair again, the same pair as episode 2.
		requestMade = Profile.warlockRequest2;
		warlockProgress = Profile.warlockProgress2;
	}
	
	
	public static void loadFive(){
		episodeStoryLine = "<Florence system 1300AU>"+newline;
		storyLine = "Portal`s HQ is ambushed by enemy.";
		species.value = 5;
		currentEpisode.value = 5;
		colorSet = color5;
		enemy = new ArrayList<WarlockEnemyProfile>();
		star = new ArrayList<ResourceStar>();
		
		enemy.add(new WarlockEnemyProfile(7, 2, 2));
		enemy.add(new WarlockEnemyProfile(5, 4, 2));
		enemy.add(new WarlockEnemyProfile(4, 3, 1));
		enemy.add(new WarlockEnemyProfile(3, 1, 1));
		enemy.add(new WarlockEnemyProfile(3, 5, 2));
		
		star.add(new ResourceStar(6, 0, 2));
		star.add(new ResourceStar(6, 2, 1));
		star.add(new ResourceStar(6, 3, -1));
		star.add(new ResourceStar(6, -2, 1));
		star.add(new ResourceStar(6, -3, -1));
		
		// The first Profile pair, as for every odd episode.
		requestMade = Profile.warlockRequest;
		warlockProgress = Profile.warlockProgress;
	}
	
	public static void loadSix(){
		episodeStoryLine = "<Home>"+newline;
		storyLine = "Zoros scavenging our solar system in revenge.";
		species.value = 6;
		currentEpisode.value = 6;
		colorSet = color6;
		enemy = new ArrayList<WarlockEnemyProfile>();
		star = new ArrayList<ResourceStar>();
		
		enemy.add(new WarlockEnemyProfile(5, 1, 3));
		enemy.add(new WarlockEnemyProfile(6, 1, 2));
		enemy.add(new WarlockEnemyProfile(4, 1, 1));
		enemy.add(new WarlockEnemyProfile(8, 1, 2));
		enemy.add(new WarlockEnemyProfile(7, 1, 3));
		
		// Only three resource stars here, the fewest of any episode apart from load10.
		star.add(new ResourceStar(9, 0, 1));
		star.add(new ResourceStar(9, 1, -1));
		star.add(new ResourceStar(9, -1, -1));
		
		// The second Profile pair, as for every even episode.
		requestMade = Profile.warlockRequest2;
		warlockProgress = Profile.warlockProgress2;
	}
	
	// stage selections
	static boolean loaded = false;
	/**
	 * This can run directly or through load() when the toggle is true. It never reads or writes
	 * the toggle itself.
	 */
	public static void load7(){
    episodeStoryLine = "<Alpha system 1600AU>"+newline;
    storyLine = "We find a new home but it is too close to enemy base.";
    species.value = 7;
    currentEpisode.value = 7;
    colorSet = color7;
    enemy = new ArrayList<WarlockEnemyProfile>();
    star = new ArrayList<ResourceStar>();

    enemy.add(new WarlockEnemyProfile(7, 4, 2));
    enemy.add(new WarlockEnemyProfile(5, 4, 3));
    enemy.add(new WarlockEnemyProfile(9, 3, 1));
    enemy.add(new WarlockEnemyProfile(3, 2, 3));
    enemy.add(new WarlockEnemyProfile(9, 2, 2));

    // Four stars, each built with 7 as its first argument.
    star.add(new ResourceStar(7, 2, 2));
    star.add(new ResourceStar(7, -2, 2));
    star.add(new ResourceStar(7, 0, 0));
    star.add(new ResourceStar(7, 0, -4));

    requestMade = Profile.warlockRequest;
    warlockProgress = Profile.warlockProgress;
}

	public static void load8(){
	    // This header is shared word for word by load9 and load10.
	    episodeStoryLine = "<Jarvis system 2500AU>"+newline;
	    storyLine = "Enemy location confirmed.";
	    species.value = 8;
	    currentEpisode.value = 8;
	    colorSet = color8;
	    enemy = new ArrayList<WarlockEnemyProfile>();
	    star = new ArrayList<ResourceStar>();

	    enemy.add(new WarlockEnemyProfile(9, 4, 1));
	    enemy.add(new WarlockEnemyProfile(9, 4, 2));
	    enemy.add(new WarlockEnemyProfile(2, 1, 1));
	    enemy.add(new WarlockEnemyProfile(5, 2, 2));
	    enemy.add(new WarlockEnemyProfile(7, 2, 3));

	    star.add(new ResourceStar(6, 2, 2));
	    star.add(new ResourceStar(6, -2, 2));
	    star.add(new ResourceStar(6, 0, 4));
	    star.add(new ResourceStar(6, -4, 6));
	    star.add(new ResourceStar(6, 4, 6));
	    
	    
	    // Episode 8 is even, so it links the second pair, the same pair load() switches to on
	    // every second call.
	    requestMade = Profile.warlockRequest2;
	    warlockProgress = Profile.warlockProgress2;
	}

	public static void load9(){
	    // The header is the same as load8's, so in these three episodes only storyLine tells the
	    // episodes apart in the text.
	    episodeStoryLine = "<Jarvis system 2500AU>"+newline;
	    storyLine = "Enemy reinforcement arrived.";
	    species.value = 9;
	    currentEpisode.value = 9;
	    colorSet = color9;
	    enemy = new ArrayList<WarlockEnemyProfile>();
	    star = new ArrayList<ResourceStar>();

	    // These are the same five enemy values, in the same order, as loadFive. The story text,
	    // palette, episode numbers and stars differ.
	    enemy.add(new WarlockEnemyProfile(7, 2, 2));
	    enemy.add(new WarlockEnemyProfile(5, 4, 2));
	    enemy.add(new WarlockEnemyProfile(4, 3, 1));
	    enemy.add(new WarlockEnemyProfile(3, 1, 1));
	    enemy.add(new WarlockEnemyProfile(3, 5, 2));

	    // Seven stars, the most of any episode; the loaders build between three and seven stars
	    // each.
	    star.add(new ResourceStar(5, -6, 2));
	    star.add(new ResourceStar(5, -3, 1));
	    star.add(new ResourceStar(5, -1, -1));
	    star.add(new ResourceStar(5, -1, -5));
	    star.add(new ResourceStar(5, 1, 5));
	    star.add(new ResourceStar(5, 3, 1));
	    star.add(new ResourceStar(5, 5, -4));

	    // The first Profile pair, shared with episodes 1, 3, 5 and 7.
	    requestMade = Profile.warlockRequest;
	    warlockProgress = Profile.warlockProgress;
	}

	/**
	 * The last loader, matching latestEpisode. No episode number above 10 has a loader.
	 */
	public static void load10(){
	    episodeStoryLine = "<Jarvis system 2500AU>"+newline;
	    storyLine = "Final victory is about to determined.";
	    species.value = 10;
	    currentEpisode.value = 10;
	    // color10 has six entries, so readers that assume a longer palette must check the length
	    // here.
	    colorSet = color10;
	    enemy = new ArrayList<WarlockEnemyProfile>();
	    star = new ArrayList<ResourceStar>();

	    enemy.add(new WarlockEnemyProfile(5, 5, 3));
	    enemy.add(new WarlockEnemyProfile(6, 3, 2));
	    enemy.add(new WarlockEnemyProfile(10, 5, 1));
	    enemy.add(new WarlockEnemyProfile(8, 4, 2));
	    enemy.add(new WarlockEnemyProfile(10, 1, 3));

	    star.add(new ResourceStar(9, 0, 3));
	    star.add(new ResourceStar(9, 0, 0));
	    star.add(new ResourceStar(9, 0, -3));

	    // Even episode, so it links the second Profile pair.
	    requestMade = Profile.warlockRequest2;
	    warlockProgress = Profile.warlockProgress2;
	}

	
	}
