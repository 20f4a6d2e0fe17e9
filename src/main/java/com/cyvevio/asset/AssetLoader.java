/*
 * Loads the game's textures, sounds and music into public static fields, so any screen can reach
 * them without passing references around. Loading takes four calls: loadPhaseOne reads the
 * loading-screen images and screen metrics, loadPhaseTwo reads the remaining textures,
 * loadPhaseThree hands off to Profile.load, and loadPhaseFour reads the audio. Each play method
 * checks the Profile.isSound or Profile.isMusic flag, and most Music-based ones also skip starting
 * a stream that is already playing. dispose releases the handles and expects every load phase to
 * have run first, because a field that is still null would throw.
 */
package com.cyvevio.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;

import java.util.Random;

public class AssetLoader {

	/**
	 * loadPhaseOne and loadPhaseTwo fill these, except ScreenShotPixels, which screenShot creates
	 * and replaces. Until then each field is null.
	 */
	public static Texture ironPlate,
			colorSwap, nukeIndi, upArrow, qMark2, spaceMap, LoadingScreen, roundRec, questionMark, WarningSign, system,
			explodeEnd, alienLetterSheet, warningText, pause, resume, quit, warlockSpace, lightningEffect, buttonMov, stats,
			warlockmap, wingLogo, nukeIcon, infirmaryIcon, innerCursor, scoreStar, Projectile, planet,
			rectagon, sound, music, alphaHunt, targetSqr, artyIcon, outerCursor, infiltratorIcon,
			carrierIcon, dottedCircle, nuke, iconSocket, ScreenShotPixels;

	/**
	 * Fixed sizes: parts holds nine textures, star holds two and explosion holds six. loadPhaseTwo
	 * fills all of them by index.
	 */
	public static Texture[] parts = new Texture[9],
			star = new Texture[2],
			explosion = new Texture[6];

	/**
	 * One-shot effects. With libGDX Sound, each play call starts a new instance, so overlapping
	 * calls layer on top of each other rather than restarting the clip.
	 */
	public static Sound
			msg_S, warp_S, warp2_S, lostCN_S, beam_S,
			notify_S, plasma_S, dash_S, pickShip_S, deployNuke_S, nukeExplode_S, artyTarget_S, bossEmerge_S, touchIcon_S,
			assign_S, takeSupply_S, restart_S, quit_S, hit_S, beep_S, break_S, success_S,
			infirmyHeal_S;

	/**
	 * Each array has three slots. loadPhaseFour fills all three for explode_S, SDU_S and plasma,
	 * but only slots 0 and 1 of rail_S.
	 */
	public static Sound[] rail_S = new Sound[3],
			explode_S = new Sound[3],
			SDU_S = new Sound[3],
			plasma = new Sound[3];

	/**
	 * Built in loadPhaseTwo by splitting alienLetterSheet; it is null until then.
	 */
	public static TextureRegion[][] alienLetters;	

	/**
	 * highestStreakScreenShot is the best streak captured so far and starts at 0, so screenShot
	 * only captures for a streak of 1 or more. lastPlay writes lastPlayMissionComplete.
	 */
	public static int highestStreakScreenShot = 0, lastPlayMissionComplete = 0;

	public static boolean lastPlay;

	/**
	 * Streamed audio. Several fields ending in _S are Music rather than Sound, so they get the
	 * single-stream handling of the other Music fields.
	 */
	public static Music war_M, ship_M, boss_S, warBG_M, warPBG_M, warpActivation, warning_S, repair_M, warn_S, warningSignal_S, victory_S,
			bombTimer_S, warNoise_S, infiltyInvi_S, powerup_S;

	/**
	 * Set in loadPhaseOne: px and py are the screen size in pixels, dpx and dpy are its pixels per
	 * inch, and constx and consty are derived from those four values.
	 */
	public static float px, py, dpx, dpy, constx, consty; 

