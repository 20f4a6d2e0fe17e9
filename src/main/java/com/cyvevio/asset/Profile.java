/*
 * Loads and saves one player's profile as static state. It reads ship and SDU model definitions
 * from internal assets, and seven local binary files hold rank stats, settings, timers, item
 * stock, alliance slots, garage ships and adventure state. load must run first: it creates the
 * holder objects, binds the file handles, parses the models, writes default files that are
 * missing, and then decodes every file into the static fields. The save methods rewrite a file
 * from its start in the same big-endian layout load reads, so every field's byte offset must agree
 * on both sides. Garage decoding needs shipModel already filled, because the file does not store a
 * ship's layer count; it comes from the model.
 */
package com.cyvevio.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.TimeUtils;
import com.cyvevio.framework.booleanObject;
import com.cyvevio.framework.intObject;
import com.cyvevio.gameObject.AdvDataPackage;
import com.cyvevio.objects.AllianceShip;
import com.cyvevio.objects.PlayerShip;
import com.cyvevio.objects.SDUpattern;
import com.cyvevio.objects.ShipLayerData;
import com.cyvevio.objects.ShipModel;
import com.cyvevio.objects.bodyParts;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Random;

/**
 * Every member is static, so the process holds a single profile and all callers share it.
 */
public class Profile {
	/**
	 * Profile format number, written as the first word of the player file; load sets it to 5, and
	 * a stored value that differs triggers a warlock reset and a player-file rewrite.
	 */
	public static int 	Version;
	/**
	 * Number of ship and SDU model files to load, set to 11 by load; it also sizes both handle
	 * arrays.
	 */
	public static int 		Objects;
	static FileHandle[] 	shipModelData;
	static FileHandle[] 	sduModelData;
	public static ArrayList<ArrayList<SDUpattern>> sduModel = new ArrayList<ArrayList<SDUpattern>> ();
	public static ArrayList<ShipModel> 				shipModel = new ArrayList<ShipModel> ();
	/**
	 * Entries per stock tier, set to 9 by load; it fixes the player-file offsets, so changing it
	 * moves every field after the first tier.
	 */
	public static int 		Items;
	/**
	 * Three tiers of per-item counts stored in tier order after the version word; a new profile
	 * starts them at 50, 10 and 0 per item.
	 */
	public static IntLock[] T1stocks;
	public static IntLock[] T2stocks;
	public static IntLock[] T3stocks;
	
	/**
	 * Single counter kept in the last four bytes of the player file.
	 */
	public static IntLock AlphaHeadCount;
	
	public static int shipPrefer;
	/**
	 * Three palettes of thirteen colours each; the first four entries are the same greys in every
	 * palette and the remaining nine differ per palette.
	 */
	public static Color[][] colorSet = new Color[][] { 
		{	new Color(1f, 1f, 1f, 1f), new Color(0.75f, 0.75f, 0.75f, 1f), new Color(0.5f, 0.5f, 0.5f, 1f),
			new Color(0.25f, 0.25f, 0.25f, 1f), new Color(1f, 1f, 0.25f, 1f), new Color(1f, 0.75f, 0.25f, 1f),
			new Color(1f, 0.5f, 0.25f, 1f), new Color(1f, 0.25f, 0.25f, 1f), new Color(0.75f, 1f, 0.25f, 1f),
			new Color(0.5f, 1f, 0.25f, 1f), new Color(0.25f, 1f, 0.25f, 1f), new Color(0.75f, 0.75f, 0.25f, 1f),
			new Color(0.5f, 0.5f, 0.25f, 1f) },
		{	new Color(1f, 1f, 1f, 1f), new Color(0.75f, 0.75f, 0.75f, 1f), new Color(0.5f, 0.5f, 0.5f, 1f),
			new Color(0.25f, 0.25f, 0.25f, 1f), new Color(1f, 0.25f, 1f, 1f), new Color(1f, 0.25f, 0.75f, 1f),
			new Color(1f, 0.25f, 0.5f, 1f), new Color(1f, 0.25f, 0.25f, 1f), new Color(0.75f, 0.25f, 1f, 1f),
			new Color(0.5f, 0.25f, 1f, 1f), new Color(0.25f, 0.25f, 1f, 1f), new Color(0.75f, 0.25f, 0.75f, 1f),
			new Color(0.5f, 0.25f, 0.5f, 1f) },
		{	new Color(1f, 1f, 1f, 1f), new Color(0.75f, 0.75f, 0.75f, 1f), new Color(0.5f, 0.5f, 0.5f, 1f),
			new Color(0.25f, 0.25f, 0.25f, 1f), new Color(0.25f, 1f, 1f, 1f), new Color(0.25f, 1f, 0.75f, 1f),
			new Color(0.25f, 1f, 0.5f, 1f), new Color(0.25f, 1f, 0.25f, 1f), new Color(0.25f, 0.75f, 1f, 1f),
			new Color(0.25f, 0.5f, 1f, 1f), new Color(0.25f, 0.25f, 1f, 1f), new Color(0.25f, 0.75f, 0.75f, 1f),
			new Color(0.25f, 0.5f, 0.5f, 1f) } };
	/**
	 * Pool from which load (for a new profile) and resetWarlock pick warlockCode at random.
	 */
	public static int[] contactCode = { 1761, 4741, 8465, 7262, 5123, 254, 8876, 872, 6450, 5541, 4143, 7364, 4860, 2754,
		2341, 2184, 155, 5417, 7427, 3564, 1104, 3458, 5877, 8646, 1646, 7617, 1807, 1416, 5011, 6656, 2703, 8767, 414, 4758,5664};

	/* GarageData */
	public static ArrayList<PlayerShip> shipStock = new ArrayList<PlayerShip> ();
	/**
	 * Fixed table of 100 alliance slots mirrored from the player file; a slot whose id is -1 is
	 * empty.
	 */
	public static ArrayList<AllianceShip> allianceStocks = new ArrayList<AllianceShip> (100);
	/**
	 * Occupied slots only, in table order; savePlayer rebuilds the table from this list, so this
	 * is the list to edit, and it must hold at most 100 ships.
	 */
	public static ArrayList<AllianceShip> ally_counter = new ArrayList<AllianceShip>  (100);

	/* RankData */
	public static int killCount;
	/**
	 * Divisor in the rank formulas; zero makes them return rank 0 without dividing.
	 */
	public static long playTime;
	/**
	 * Five running stats, each starting at 10 in a new rank file and updated by calculateStat as
	 * the average of the old value and a clamped session score.
	 */
	public static int Intelligent;
	public static int Speed;
	public static int Mind;
	public static int Skill;
	public static int Reflex;
	public static boolean isNewRecord;

	/**
	 * Per-stat flags from the last calculateStat, in the order Intelligent, Speed, Mind, Skill,
	 * Reflex.
	 */
	public static boolean[] isRise = new boolean[5];
	/**
	 * Ten labels indexed by the 0 to 9 value the rank formulas produce.
	 */
	public static String[] string_rank = new String[] { "Rookie-10th", "Trainee-9th", "Cadet-8th",
		"Squad-7th", "Chief-6th", "Veteran-5th", "Captain-4th", "Major-3rd", "Master-2nd", "----TOBA----" };
	public static int rank;
	/**
	 * Holds the same formula as rank, but stored by recordRank at a separate moment.
	 */
	public static int PreviousRank;
	/**
	 * Local file handles, bound by load; before load they are null, so any save method called
	 * earlier throws NullPointerException.
	 */
	static FileHandle GarageData;
	static FileHandle RankData;
	static FileHandle PlayerData;
	static FileHandle TimeData;
	static FileHandle SettingData;
	static FileHandle AdventureData;
	static FileHandle WarlockUpdateData;

	/* InGame Rank variable */
	public static float dmgTaken;
	public static float energyUsed;
	public static float dmgMade;
	public static int comboCount;
	public static int playerActivity;
	public static int deadCount;

	/* Setting Variable */
	public static boolean isMusic;
	public static boolean isSound;
	public static boolean updateGift;

	/* Time Counter Variable */
	public static long playClock;
	public static int playTimer;
	/**
	 * Set together with heatTimer by resetHeatTimer and persisted only through saveTime.
	 */
	public static long heatClock;
	public static int heatTimer;
	/**
	 * Millisecond deadline read from the warlock file; resetWarlock moves it seven days past the
	 * current time.
	 */
	public static long WarlockDateEnd;
	
	/**
	 * Mutable holders, so code keeping a reference to the same object sees what load, resetWarlock
	 * and saveSet read and write; load creates new ones, so references taken before load are not
	 * the ones it fills.
	 */
	public static booleanObject warlockRequest;
	public static booleanObject warlockRequest2;
	public static intObject warlockCode;
	public static IntLock warlockProgress;
	public static IntLock warlockProgress2;
	public static boolean tutorial;

	/**
	 * Turns the lifetime kill rate into a rank index: kills per 60 units of playTime by long
	 * division, divided by 1.8 and truncated, capped at 9. For example 30 kills over 100 gives
	 * 1800 / 100 = 18, then 18 / 1.8 = 10, capped to 9 ("----TOBA----"); 6 kills over 60 gives 6,
	 * then 3.33 truncated to 3 ("Squad-7th"). The index is also stored in rank.
	 */
	public static String rank() {
		int localRank;
		if (playTime != 0) {
			localRank = (int) (killCount * 60 / playTime);
			localRank = (int) (localRank / 1.8f);
			if (localRank > 8) {
				localRank = 9;
			}
		} else {
			localRank = 0;
		}
		rank = localRank;
		return string_rank[localRank];
	}

	/**
	 * Same calculation as rank(), but the index goes to PreviousRank, no label is returned and
	 * rank is left untouched.
	 */
	public static void recordRank() {
		int localRank;
		if (playTime != 0) {
			localRank = (int) (killCount * 60 / playTime);
			localRank = (int) (localRank / 1.8f);
			if (localRank > 8) {
				localRank = 9;
			}
		} else {
			localRank = 0;
		}
		PreviousRank = localRank;
	}