	/**
	 * Nine tip strings here and twelve quote strings below, kept as plain arrays so callers pick
	 * entries by index.
	 */
	public static String[] tooltip = {
			"Support the game by just watching ads.",
			"Rewards will be saved immediately after received.",
			"Share your idea in comment to make it a reality!",
			"Nightmare mode is triggered when heat bar is full.",		
			"The game is not fully developed due to certain limitation.",

			"No annoying pop-up ads in game!",

			"To avoid bad user experience, Multi-touch is not supported.",

			"You will gain bonus reward based on your rank.",

			"Try to make combo in adventure for bonus energy."

	}, dailySpeech = {
			"In the middle of every difficulty lies opportunity. -Albert Einstein",

			"Everyone has inside them a piece of good news. The good news is you don`t know how great you can be! How much you can love! What you accomplish! And what your potential is. -Anne Frank",

			"The best revenge is massive success. -Frank Sinatra",

			"It is time for us all to stand and cheer for the doer, the achiever - the one who recognizes the challenges and does something about it. -Vince Lombardi",

			"Nothing can take the place of persistence. Perseverance and determination alone are omnipotent -Calvin Coolidge",

			"Get going. Move forward. Aim high. Plan a takeoff. Don`t just sit on the runway and hope someone will come along and push the airplane. It simply won`t happen. Change your attitude and gain some altitude. Believe me, you`ll love it up here. -Donald Trump",

			"I decide, very early on, just to accept life unconditionally; I never expected it to do anything special for me, yet I seemed to accomplish far more than I had ever hoped. Most of the time it just happened to me without my ever seeking it. -Audrey Hepburn",

			"Character cannot be developed in ease and quiet. Only through experience of trial and suffering can the soul be strengthened, ambition inspired, and success achieved. -Hellen Keller",

			"Talent is cheaper than the table salt. What separates the talented individual from the successful one is a lot of hard work. -Stephen King",

			"In essence, if we want to direct our lives, we must take control of our consistence action. It`s not what we do once in a while that shapes our lives, but what we do consistently. - Tony Robbins",

			"Most of us, swimming against the tides of trouble the world knows nothing about, need only a bit piece of praise or encouragement and we will make the goal. - Jerome Fleishman",

			"Its is not the mountain we conquer but ourselves. -Edmund Hillary"

	};

	/**
	 * partsName, partsDescription and shortName each hold nine entries, the same count as the
	 * parts texture array.
	 */
	public static String[] partsName = {
			"Artificial Gravitational Module",

			"Plasma Module",

			"He-3 Refinery",

			"Antimatter-Propellant Module",

			"Heat Accumulator Module",

			"Beam Module",

			"Rail Module",

			"SDU Module",

			"Lonsdaleite Module"
	},
	partsDescription = {
			"This module create a very strong gravitational field with a certain radius in order to create an thick and solid atmosphere which reduce the effect of external damage.",

			"Reactive chemical gas which explode on impact is launch from this module.",

			"During T3-2 year, Isotope Helium-3 which can be harvest from solar wind is widely used in space travel due to its convenience, He-3 is refined by this module to increase its efficiency in energy production.",

			"Using antiproton annihilation reaction, propellant is pumped into hot core and expand through a nozzle to generate thrust.",

			"Heat generated from the ship is accumulated in this module and then reuse in another form of energy to produce powerful output.",

			"This module expel out a large amount of hot gas a very high speed.",

			"This module emits short range rail with high ionisation power in the form of photon",

			"This module host and launch a device which carry explosive.",

			"Amuse by the strength of honeycomb, engineer reshape the geometry arrangement of carbon element into hexagonal giant covalent molecule"
	},
	shortName = {
			"Shield", "Plasma", "Energy", "SpaceDrive", "Heat", "Beam", "Rail", "S.D.U", "Armor"
	}
	;