	/**
	 * Must run once before anything else here. Missing local files are created with defaults
	 * before decoding, so every read has bytes; an existing file shorter than its layout makes the
	 * fixed-offset reads throw ArrayIndexOutOfBoundsException.
	 */
	public static void load() {
		warlockRequest = new booleanObject(false);
		warlockRequest2 = new booleanObject(false);
		updateGift = false;
		warlockCode = new intObject (0);
		Version = 5;
		Objects = 11;
		Items = 9;

		for (int i = 0; i < 5; i++) {
			isRise[i] = false;
		}
		isNewRecord = false;
		shipModelData = new FileHandle[Objects];
		sduModelData = new FileHandle[Objects];
		warlockProgress = new IntLock();
		warlockProgress2 = new IntLock();
		T1stocks = new IntLock[Items];
		T2stocks = new IntLock[Items];
		T3stocks = new IntLock[Items];
		AlphaHeadCount = new IntLock();
		for (int i = 0; i < Items; i++) {
			T1stocks[i] = new IntLock();
			T2stocks[i] = new IntLock();
			T3stocks[i] = new IntLock();
		}
		IntLock.initiate();
		
		// Writable per-player files live in local storage; the model files below are read-only
		// internal assets.
		AdventureData = Gdx.files.local("data/tissue.bin");
		WarlockUpdateData = Gdx.files.local("data/flesh.bin");
		PlayerData = Gdx.files.local("data/print.bin");
		GarageData = Gdx.files.local("data/finger.bin");
		TimeData = Gdx.files.local("data/nail.bin");
		SettingData = Gdx.files.local("data/thumb.bin");
		RankData = Gdx.files.local("data/bone.bin");

		// Names come from plain concatenation, so index 3 gives ship003.bin while index 10 gives
		// ship0010.bin.
		for (int i = 0; i < Objects; i++) {
			shipModelData[i] = Gdx.files.internal("data/iofile/ship00" + Integer.toString(i) + ".bin");
			sduModelData[i] = Gdx.files.internal("data/iofile/sdu00" + Integer.toString(i) + ".bin");
		}

		// --------Load model-------//
		for (int i = 0; i < Objects; i++) {
			// Ship model layout: a big-endian layer count, then for each layer a big-endian part
			// count followed by three bytes per part. One layer of two parts makes a 4 + 4 + 6 =
			// 14 byte file, and counter ends at 14.
			byte[] shipByte = shipModelData[i].readBytes();
			ArrayList<ArrayList<bodyParts>> layers = new ArrayList<ArrayList<bodyParts>>();
			ArrayList<bodyParts> parts = new ArrayList<bodyParts>();
			int count1, count2, counter;
			count1 = ByteBuffer.wrap(new byte[] { shipByte[0], shipByte[1], shipByte[2], shipByte[3] }).getInt();
			counter = 4;
			for (int j = 0; j < count1; j++) {
				count2 = ByteBuffer.wrap(
						new byte[] { shipByte[counter + 0], shipByte[counter + 1], shipByte[counter + 2],
								shipByte[counter + 3] }).getInt();
				counter += 4;
				for (int k = 0; k < count2; k++) {
					parts.add(new bodyParts(shipByte[counter], shipByte[counter + 1], shipByte[counter + 2]));
					counter += 3;
				}
				// The filled list is stored and a new one started; reusing one list would make
				// every stored layer the same object.
				layers.add(parts);
				parts = new ArrayList<bodyParts>();
			}
			shipModel.add(new ShipModel(layers));

			// SDU files are a flat run of 6-byte records with no count; trailing bytes short of a
			// full record are dropped by the integer division.
			byte[] sduByte = sduModelData[i].readBytes();
			count1 = sduByte.length / 6;
			ArrayList<SDUpattern> pattern = new ArrayList<SDUpattern>();
			for (int k = 0; k < count1; k++) {
				// The four colour bytes are reversed before the big-endian read, so the file holds
				// them as alpha, blue, green, red and the int passed to Color(int) is RGBA8888.
				pattern.add(new SDUpattern(sduByte[k * 6], sduByte[k * 6 + 1], new Color(ByteBuffer.wrap(
						new byte[] { sduByte[k * 6 + 5], sduByte[k * 6 + 4], sduByte[k * 6 + 3], sduByte[k * 6 + 2] })
						.getInt())));
			}
			// sduModel and shipModel share indices, one entry of each per model file.
			sduModel.add(pattern);
		}
		// ------ File Preset ------ //
		if (!WarlockUpdateData.exists()) {
			WarlockUpdateData.writeBytes(ByteBuffer.allocate(8).putLong(TimeUtils.millis() + 604800000).array(), false);
		}
		// Default rank file of 32 bytes: zero kills and time, every stat 10. The first write uses
		// append false to create or truncate the file and the rest append.
		if (!RankData.exists()) {
			RankData.writeBytes(ByteBuffer.allocate(4).putInt(0).array(), false); 			// Kill count
			RankData.writeBytes(ByteBuffer.allocate(8).putLong(0).array(), true); 			// play time
			RankData.writeBytes(ByteBuffer.allocate(4).putInt(10).array(), true); 			// Intelligent
			RankData.writeBytes(ByteBuffer.allocate(4).putInt(10).array(), true); 			// Speed
			RankData.writeBytes(ByteBuffer.allocate(4).putInt(10).array(), true); 			// Mind
			RankData.writeBytes(ByteBuffer.allocate(4).putInt(10).array(), true); 			// Skill
			RankData.writeBytes(ByteBuffer.allocate(4).putInt(10).array(), true); 			// Reflex
		}
		tutorial = false;
		// A missing garage file marks a first run: tutorial is set and the settings, time, player
		// and garage files are all rewritten with defaults, even when some of them already exist.
		if (!GarageData.exists()) {
			tutorial = true;

			// Settings layout, 20 bytes: sound, music, shipPrefer, two progress ints, warlockCode,
			// then two request flags.
			SettingData.writeBytes(new byte[]{ (byte) 1, (byte) 1 }, false);
			SettingData.writeBytes(ByteBuffer.allocate(4).putInt(0).array(), true);		// shipPrefer
			SettingData.writeBytes(ByteBuffer.allocate(4).putInt(0).array(), true);		// warlockRequest progress 
			SettingData.writeBytes(ByteBuffer.allocate(4).putInt(0).array(), true);		// warlockRequest progress 2
			SettingData.writeBytes(ByteBuffer.allocate(4).putInt(contactCode[new Random().nextInt(contactCode.length)])
					.array(), true);
			SettingData.writeBytes(new byte[]{(byte) 0, (byte) 0}, true);		// isRequestable

			// Time layout, 24 bytes; the current static values are written, which are zero in a
			// fresh process.
			TimeData.writeBytes(ByteBuffer.allocate(8).putLong(playClock).array(), false);			// Play Date / long
			TimeData.writeBytes(ByteBuffer.allocate(4).putInt(playTimer).array(), true);			// Play Date
			TimeData.writeBytes(ByteBuffer.allocate(8).putLong(heatClock).array(), true);			// Date offset / long
			TimeData.writeBytes(ByteBuffer.allocate(4).putInt(heatTimer).array(), true);			// HeatCap offset

			// Player layout: version, three tiers of Items ints, 100 five-byte alliance slots,
			// then AlphaHeadCount; with Items 9 that is 4 + 108 + 500 + 4 = 616 bytes.
			PlayerData.writeBytes(ByteBuffer.allocate(4).putInt(Version).array(), false);			// Tag:Version
			for (int i = 0; i < Items; i++) {														// tier 1 Star;
				PlayerData.writeBytes(ByteBuffer.allocate(4).putInt(50).array(), true);
			}
			for (int i = 0; i < Items; i++) {														// tier 2 Star;
				PlayerData.writeBytes(ByteBuffer.allocate(4).putInt(10).array(), true);
			}
			for (int i = 0; i < Items; i++) {														// tier 3 Star;
				PlayerData.writeBytes(ByteBuffer.allocate(4).putInt(0).array(), true);
			}
			// Ten slots start occupied with id 0 and level 0, so a new profile gets ten entries in
			// ally_counter; the other 90 hold the empty marker -1.
			for (int i = 0; i < 10; i++) {															// alliance slots
				PlayerData.writeBytes(ByteBuffer.allocate(4).putInt(0).array(), true);
				PlayerData.writeBytes(new byte[] { 0 }, true);
			}
			for (int i = 0; i < 90; i++) {															// empty alliance slots
				PlayerData.writeBytes(ByteBuffer.allocate(4).putInt(-1).array(), true);
				PlayerData.writeBytes(new byte[] { 0 }, true);
			}
			PlayerData.writeBytes(ByteBuffer.allocate(4).putInt(0).array(), true);		// Alpha Head

			// Garage record: ship id, high score, then per layer one parts-ID byte and a four-byte
			// colour, with the list ending at id -1. The seven layers written here must equal
			// shipModel.get(0).parts.size(), or every later offset is misread.
			GarageData.writeBytes(ByteBuffer.allocate(4).putInt(0).array(), false);		// ship id
			GarageData.writeBytes(ByteBuffer.allocate(4).putInt(0).array(), true);		// highest Score
			GarageData.writeBytes(new byte[] { (byte) 0 }, true);
			// toIntBits packs alpha, blue, green, red, and writing it big-endian puts those bytes
			// in that order, which the reversed read below turns back into RGBA8888.
			GarageData.writeBytes(ByteBuffer.allocate(4).putInt(new Color(1f, 1f, 1f, 1f).toIntBits()).array(), true);
			GarageData.writeBytes(new byte[] { (byte) 1 }, true);
			GarageData.writeBytes(ByteBuffer.allocate(4).putInt(new Color(0f, 1f, 0f, 1f).toIntBits()).array(), true);
			GarageData.writeBytes(new byte[] { (byte) 2 }, true);
			GarageData.writeBytes(ByteBuffer.allocate(4).putInt(new Color(.5f, .5f, .5f, 1f).toIntBits()).array(), true);
			GarageData.writeBytes(new byte[] { (byte) 3 }, true);
			GarageData.writeBytes(ByteBuffer.allocate(4).putInt(new Color(.6f, .6f, .6f, 1f).toIntBits()).array(), true);
			GarageData.writeBytes(new byte[] { (byte) 4 }, true);
			GarageData.writeBytes(ByteBuffer.allocate(4).putInt(new Color(.7f, .7f, .7f, 1f).toIntBits()).array(), true);
			GarageData.writeBytes(new byte[] { (byte) 5 }, true);
			GarageData.writeBytes(ByteBuffer.allocate(4).putInt(new Color(0f, 1f, 0f, 1f).toIntBits()).array(), true);
			GarageData.writeBytes(new byte[] { (byte) 6 }, true);
			GarageData.writeBytes(ByteBuffer.allocate(4).putInt(new Color(0f, 0f, 0f, 1f).toIntBits()).array(), true);
			
			GarageData.writeBytes(ByteBuffer.allocate(4).putInt(-1).array(), true);	// Null Term
			
		}
		// Every file exists at this point, so each is read whole once and decoded at fixed
		// offsets.
		byte[] playerByte = PlayerData.readBytes();
		byte[] rankByte = RankData.readBytes();
		byte[] timeByte = TimeData.readBytes();
		byte[] garageByte = GarageData.readBytes();
		byte[] settingByte = SettingData.readBytes();
		byte[] wuByte = WarlockUpdateData.readBytes();
		
		WarlockDateEnd = ByteBuffer.wrap( new byte [] {wuByte[0], wuByte[1], wuByte[2], wuByte[3], wuByte[4], wuByte[5], wuByte[6], wuByte[7] }).getLong();
		
		/* Ranking Score */
		killCount = ByteBuffer.wrap(new byte[] { rankByte[0], rankByte[1], rankByte[2], rankByte[3] }).getInt();
		playTime = ByteBuffer.wrap( new byte[] { rankByte[4], rankByte[5], rankByte[6], rankByte[7], 
				rankByte[8],	rankByte[9],	rankByte[10],	rankByte[11]}).getLong();
		/* Intelligent	*/ 	Intelligent = ByteBuffer.wrap( new byte[] { rankByte[12], rankByte[13], rankByte[14], rankByte[15] }).getInt();
		/* Speed	*/ 		Speed = ByteBuffer.wrap( new byte[] { rankByte[16], rankByte[17], rankByte[18], rankByte[19] }).getInt();
		/* Mind */ 			Mind = ByteBuffer.wrap( new byte[] { rankByte[20], rankByte[21], rankByte[22], rankByte[23] }).getInt();
		/* Skill */ 		Skill = ByteBuffer.wrap( new byte[] { rankByte[24], rankByte[25], rankByte[26], rankByte[27] }).getInt();
		/* Reflex */ 		Reflex = ByteBuffer.wrap( new byte[] { rankByte[28], rankByte[29], rankByte[30], rankByte[31] }).getInt();

		// A flag is on only when its byte is exactly 1.
		isSound = settingByte[0] == 1;
		isMusic = settingByte[1] == 1;
		shipPrefer = ByteBuffer.wrap(new byte[]{settingByte[2], settingByte[3], settingByte[4], settingByte[5]}).getInt();
		warlockProgress.setData(ByteBuffer.wrap(new byte [] {settingByte[6], settingByte[7], settingByte[8], settingByte[9]}).getInt());
		warlockProgress2.setData(ByteBuffer.wrap(new byte [] {settingByte[10], settingByte[11], settingByte[12], settingByte[13]}).getInt());
		warlockCode.value = ByteBuffer.wrap(new byte []{settingByte[14], settingByte[15], settingByte[16], settingByte[17]}).getInt();
		warlockRequest.bool = settingByte[18] == 1;
		warlockRequest2.bool = settingByte[19] == 1;
		playClock = ByteBuffer.wrap( new byte[] { 
				timeByte[0],	timeByte[1],	timeByte[2],	timeByte[3], 
				timeByte[4],	timeByte[5],	timeByte[6],	timeByte[7]}).getLong();		// offset clock
		playTimer = ByteBuffer.wrap( new byte[] { timeByte[8],	timeByte[9],	timeByte[10],	timeByte[11]}).getInt();		// offset timer
		heatClock = ByteBuffer.wrap( new byte[] { 
				timeByte[12],	timeByte[13],	timeByte[14],	timeByte[15],
				timeByte[16],	timeByte[17],	timeByte[18],	timeByte[19]}).getLong();		// offset clock
		heatTimer = ByteBuffer.wrap( new byte[] { timeByte[20],	timeByte[21],	timeByte[22],	timeByte[23]}).getInt();		// offset timer
		// Tier 1 starts after the 4-byte version, tier 2 after Items * 4 more bytes and tier 3
		// after Items * 8; with Items 9 they begin at bytes 4, 40 and 76.
		for (int i = 0; i < Items; i++) {
			T1stocks[i].setData(ByteBuffer.wrap(
					new byte[] { playerByte[i * 4 + 4], playerByte[i * 4 + 5], playerByte[i * 4 + 6],
							playerByte[i * 4 + 7] }).getInt());
			T2stocks[i].setData(ByteBuffer.wrap(
					new byte[] { playerByte[Items * 4 + 4 + i * 4],
							playerByte[Items * 4 + 5 + i * 4],
							playerByte[Items * 4 + 6 + i * 4],
							playerByte[Items * 4 + 7 + i * 4] }).getInt());
			T3stocks[i].setData(ByteBuffer.wrap(
					new byte[] { playerByte[Items * 8 + 4 + i * 4],
							playerByte[Items * 8 + 5 + i * 4],
							playerByte[Items * 8 + 6 + i * 4],
							playerByte[Items * 8 + 7 + i * 4] }).getInt());
		}

		// Slot i sits at Items * 12 + 4 + i * 5: four id bytes, then one level byte; with Items 9,
		// slot 0 spans 112-116 and slot 99 spans 607-611.
		for (int i = 0; i < 100; i++) {
			allianceStocks.add(new AllianceShip(ByteBuffer.wrap(
					new byte[] { playerByte[Items * 12 + 4 + i * 5],
							playerByte[Items * 12 + 5 + i * 5],
							playerByte[Items * 12 + 6 + i * 5],
							playerByte[Items * 12 + 7 + i * 5] }).getInt(),
					playerByte[Items * 12 + 8 + i * 5]));
		}
		// Builds the occupied-only list that savePlayer later writes back.
		for (int i = 0; i < allianceStocks.size(); i++) {
			if (allianceStocks.get(i).id != -1) {
				ally_counter.add(allianceStocks.get(i));
			}
		}
		// Items * 12 + 504 is just past the 100 slots, 612 with Items 9.
		AlphaHeadCount.setData(ByteBuffer.wrap( new byte [] {playerByte[Items * 12 + 504], playerByte[Items * 12 + 505], playerByte [Items * 12 + 506], playerByte [Items * 12 + 507]}).getInt());
		
		// The version is checked after decoding, so an older profile is still read with the
		// current layout. On mismatch the warlock state and deadline are reset and the player file
		// is rewritten with the current Version, so the next load matches.
		int profileVersion = ByteBuffer.wrap(new byte[] { playerByte[0], playerByte[1], playerByte[2], playerByte[3] }).getInt();
		if (profileVersion != Version) {
			resetWarlock();
			savePlayer();
		}
		
		// profileVersion still holds the value read before savePlayer, so a profile at version 4
		// or lower also gets a new adventure file during this same load.
		if ( !AdventureData.exists() || profileVersion <= 4 ) {
			// Adventure layout, 30 bytes: x1 to x4, threat, three interleaved type/sp byte pairs,
			// then threatLV; the default threat is 10 and each pair is type 0, sp 1.
			AdventureData.writeBytes(ByteBuffer.allocate(4).putInt(0).array(), false);
			AdventureData.writeBytes(ByteBuffer.allocate(4).putInt(0).array(), true);
			AdventureData.writeBytes(ByteBuffer.allocate(4).putInt(0).array(), true);
			AdventureData.writeBytes(ByteBuffer.allocate(4).putInt(0).array(), true);
			AdventureData.writeBytes(ByteBuffer.allocate(4).putInt(10).array(), true);
			AdventureData.writeBytes(new byte[]{ (byte) 0, (byte) 1, (byte) 0, (byte) 1, (byte) 0, (byte) 1}, true);
			AdventureData.writeBytes(ByteBuffer.allocate(4).putInt(0).array(), true);
		}
		
		// Walks garage records until the -1 id. A record is 8 + 5 * layers bytes, with layers
		// taken from the loaded model, so a 3-layer ship advances offset by 23; a file without the
		// terminator reads past its end and throws.
		boolean isDone = true;
		int offset = 0;
		while (isDone) {
			int id = ByteBuffer.wrap(
					new byte[] { garageByte[offset + 0], garageByte[offset + 1], garageByte[offset + 2],
							garageByte[offset + 3] }).getInt();
			if (id == -1) {
				isDone = false;
				continue;
			} else {
				// An id outside the loaded models throws IndexOutOfBoundsException here.
				int layerNo = shipModel.get(id).parts.size();
				int highScore = ByteBuffer.wrap(
						new byte[] { garageByte[offset + 4], garageByte[offset + 5], garageByte[offset + 6],
								garageByte[offset + 7] }).getInt();
				ArrayList<ShipLayerData> layers = new ArrayList<ShipLayerData>();
				for (int i = 0; i < layerNo; i++) {
					// The parts-ID byte stays signed, so a stored 0xFF comes back as -1, the value
					// newShip uses for an unset layer.
					layers.add(new ShipLayerData(garageByte[offset + 8 + i * 5],
							new Color(ByteBuffer.wrap(
									new byte[] {garageByte[offset + 12 + i * 5], garageByte[offset + 11 + i * 5],
											garageByte[offset + 10 + i * 5], garageByte[offset + 9 + i * 5] }).getInt())));
				}
				shipStock.add(new PlayerShip(id, highScore, layers));
				offset += layerNo * 5 + 8;
			}
		}
	}