	/**
	 * Reads only two textures plus the screen metrics. This must run before anything reads px, py,
	 * constx or consty, since they stay 0 until then.
	 */
	public static void loadPhaseOne(){
		LoadingScreen = new Texture(Gdx.files.internal("data/loadingScreen.png"));		
		roundRec = new Texture(Gdx.files.internal("data/load.png"));
		px = Gdx.graphics.getWidth();
		py = Gdx.graphics.getHeight();
		dpx = Gdx.graphics.getPpiX();
		dpy = Gdx.graphics.getPpiY();

		// Scales screen pixels by 320 over the density. For example, a 1080-pixel-wide screen at
		// 480 pixels per inch gives constx = 1080 * 320 / 480 = 720. All operands are floats, so
		// fractions are kept.
		constx = px*320/dpx;
		consty = py*320/dpy;
	}

	/**
	 * Creates each Texture from an internal file synchronously. A missing file throws here, so
	 * every listed path must exist under data/.
	 */
	public static void loadPhaseTwo(){
		upArrow = new Texture(Gdx.files.internal("data/UpArrow.png"));
		qMark2 = new Texture(Gdx.files.internal("data/qMark.png"));
		stats = new Texture(Gdx.files.internal("data/stats.png"));		
		colorSwap = new Texture(Gdx.files.internal("data/refresh.png"));
		scoreStar = new Texture(Gdx.files.internal("data/star.png"));	
		rectagon = new Texture(Gdx.files.internal("data/rectagon.png"));
		system = new Texture(Gdx.files.internal("data/system.png"));
		planet = new Texture(Gdx.files.internal("data/planet.png"));
		warningText = new Texture(Gdx.files.internal("data/warning.png"));
		outerCursor = new Texture(Gdx.files.internal("data/outerCursor.png"));
		innerCursor = new Texture(Gdx.files.internal("data/innerCursor.png"));
		nukeIndi = new Texture(Gdx.files.internal("data/nukeIndi.png"));
		dottedCircle = new Texture(Gdx.files.internal("data/dottedCircle.png"));
		iconSocket = new Texture(Gdx.files.internal("data/commandSocket.png"));
		nuke = new Texture(Gdx.files.internal("data/flare.png"));
		nukeIcon = new Texture(Gdx.files.internal("data/arterilly.png"));
		carrierIcon = new Texture(Gdx.files.internal("data/carrier.png"));
		infiltratorIcon = new Texture(Gdx.files.internal("data/infiltrator.png"));
		infirmaryIcon = new Texture(Gdx.files.internal("data/infirmary.png"));
		artyIcon = new Texture(Gdx.files.internal("data/inteller.png"));
		WarningSign = new Texture(Gdx.files.internal("data/WarningSign.png"));
		lightningEffect = new Texture(Gdx.files.internal("data/SpawnLightningEffect.png"));
		warlockSpace = new Texture(Gdx.files.internal("data/warlockSpace.png"));
		warlockmap = new Texture(Gdx.files.internal("data/warlockmap.png"));
		wingLogo = new Texture(Gdx.files.internal("data/wingLogo2.png"));
		ironPlate = new Texture(Gdx.files.internal("data/iron_texture.png"));
		Projectile = new Texture(Gdx.files.internal("data/Projectile.png"));
		star[0] = new Texture(Gdx.files.internal("data/fourEdgeStar.png"));
		star[1] = new Texture(Gdx.files.internal("data/tenEdgeStar.png"));

		// parts is filled by index 0 to 8. dispose walks it with Profile.Items as the bound, so
		// that value must not exceed these nine slots.
		parts[0] = new Texture(Gdx.files.internal("data/cpu.png"));
		parts[1] = new Texture(Gdx.files.internal("data/beam.png"));
		parts[2] = new Texture(Gdx.files.internal("data/forceField.png"));
		parts[3] = new Texture(Gdx.files.internal("data/hydraulic.png"));
		parts[4] = new Texture(Gdx.files.internal("data/invi.png"));
		parts[5] = new Texture(Gdx.files.internal("data/radiator.png"));
		parts[6] = new Texture(Gdx.files.internal("data/rail.png"));
		parts[7] = new Texture(Gdx.files.internal("data/sdu.png"));
		parts[8] = new Texture(Gdx.files.internal("data/titanium.png"));
		targetSqr = new Texture(Gdx.files.internal("data/targetsqr.png"));
		alienLetterSheet = new Texture(Gdx.files.internal("data/alienLetters.png"));
		buttonMov = new Texture(Gdx.files.internal("data/buttonMov.png"));
		sound = new Texture(Gdx.files.internal("data/sound.png"));
		music = new Texture(Gdx.files.internal("data/music.png"));
		spaceMap = new Texture(Gdx.files.internal("data/spaceMap.jpg"));
		explodeEnd = new Texture(Gdx.files.internal("data/explodeEnd.png"));
		explosion[0] = new Texture(Gdx.files.internal("data/explode1.png"));
		explosion[1] = new Texture(Gdx.files.internal("data/explode2.png"));
		explosion[2] = new Texture(Gdx.files.internal("data/explode3.png"));
		explosion[3] = new Texture(Gdx.files.internal("data/explode4.png"));
		explosion[4] = new Texture(Gdx.files.internal("data/explode5.png"));
		explosion[5] = new Texture(Gdx.files.internal("data/explode6.png"));
		pause = new Texture(Gdx.files.internal("data/pause.png"));
		resume = new Texture(Gdx.files.internal("data/resume.png"));
		quit = new Texture(Gdx.files.internal("data/quit.png"));
		alphaHunt = new Texture(Gdx.files.internal("data/Alpha.png"));
		questionMark = new Texture(Gdx.files.internal("data/unknown.png"));
		// The region is 261 x 28 pixels, cut into 29 x 28 cells, which gives one row of 261 / 29 =
		// 9 letters, alienLetters[0][0] to [0][8]. This must come after alienLetterSheet is loaded.
		alienLetters = new TextureRegion(alienLetterSheet,0,0,261,28).split(29,28);
	}