	/**
	 * Rewrites the whole player file in load's layout. The alliance table is rebuilt by creating
	 * 100 empty slots (-1, level 0) and overwriting the first ally_counter.size() of them, so
	 * occupied ships move to the front and gaps vanish; more than 100 entries makes set throw.
	 */
	public static void savePlayer() {
		PlayerData.writeBytes(ByteBuffer.allocate(4).putInt(Version).array(), false);
		for (int i = 0; i < Items; i++) {
			PlayerData.writeBytes(ByteBuffer.allocate(4).putInt(T1stocks[i].getData()).array(), true);
		}
		for (int i = 0; i < Items; i++) {
			PlayerData.writeBytes(ByteBuffer.allocate(4).putInt(T2stocks[i].getData()).array(), true);
		}
		for (int i = 0; i < Items; i++) {
			PlayerData.writeBytes(ByteBuffer.allocate(4).putInt(T3stocks[i].getData()).array(), true);
		}
		allianceStocks = new ArrayList<AllianceShip> ();
		for (int i = 0; i < 100; i++) {
			allianceStocks.add(new AllianceShip(-1, 0));
		}
		for (int i = 0; i < ally_counter.size(); i++) {
			allianceStocks.set(i, ally_counter.get(i));
		}
		for (int i = 0; i < 100; i++) {
			PlayerData.writeBytes(ByteBuffer.allocate(4).putInt(allianceStocks.get(i).id).array(), true);
			// The level is cast to one byte, keeping only its low eight bits.
			PlayerData.writeBytes(new byte[] { (byte) allianceStocks.get(i).lv }, true);
		}
		PlayerData.writeBytes(ByteBuffer.allocate(4).putInt(AlphaHeadCount.getData()).array(), true);
	}
	
	/**
	 * Writes every ship in shipStock, then the -1 terminator. Only the first ship's id write uses
	 * append false, replacing the old file; each later write appends. Parts IDs are cast to a
	 * byte, so -1 is stored as 0xFF.
	 */
	public static void saveGarage() {
		boolean initial = false;
		for (PlayerShip ship : shipStock) {
			GarageData.writeBytes(ByteBuffer.allocate(4).putInt(ship.id).array(), initial);
			GarageData.writeBytes(ByteBuffer.allocate(4).putInt(ship.highScore).array(), true);
			initial = true;
			for (ShipLayerData layer : ship.parts) {
				GarageData.writeBytes(new byte[] { (byte) layer.partsID }, true);
				GarageData.writeBytes(ByteBuffer.allocate(4).putInt(layer.layerColor.toIntBits()).array(), true);
			}
		}
		GarageData.writeBytes(ByteBuffer.allocate(4).putInt(-1).array(), true);
	}
	
	/**
	 * Adds a ship of model id with high score 0 and one unset layer (parts ID -1, white) per model
	 * layer, then rewrites the whole garage; an id outside shipModel throws before anything
	 * changes.
	 */
	public static void newShip(int id) {
		int layerNo = shipModel.get(id).parts.size();
		ArrayList<ShipLayerData> layers = new ArrayList<ShipLayerData>();
		for (int i = 0; i < layerNo; i++) {
			layers.add(new ShipLayerData(-1, new Color(1f, 1f, 1f, 1f)));
		}
		shipStock.add(new PlayerShip(id, 0, layers));
		saveGarage();
	}
	