	public static void loadPhaseThree(){
		// Delegates to Profile.load. The play methods below read Profile.isSound and
		// Profile.isMusic on every call, so changing those flags takes effect on the next play.
		Profile.load();
	}

	public static void lastPlay(int mission){
		lastPlay = true;
		// Stores the mission number minus three; for example, mission 5 stores 2, and a mission
		// below 3 stores a negative value.
		lastPlayMissionComplete = mission - 3;
	}

	public static void screenShot(int streak){
		// Captures the screen only when streak beats the best captured so far, so an equal or
		// lower streak leaves the stored image untouched.
		if (streak> highestStreakScreenShot){

			// The old texture is released before it is replaced, so at most one screenshot texture
			// is held at a time.
			if (ScreenShotPixels != null)
			ScreenShotPixels.dispose();

			highestStreakScreenShot = streak;

			// Reads the whole frame buffer as RGBA bytes, width times height times four. The true
			// argument flips the rows, because OpenGL stores rows from the bottom up.
			byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);

			// This local px shadows the static px width field, so inside this method px is the
			// Pixmap. Its RGBA8888 format matches the byte layout read above, which lets the raw
			// copy below line up pixel for pixel.
			Pixmap px = new Pixmap(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), Pixmap.Format.RGBA8888);

			BufferUtils.copy(pixels, 0, px.getPixels(), pixels.length);

			// The Texture uploads the Pixmap's pixels, which is why the Pixmap can be disposed
			// straight after.
			ScreenShotPixels = new Texture(px);		
			