	/**
	 * Returns true, increments playTimer and saves the time file when now falls on a different day
	 * index than playClock, a day index being (millis + 28800000) / 86400000, so days roll over at
	 * 16:00 UTC. Example: playClock at 15:00 UTC and now at 17:00 UTC on the same date give
	 * indices one apart. Any difference counts, including a clock moved backwards.
	 */
	public static boolean recordPlayingDays() {
		long currentTime = TimeUtils.millis();
		boolean gift = false;
		gift = ((currentTime + 28800000) / 86400000 - (playClock + 28800000)
				/ 86400000) != 0;
		if (gift) {
			playTimer++;
			playClock = currentTime;
			saveTime();
		}
		return gift;
	}
	
	/**
	 * Changes memory only; saveTime writes heatClock and heatTimer to disk.
	 */
	public static void resetHeatTimer (int force) {
		heatClock = TimeUtils.millis();
		heatTimer = force;
	}

	/**
	 * Starts a new period: deadline seven days ahead, both progress counters and both request
	 * flags cleared, and a new random code. It rewrites the whole settings file, keeping the
	 * current sound, music and shipPrefer, and then the deadline file.
	 */
	public static void resetWarlock () {
		/* Warlock Requesting Setting */
		WarlockDateEnd = TimeUtils.millis() + 604800000 ;
		warlockProgress.setData(0);
		warlockProgress2.setData(0);
		warlockRequest.bool = false;
		warlockRequest2.bool = false;
		warlockCode.value = contactCode[new Random().nextInt(contactCode.length)];
		// Sound is written before music, the order load reads them in.
		byte musicByte = (byte) (isMusic ? 1 : 0);
		byte soundByte = (byte) (isSound ? 1 : 0);
		SettingData.writeBytes(new byte[]{ soundByte, musicByte}, false);
		SettingData.writeBytes(ByteBuffer.allocate(4).putInt(shipPrefer).array(), true);		// shipPrefer
		SettingData.writeBytes(ByteBuffer.allocate(4).putInt(0).array(), true);		// warlockRequest progress 
		SettingData.writeBytes(ByteBuffer.allocate(4).putInt(0).array(), true);		// warlockRequest progress 2
		SettingData.writeBytes(ByteBuffer.allocate(4).putInt(warlockCode.value)
				.array(), true);
		SettingData.writeBytes(new byte[]{(byte) 0, (byte) 0}, true);		// warlockRequest
		WarlockUpdateData.writeBytes(ByteBuffer.allocate(8).putLong(WarlockDateEnd).array(), false);
		/* END */
	}
	
	/**
	 * Same 24-byte layout load reads; the first write truncates the file.
	 */
	public static void saveTime() {
		TimeData.writeBytes(ByteBuffer.allocate(8).putLong(playClock).array(), false);			// Play Date / long
		TimeData.writeBytes(ByteBuffer.allocate(4).putInt(playTimer).array(), true);			// Play Date
		TimeData.writeBytes(ByteBuffer.allocate(8).putLong(heatClock).array(), true);			// Date offset / long
		TimeData.writeBytes(ByteBuffer.allocate(4).putInt(heatTimer).array(), true);			// HeatCap offset
	}
	
	/**
	 * Folds a session into lifetime totals. The stored history becomes a kills-per-60 rate
	 * (divided by 1.0 here, capped at 9), rescaled to the session length, and the new kills and
	 * time are added. Example: 120 kills over 600 gives 12, capped to 9; a 300-long session with
	 * 20 kills yields killCount 9 * 300 / 60 + 20 = 65 and playTime 600.
	 */
	public static void saveRank(int killScore, long playTickTime, int combo, float energy, float dmgDone,
			float dmgReceived, int dead, int activity) {
		
		comboCount 		= combo;
		deadCount 		= dead;
		energyUsed 		= energy;
		dmgMade 		= dmgDone;
		dmgTaken 		= dmgReceived;
		playerActivity 	= activity;
		
		// The session fields above must be set before this call, since calculateStat reads them.
		calculateStat(playTickTime);
		int localRank;
		if (playTime != 0) {
			localRank = (int) (killCount * 60 / playTime);
			localRank = (int) (localRank / 1.0f);
			if (localRank > 8) {
				localRank = 9;
			}
		} else {
			localRank = 0;
		}
		// After this and the later addition, playTime equals twice playTickTime whatever it held
		// before.
		playTime = playTickTime;
		killCount = (int) ((localRank * playTime) / 60);
		killCount += killScore;
		playTime += playTickTime;
		/* Rankings */	RankData.writeBytes(ByteBuffer.allocate(4).putInt(killCount).array(), false);			// killer 
						RankData.writeBytes(ByteBuffer.allocate(8).putLong(playTime).array(), true);			// play time
						RankData.writeBytes(ByteBuffer.allocate(4).putInt(Intelligent).array(), true);			// Intelligent
						RankData.writeBytes(ByteBuffer.allocate(4).putInt(Speed).array(), true);				// Speed
						RankData.writeBytes(ByteBuffer.allocate(4).putInt(Mind).array(), true);					// Mind
						RankData.writeBytes(ByteBuffer.allocate(4).putInt(Skill).array(), true);				// Skill
						RankData.writeBytes(ByteBuffer.allocate(4).putInt(Reflex).array(), true);			// Reflex
	}