			px.dispose();
		}
	}

	/**
	 * Loads all audio. Music fields are streamed from their files, while Sound fields are decoded
	 * fully into memory, so the long tracks are held as Music.
	 */
	public static void loadPhaseFour(){
		warpActivation = Gdx.audio.newMusic(Gdx.files.internal("data/warlock/warpActivation.mp3"));
		msg_S = Gdx.audio.newSound(Gdx.files.internal("data/warlock/notify.mp3"));
		victory_S = Gdx.audio.newMusic(Gdx.files.internal("data/warlock/victory.mp3"));
		warp2_S = Gdx.audio.newSound(Gdx.files.internal("data/warlock/warp2.mp3"));
		warp_S = Gdx.audio.newSound(Gdx.files.internal("data/warlock/warp.mp3"));
		lostCN_S = Gdx.audio.newSound(Gdx.files.internal("data/warlock/lostConnection.mp3"));
		pickShip_S = Gdx.audio.newSound(Gdx.files.internal("data/warlock/WselectShip.mp3"));
		deployNuke_S = Gdx.audio.newSound(Gdx.files.internal("data/warlock/deployNuke.mp3"));
		infirmyHeal_S = Gdx.audio.newSound(Gdx.files.internal("data/warlock/InfirmyHeal.mp3"));
		nukeExplode_S = Gdx.audio.newSound(Gdx.files.internal("data/warlock/nukeExplode.mp3"));
		artyTarget_S = Gdx.audio.newSound(Gdx.files.internal("data/warlock/artyTarget.mp3"));
		bossEmerge_S = Gdx.audio.newSound(Gdx.files.internal("data/warlock/bossEmerge.mp3"));
		touchIcon_S = Gdx.audio.newSound(Gdx.files.internal("data/warlock/selectIcon.mp3"));
		assign_S = Gdx.audio.newSound(Gdx.files.internal("data/warlock/assign.mp3"));
		takeSupply_S = Gdx.audio.newSound(Gdx.files.internal("data/warlock/takeSupply.mp3"));
		warBG_M = Gdx.audio.newMusic(Gdx.files.internal("data/warlock/warlockBG.mp3"));
		warn_S = Gdx.audio.newMusic(Gdx.files.internal("data/warlock/warn.mp3"));
		warPBG_M = Gdx.audio.newMusic(Gdx.files.internal("data/warlock/WarlockAssignBG.mp3"));
		bombTimer_S = Gdx.audio.newMusic(Gdx.files.internal("data/warlock/bombTimer.mp3"));
		warNoise_S = Gdx.audio.newMusic(Gdx.files.internal("data/warlock/plasmaNoise.mp3"));
		infiltyInvi_S = Gdx.audio.newMusic(Gdx.files.internal("data/warlock/infiltyInvi.mp3"));
		warBG_M = Gdx.audio.newMusic(Gdx.files.internal("data/warlock/warlockBG.mp3"));
		
		warningSignal_S = Gdx.audio.newMusic(Gdx.files.internal("data/warningSignal.mp3"));

		plasma[0] = Gdx.audio.newSound(Gdx.files.internal("data/plasma1.mp3"));
		plasma[1] = Gdx.audio.newSound(Gdx.files.internal("data/plasma2.mp3"));
		plasma[2] = Gdx.audio.newSound(Gdx.files.internal("data/plasma3.mp3"));
		restart_S = Gdx.audio.newSound(Gdx.files.internal("data/Ready.mp3"));
		repair_M = Gdx.audio.newMusic(Gdx.files.internal("data/repair.mp3"));
		warning_S = Gdx.audio.newMusic(Gdx.files.internal("data/warning.mp3"));
		notify_S = Gdx.audio.newSound(Gdx.files.internal("data/safe.mp3"));
		dash_S = Gdx.audio.newSound(Gdx.files.internal("data/dash.mp3"));
		powerup_S = Gdx.audio.newMusic(Gdx.files.internal("data/powerup.mp3"));

		war_M = Gdx.audio.newMusic(Gdx.files.internal("data/warsfx.mp3"));
		ship_M = Gdx.audio.newMusic(Gdx.files.internal("data/shipsfx.mp3"));

		plasma_S = Gdx.audio.newSound(Gdx.files.internal("data/plasma.mp3"));
		beam_S = Gdx.audio.newSound(Gdx.files.internal("data/rail.mp3"));

		// Only two rail clips are loaded, and playRail picks only between indices 0 and 1 to
		// match.
		rail_S[0] = Gdx.audio.newSound(Gdx.files.internal("data/rail2.mp3"));
		rail_S[1] = Gdx.audio.newSound(Gdx.files.internal("data/rail3.mp3"));

		SDU_S[0] = Gdx.audio.newSound(Gdx.files.internal("data/sdu1.mp3"));
		SDU_S[1] = Gdx.audio.newSound(Gdx.files.internal("data/sdu2.mp3"));
		SDU_S[2] = Gdx.audio.newSound(Gdx.files.internal("data/sdu3.mp3"));

		explode_S[0] = Gdx.audio.newSound(Gdx.files.internal("data/explode1.mp3"));
		explode_S[1] = Gdx.audio.newSound(Gdx.files.internal("data/explode2.mp3"));
		explode_S[2] = Gdx.audio.newSound(Gdx.files.internal("data/explode3.mp3"));

		quit_S = Gdx.audio.newSound(Gdx.files.internal("data/quit.mp3"));
		boss_S = Gdx.audio.newMusic(Gdx.files.internal("data/boss.mp3"));

		beep_S = Gdx.audio.newSound(Gdx.files.internal("data/beep.mp3"));

		hit_S = Gdx.audio.newSound(Gdx.files.internal("data/Hitted.mp3"));
		success_S = Gdx.audio.newSound(Gdx.files.internal("data/success.mp3"));
		break_S = Gdx.audio.newSound(Gdx.files.internal("data/shieldBreak.mp3"));
	}


	/**
	 * Each Sound-based play method checks only Profile.isSound, so repeated calls overlap copies
	 * of the clip.
	 */
	public static void playMsg(){
		if (Profile.isSound){
			msg_S.play();
		}
	}

	public static void playVictory(){
		// The isPlaying check means calls made while the track is already playing do nothing.
		if (Profile.isSound && !victory_S.isPlaying()){
			victory_S.play();	
		}
	}
	public static void playAssign(){
		if (Profile.isSound){
			assign_S.play();	
		}
	}
	
	public static void playBossEmerge(){
		if (Profile.isSound){
			bossEmerge_S.play();	
		}
	}
	
	public static void playDeployNuke(){
		if (Profile.isSound){
			deployNuke_S.play();	
		}
	}
	
	public static void playLostCN(){
		if (Profile.isSound){
			lostCN_S.play();
		}
	}
	
	public static void playHeal(){
		if (Profile.isSound){
			infirmyHeal_S.play();
		}
	}
	
	public static void playNukeExplode(){
		if (Profile.isSound){
			nukeExplode_S.play();	
		}
	}
	
	public static void playTakeSupply(){
		if (Profile.isSound){
			takeSupply_S.play();	
		}
	}
	
	public static void playSelectIcon(){
		if (Profile.isSound){
			touchIcon_S.play();	
		}
	}
 
	public static void playWarp(){
		if (Profile.isSound){
			warp_S.play();
		}
	}
	
	public static void playWarp2(){
		if (Profile.isSound){
			warp2_S.play();
		}
	}
	
	public static void playPickShip(){
		if (Profile.isSound){
			pickShip_S.play();
		}
	}
	
	public static void playArtyTarget(){
		if (Profile.isSound){
			artyTarget_S.play();
		}
	}
	
	public static void playWarPBG(){
		// Background tracks are gated on isMusic rather than isSound.
		if (Profile.isMusic && !warPBG_M.isPlaying()){
			warPBG_M.play();
		}
	}
	
	public static void playWarBG(){
		if (Profile.isMusic && !warBG_M.isPlaying()){
			warBG_M.play();
		}
	}
	
	/**
	 * When the stream is stopped, a call only starts it at its current volume. The volume argument
	 * is applied only on later calls while the stream plays, so the first call's value has no
	 * effect.
	 */
	public static void playWarNoise(float volume){
		if (Profile.isSound){
			if (!warNoise_S.isPlaying()){
				warNoise_S.play();
			}
			else 
				warNoise_S.setVolume(volume);
		}
	}
	
	public static void playInfilInvi(){
		if (Profile.isSound && !infiltyInvi_S.isPlaying()){
			infiltyInvi_S.play();
		}
	}
	
	public static void playBombTimer(){
		if (Profile.isSound && !bombTimer_S.isPlaying()){
			bombTimer_S.play();
		}
	}
	
	public static void playWarn(){
		if (Profile.isSound && !warn_S.isPlaying()){
			warn_S.play();
		}
	}

	/**
	 * index must be 0, 1 or 2, the three plasma slots filled in loadPhaseFour; any other value
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static void playPlasma(int index){
		if (Profile.isSound){
			plasma[index].play();
		}
	}

	public static void playNotify(){
		if (Profile.isSound){
			notify_S.play();
		}
	}
	public static void playRestart(){
		if (Profile.isSound){
			restart_S.play();
		}
	}
	public static void playRepair(){
		if (Profile.isSound && !repair_M.isPlaying()){
			repair_M.play();
		}
	}
	public static void playSiren(){
		if (Profile.isSound && !warning_S.isPlaying()){
			warning_S.play();
		}
	}
	public static void playWarningSignal(){
		if (Profile.isSound && !warningSignal_S.isPlaying()){
			warningSignal_S.play();
		}
	}
	public static void playSuccess(){
		if (Profile.isSound){
			success_S.play();
		}
	}
	public static void playBreak(){
		if (Profile.isSound){
			break_S.play();
		}
	}
	public static void playDash(){
		if (Profile.isSound){
			dash_S.play();
		}
	}
	public static void playHeat(){
		if (Profile.isSound){
			powerup_S.play();
		}
	}
	public static void playHitted(){
		if (Profile.isSound){
			hit_S.play();
		}
	}
	public static void playQuit(){
		if (Profile.isSound){
			quit_S.play();
		}
	}
	public static void playBoss(){
		if (Profile.isSound){
			boss_S.play();
		}
	}

	public static void playBeep(){
		if (Profile.isSound){
			beep_S.play();
		}
	}

	/**
	 * This no-argument overload plays the separate plasma_S clip, not an entry of the plasma
	 * array.
	 */
	public static void playPlasma(){
		if (Profile.isSound){
			plasma_S.play();
		}
	}

	public static void playRail(){
		if (Profile.isSound){
			// A fresh Random is made on each call. nextInt(2) returns 0 or 1, the two loaded
			// rail_S slots.
			rail_S[new Random().nextInt(2)].play();
		}
	}

	public static void playExplode(){
		if (Profile.isSound){
			// nextInt(3) returns 0 to 2, so each of the three explosion clips is equally likely;
			// playSDU picks among its three clips the same way.
			explode_S[new Random().nextInt(3)].play();
		}
	}

	public static void playSDU(){
		if (Profile.isSound){
			SDU_S[new Random().nextInt(3)].play();
		}	
	}

	public static void playBeam(){
		if (Profile.isSound){
			beam_S.play();
		}	
	}

	/**
	 * Can be called repeatedly, since only a call made while the ship track is stopped starts it.
	 */
	public static void playUniMusic(float delta){
		if (Profile.isMusic){	
			if(!ship_M.isPlaying()){
				ship_M.play();
			}
		}
	}


	public static void playMenuMusic(float delta){
		if (Profile.isMusic){	
			if(!war_M.isPlaying()){
				war_M.play();
			}	    
		}
	}

	/**
	 * Releases what the load phases created. Every field touched here must be non-null, so calling
	 * this before all four phases have run throws NullPointerException. Textures and audio hold
	 * native resources, so using any of them after this call is invalid.
	 */
	public static void dispose(){

		warpActivation.dispose();
		upArrow.dispose();
		qMark2.dispose();
		stats.dispose();
		colorSwap.dispose();
		scoreStar.dispose();
		planet.dispose();
		rectagon.dispose();
		system.dispose();
		victory_S.dispose();
		msg_S.dispose();
		warp2_S.dispose();
		warp_S.dispose();
		lostCN_S.dispose();		
		pickShip_S.dispose();
		deployNuke_S.dispose();	
		infirmyHeal_S.dispose();
		nukeExplode_S.dispose();
		artyTarget_S.dispose();
		bossEmerge_S.dispose();
		touchIcon_S.dispose();
		assign_S.dispose();
		takeSupply_S.dispose();
		warBG_M.dispose();
		warPBG_M.dispose();
		bombTimer_S.dispose();
		warNoise_S.dispose();
		warn_S.dispose();
		infiltyInvi_S.dispose();
		warningText.dispose();
		innerCursor.dispose();
		outerCursor.dispose();
		nukeIndi.dispose();
		dottedCircle.dispose();
		ironPlate.dispose();
		iconSocket.dispose();
		nukeIcon.dispose();
		carrierIcon.dispose();
		infiltratorIcon.dispose();
		infirmaryIcon.dispose();	
		artyIcon.dispose();
		nuke.dispose();
		WarningSign.dispose();
		lightningEffect.dispose();
		roundRec.dispose();
		questionMark.dispose();
		break_S.dispose();
		success_S.dispose();
		warlockSpace.dispose();
		warlockmap.dispose();
		wingLogo.dispose();
		dash_S.dispose();
		powerup_S.dispose();
		LoadingScreen.dispose();
		buttonMov.dispose();
		targetSqr.dispose();
		alienLetterSheet.dispose();
		spaceMap.dispose();
		explodeEnd.dispose();
		pause.dispose();
		resume.dispose();
		sound.dispose();
		music.dispose();
		warningSignal_S.dispose();
		warning_S.dispose();
		notify_S.dispose();
		war_M.dispose();
		plasma_S.dispose();
		rail_S[0].dispose();
		rail_S[1].dispose();
		SDU_S[0].dispose();
		SDU_S[1].dispose();
		SDU_S[2].dispose();
		explode_S[0].dispose();
		explode_S[1].dispose();
		explode_S[2].dispose();
		quit_S.dispose();
		boss_S.dispose();
		beep_S.dispose();
		quit.dispose();
		hit_S.dispose();
		alphaHunt.dispose();
		Projectile.dispose();
		star[0].dispose();
		star[1].dispose();
		
		// Profile.Items bounds the loop. parts has nine slots, so a value above 9 throws, and a
		// smaller value leaves the remaining part textures undisposed.
		for (int i = 0; i < Profile.Items; i++){
			parts[i].dispose();
		}
		
	}

	/**
	 * Starts the warp clip only when sound is enabled, while stopWarp stops it regardless of the
	 * flag, so the clip can be stopped even after sound is switched off.
	 */
	public static void startWarp(){
		if (Profile.isSound)
			warpActivation.play();
	}

	public static void stopWarp(){
		warpActivation.stop();
	}

	// Rounds num down, keeping only its leading digitLimit digits
	public static int sf3(int num, int digitLimit){
		// Counts decimal digits by dividing by ten until the value drops below 10; for example,
		// 12345 gives 5.
		int digit = 1;

		for (int i = num; i >= 10; i/=10){
			digit++;
		}

		// digit becomes the number of trailing digits to drop. With digitLimit 3 that is 5 - 3 =
		// 2, and a number already within the limit drops none.
		if (digit>digitLimit)
			digit-=digitLimit;
		else
			digit = 0;

		// The int cast truncates: 12345 / 100 = 123.45 becomes 123, and the method returns 123 *
		// 100 = 12300. A negative num skips the counting loop, so digit stays 1, and with
		// digitLimit of 1 or more num is returned unchanged; 0 returns 0.
		int removeDigitNum = (int) (num/Math.pow(10, digit));

		return (int) (removeDigitNum*Math.pow(10, digit));
	}
	
	/**
	 * Stops effects that may still be sounding. For the Sound nukeExplode_S, stop ends every
	 * instance that is playing.
	 */
	public static void stopSound(){
		 
		nukeExplode_S.stop(); 
		warNoise_S.stop();
		bombTimer_S.stop();
		warn_S.stop();	
		infiltyInvi_S.stop();
	}
	/**
	 * Stops the four background tracks. Music.stop rewinds, so the next play starts each track
	 * from the beginning.
	 */
	public static void stopMusic(){
		 
		ship_M.stop();
		warBG_M.stop();
		warPBG_M.stop();
		war_M.stop();
	}
	
}