	/**
	 * Turns session figures into five scores, clamps four of them to 10..100 and Reflex to at
	 * least 10, then moves each stat halfway toward its score by integer averaging. Example: combo
	 * 5 in a 600-long session gives 100 * 5 * 60 / 10 / 600 = 5, raised to 10; an Intelligent of
	 * 30 becomes (30 + 10) / 2 = 20.
	 */
	public static void calculateStat(long playTickTime) {
		int tempInt = Intelligent;
		int tempSpe = Speed;
		int tempMin = Mind;
		int tempSki = Skill;
		int tempRef = Reflex;
		// A playTickTime of 0 makes the integer divisions for Intelligent and Speed throw
		// ArithmeticException, and a deadCount of 0 does the same for Mind.
		int newIntel = (int) ((100 * comboCount * 60 / 10) / playTickTime);
		int newSpeed = (int) ((100 * playerActivity / 3) / playTickTime);
		int newMind = (int) ((150L * playTickTime / 600) / deadCount);
		// Skill uses float division, so an energyUsed of 0 gives an infinity or NaN, which the int
		// cast and the clamps bring into 10..100.
		int newSkill = (int) ((100 * dmgMade / 4.5f) / energyUsed);
		// Reflex starts at 100 and loses twice the damage taken per unit of session time.
		int newReflex = (int) (100 - ((dmgTaken * 2f / playTickTime)));

		if (newIntel < 10) {
			newIntel = 10;
		}
		if (newSpeed < 10) {
			newSpeed = 10;
		}
		if (newMind < 10) {
			newMind = 10;
		}
		if (newSkill < 10) {
			newSkill = 10;
		}
		if (newReflex < 10) {
			newReflex = 10;
		}
		if (newIntel > 100) {
			newIntel = 100;
		}
		if (newSpeed > 100) {
			newSpeed = 100;
		}
		if (newMind > 100) {
			newMind = 100;
		}
		if (newSkill > 100) {
			newSkill = 100;
		}
		if (newReflex < 0) {
			newReflex = 0;
		}

		Intelligent 	= (Intelligent + newIntel) / 2;
		Speed 			= (Speed + newSpeed) / 2;
		Mind 			= (Mind + newMind) / 2;
		Skill 			= (Skill + newSkill) / 2;
		Reflex 			= (Reflex + newReflex) / 2;

		// The comparison is >=, so an unchanged stat also counts as a rise.
		isRise[0] 		= Intelligent >= tempInt;
		isRise[1] 		= Speed >= tempSpe;
		isRise[2] 		= Mind >= tempMin;
		isRise[3] 		= Skill >= tempSki;
		isRise[4] 		= Reflex >= tempRef;
		// Set on every call, whether or not any stat improved.
		isNewRecord 	= true;
	}

	/**
	 * Writes the full 20-byte settings file from current values, in the order load reads it.
	 */
	public static void saveSet() {
		byte musicByte = (byte) (isMusic ? 1 : 0);
		byte soundByte = (byte) (isSound ? 1 : 0);
		SettingData.writeBytes(new byte[]{ soundByte, musicByte}, false);
		SettingData.writeBytes(ByteBuffer.allocate(4).putInt(shipPrefer).array(), true);		// shipPrefer
		SettingData.writeBytes(ByteBuffer.allocate(4).putInt(warlockProgress.getData()).array(), true);		// warlockRequest progress 
		SettingData.writeBytes(ByteBuffer.allocate(4).putInt(warlockProgress2.getData()).array(), true);		// warlockRequest progress 2
		// The flags are converted here but written after warlockCode, since the code occupies
		// bytes 14-17 and the flags bytes 18-19.
		byte warlockRequestByte = (byte) (warlockRequest.bool ? 1 : 0);													// warlockRequest
		byte warlockRequestByte2 = (byte) (warlockRequest2.bool ? 1 : 0);													// warlockRequest
		SettingData.writeBytes(ByteBuffer.allocate(4).putInt(warlockCode.value).array(), true);
		SettingData.writeBytes(new byte [] { warlockRequestByte, warlockRequestByte2}, true);
	}
	
	/**
	 * Writes the 30-byte adventure layout: ty and sp interleaved per index, and threatLV after
	 * them rather than beside threat. Both arrays need at least three entries.
	 */
	public static void saveAdv (int x1, int x2, int x3, int x4, int threat, int threatLV, byte [] sp, byte []ty) {
		AdventureData.writeBytes(ByteBuffer.allocate(4).putInt(x1).array(), false);
		AdventureData.writeBytes(ByteBuffer.allocate(4).putInt(x2).array(), true);
		AdventureData.writeBytes(ByteBuffer.allocate(4).putInt(x3).array(), true);
		AdventureData.writeBytes(ByteBuffer.allocate(4).putInt(x4).array(), true);
		AdventureData.writeBytes(ByteBuffer.allocate(4).putInt(threat).array(), true);
		AdventureData.writeBytes(new byte[]{ty[0], sp[0], ty[1], sp[1], ty[2], sp[2]}, true);
		AdventureData.writeBytes(ByteBuffer.allocate(4).putInt(threatLV).array(), true);
	}
	
	/**
	 * Decodes the layout saveAdv writes into a new package; load creates the file with defaults
	 * when it is missing.
	 */
	public static AdvDataPackage getAdvDataPackage() {
		AdvDataPackage ADP = new AdvDataPackage();
		byte [] advByte = AdventureData.readBytes();
		ADP.x1 = ByteBuffer.wrap( new byte[] { advByte[0], advByte[1], advByte[2], advByte[3] }).getInt();
		ADP.x2 = ByteBuffer.wrap( new byte[] { advByte[4], advByte[5], advByte[6], advByte[7] }).getInt();
		ADP.x3 = ByteBuffer.wrap( new byte[] { advByte[8], advByte[9], advByte[10], advByte[11] }).getInt();
		ADP.x4 = ByteBuffer.wrap( new byte[] { advByte[12], advByte[13], advByte[14], advByte[15] }).getInt();
		ADP.threat = ByteBuffer.wrap( new byte [] {advByte[16], advByte[17], advByte[18], advByte[19]}).getInt();
		ADP.sp = new byte[3];
		ADP.ty = new byte[3];
		ADP.ty[0] = advByte[20];
		ADP.sp[0] = advByte[21];
		ADP.ty[1] = advByte[22];
		ADP.sp[1] = advByte[23];
		ADP.ty[2] = advByte[24];
		ADP.sp[2] = advByte[25];
		ADP.threatLv = ByteBuffer.wrap( new byte[] {advByte[26], advByte[27], advByte[28], advByte[29]}).getInt();
		return ADP;
	}
	
}
