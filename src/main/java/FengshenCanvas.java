/*
 * Runs a vertical scrolling shooter on a fixed 240x320 layout: the constructor loads saved unlocks
 * and shared animations, then starts a thread whose run loop calls updateTick, requests a repaint
 * and sleeps to fill a 35 ms frame. The static scene value decides what each pass does: updateTick
 * holds per-tick logic, keyPressed reacts to keys at once, and paint draws but also moves
 * transitions, the frame counter, mission loading, menu confirmation and the story scroll forward.
 * Units, bullets, effects and pickups live in fixed arrays where null marks a free slot, and every
 * spawner takes the first free slot or gives up silently when none is left. A timed script arms
 * four spawn channels from parameter templates, and the billing scenes set entries of unlockFlags,
 * which saveRecord and loadRecord keep in a record store.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import game.sprite.AnimationData;
import game.sprite.AnimationLoader;

public class FengshenCanvas extends Canvas implements Runnable {

	Image wallImage;
	/**
	 * Number of messages the billing step in run sends for the current offer; the offer only
	 * counts as bought when every one goes through. Set to 1 for in-game offers and 2 for the
	 * offer shown from the menu.
	 */
	int messageMode = 0;
	/**
	 * Owning MIDlet; the last main-menu entry calls its exit method.
	 */
	Run midlet;
	Image bullet12;
	Image lifeIcon;
	Image scoreIcon;
	/**
	 * Holds the scene to return to after a billing prompt: setScene copies the scene being left
	 * into it whenever the prompt scene is entered, and the cancel and result handlers in
	 * keyPressed go back to it.
	 */
	int scrollSpeedIndex = 0;
	/**
	 * Its sign flips every few select-screen ticks, so the left arrow at 58+offset and the right
	 * arrow at 176-offset swing 6 pixels toward and away from each other.
	 */
	int arrowOffset = 3;
	Image arrowLeft;
	Image arrowRight;
	Image successImage;
	Image failImage;
	Image bombFly3;
	Image bombFly2;
	Image selectSelectImage;
	Image mainBullet3;
	Image mainBullet2;
	Image mainBullet1;
	Image selectManImage;
	Image selectTextImage;
	Image selectBackImage;
	/**
	 * Scene that was current before the latest setScene call; help and some cancel keys return to
	 * it, and the menu's continue entry only acts when it is the pause scene.
	 */
	int previousScene = 0;
	Image pauseMenuImage;

	/**
	 * 得分
	 */
	int killScore = 0;

	/**
	 * 角色头像
	 */
	Image manSprite;
	/**
	 * Strip of 8-pixel-wide digit cells that drawDigit clips one cell out of.
	 */
	Image digitsImage;
	/**
	 * Pickup art indexed by drop kind minus one, loaded with the game assets.
	 */
	Image[] itemImages = new Image[3];
	Image bullet11;
	Image bullet10;
	Image bullet9;
	Image bullet8;
	Image bullet6;
	Image bullet7;
	Image bullet4;
	Image bullet5;

	/**
	 * 主角进入关卡时的位置
	 */
	public static int heroStartX = 110;
	public static int heroStartY = 270;

	/**
	 * 受伤闪烁计时
	 */
	int blinkingTime = 0;
	int introCounter = 0;
	/**
	 * Set by the menu's start key after the selection art is loaded; the menu branch of paint
	 * consumes it on the next frame and chooses between character selection and the billing offer.
	 */
	boolean confirmPressed = false;

	// 开场
	public final int SCENE_INTRO = 100;
	// 游戏开始-欢迎界面
	public final int SCENE_TITLE = 102;
	// 主菜单
	public final int SCENE_MENU = 103;
	// 人物选择
	public final int SCENE_SELECT = 104;
	// 玩法介绍
	public final int SCENE_HELP = 105;

	/**
	 * Current scene, shared statically; starts at the sound question (100). The constants below
	 * label the switches in paint, updateTick and keyPressed, and the 50 to 53 group forms the
	 * billing flow: prompt, sending, sent and failed.
	 */
	public static int scene = 100;
	public static final int SCENE_SUCCESS = 6;

	// 计费充值
	public static final int KEY_CODE_MENU = 50;
	public static final int SCENE_ZERO_BASE = 51;
	public static final int SCENE_FIFTY_TWO = 52;
	public static final int SCENE_FIFTY_THREE = 53;
	/**
	 * 暂停
	 */
	public static final int SCENE_PAUSE = 4;
	// 游戏中
	public static final int SCENE_GAME = 3;

	public static final int SCENE_LOGO = 0;
	public static final int SCENE_ONE = 1;
	// 失败
	public static final int SCENE_FAIL = 5;

	/**
	 * 0 makes the next loadSceneImages call load art for the current scene, which then sets it to
	 * 1. Callers reset it to force a reload, usually together with a scene change.
	 */
	int sceneLoaded = 0;
	/**
	 * Phase within the game scene, shared by paint and drawTransition: 0 curtains closing, 1 load
	 * step, 2 curtains opening, 3 mission title shown, 4 play, 5 boss on screen, 6 boss defeated
	 * and waiting for the hero to leave. Values up to 3 freeze frameCounter and player input.
	 */
	int subState = 0;
	/**
	 * Frames counted after the boss slot empties; at 100 the mission moves to phase 6.
	 */
	int subStateTimer = 0;
	/**
	 * Slot in units holding the boss, recorded by spawnThird and watched by paint.
	 */
	int activeUnitIndex = 0;

	/**
	 * 主角
	 */
	Enemy[] heros = new Enemy[3];
	/**
	 * Selects the playable character in heros (0 to 2) and offsets the per-character unlock
	 * entries: revive at heroIndex+3 and strongest weapon at heroIndex+6.
	 */
	int heroIndex = 0;
	// 主逻辑循环线程对象
	Thread thread;
	/**
	 * Counts frames drawn during play (subState above 3) and wraps at 300. Firing (every 5), spawn
	 * script steps (every 30), explosion frames (every 4) and hit blinking (every 3) key off its
	 * remainder; 300 is a multiple of each, so the cadences stay even across the wrap.
	 */
	static int frameCounter = 0;
	// 输入控制
	static int keyState;
	Image image169;
	/**
	 * 子弹
	 */
	Bullet[] projectiles;

	/**
	 * 敌人
	 */
	Enemy[] units;
	/**
	 * Source of the random bomb positions in updateBonus.
	 */
	Random random;
	// 关卡标题图
	Image missionImage;
	/**
	 * Fixed layout size; every drawing and spawn position is computed from these values rather
	 * than from the canvas's own size.
	 */
	static int screenWidth = 240;
	static int screenHeight = 320;
	static int screenWidthHalf = screenWidth / 2;
	static int screenHeightHalf = screenHeight / 2;
	Image bangImage;
	Image bullet2Alt;
	Image bullet;
	Image menuBackImage;
	/**
	 * 关卡脚本计数
	 */
	int missionCount = 0;
	Image backImage;
	/**
	 * Refers to the same image as backImage once a mission loads; drawScrollingBackground stacks
	 * the two copies to tile the scroll.
	 */
	Image backImage2;
	/**
	 * True while any pickup may exist; updateDropItems clears it once a pass finds all 20 slots
	 * empty.
	 */
	boolean dropsActive;
	Image bombImage;
	/**
	 * fireHeroBullets fires only while this is 0.
	 */
	int spawnLock = 0;
	Image bombFly;
	/**
	 * True while the current character's special attack runs; updateTick then calls updateBonus
	 * every tick, and enemy bullets cannot hurt the hero.
	 */
	boolean bonusActive;
	/**
	 * While true, removeCollidedUnits destroys ordinary units and frees enemy bullets each tick.
	 */
	boolean bombActive;
	Image bullet2;
	Image bullet3;
	/**
	 * Cursor row in the pause menu, 0 to 5, wrapping at both ends.
	 */
	int pauseSelection = 0;
	public static int[][] ANGLE_TABLE = new int[][] {
		{ 0, 1000 },
		{ 992, 122 },
		{ 966, 259 },
		{ 927, 374 },
		{ 866, 500 },
		{ 799, 602 },
		{ 707, 707 },
		{ 616, 788 },
		{ 500, 866 },
		{ 391, 921 },
		{ 259, 965 },
		{ 139, 990 } };

	public static final int FLAG_NONE = 0;
	public static final int FLAG_NUM0 = 1;
	public static final int FLAG_NUM1 = 2;
	public static final int FLAG_NUM2 = 4;
	public static final int FLAG_NUM3 = 8;
	public static final int FLAG_NUM4 = 16;
	public static final int FLAG_NUM5 = 32;
	public static final int FLAG_NUM6 = 64;
	public static final int FLAG_NUM7 = 128;
	public static final int FLAG_NUM8 = 256;
	public static final int FLAG_NUM9 = 512;
	public static final int FLAG_POUND = 1024;
	public static final int FLAG_STAR = 2048;
	public static final int FLAG_UP = 4096;
	public static final int FLAG_DOWN = 8192;
	public static final int FLAG_LEFT = 16384;
	public static final int FLAG_RIGHT = 32768;
	public static final int FLAG_SELECT = 65536;
	public static final int FLAG_SOFT_LEFT = 131072;
	public static final int FLAG_SOFT_RIGHT = 262144;
	public static final int KEY_NUM0 = 48;
	public static final int KEY_NUM1 = 49;
	public static final int KEY_NUM2 = 50;
	public static final int KEY_NUM3 = 51;
	public static final int KEY_NUM4 = 52;
	public static final int KEY_NUM5 = 53;
	public static final int KEY_NUM6 = 54;
	public static final int KEY_NUM7 = 55;
	public static final int KEY_NUM8 = 56;
	public static final int KEY_NUM9 = 57;
	public static final int KEY_POUND = 35;
	public static final int KEY_STAR = 42;
	public static final int KEY_UP = -1;
	public static final int KEY_DOWN = -2;
	public static final int KEY_LEFT = -3;
	public static final int KEY_RIGHT = -4;
	public static final int KEY_SELECT = -5;
	public static final int KEY_SOFT_LEFT = -6;
	public static final int KEY_SOFT_RIGHT = -7;

	/**
	 * Held-direction flags refreshed by updateKeyFlags during play; each combines an arrow key
	 * with its number-pad twin.
	 */
	static boolean leftHeld = true;
	static boolean rightHeld = true;
	static boolean fireHeld = true;
	static boolean upHeld = true;
	static boolean downHeld = true;
	static boolean softRightHeld = true;

	int bonusCounter;
	/**
	 * Ticks of the current bomb barrage; drawBonusOverlay flashes the screen white whenever it
	 * leaves remainder 1 when divided by 5, that is at 1, 6, 11 and 16.
	 */
	int bonusTimer;
	/**
	 * Vertical offsets of the two background copies; they start one screen apart (0 and -320) and
	 * keep that gap as both wrap.
	 */
	int scrollY;
	int scrollY2;
	/**
	 * Pixels the background moves per painted frame.
	 */
	public static int scrollStep;
	int scrollCounter;
	/**
	 * Current mission, 1 to 4; paint advances it when the hero leaves after a boss, and the value
	 * 5 sends the game to the success scene.
	 */
	int missionIndex = 1;
	int spawnTicks;
	boolean frameReady;
	int introOffset;
	Image bullet1;
	Image bossB12;
	Image bossB13;
	/**
	 * Status-bar frame; strutSlots are three pips, one per special charge.
	 */
	SpriteAnimation baseStrut;
	SpriteAnimation[] strutSlots = new SpriteAnimation[3];
	SpriteAnimation[] bombSprites;
	SpriteAnimation[] dropItems;
	SpriteAnimation[] bonusSprites;
	SpriteAnimation[] effects;
	SpriteAnimation[] hitEffects;
	private AnimationData[] heroAnimations = new AnimationData[3];
	private AnimationData explosionAnimation;
	AnimationData[] enemyAnimations = new AnimationData[8];
	AnimationData bossBombAnimation;
	/**
	 * Boss explosion sprite; paint keeps it over the boss's centre and plays it after the boss
	 * slot is cleared.
	 */
	Entity explosion;
	/**
	 * Half-height of the gap between the transition curtains: screenHeight/2 (160) is fully open
	 * and 0 fully closed; drawTransition moves it 5 pixels per frame.
	 */
	int transitionOffset = screenHeight / 2;
	/**
	 * Lets drawTransition pause on the mission title once per opening; cleared after the title
	 * shows and set again when the curtains are fully open.
	 */
	boolean introWaiting = true;
	/**
	 * Frames the mission title has been on screen; the pause ends once it reaches 35.
	 */
	int introTimer = 0;
	Image laceTop;
	Image laceBottom;
	Image buBangImage;
	/**
	 * Step of the first character's special attack in updateBonus: 0 create flyers, 1 rise, 2 play
	 * their animation, 3 fire and finish.
	 */
	int bonusState = 0;
	int scrollWraps = 0;
	public int[][] menuLayout = { { 0, 15, 16, 19 }, { 0, 16, 17, 20 } };
	Font defaultFont = Font.getDefaultFont();
	/**
	 * Lines scrolled upward on the success screen.
	 */
	String[] storyText = { "\u4e09\u5927\u795e\u5c06\uff0c\u5c0f\u9f99\u5973\u3001\u6768",
			"\u622c\u3001\u54ea\u5412\u5408\u529b\u6b7c\u706d\u59b2",
			"\u5df1\u540e\uff0c\u7ea3\u738b\u5f53\u65f6\u7edf", "\u6cbb\u7684\u5546\u671d\u4e5f\u56e0\u4e3a\u5176",
			"\u79cd\u79cd\u66b4\u8650\uff0c\u6c11\u6028", "\u6cb8\u817e\uff0c\u5728\u5468\u519b\u7684",
			"\u653b\u6253\u4e0b\uff0c\u81ea\u77e5\u65e0\u529b", "\u56de\u5929\uff0c\u5728\u6458\u661f\u697c\u81ea",
			"\u711a\u800c\u6b7b\uff0c\u5546\u671d\u5ba3\u544a\u706d\u4ea1\u3002" };

	/**
	 * Billing prompt pages, one array of lines per messageIndex, drawn by paint in the prompt
	 * scene.
	 */
	String[][] helpText = {
			{ "\u8fd9\u4e2a\u4e16\u754c\u88ab\u5947\u602a\u7684\u7ed3",
			"\u754c\u5305\u56f4\u7740\uff0c\u6253\u7834\u7ed3\u754c",
			"4\u5143\uff0c\u53d1\u90012\u6761\u77ed\u4fe1\uff0c",
			"2\u5143/\u6761\uff08\u4e0d\u542b\u901a\u4fe1\u8d39\uff09\u3002", "\u5ba2\u670d\u7535\u8bdd:",
			"020-55501234" },
			{ "\u4f60\u7684\u5fc5\u6740\u5df2\u7ecf\u7528\u5149\uff0c",
			"\u8fd8\u60f3\u7ee7\u7eed\u4f7f\u7528\u5417\uff1f", "2\u51433\u4e2a\u3002\u9700\u652f\u4ed82\u5143",
			"\uff0c\u53d1\u90011\u6761\u77ed\u4fe1\uff0c2",
			"\u5143/\u6761\uff08\u4e0d\u542b\u901a\u4fe1\u8d39\uff09\u3002", "\u5ba2\u670d\u7535\u8bdd:",
			"020-55501234" },
			{ "\u4f60\u8fd8\u60f3\u7ee7\u7eed\u5c01\u795e", "\u4e4b\u8def\u548c\u6d88\u706d\u59b2\u5df1\u5417\uff1f",
			"\u5f00\u542f\u5168\u90e8\u5173\u5361\u9700\u652f",
			"\u4ed82\u5143\uff0c\u53d1\u90011\u6761\u77ed\u4fe1\uff0c",
			"2\u5143/\u6761\uff08\u4e0d\u542b\u901a\u4fe1\u8d39\uff09\u3002", "\u5ba2\u670d\u7535\u8bdd:",
			"020-55501234" },
			{ "\u5f00\u542f\u672c\u4eba\u7269\u65e0\u9650\u590d", "\u6d3b\uff0c\u65e2\u53ef\u5728\u6e38\u620f\u4e2d",
			"\u7545\u901a\u65e0\u963b\u3002\u9700\u652f \u4ed8", "2\u5143\uff0c\u53d1\u90011\u6761\u77ed\u4fe1",
			"\uff0c2\u5143/\u6761\uff08\u4e0d\u542b\u901a\u4fe1\u8d39\uff09\u3002", "\u5ba2\u670d\u7535\u8bdd:",
			"020-55501234" },
			{ "\u5f00\u542f\u672c\u4eba\u7269\u65e0\u9650\u590d", "\u6d3b\uff0c\u65e2\u53ef\u5728\u6e38\u620f\u4e2d",
			"\u7545\u901a\u65e0\u963b\u3002\u9700\u652f\u4ed8", "2\u5143\uff0c\u53d1\u90011\u6761\u77ed\u4fe1",
			"\uff0c2\u5143/\u6761\uff08\u4e0d\u542b\u901a\u4fe1\u8d39\uff09\u3002", "\u5ba2\u670d\u7535\u8bdd:",
			"020-55501234" },
			{ "\u5f00\u542f\u672c\u4eba\u7269\u65e0\u9650\u590d", "\u6d3b\uff0c\u65e2\u53ef\u5728\u6e38\u620f\u4e2d",
			"\u7545\u901a\u65e0\u963b\u3002\u9700\u652f\u4ed8", "2\u5143\uff0c\u53d1\u90011\u6761\u77ed\u4fe1",
			"\uff0c2\u5143/\u6761\uff08\u4e0d\u542b\u901a\u4fe1\u8d39\uff09\u3002", "\u5ba2\u670d\u7535\u8bdd:",
			"020-55501234" },
			{ "\u60f3\u7acb\u5373\u968f\u5fc3\u6240\u6b32\u7684\u8650\u5f85",
			"\u654c\u4eba\uff0c\u5c31\u8bf7\u5f00\u542f\u672c\u4eba\u7269",
			"\u7684\u6700\u5f3a\u6b66\u5668\u653b\u51fb\u5427\u3002\u9700",
			"\u652f\u4ed82\u5143\uff0c\u53d1\u90011\u6761\u77ed\u4fe1",
			"\uff0c2\u5143/\u6761\uff08\u4e0d\u542b\u901a\u4fe1\u8d39\uff09", "\u5ba2\u670d\u7535\u8bdd:",
			"020-55501234" },
			{ "\u60f3\u7acb\u5373\u968f\u5fc3\u6240\u6b32\u7684\u8650\u5f85",
			"\u654c\u4eba\uff0c\u5c31\u8bf7\u5f00\u542f\u672c\u4eba\u7269",
			"\u7684\u6700\u5f3a\u6b66\u5668\u653b\u51fb\u5427\u3002\u9700",
			"\u652f\u4ed82\u5143\uff0c\u53d1\u90011\u6761\u77ed\u4fe1",
			"\uff0c2\u5143/\u6761\uff08\u4e0d\u542b\u901a\u4fe1\u8d39\uff09", "\u5ba2\u670d\u7535\u8bdd:",
			"020-55501234" },
			{ "\u60f3\u7acb\u5373\u968f\u5fc3\u6240\u6b32\u7684\u8650\u5f85",
			"\u654c\u4eba\uff0c\u5c31\u8bf7\u5f00\u542f\u672c\u4eba\u7269",
			"\u7684\u6700\u5f3a\u6b66\u5668\u653b\u51fb\u5427\u3002\u9700",
			"\u652f\u4ed82\u5143\uff0c\u53d1\u90011\u6761\u77ed\u4fe1",
			"\uff0c2\u5143/\u6761\uff08\u4e0d\u542b\u901a\u4fe1\u8d39\uff09", "\u5ba2\u670d\u7535\u8bdd:",
			"020-55501234" } };

	/**
	 * Set when a character is confirmed; while true the select scene runs drawTransition toward
	 * the game scene, and it is cleared once the curtains start opening.
	 */
	boolean helpShown = false;
	/**
	 * Vertical offset of storyText; starts 50 pixels below the window, drops one pixel every other
	 * frame and stops at minus eight font heights, when the back key starts to work.
	 */
	int textScroll = 50;
	/**
	 * Tick that wraps from 99 to 0, used for blinking on the select and success screens.
	 */
	int animationTick = 0;

	/**
	 * Current billing offer: index into helpText and into unlockFlags. Entry 0 gates starting a
	 * game, 1 sets the hero's state to 3, 2 gates mission 3, 3 to 5 restore lives per character
	 * and 6 to 8 raise fire power per character.
	 */
	int messageIndex = 0;
	/**
	 * 记录是否解锁
	 */
	int[] unlockFlags = new int[9];
	/**
	 * Destination and message body passed to checkLogin for each billing message.
	 */
	String smsNumber = "106610985";
	String smsContent = "SMS_CONTENT_PLACEHOLDER";
	/**
	 * Timestamps around updateTick and the repaint request; run sleeps for whatever is left of 35
	 * ms.
	 */
	long frameStartTime = 0L;
	long frameEndTime = 0L;
	long frameDuration = 0L;
	/**
	 * Ticks spent in the death phase before respawn.
	 */
	int heroDeathTimer = 0;

	// 各刷怪通道的状态：0 空闲，1 可以刷下一个，2 等上一个进屏
	int spawnMode = 0;
	/**
	 * Channel A (left edge) state: units emitted in the current wave and the slot of the latest
	 * one, which the wait state watches. The B, C and D groups below do the same for the right,
	 * top and paired-top channels.
	 */
	int spawnCountA = 0;
	int spawnLastIndexA = 0;
	int spawnModeSecond = 0;
	int spawnCountB = 0;
	int spawnLastIndexB = 0;
	int spawnModeThird = 0;
	int spawnCountC = 0;
	int spawnLastIndexC = 0;
	int spawnModeFourth = 0;
	int spawnCountD = 0;
	int spawnIndexD = 0;
	/**
	 * Marks that spawnStartTime was recorded at channel A's first spawn.
	 */
	int spawnCounter = 0;
	long spawnStartTime = 0L;
	long lastSpawnTime = 0L;

	// 刷怪模板，下标依次对应 spawnFirst 等方法除动画外的 11 个参数
	int[] templateA = { -20, 50, 1, 4, 31, 38, 4, 2, 300, 1, 5 };
	/**
	 * Each template lists, by index, x, y, type, total, width, height, speed, hp, range, pattern
	 * and fireLimit. Types above 100 carry a drop kind in their hundreds, total gives the wave
	 * size (spawnFourth also reads it as a spacing), and units beyond the first fireLimit of a
	 * wave never fire. This row, for instance, sends four 31x38 units with hp 2.
	 */
	int[] templateB = { 0, 50, 1, 4, 31, 38, 4, 2, 240, 1, 5 };
	int[] templateC = { -20, 50, 1, 4, 31, 35, 4, 2, 240, 1, 5 };
	int[] templateD = { 0, 50, 1, 4, 31, 35, 4, 2, 300, 1, 5 };
	int[] templateE = { 100, 3, 2, 1, 31, 42, 4, 20, 100, 2, 5 };
	int[] templateF = { 80, 3, 3, 1, 86, 71, 4, 50, 300, 3, 5 };
	/**
	 * Mission 1 boss row: a single 108x84 unit with hp 400 and pattern 101, sent down channel C.
	 */
	int[] templateG = { 70, 3, 4, 1, 108, 84, 2, 400, 300, 101, 5 };
	/**
	 * Working copies of the templates for channels A to D; the script copies a template in and
	 * then edits fields, and the spawn methods read them every frame.
	 */
	int[] slotA = new int[11];
	int[] slotB = new int[11];
	int[] slotC = new int[11];
	int[] slotD = new int[11];
	/**
	 * Animation given to the matching channel's next units.
	 */
	AnimationData spawnAnimA;
	AnimationData spawnAnimB;
	AnimationData spawnAnimC;
	AnimationData spawnAnimD;
	int[] templateH = { 10, 50, 1, 5, 30, 40, 5, 3, 300, 9, 5 };
	int[] templateI = { 15, 50, 1, 5, 30, 40, 5, 3, 240, 9, 5 };
	int[] templateJ = { 70, 50, 8, 5, 40, 50, 4, 10, 100, 9, 5 };
	int[] templateK = { 50, 3, 3, 1, 30, 60, 5, 20, 270, 11, 5 };
	int[] templateL = { 70, 3, 10, 1, 55, 50, 2, 30, 300, 8, 5 };
	/**
	 * Mission 4 boss row, used at step 75.
	 */
	int[] templateM = { 80, 3, 15, 1, 50, 75, 2, 600, 300, 104, 5 };
	int[] templateN = { 10, 50, 1, 4, 30, 20, 3, 3, 300, 1, 5 };
	int[] templateO = { 15, 50, 1, 4, 30, 20, 3, 3, 240, 1, 5 };
	int[] templateP = { -20, 50, 1, 5, 42, 20, 5, 3, 240, 9, 5 };
	int[] templateQ = { 0, 50, 1, 5, 42, 20, 5, 3, 300, 9, 5 };
	int[] templateR = { 70, 3, 2, 1, 28, 28, 4, 10, 100, 9, 5 };
	int[] templateS = { 50, 3, 12, 1, 44, 32, 5, 25, 270, 5, 5 };
	int[] templateT = { 70, 3, 10, 1, 144, 55, 2, 50, 300, 8, 5 };
	/**
	 * Mission 3 boss row, used at step 78.
	 */
	int[] templateU = { 80, 3, 16, 1, 30, 70, 2, 500, 300, 103, 5 };
	int[] templateV = { -20, 50, 1, 4, 24, 29, 4, 3, 300, 1, 5 };
	int[] templateW = { 0, 50, 1, 4, 24, 29, 4, 3, 240, 1, 5 };
	int[] templateX = { -20, 50, 1, 5, 17, 29, 4, 3, 240, 1, 5 };
	int[] templateY = { 0, 50, 1, 5, 17, 29, 4, 3, 300, 1, 5 };
	int[] templateZ = { 100, 3, 2, 1, 39, 60, 4, 20, 100, 2, 5 };
	int[] templateAA = { 50, 3, 5, 1, 29, 51, 5, 30, 270, 5, 5 };
	int[] templateAB = { 70, 3, 10, 1, 54, 71, 2, 50, 300, 8, 5 };
	/**
	 * Mission 2 boss row, used at step 76.
	 */
	int[] templateAC = { 80, 3, 11, 1, 68, 106, 2, 500, 300, 102, 5 };

	MidiPlayer midi;
	/**
	 * 音效是否开启
	 */
	boolean soundOn;
	/**
	 * 0 until the player answers the sound question, then 1 for on and 2 for off; updateTick
	 * leaves the intro once it is nonzero, and the menu draws the switch from it.
	 */
	byte soundState;
	/**
	 * 菜单选择
	 */
	byte menuSelection;
	byte helpPage;
	/**
	 * Ticks counted outside the intro, menu and game scenes; drives the logo and loading-bar
	 * timings and the bobbing help arrows.
	 */
	int tickCount;
	Image logoImage;
	Image soundImage;
	Image menuImage;
	Image switchImage;
	Image arrowUpDownImage;
	Image strutImage0;
	Image strutImage1;
	Image strutImage2;
	Image strutImage3;
	Image strutImage4;
	Font smallFont;
	/**
	 * Help text: entries 0 to 4 form the controls page, 5 to 14 the about page and 15 the back
	 * label.
	 */
	String[] helpStrings = { "\u6e38\u620f\u5e2e\u52a9\uff1a", "\u4e0a\u4e0b\u5de6\u53f3\u79fb\u52a8\u5206\u522b",
			"\u5bf9\u5e94\u65b9\u5411\u952e", "\u4e2d\u952e\u53d1\u5fc5\u6740\uff0c\u70b9\u83dc\u5355",
			"\u5f39\u51fa\u6682\u505c\u83dc\u5355", "\u5173\u4e8e\uff1a", "\u7248\u672c\uff1a1.0",
			"\u5927\u9646\u5730\u533a\u7531\u661f\u6cb3\u516c", "\u53f8\u72ec\u5bb6\u53d1\u884c",
			"\u5ba2\u670d\u7535\u8bdd\uff1a", "020-55501234", "\u5ba2\u670d\u7535\u90ae", "support ",
			"help@xinghe.example", "", "\u8fd4\u56de" };

	/**
	 * Builds a bare canvas: loadGame has an empty body, so no assets, arrays or loop thread are
	 * set up.
	 */
	public FengshenCanvas() {
		try {
			loadGame();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public FengshenCanvas(Run midlet) {
		// Saved unlocks are read first so the menu can check them.
		loadRecord();
		this.midlet = midlet;
		try {
			// Any load failure is printed and leaves that animation null; construction carries on.
			explosionAnimation = AnimationLoader.loadAnimation("/animation/baozha.anu", false, ImageLoader.getDefault());
			heroAnimations[0] = AnimationLoader.loadAnimation("/animation/gongshou.anu", false, ImageLoader.getDefault());
			heroAnimations[1] = AnimationLoader.loadAnimation("/animation/yangjian.anu", false, ImageLoader.getDefault());
			heroAnimations[2] = AnimationLoader.loadAnimation("/animation/nezha.anu", false, ImageLoader.getDefault());
		} catch (Exception e) {
			System.out.println("Error loading anib  bmationsuite anu " + e);
		}
		explosion = new Entity(explosionAnimation, 190, 170);
		try {
			bossBombAnimation = AnimationLoader.loadAnimation("/animation/bossBomb.anu", false, ImageLoader.getDefault());
		} catch (Exception e) {
			System.out.println("Error loading anib  bmationsuite anu " + e);
		}
		manSprite = loadImage("man");
		pauseMenuImage = loadImage("pauseMenu");
		smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		keyState = 0;
		// Fixed pools: 100 bullets, 20 units, 20 explosions, 40 hit sparks, 20 pickups, 10 bombs
		// and 3 special-attack flyers, with null marking a free slot. The clearing loop in
		// loadSceneImages indexes dropItems and effects by the units length, so these three must
		// stay the same size.
		projectiles = new Bullet[100];
		units = new Enemy[20];
		random = new Random();
		effects = new SpriteAnimation[20];
		hitEffects = new SpriteAnimation[40];
		dropItems = new SpriteAnimation[20];
		dropsActive = false;
		bombSprites = new SpriteAnimation[10];
		bonusSprites = new SpriteAnimation[3];
		bonusActive = false;
		bombActive = false;
		bonusCounter = 0;
		bonusTimer = 0;
		scrollY = 0;
		// The second copy starts one screen above the first so the two tile the scroll.
		scrollY2 = -screenHeight;
		scrollStep = 8;
		scrollCounter = 0;
		spawnTicks = 0;
		frameReady = true;
		introOffset = 0;
		setFullScreenMode(true);
		// Entering the intro scene first makes loadSceneImages below load the intro art and create
		// the music player.
		setScene(SCENE_INTRO);
		loadSceneImages();
		// Started last, because run uses the arrays and images set up above from its very first
		// pass.
		thread = new Thread(this);
		thread.start();
	}

	public void setScene(int newScene) {
		// Records the scene being left and clears keyState so a key still held from the old scene
		// does nothing in the new one. Entering the billing prompt also stores the scene left in
		// scrollSpeedIndex; running out of lives during play, for example, stores 3 so declining
		// can lead to the fail screen.
		previousScene = scene;
		scene = newScene;
		keyState = 0;
		// 进入计费界面时记住返回的场景
		if (newScene == KEY_CODE_MENU) {
			scrollSpeedIndex = previousScene;
		}
	}

	public void loadSceneImages() {
		// Loads art for the current scene once per sceneLoaded reset. The menu branch has two
		// outcomes keyed on menuBackImage: when null it loads the menu art; when already loaded
		// (the start-key path) it swaps in the selection art, resets the score and builds the
		// three characters. The select branch runs from drawTransition while the scene is still
		// the select scene, so heroIndex is final when it clears every pool and loads the game art
		// and first mission.
		if (sceneLoaded == 0) {
			System.out.println(scene);
			if (scene == SCENE_INTRO) {
				midi = new MidiPlayer();
				logoImage = loadImage("logo0");
				soundImage = loadImage("res/index/sound");
			} else if (scene == SCENE_TITLE) {
				arrowLeft = loadImage("arrow1");
				arrowRight = loadImage("arrow2");
				failImage = loadImage("fail");
				lifeIcon = loadImage("lifeI");
				scoreIcon = loadImage("score1");
				mainBullet3 = loadImage("mainBu3");
				mainBullet2 = loadImage("mainBu2");
				mainBullet1 = loadImage("mainBu1");
			} else if (scene == SCENE_SUCCESS) {
				// Loaded once; leaving the success screen nulls it so the next visit reloads it.
				if (successImage == null) {
					successImage = loadImage("succes");
				}
			} else if (scene == SCENE_MENU) {
				if (menuBackImage == null) {
					menuImage = null;
					switchImage = null;
					arrowUpDownImage = null;
					menuBackImage = null;
					selectTextImage = null;
					selectManImage = null;
					selectBackImage = null;
					selectSelectImage = null;
					menuImage = loadImage("res/index/caidan");
					switchImage = loadImage("res/index/kaiguan");
					arrowUpDownImage = loadImage("res/index/updown");
					menuBackImage = loadImage("menuBack");
					logoImage = null;
					soundImage = null;
					if (midi == null) {
						midi = new MidiPlayer();
					}
				} else {
					selectTextImage = null;
					selectManImage = null;
					selectBackImage = null;
					selectSelectImage = null;
					killScore = 0;
					/**
					 * 角色选择页面
					 */
					selectTextImage = loadImage("select_txt");
					selectManImage = loadImage("select_man");
					selectBackImage = loadImage("select_back");
					selectSelectImage = loadImage("select_select");
					// Built here so the select screen can preview each character;
					// loadMissionAssets later places the chosen one at the start point.
					heros[0] = new Enemy(heroAnimations[0], 0, 0, 5, 0, 6, 0, 49, 49);
					heros[1] = new Enemy(heroAnimations[1], 0, 0, 4, 0, 6, 0, 30, 48);
					heros[2] = new Enemy(heroAnimations[2], 0, 0, 5, 0, 6, 0, 30, 44);
					System.out.println("[][][][]");
				}
			} else if (scene == SCENE_SELECT) {
				// Clears unit, pickup and explosion slots in one loop, which relies on the three
				// arrays sharing a length of 20.
				for (int i = 0; i < units.length; i++) {
					units[i] = null;
					dropItems[i] = null;
					effects[i] = null;
				}
				for (int i = 0; i < bonusSprites.length; i++) {
					bonusSprites[i] = null;
				}
				for (int i = 0; i < bombSprites.length; i++) {
					bombSprites[i] = null;
				}
				for (int i = 0; i < hitEffects.length; i++) {
					hitEffects[i] = null;
				}
				for (int i = 0; i < projectiles.length; i++) {
					projectiles[i] = null;
				}
				bonusActive = false;
				// Restarts the frame counter and the spawn script for a new run.
				frameCounter = 0;
				missionCount = 0;

				strutImage0 = loadImage("struts0");
				strutImage1 = loadImage("struts1");
				strutImage2 = loadImage("struts2");
				strutImage3 = loadImage("struts3");
				strutImage4 = loadImage("struts4");

				// Needs heros built by the menu branch, because it places heros[heroIndex] at the
				// start point.
				loadMissionAssets();
				baseStrut = new SpriteAnimation(strutImage0, 37, 42, 0);
				for (int i = 0; i < strutSlots.length; i++) {
					// Three 3x3 pips placed 4 pixels apart, at x 45, 49 and 53, inside the status
					// frame.
					strutSlots[i] = new SpriteAnimation(strutImage3, 3, 3, 0);
					strutSlots[i].setPosition(45 + i * 4,
							screenHeight - baseStrut.getHeight() - 3 + 38 - 5);
				}
				baseStrut.setPosition(3, screenHeight - baseStrut.getHeight() - 3);
				// 手雷
				bombImage = loadImage("bomb");

				buBangImage = loadImage("buBang");
				bullet2Alt = loadImage("bullet-2");
				bullet = loadImage("bullet");
				bullet1 = loadImage("bullet-1");
				image169 = loadImage("169");
				bangImage = loadImage("bang");
				bullet2 = loadImage("bullet-2");
				bullet3 = loadImage("bullet-3");
				bullet4 = loadImage("bullet-4");
				bullet5 = loadImage("bullet-5");
				bullet6 = loadImage("bullet-6");
				bullet7 = loadImage("bullet-7");
				bullet8 = loadImage("bullet-8");
				bullet9 = loadImage("bullet-9");
				bullet10 = loadImage("bullet-10");
				bullet11 = loadImage("bullet-11");
				bullet12 = loadImage("bullet-12");
				bossB12 = loadImage("bossB-12");
				bossB13 = loadImage("bossB-13");
				wallImage = loadImage("gametile");
				digitsImage = loadImage("score");

				for (int i = 0; i < itemImages.length; i++) {
					itemImages[i] = loadImage("item" + (i + 1));
				}
				bombFly = loadImage("bombFly");
				bombFly2 = loadImage("bombFly2");
				bombFly3 = loadImage("bombFly3");
			}
			// Marked loaded even for scenes with no branch above, so repeated calls cost nothing.
			sceneLoaded = 1;
		}
	}

	public void loadMissionAssets() {
		// Prepares missions 1 to 4: drops the selection art, moves the hero to the start point,
		// loads the mission title and background, restarts the spawn script and replaces the enemy
		// animation set (five entries for missions 1 and 4, six for 2 and 3). Only mission 1
		// refills the hero's lives to 3. Any other missionIndex leaves everything else as it was.
		selectBackImage = null;
		selectManImage = null;
		selectTextImage = null;
		selectSelectImage = null;

		if (missionIndex == 1) {
			for (int i = 0; i < enemyAnimations.length; i++) {
				enemyAnimations[i] = null;
			}
			heros[heroIndex].setPosition(heroStartX, heroStartY);
			heros[heroIndex].lives = 3;
			missionImage = null;
			missionImage = loadImage("mission" + missionIndex);
			backImage = null;
			backImage = loadImage("back" + missionIndex);
			backImage2 = null;
			// Both scroll copies share one image.
			backImage2 = backImage;
			// scriptMissionSpawns counts from zero again for the new mission.
			missionCount = 0;
			try {
				// Each animation loads on its own so one missing file leaves only its slot null.
				enemyAnimations[0] = AnimationLoader.loadAnimation(
						"/animation/fenghuang.anu", false, ImageLoader.getDefault());
			} catch (Exception e) {
				System.out.println("Error loading anib  bmationsuite anu " + e);
			}
			try {
				enemyAnimations[1] = AnimationLoader.loadAnimation(
						"/animation/he.anu", false, ImageLoader.getDefault());
			} catch (Exception e) {
				System.out.println("Error loading anib  bmationsuite anu " + e);
			}
			try {
				enemyAnimations[2] = AnimationLoader.loadAnimation(
						"/animation/tianbinggongshou.anu", false, ImageLoader.getDefault());
			} catch (Exception e) {
				System.out.println("Error loading anib  bmationsuite anu " + e);
			}
			try {
				enemyAnimations[3] = AnimationLoader.loadAnimation(
						"/animation/tianbing.anu", false, ImageLoader.getDefault());
			} catch (Exception e) {
				System.out.println("Error loading anib  bmationsuite anu " + e);
			}
			try {
				enemyAnimations[4] = AnimationLoader.loadAnimation(
						"/animation/leizhenzi.anu", false, ImageLoader.getDefault());
			} catch (Exception e) {
				System.out.println("Error loading anib  bmationsuite anu " + e);
			}
		} else if (missionIndex == 2) {
			heros[heroIndex].setPosition(heroStartX, heroStartY);
			missionImage = null;
			missionImage = loadImage("mission" + missionIndex);
			backImage = null;
			backImage = loadImage("back" + missionIndex);
			backImage2 = null;
			backImage2 = backImage;
			missionCount = 0;
			for (int i = 0; i < enemyAnimations.length; i++) {
				enemyAnimations[i] = null;
			}
			try {
				enemyAnimations[0] = AnimationLoader.loadAnimation(
						"/animation/kulou.anu", false, ImageLoader.getDefault());
			} catch (Exception e) {
				System.out.println("Error loading anib  bmationsuite anu " + e);
			}
			try {
				enemyAnimations[1] = AnimationLoader.loadAnimation(
						"/animation/yuanhun.anu", false, ImageLoader.getDefault());
			} catch (Exception e) {
				System.out.println("Error loading anib  bmationsuite anu " + e);
			}
			try {
				enemyAnimations[2] = AnimationLoader.loadAnimation(
						"/animation/heiwuchang.anu", false, ImageLoader.getDefault());
			} catch (Exception e) {
				System.out.println("Error loading anib  bmationsuite anu " + e);
			}
			try {
				enemyAnimations[3] = AnimationLoader.loadAnimation(
						"/animation/baiwuchang.anu", false, ImageLoader.getDefault());
			} catch (Exception e) {
				System.out.println("Error loading anib  bmationsuite anu " + e);
			}
			try {
				enemyAnimations[4] = AnimationLoader.loadAnimation(
						"/animation/yanmo.anu", false, ImageLoader.getDefault());
			} catch (Exception e) {
				System.out.println("Error loading anib  bmationsuite anu " + e);
			}
			try {
				enemyAnimations[5] = AnimationLoader.loadAnimation(
						"/animation/diyuquan.anu", false, ImageLoader.getDefault());
			} catch (Exception e) {
				System.out.println("Error loading anib  bmationsuite anu " + e);
			}
		} else if (missionIndex == 3) {
			heros[heroIndex].setPosition(heroStartX, heroStartY);
			missionImage = null;
			missionImage = loadImage("mission" + missionIndex);
			backImage = null;
			backImage = loadImage("back" + missionIndex);
			backImage2 = null;
			backImage2 = backImage;
			missionCount = 0;
			for (int i = 0; i < enemyAnimations.length; i++) {
				enemyAnimations[i] = null;
			}
			try {
				enemyAnimations[0] = AnimationLoader.loadAnimation(
						"/animation/feichong.anu", false, ImageLoader.getDefault());
			} catch (Exception e) {
				System.out.println("Error loading anib  bmationsuite anu " + e);
			}
			try {
				enemyAnimations[1] = AnimationLoader.loadAnimation(
						"/animation/feie.anu", false, ImageLoader.getDefault());
			} catch (Exception e) {
				System.out.println("Error loading anib  bmationsuite anu " + e);
			}
			try {
				enemyAnimations[2] = AnimationLoader.loadAnimation(
						"/animation/feitou.anu", false, ImageLoader.getDefault());
			} catch (Exception e) {
				System.out.println("Error loading anib  bmationsuite anu " + e);
			}
			try {
				enemyAnimations[3] = AnimationLoader.loadAnimation(
						"/animation/jiakechong.anu", false, ImageLoader.getDefault());
			} catch (Exception e) {
				System.out.println("Error loading anib  bmationsuite anu " + e);
			}
			try {
				enemyAnimations[4] = AnimationLoader.loadAnimation(
						"/animation/feiyao.anu", false, ImageLoader.getDefault());
			} catch (Exception e) {
				System.out.println("Error loading anib  bmationsuite anu " + e);
			}
			try {
				enemyAnimations[5] = AnimationLoader.loadAnimation(
						"/animation/shengongbao.anu", false, ImageLoader.getDefault());
			} catch (Exception e) {
				System.out.println("Error loading anib  bmationsuite anu " + e);
			}
		} else if (missionIndex == 4) {
			heros[heroIndex].setPosition(heroStartX, heroStartY);
			missionImage = null;
			missionImage = loadImage("mission" + missionIndex);
			backImage = null;
			backImage = loadImage("back" + missionIndex);
			backImage2 = null;
			backImage2 = backImage;
			missionCount = 0;
			for (int i = 0; i < enemyAnimations.length; i++) {
				enemyAnimations[i] = null;
			}
			try {
				enemyAnimations[0] = AnimationLoader.loadAnimation(
						"/animation/shuimu.anu", false, ImageLoader.getDefault());
			} catch (Exception e) {
				System.out.println("Error loading anib  bmationsuite anu " + e);
			}
			try {
				enemyAnimations[1] = AnimationLoader.loadAnimation(
						"/animation/guaiyu.anu", false, ImageLoader.getDefault());
			} catch (Exception e) {
				System.out.println("Error loading anib  bmationsuite anu " + e);
			}
			try {
				enemyAnimations[2] = AnimationLoader.loadAnimation(
						"/animation/shayu.anu", false, ImageLoader.getDefault());
			} catch (Exception e) {
				System.out.println("Error loading anib  bmationsuite anu " + e);
			}
			try {
				enemyAnimations[3] = AnimationLoader.loadAnimation(
						"/animation/renyu.anu", false, ImageLoader.getDefault());
			} catch (Exception e) {
				System.out.println("Error loading anib  bmationsuite anu " + e);
			}
			try {
				enemyAnimations[4] = AnimationLoader.loadAnimation(
						"/animation/daji.anu", false, ImageLoader.getDefault());
			} catch (Exception e) {
				System.out.println("Error loading anib  bmationsuite anu " + e);
			}
		}
	}

	public void drawTransition(Graphics g, int nextScene) {
		// Draws black curtains with lace edges that close from top and bottom and reopen, moving
		// subState on by one step per call. Closing (state 0 or 6) takes 32 frames from fully open
		// at 5 pixels a frame; state 1 switches to nextScene unless it is -1; state 2 opens,
		// pausing in state 3 on the mission title for 36 frames when the gap first reaches half
		// the title's height; reaching 160 sets subState 4.
		if (laceTop == null) {
			// The lace images load on first use; a failed load leaves them null.
			try {
				laceTop = Image.createImage("/lace1.png");
				laceBottom = Image.createImage("/lace2.png");
			} catch (IOException e) {
			}
		}
		g.setClip(0, 0, screenWidth, screenHeight);
		g.setColor(0x000000);
		g.fillRect(0, 0, screenWidth, screenHeight / 2 - transitionOffset);
		g.drawImage(laceTop, 0, screenHeight / 2 - transitionOffset - laceTop.getHeight(), 0);
		g.fillRect(0, screenHeight / 2 + transitionOffset, screenWidth, screenHeight / 2);
		g.drawImage(laceBottom, 0, screenHeight / 2 + transitionOffset, 0);
		switch (subState) {
		case 0:
		case 6:
			transitionOffset -= 5;
			if (transitionOffset <= 0) {
				transitionOffset = 0;
				subState = 1;
				introCounter = 0;
			}
			break;
		case 1:
			if (nextScene != -1)// 跳转到下一个场景
			{
				// Scene art is loaded before the switch because loadSceneImages works from the
				// scene still current; coming from the select scene, this is what loads the game
				// assets and first mission.
				sceneLoaded = 0;
				loadSceneImages();
				scene = nextScene;
			}
			subState = 2;
			break;
		case 2:
			transitionOffset += 5;
			// missionImage must already be loaded here; on the first opening the load in state 1
			// supplies it.
			if (transitionOffset >= missionImage.getHeight() / 2 && introWaiting)
				subState = 3;
			if (transitionOffset >= screenHeight / 2) {
				transitionOffset = screenHeight / 2;
				// Set again so the next opening shows the title once more.
				introWaiting = true;
				subState = 4;
			}
			break;
		case 3:
			g.drawImage(missionImage, screenWidth / 2 - missionImage.getWidth() / 2, screenHeight / 2 - missionImage.getHeight() / 2, 0);
			if (introTimer >= 35) {
				introTimer = 0;
				introWaiting = false;
				subState = 2;
			}
			introTimer++;
			break;
		default:
			break;
		}
	}

	public void drawDropItems(Graphics g) {
		// Skips the scan while no pickup can exist.
		if (dropsActive) {
			for (int i = 0; i < dropItems.length; i++) {
				if (dropItems[i] != null) {
					dropItems[i].draw(g);
				}
			}
		}
	}

	public void addHitEffect(Bullet hitBullet) {
		// Puts a 20x20 spark 10 pixels above the bullet in the first free of the 40 slots; when
		// all are busy no spark appears.
		for (int i = 0; i < hitEffects.length; i++) {
			if (hitEffects[i] == null) {
				hitEffects[i] = new SpriteAnimation(buBangImage, 20, 20, 0);
				hitEffects[i].setPosition(hitBullet.getX(), hitBullet.getY() - 10);
				break;
			}
		}
	}

	public Image loadImage(String file) {
		// Turns a name into the root PNG resource /name.png; on failure it prints the name and
		// returns null.
		try {
			return Image.createImage("/" + file + ".png");
		} catch (IOException e) {
			System.out.println("\u53fc\uff0c\u8def\u5f84\u9519\u5de6\uff01\u5187/" + file + ".png");
			e.printStackTrace();
			return null;
		}
	}

	public void updateBonus() {
		// Advances the current character's special attack by one tick while bonusActive is set.
		// Characters 1 and 2 send three flyers upward and then cover the screen with ten bombs for
		// 20 ticks; character 0 raises three flyers, plays their animation, holds bombActive for
		// one tick and fires a fan of bullets from each flyer. Every branch ends by nulling its
		// sprites and clearing bonusActive, and updateTick calls removeCollidedUnits right after
		// this method so bombActive takes effect in the same tick.
		if (heroIndex == 2) {
			// First tick creates three flyers at fixed starting points, the middle one lowest.
			if (bonusSprites[0] == null) {
				heros[heroIndex].stepBack();
				for (int i = 0; i < bonusSprites.length; i++) {
					bonusSprites[i] = new SpriteAnimation(bombFly, 38, 62, 2);
					switch (i) {
					case 0:
						bonusSprites[i].setPosition(15, 320);
						break;
					case 1:
						bonusSprites[i].setPosition(100, 470);
						break;
					case 2:
						bonusSprites[i].setPosition(190, 390);
						break;
					}
				}
			} else {
				for (int i = 0; i < bonusSprites.length; i++) {
					bonusSprites[i].applyMode();
				}
				// Once the first flyer climbs to y 50, ten bombs are placed at random; the
				// absolute remainder keeps each coordinate within 0 to width-1 or height-1.
				if (bonusSprites[0].getY() <= 50 && bombSprites[0] == null) {
					for (int i = 0; i < bombSprites.length; i++) {
						bombSprites[i] = new SpriteAnimation(bombImage, 29, 29, 0);
						bombSprites[i].setPosition(
								Math.abs(random.nextInt() % screenWidth),
								Math.abs(random.nextInt() % screenHeight));
					}
				}
				// Bombs jump to new random spots and step their animation every tick; at the 20th
				// tick every sprite is cleared and the attack ends.
				if (bombSprites[0] != null) {
					bombActive = true;
					for (int i = 0; i < bombSprites.length; i++) {
						int y = random.nextInt(screenHeight);
						int x = random.nextInt(screenWidth);
						bombSprites[i].setPosition(x, y);
						bombSprites[i].advance();
					}
					bonusTimer++;
					if (bonusTimer == 20) {
						bonusTimer = 0;
						bombActive = false;
						for (int i = 0; i < bombSprites.length; i++) {
							bombSprites[i] = null;
						}
						for (int i = 0; i < bonusSprites.length; i++) {
							bonusSprites[i] = null;
						}
						bombActive = false;
						bonusActive = false;
					}
				}
			}
		} else if (heroIndex == 1) {
			// Same sequence with other art and start points, the middle flyer centred at the
			// bottom edge; bombs appear once the first flyer rises to y 200.
			if (bonusSprites[0] == null) {
				heros[heroIndex].stepBack();
				for (int i = 0; i < bonusSprites.length; i++) {
					bonusSprites[i] = new SpriteAnimation(bombFly3, 38, 62, 2);
					switch (i) {
					case 0:
						bonusSprites[i].setPosition(0, 340);
						break;
					case 1:
						bonusSprites[i].setPosition(screenWidth / 2 - bombFly3.getWidth() / 2, screenHeight);
						break;
					case 2:
						bonusSprites[i].setPosition(screenWidth - bombFly3.getWidth(), 340);
						break;
					}
				}
			} else {
				for (int i = 0; i < bonusSprites.length; i++) {
					bonusSprites[i].applyMode();
				}
				if (bonusSprites[0].getY() <= 200 && bombSprites[0] == null) {
					for (int i = 0; i < bombSprites.length; i++) {
						bombSprites[i] = new SpriteAnimation(bombImage, 29, 29, 0);
						bombSprites[i].setPosition(
								Math.abs(random.nextInt() % screenWidth),
								Math.abs(random.nextInt() % screenHeight));
					}
				}
				if (bombSprites[0] != null) {
					bombActive = true;
					for (int i = 0; i < bombSprites.length; i++) {
						int y = random.nextInt(screenHeight);
						int x = random.nextInt(screenWidth);
						bombSprites[i].setPosition(x, y);
						bombSprites[i].advance();
					}
					bonusTimer++;
					if (bonusTimer == 20) {
						bonusTimer = 0;
						bonusActive = false;
						bombActive = false;
						for (int i = 0; i < bombSprites.length; i++) {
							bombSprites[i] = null;
						}
						for (int i = 0; i < bonusSprites.length; i++) {
							bonusSprites[i] = null;
						}
						bonusActive = false;
					}
				}
			}
		} else if (heroIndex == 0) {
			// Holds the hero in phase 0 throughout, cancelling any hit blink.
			heros[heroIndex].phase = 0;
			switch (bonusState) {
			case 0:
				heros[heroIndex].stepBack();
				for (int i = 0; i < bonusSprites.length; i++) {
					bonusSprites[i] = new SpriteAnimation(bombFly2, 37, 35, 3);
					switch (i) {
					case 0:
						bonusSprites[i].setPosition(15, screenHeight);
						break;
					case 1:
						bonusSprites[i].setPosition(100, screenHeight);
						break;
					case 2:
						bonusSprites[i].setPosition(190, screenHeight);
						break;
					}
				}
				bonusState = 1;
				break;
			case 1:
				// Flyers keep rising until the first one passes above y 250.
				if (bonusSprites[0].getY() >= 250) {
					for (int i = 0; i < bonusSprites.length; i++) {
						bonusSprites[i].applyMode();
					}
				} else {
					bonusState = 2;
				}
				break;
			case 2:
				// Only the last flyer's advance result is kept, so the step ends when that flyer's
				// animation reports completion.
				boolean flag = false;
				for (int i = 0; i < bonusSprites.length; i++) {
					flag = bonusSprites[i].advance();
				}
				if (flag) {
					bonusState = 3;
					// bombActive lasts only this tick: removeCollidedUnits runs right after this
					// call, and state 3 clears the flag on the next one. bonusTimer 6 leaves
					// remainder 1 when divided by 5, so drawBonusOverlay flashes white for that
					// frame.
					bombActive = true;
					bonusTimer = 6;
				}
				break;
			case 3:
				bombActive = false;
				bonusTimer = 0;
				// Each of the three flyers fires five bullets with numbers 98, 83, 105, 75 and 90,
				// all mode 0 so they strike units; the volley needs 15 free bullet slots.
				for (int i = 0; i < bonusSprites.length; i++) {
					spawnBullet(image169, 5, 0, 5, bonusSprites[i].getX() + 10,
							bonusSprites[i].getY() - 5, 98, 0, heros[heroIndex], 0);
					spawnBullet(image169, 5, 0, 5, bonusSprites[i].getX() - 10,
							bonusSprites[i].getY() - 5, 83, 0, heros[heroIndex], 0);
					spawnBullet(image169, 5, 0, 5, bonusSprites[i].getX(),
							bonusSprites[i].getY() - 10, 105, 0, heros[heroIndex], 0);
					spawnBullet(image169, 5, 0, 5, bonusSprites[i].getX(),
							bonusSprites[i].getY() - 10, 75, 0, heros[heroIndex], 0);
					spawnBullet(image169, 5, 0, 5, bonusSprites[i].getX(),
							bonusSprites[i].getY(), 90, 0, heros[heroIndex], 0);
				}
				for (int i = 0; i < bonusSprites.length; i++) {
					bonusSprites[i] = null;
				}
				bonusState = 0;
				bonusActive = false;
				bonusActive = false;
				break;
			}
		}
	}

	public void drawScrollingBackground(Graphics g) {
		// Moves both background copies down scrollStep pixels and sends any that reach the bottom
		// back to one screen above. With step 8, a copy at 0 reaches 320 after 40 frames and jumps
		// to -320 while the other sits at 0, so the two always cover the screen. The scroll moves
		// only when paint runs.
		g.setClip(0, 0, screenWidth, screenHeight);
		scrollY += scrollStep;
		scrollY2 += scrollStep;

		if (scrollY >= screenHeight) {
			scrollY = -screenHeight;
			scrollWraps++;
		}
		if (scrollY2 >= screenHeight) {
			scrollY2 = -screenHeight;
			scrollWraps++;
		}

		g.drawImage(backImage, 0, scrollY, 0);
		g.drawImage(backImage2, 0, scrollY2, 0);
	}

	protected void paint(Graphics g) {
		// Clears to black and draws the current scene. Several cases also move state forward: play
		// advances frameCounter and subState and loads missions, the success case scrolls the
		// story, and the menu case acts on confirmPressed, so how often paint runs sets their
		// pace.
		g.setColor(0x000000);
		g.setClip(0, 0, screenWidth, screenHeight);
		g.fillRect(0, 0, screenWidth, screenHeight);
		switch (scene) {
		case SCENE_LOGO:
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.drawImage(logoImage, (screenWidth - logoImage.getWidth()) / 2, (screenHeight - logoImage.getHeight()) / 2, 0);
			break;
		case SCENE_GAME:
			drawScrollingBackground(g);
			drawDropItems(g);
			for (int i = 0; i < projectiles.length; i++) {
				if (projectiles[i] != null) {
					projectiles[i].paint(g);
				}
			}
			drawUnits(g);
			// Phase 0 draws every frame; phase 1 skips frames where frameCounter leaves remainder
			// 1 when divided by 3, which makes the hit blink; other phases hide the hero.
			if (heros[heroIndex].phase == 0 || (heros[heroIndex].phase == 1 && frameCounter % 3 != 1)) {
				heros[heroIndex].paint(g);
			}
			heros[heroIndex].updateAnimation();
			drawExplosions(g);
			// The boss explosion plays only after the boss slot has been emptied.
			if (subState == 5 && units[activeUnitIndex] == null) {
				explosion.paint(g);
				explosion.update();
			}
			// Hero firing runs from painting and is paced by frameCounter.
			fireHeroBullets();
			drawHitEffects(g);
			drawBonusOverlay(g);
			drawStatusBar(g);
			drawScore(g);
			// During the curtain states frameCounter stands still, which also halts firing and the
			// spawn script.
			if (subState <= 3) {
				drawTransition(g, -1);
			} else {
				++frameCounter;
			}
			if (frameCounter >= 300)
				frameCounter = 0;
			if (subState == 5) {
				// Once the boss is gone, 100 frames pass before the mission ends; while it lives,
				// the explosion sprite follows the centre of its collision box.
				if (units[activeUnitIndex] == null) {
					subStateTimer++;
					if (subStateTimer == 100) {
						subState = 6;
						activeUnitIndex = 0;
						subStateTimer = 0;
					}
				} else {
					explosion.setPosition(units[activeUnitIndex].getLeft() + units[activeUnitIndex].getCollisionWidth() / 2,
							units[activeUnitIndex].getTop() + units[activeUnitIndex].getCollisionHeight() / 2);
				}
			} else if (subState == 6) {
				// Pinned to zero so nothing fires or spawns while the hero flies out.
				frameCounter = 0;
				activeUnitIndex = 0;
				if (heros[heroIndex].isOffScreen()) {
					// Closing the curtains again leads into the next mission.
					subState = 0;
					missionIndex++;
				}
				// Entering mission 3 without unlockFlags[2] opens billing page 2 with one message,
				// unless the hero's state is 3.
				if (missionIndex == 3 && unlockFlags[2] == 0 && heros[heroIndex].state != 3) {
					setScene(KEY_CODE_MENU);
					messageMode = 1;
					messageIndex = 2;
				}
			} else if (subState == 1) {
				System.out.println(subState + "-----");
				// After mission 4, missionIndex is 5 and the curtain load step switches to the
				// success scene instead of loading a mission.
				if (missionIndex != 5)
					loadMissionAssets();
				else
					drawTransition(g, SCENE_SUCCESS);
			}
			break;
		case SCENE_PAUSE:
			g.setClip(0, 0, screenWidth, screenHeight);
			g.drawImage(pauseMenuImage, screenWidth / 2 - pauseMenuImage.getWidth() / 2,
					screenHeight / 2 - pauseMenuImage.getHeight() / 2, 0);
			// Pause cursor rows sit 18 pixels apart, starting 25 pixels below the panel's top.
			g.drawImage(bullet3, screenWidth / 2 - pauseMenuImage.getWidth() / 2 + 20,
					screenHeight / 2 - pauseMenuImage.getHeight() / 2 + 25 + pauseSelection * 18, 0);
			break;
		case SCENE_FAIL:
			g.setClip(0, 0, screenWidth, screenHeight);
			// Fail screen; keyPressed returns to the menu on soft left.
			g.drawImage(failImage, screenWidth / 2 - failImage.getWidth() / 2, screenHeight / 2 - failImage.getHeight() / 2, 0);
			g.setColor(0xffffff);
			g.drawString("\u786e\u5b9a", 3, screenHeight - 20, 0);
			break;
		case SCENE_SUCCESS:
			// Forces loadSceneImages every frame; the success branch only loads its image when it
			// is missing.
			sceneLoaded = 0;
			loadSceneImages();
			g.setClip(0, 0, screenWidth, screenHeight);
			g.drawImage(successImage, screenWidth / 2 - successImage.getWidth() / 2, screenHeight / 2 - successImage.getHeight() / 2 - 30, 0);
			// Clips the story to an 80-pixel window under the image.
			g.setClip(screenWidth / 2 - successImage.getWidth() / 2 + 10, screenHeight / 2 + successImage.getHeight() / 2,
					successImage.getWidth() + 20, 80);
			g.setColor(0xffffff);
			for (int i = 0; i < storyText.length; i++) {
				g.drawString(storyText[i], screenWidth / 2 - successImage.getWidth() / 2 + 13,
						screenHeight / 2 + successImage.getHeight() / 2 + i * (2 + defaultFont.getHeight()) + textScroll, 0);
			}
			animationTick++;
			if (animationTick >= 100) {
				animationTick = 0;
			}
			// Moves one pixel on odd ticks, so every other frame; with a 12-pixel font the text
			// stops at -96 after about 292 frames.
			if (animationTick % 2 == 1) {
				textScroll--;
			}
			System.out.println(textScroll + "----");
			// At the end position the back label appears, and keyPressed accepts soft left only
			// from here on.
			if (textScroll <= -8 * defaultFont.getHeight()) {
				textScroll = -8 * defaultFont.getHeight();
				g.setClip(0, 0, screenWidth, screenHeight);
				g.drawString("\u8fd4\u56de", 0, screenHeight - 20, 0);
			}
			break;
		case KEY_CODE_MENU:
			// Lines of the current offer, then send and back labels in the bottom corners, which
			// pointerPressed maps to the soft keys.
			String[] lines = helpText[messageIndex];
			g.setColor(0xffffff);
			for (int i = 0; i < lines.length; i++) {
				g.drawString(lines[i], 10, 10 + i * (2 + defaultFont.getHeight()), 0);
			}
			g.drawString("\u53d1\u9001", 0, screenHeight - defaultFont.getHeight() - 5, 0);
			g.drawString("\u8fd4\u56de", screenWidth - 2 * defaultFont.getHeight() - 5,
					screenHeight - defaultFont.getHeight() - 5, 0);
			break;
		case SCENE_ZERO_BASE:
			g.setColor(0xffffff);
			g.drawString("\u77ed\u4fe1\u53d1\u9001\u4e2d...", 50, 100, 0);
			break;
		case SCENE_FIFTY_TWO:
			g.setColor(0xffffff);
			g.drawString("\u53d1\u9001\u6210\u529f", 50, 100, 0);
			g.drawString("\u786e\u5b9a", 0, screenHeight - defaultFont.getHeight() - 5, 0);
			break;
		case SCENE_FIFTY_THREE:
			g.setColor(0xffffff);
			g.drawString("\u53d1\u9001\u5931\u8d25", 50, 100, 0);
			g.drawString("\u786e\u5b9a", 0, screenHeight - defaultFont.getHeight() - 5, 0);
			break;
		case SCENE_INTRO:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, screenWidth, screenHeight);
			// Sound question art at the bottom; keyPressed takes the answer.
			g.drawImage(soundImage, (screenWidth - soundImage.getWidth()) / 2, screenHeight - soundImage.getHeight(), 0);
			break;
		case SCENE_TITLE:
			g.setColor(0x000000);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.setColor(255, 255, 255);
			// Loading bar inside a 102x7 clip: its width is tickCount minus 30, about 72 when the
			// title starts after the logo's 101 ticks and about 100 when it leaves after tick 130.
			g.setClip(69, 289, 102, 7);
			g.drawRect(69, 289, 101, 6);
			g.fillRect(70, 290, -30 + tickCount, 5);
			break;
		case SCENE_MENU:
			loadSceneImages();
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.drawImage(menuBackImage, 0, 0, 0);
			// menuImage holds 20-pixel rows, one per entry; the clip shows the row for
			// menuSelection.
			g.setClip(89, 267, menuImage.getWidth(), 20);
			g.drawImage(menuImage, 89, 267 - menuSelection * 20, 0);
			// On the sound entry the switch art is shifted 15 pixels inside a 15x15 clip to show
			// on or off.
			if (menuSelection == 2) {
				if (soundState == 1) {
					g.setClip(135, 270, 15, 15);
					g.drawImage(switchImage, 135, 270, 0);
				}
				if (soundState == 2) {
					g.setClip(135, 270, 15, 15);
					g.drawImage(switchImage, 120, 270, 0);
				}
			}
			if (confirmPressed) {
				// Starting needs unlockFlags[0]; without it billing page 0 with two messages is
				// shown. On the way to selection menuBackImage is nulled so a later menu visit
				// reloads the menu art, and every spawn channel is reset for the new run.
				if (unlockFlags[0] > 0) {
					confirmPressed = false;
					setScene(SCENE_SELECT);
					missionIndex = 1;
					menuBackImage = null;
					spawnMode = 0;
					spawnCountA = 0;
					spawnModeSecond = 0;
					spawnCountB = 0;
					spawnModeThird = 0;
					spawnCountC = 0;
					spawnModeFourth = 0;
					spawnCountD = 0;
					break;
				}
				setScene(KEY_CODE_MENU);
				messageIndex = 0;
				messageMode = 2;
				confirmPressed = false;
			}
			break;
		case SCENE_SELECT:
			// Arrow bounce and marker blink timing come from animationTick, which wraps at 100.
			animationTick++;
			if (animationTick >= 100) {
				animationTick = 0;
			}
			g.setClip(0, 0, screenWidth, screenHeight);
			heros[heroIndex].paint(g);
			heros[heroIndex].updateAnimation();
			g.drawImage(selectBackImage, 0, 0, 0);
			// selectTextImage and selectManImage are strips of 48- and 79-pixel frames; shifting
			// them by heroIndex shows the current character's frame in each clip.
			g.setClip(40, 27, 48, 65);
			g.drawImage(selectTextImage, 40 - heroIndex * 48, 27, 0);
			g.setClip(85, 13, 79, 118);
			g.drawImage(selectManImage, 98 - 79 * heroIndex - 13, 13, 0);
			g.setClip(0, 0, screenWidth, screenHeight);
			g.drawImage(arrowLeft, 58 + arrowOffset, 104, 0);
			g.drawImage(arrowRight, 176 - arrowOffset, 104, 0);
			if (animationTick % 5 == 1)
				arrowOffset = -arrowOffset;

			switch (heroIndex) {
			case 0:
				heros[heroIndex].setPosition(96, 198);
				g.setClip(0, 0, screenWidth, screenHeight);
				// The selection marker shows on 5 of every 10 ticks.
				if (animationTick % 10 > 4) {
					g.drawImage(selectSelectImage, 146, 161, 0);
				}
				break;
			case 1:
				heros[heroIndex].setPosition(106, 198);
				g.setClip(0, 0, screenWidth, screenHeight);
				if (animationTick % 10 > 4) {
					g.drawImage(selectSelectImage, 105, 252, 0);
				}
				break;
			case 2:
				heros[heroIndex].setPosition(104, 206);
				g.setClip(0, 0, screenWidth, screenHeight);
				if (animationTick % 10 > 4) {
					g.drawImage(selectSelectImage, 64, 161, 0);
				}
				break;
			}
			// drawTransition switches to the game scene when the curtains close; helpShown clears
			// in that same call once the opening begins, so it does not trigger again.
			if (helpShown) {
				drawTransition(g, SCENE_GAME);
				if (subState == 2) {
					helpShown = false;
				}
			}
			break;
		case SCENE_HELP: // 帮助
			g.setColor(0);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.setColor(255, 255, 255);
			g.setFont(smallFont);
			// menuSelection doubles as the help page here: 0 for controls, 1 for about.
			if (menuSelection == 0) {
				g.drawString(helpStrings[0], 90, 10, 0);
				for (int i = 1; i < 5; i++) {
					g.drawString(helpStrings[i], 10, 20 + i * 20, 0);
				}
				// The arrow image is clipped to 13x8 and shifted 5 pixels on ticks leaving
				// remainder 1 when divided by 5, so it bobs.
				if (tickCount % 5 == 1) {
					g.setClip((screenWidth - arrowUpDownImage.getWidth()) / 2,
							screenHeight - arrowUpDownImage.getHeight() + 3, 13, 8);
					g.drawImage(arrowUpDownImage, (screenWidth - arrowUpDownImage.getWidth()) / 2,
							screenHeight - arrowUpDownImage.getHeight() - 5, 0);
				} else {
					g.setClip((screenWidth - arrowUpDownImage.getWidth()) / 2,
							screenHeight - arrowUpDownImage.getHeight() - 3, 13, 8);
					g.drawImage(arrowUpDownImage, (screenWidth - arrowUpDownImage.getWidth()) / 2,
							screenHeight - arrowUpDownImage.getHeight() - 10, 0);
				}
			}
			if (menuSelection == 1) {
				for (int i = 5; i < 15; i++) {
					g.drawString(helpStrings[i], 10, 20 + (i - 5) * 20, 0);
				}
				g.drawString(helpStrings[15], 195, 295, 0);
				if (tickCount % 5 == 1) {
					g.setClip((screenWidth - arrowUpDownImage.getWidth()) / 2, 2, 13, 8);
					g.drawImage(arrowUpDownImage, (screenWidth - arrowUpDownImage.getWidth()) / 2, 2, 0);
				} else {
					g.setClip((screenWidth - arrowUpDownImage.getWidth()) / 2, 7, 13, 8);
					g.drawImage(arrowUpDownImage, (screenWidth - arrowUpDownImage.getWidth()) / 2, 7, 0);
				}
				g.setClip(10, 50, 240, 240);
			}
			break;
		default:
			break;
		}
	}

	public void pointerPressed(int x, int y) {
		// Touches in the bottom strip, one font height plus 5 tall, act as soft keys when they
		// land within two font heights plus 5 of the left or right edge, matching where the
		// billing labels are drawn.
		if (y >= screenHeight - defaultFont.getHeight() - 5) {
			if (x <= defaultFont.getHeight() * 2 + 5) {
				keyPressed(KEY_SOFT_LEFT);
			} else if (x >= screenWidth - defaultFont.getHeight() * 2 - 5) {
				keyPressed(KEY_SOFT_RIGHT);
			}
		}
	}

	public void drawUnits(Graphics g) {
		// Draws and animates every live unit.
		for (int i = 0; i < units.length; i++) {
			if (units[i] != null) {
				units[i].paint(g);
				units[i].updateAnimation();
			}
		}
	}

	/**
	 * 绘制敌人被消灭时的爆炸
	 */
	public void drawExplosions(Graphics g) {
		// Explosions advance one frame every fourth counted frame and count their advances in
		// step; one is freed when its frame has wrapped back to 0 after at least one advance.
		for (int i = 0; i < effects.length; i++) {
			if (effects[i] != null) {
				effects[i].draw(g);
				if ((frameCounter % 4) == 1) {
					effects[i].advance();
					effects[i].step++;
				}
				if (effects[i].getFrame() == 0 && effects[i].step != 0) {
					effects[i] = null;
				}
			}
		}
	}

	public void drawBonusOverlay(Graphics g) {
		if (bonusActive) {
			// Bombs and flyers are drawn only once created; the full-screen white fill gives the
			// flash.
			if (bombSprites[0] != null) {
				for (int i = 0; i < bombSprites.length; i++) {
					bombSprites[i].draw(g);
				}
			}
			if (bonusSprites[0] != null) {
				for (int i = 0; i < bonusSprites.length; i++) {
					bonusSprites[i].draw(g);
				}
			}
			if (bonusTimer % 5 == 1) {
				g.setClip(0, 0, screenWidth, screenHeight);
				g.setColor(0xffffff);
				g.fillRect(0, 0, screenWidth, screenHeight);
			}
		}
	}

	/**
	 * 主角按当前火力发射子弹
	 */
	public void fireHeroBullets() {
		// Fires one volley every fifth counted frame. The outer loop only checks that some bullet
		// slot is free; each branch then fires and returns, and each spawnBullet call finds its
		// own slot, so bullets are dropped once the pool fills. Volley size follows the hero's
		// delay, 0 to 2, which kind-1 pickups raise; owning the character's strongest weapon
		// forces 2 while the hero's phase is below 3.
		if (spawnLock == 0 && frameCounter % 5 == 1) {
			for (int m = 0; m < projectiles.length; m++) {
				if (projectiles[m] == null) {
					System.out.println(heros[heroIndex] + "   ");
					if (heros[heroIndex].phase < 3 && unlockFlags[heroIndex + 6] == 1)
						heros[heroIndex].delay = 2;
					// Values of delay outside 0 to 2, such as the 4 set when the hero dies, fire
					// nothing.
					switch (heroIndex) {
					case 0:
						// Character 0: delay 0 fires one bullet, 1 three and 2 five, where case 2
						// falls into case 1 and both reach the shared bullet after the switch;
						// phase 0 with unlockFlags[3] set also forces 2.
						if (heros[heroIndex].phase == 0 && unlockFlags[3] == 1) {
							heros[heroIndex].delay = 2;
						}
						switch (heros[heroIndex].delay) {
						case 0:
							break;
						case 2:
							spawnBullet(image169, 1, 0, 10, heros[heroIndex].getX() + 10,
									heros[heroIndex].getY(), 67, 0, heros[heroIndex], 0);
							spawnBullet(image169, 1, 0, 10, heros[heroIndex].getX() - 10,
									heros[heroIndex].getY(), 112, 0, heros[heroIndex], 0);
							// 继续发射 +1 火力的子弹
						case 1:
							spawnBullet(image169, 1, 0, 10, heros[heroIndex].getX(),
									heros[heroIndex].getY(), 105, 0, heros[heroIndex], 0);
							spawnBullet(image169, 1, 0, 10, heros[heroIndex].getX(),
									heros[heroIndex].getY(), 75, 0, heros[heroIndex], 0);
							break;
						default:
							return;
						}
						spawnBullet(image169, 1, 0, 10, heros[heroIndex].getX(),
								heros[heroIndex].getY(), 90, 0, heros[heroIndex], 0);
						return;
					case 1:
						// Character 1: delay 0 fires a single damage-2 bullet; 1 fires two bullets
						// 8 pixels either side; 2 adds a centre bullet from mainBullet2 to those
						// two.
						switch (heros[heroIndex].delay) {
						case 0:
							spawnBullet(mainBullet1, 2, 0, 10, heros[heroIndex].getX(),
									heros[heroIndex].getY(), 90, 0, heros[heroIndex], 0);
							return;
						case 1:
							break;
						case 2:
							spawnBullet(mainBullet2, 1, 0, 10, heros[heroIndex].getX(),
									heros[heroIndex].getY(), 90, 0, heros[heroIndex], 0);
							break;
						default:
							return;
						}
						spawnBullet(mainBullet1, 1, 0, 10, heros[heroIndex].getX() - 8,
								heros[heroIndex].getY() + 5, 90, 0, heros[heroIndex], 0);
						spawnBullet(mainBullet1, 1, 0, 10, heros[heroIndex].getX() + 8,
								heros[heroIndex].getY() + 5, 90, 0, heros[heroIndex], 0);
						return;
					case 2:
						// Character 2: delay 0 fires one bullet, 1 three and 2 seven, made of four
						// here, two from case 1 and the shared one.
						switch (heros[heroIndex].delay) {
						case 0:
							break;
						case 2:
							spawnBullet(mainBullet3, 1, 0, 10, heros[heroIndex].getX() + 5,
									heros[heroIndex].getY(), 90, 0, heros[heroIndex], 0);
							spawnBullet(mainBullet3, 1, 0, 10, heros[heroIndex].getX() - 5,
									heros[heroIndex].getY(), 90, 0, heros[heroIndex], 0);
							spawnBullet(mainBullet3, 1, 0, 10, heros[heroIndex].getX(),
									heros[heroIndex].getY(), 128, 0, heros[heroIndex], 0);
							spawnBullet(mainBullet3, 1, 0, 10, heros[heroIndex].getX(),
									heros[heroIndex].getY(), 38, 0, heros[heroIndex], 0);
							// 继续发射 +1 火力的子弹
						case 1:
							spawnBullet(mainBullet3, 1, 0, 10, heros[heroIndex].getX(),
									heros[heroIndex].getY(), 135, 0, heros[heroIndex], 0);
							spawnBullet(mainBullet3, 1, 0, 10, heros[heroIndex].getX(),
									heros[heroIndex].getY(), 45, 0, heros[heroIndex], 0);
							break;
						default:
							return;
						}
						spawnBullet(mainBullet3, 1, 0, 10, heros[heroIndex].getX(),
								heros[heroIndex].getY(), 90, 0, heros[heroIndex], 0);
						return;
					default:
						return;
					}
				}
			}
		}
	}

	/**
	 * 绘制底部状态栏：生命、必杀、头像和血条
	 */
	public void drawStatusBar(Graphics g) {
		// Pips switch between frames 0 and 1 every fourth counted frame: at frameCounter 1, 5 and
		// 9 they show 0, 1 and 0.
		if ((frameCounter % 4) == 1) {
			baseStrut.advance();
			// One pip per special charge; pickups cap state at 3, matching the three slots.
			for (int i = 0; i < heros[heroIndex].state; i++) {
				strutSlots[i].setFrame(((frameCounter - 1) / 4) % 2);
			}
		}
		g.setClip(0, 0, screenWidth, screenHeight);
		g.drawImage(lifeIcon, screenWidth - 41, screenHeight - 25 - 20, 0);
		g.drawImage(scoreIcon, screenWidth - 24, screenHeight - 14 - 20, 0);
		g.drawImage(wallImage, screenWidth - wallImage.getWidth(), screenHeight - wallImage.getHeight(), 0);
		// Lives are shown as a single digit cell, so only 0 to 9 display correctly.
		drawDigit(g, heros[heroIndex].lives, screenWidth - 13, screenHeight - 14 - 20);
		baseStrut.draw(g);
		g.setClip(0, 0, screenWidth, screenHeight);
		g.drawImage(strutImage1, 26, screenHeight - baseStrut.getHeight() - 3 + 26 - 7, 0);

		g.setClip(28, screenHeight - baseStrut.getHeight() - 3 + 26 - 4, 15, 14);
		// manSprite holds 15-pixel portraits side by side; heroIndex picks one.
		g.drawImage(manSprite, 28 - heroIndex * 15, screenHeight - baseStrut.getHeight() - 3 + 26 - 4, 0);
		for (int i = 0; i < heros[heroIndex].state; i++) {
			strutSlots[i].draw(g);
		}
		// Health bar: the clip width scales 37 pixels by health over maxHealth, so 3 of 6 shows 18
		// pixels.
		g.setClip(47, screenHeight - baseStrut.getHeight() - 3 + 30 - 7,
				37 * heros[heroIndex].health / heros[heroIndex].maxHealth, 5);
		g.drawImage(strutImage4, 47, screenHeight - baseStrut.getHeight() - 3 + 30 - 7, 0);
	}

	/**
	 * 绘制子弹命中时的火花
	 */
	public void drawHitEffects(Graphics g) {
		// Sparks advance every frame, unlike explosions, and are freed when their frame wraps back
		// to 0.
		for (int i = 0; i < hitEffects.length; i++) {
			if (hitEffects[i] != null) {
				hitEffects[i].draw(g);
				hitEffects[i].advance();
				hitEffects[i].step++;
				if ((hitEffects[i].getFrame() == 0) && (hitEffects[i].step != 0)) {
					hitEffects[i] = null;
				}
			}
		}
	}

	public void updateTick() {
		// Per-tick logic, called from run before each repaint. It walks the start-up chain (intro
		// until sound is chosen, logo for about 100 ticks with a second logo from tick 50, loading
		// bar until tick 130, then menu), runs the game step and handles the pause menu. The game
		// step order matters: input and special attack, hero movement and death, pickups, unit
		// behaviour and firing, bullet movement and hits, then the spawn script and hit blink.
		// tickCount stands still in the intro, menu and game scenes.
		if (scene != SCENE_INTRO && scene != SCENE_MENU && scene != SCENE_GAME)
			tickCount++;
		switch (scene) {
		case SCENE_LOGO:
			if (tickCount == 50) {
				logoImage = null;
				logoImage = loadImage("res/index/logo1");
			} else if (tickCount > 100) {
				setScene(SCENE_TITLE);
				sceneLoaded = 0;
			}
			break;
		case SCENE_INTRO:
			if (soundState == 1 || soundState == 2) {
				setScene(SCENE_LOGO);
				sceneLoaded = 0;
			}
			break;
		case SCENE_TITLE:
			if (tickCount > 130) {
				// Loads the title branch's art while the scene is still the title; the menu art
				// loads later from paint.
				loadSceneImages();
				setScene(SCENE_MENU);
				sceneLoaded = 0;
			}
			break;
		default:
			break;
		}
		switch (scene) {
		case SCENE_GAME:
			try {
				// Soft right pauses; keyState is zeroed so the same press does not also unpause.
				if ((keyState & FLAG_SOFT_RIGHT) != 0) {
					setScene(SCENE_PAUSE);
					keyState = 0;
					pauseSelection = 0;
				}
				if (dropsActive)
					updateDropItems();
				// Input and the special attack only work in the play and boss phases, not while
				// the curtains move.
				if (subState == 4 || subState == 5) {
					updateKeyFlags();
					if ((keyState & FLAG_NUM0) != 0) {
						System.out.println(heros[heroIndex].state + ",.,.,.,.");
						// With charges left the special starts; with none, billing page 1 is
						// offered with one message.
						if (heros[heroIndex].state > 0) {
							bonusActive = true;
							keyState = 0;
						} else {
							setScene(KEY_CODE_MENU);
							messageMode = 1;
							messageIndex = 1;
						}
					}
				}
				if (bonusActive) {
					// removeCollidedUnits must follow updateBonus so a bombActive set this tick
					// clears the screen before the attack drops the flag.
					updateBonus();
					removeCollidedUnits();
				}
				heros[heroIndex].advanceState();
				heros[heroIndex].clampToScreen(keyState);
				updateHeroDeath();
				collectDropItems();
				for (int i = 0; i < units.length; i++) {
					if (units[i] != null) {
						units[i].updateBehavior();
						// Units in phase 3 are removed without explosion, score or pickup.
						if (units[i].phase == 3) {
							units[i] = null;
						} else if (units[i].action != 0) {
							if (units[i].delay == 0) {
								spawnBullet(bullet, 1, 103, 6, units[i].getX(), units[i].getY(), 315, 0, units[i], 1);
								spawnBullet(bullet, 1, 103, 6, units[i].getX(), units[i].getY(), 270, 0, units[i], 1);
								spawnBullet(bullet, 1, 103, 6, units[i].getX(), units[i].getY(), 225, 0, units[i], 1);
							} else if (units[i].delay == 1) {
								spawnBullet(bullet, 1, 101, 4, units[i].getX(), units[i].getY(),
										heros[heroIndex].getX(), heros[heroIndex].getY(), units[i], 1);
							} else if (units[i].delay == 2) {
								spawnBullet(bullet1, 1, 103, 6, units[i].getX(), units[i].getY(), 300, 0, units[i], 1);
								spawnBullet(bullet1, 1, 103, 6, units[i].getX(), units[i].getY(), 270, 0, units[i], 1);
								spawnBullet(bullet1, 1, 103, 6, units[i].getX(), units[i].getY(), 240, 0, units[i], 1);
							} else if (units[i].delay == 3) {
								spawnBullet(bullet2, 1, 103, 5, units[i].getX(), units[i].getY(), 270, 0, units[i], 1);
								spawnBullet(bullet3, 1, 101, 4, units[i].getX() - 15, units[i].getY(),
										heros[heroIndex].getX(), heros[heroIndex].getY(), units[i], 1);
								spawnBullet(bullet3, 1, 101, 4, units[i].getX() + 15, units[i].getY(),
										heros[heroIndex].getX(), heros[heroIndex].getY(), units[i], 1);
							} else if (units[i].delay == 4) {
								if (units[i].action == 1) {
									// h counts 0 to 4, giving 240, 255, 270, 285 and 300 across
									// five muzzles 15 pixels apart.
									int h = 0;
									spawnBullet(bossB12, 1, 103, 6, units[i].getX() - 30, units[i].getY(),
											240 + (h++) * 15, 0, units[i], 1);
									spawnBullet(bossB12, 1, 103, 6, units[i].getX() - 15, units[i].getY(),
											240 + (h++) * 15, 0, units[i], 1);
									spawnBullet(bossB12, 1, 103, 6, units[i].getX(), units[i].getY(),
											240 + (h++) * 15, 0, units[i], 1);
									spawnBullet(bossB12, 1, 103, 6, units[i].getX() + 15, units[i].getY(),
											240 + (h++) * 15, 0, units[i], 1);
									spawnBullet(bossB12, 1, 103, 6, units[i].getX() + 30, units[i].getY(),
											240 + (h++) * 15, 0, units[i], 1);
								} else if (units[i].action == 2) {
									spawnBullet(bossB13, 1, 101, 7, units[i].getX() - 30, units[i].getY(),
											heros[heroIndex].getX(), heros[heroIndex].getY(), units[i], 1);
									spawnBullet(bossB13, 1, 101, 7, units[i].getX() - 20, units[i].getY(),
											heros[heroIndex].getX(), heros[heroIndex].getY(), units[i], 1);
									spawnBullet(bossB13, 1, 101, 6, units[i].getX() - 10, units[i].getY(),
											heros[heroIndex].getX(), heros[heroIndex].getY(), units[i], 1);
									spawnBullet(bossB13, 1, 101, 6, units[i].getX(), units[i].getY(),
											heros[heroIndex].getX(), heros[heroIndex].getY(), units[i], 1);
									spawnBullet(bossB13, 1, 101, 5, units[i].getX() + 10, units[i].getY(),
											heros[heroIndex].getX(), heros[heroIndex].getY(), units[i], 1);
									spawnBullet(bossB13, 1, 101, 6, units[i].getX() + 20, units[i].getY(),
											heros[heroIndex].getX(), heros[heroIndex].getY(), units[i], 1);
									spawnBullet(bossB13, 1, 101, 6, units[i].getX() + 30, units[i].getY(),
											heros[heroIndex].getX(), heros[heroIndex].getY(), units[i], 1);
								}
							} else if (units[i].delay == 5) {
								// 发射两发追踪弹
								spawnBullet(bullet3, 1, 101, 5, units[i].getX() - 10, units[i].getY(),
										heros[heroIndex].getX(), heros[heroIndex].getY(), units[i], 1);
								spawnBullet(bullet3, 1, 101, 5, units[i].getX(), units[i].getY(),
										heros[heroIndex].getX(), heros[heroIndex].getY(), units[i], 1);
							} else if (units[i].delay == 6) {
								spawnBullet(bullet5, 1, 103, 4, units[i].getX(), units[i].getY(), 315, 0, units[i], 1);
							} else if (units[i].delay == 7) {
								spawnBullet(bullet5, 1, 103, 4, units[i].getX(), units[i].getY(), 225, 0, units[i], 1);
							} else if (units[i].delay == 8) {
								spawnBullet(bullet3, 1, 101, 4, units[i].getX(), units[i].getY(),
										heros[heroIndex].getX(), heros[heroIndex].getY(), units[i], 1);
							} else if (units[i].delay == 9) {
								spawnBullet(bullet7, 1, 101, 4, units[i].getX() - 10, units[i].getY(),
										heros[heroIndex].getX(), heros[heroIndex].getY(), units[i], 1);
								spawnBullet(bullet7, 1, 101, 4, units[i].getX(), units[i].getY(),
										heros[heroIndex].getX(), heros[heroIndex].getY(), units[i], 1);
								spawnBullet(bullet7, 1, 101, 4, units[i].getX() + 10, units[i].getY(),
										heros[heroIndex].getX(), heros[heroIndex].getY(), units[i], 1);
							} else if (units[i].delay == 10) {
								spawnBullet(bullet6, 1, 101, 4, units[i].getX() - 20, units[i].getY(),
										heros[heroIndex].getX(), heros[heroIndex].getY(), units[i], 1);
								spawnBullet(bullet6, 1, 101, 4, units[i].getX(), units[i].getY(),
										heros[heroIndex].getX(), heros[heroIndex].getY(), units[i], 1);
								spawnBullet(bullet6, 1, 101, 4, units[i].getX() + 20, units[i].getY(),
										heros[heroIndex].getX(), heros[heroIndex].getY(), units[i], 1);
							} else if (units[i].delay == 11) {
								if (units[i].action == 1) {
									// 向下发一排子弹
									spawnBullet(bullet4, 1, 103, 5, units[i].getX() - 30, units[i].getY(), 270, 0, units[i], 1);
									spawnBullet(bullet4, 1, 103, 5, units[i].getX(), units[i].getY(), 270, 0, units[i], 1);
									spawnBullet(bullet4, 1, 103, 5, units[i].getX() + 30, units[i].getY(), 270, 0, units[i], 1);
								} else if (units[i].action == 2) {
									spawnBullet(bullet2, 1, 101, 7, units[i].getX(), units[i].getY(),
											heros[heroIndex].getX(), heros[heroIndex].getY(), units[i], 1);
								} else if (units[i].action == 3) {
									int h = 0;
									spawnBullet(bullet5, 1, 103, 6, units[i].getX() - 30, units[i].getY(),
											240 + (h++) * 15, 0, units[i], 1);
									spawnBullet(bullet5, 1, 103, 6, units[i].getX() - 15, units[i].getY(),
											240 + (h++) * 15, 0, units[i], 1);
									spawnBullet(bullet5, 1, 103, 6, units[i].getX(), units[i].getY(),
											240 + (h++) * 15, 0, units[i], 1);
									spawnBullet(bullet5, 1, 103, 6, units[i].getX() + 15, units[i].getY(),
											240 + (h++) * 15, 0, units[i], 1);
									spawnBullet(bullet5, 1, 103, 6, units[i].getX() + 30, units[i].getY(),
											240 + (h++) * 15, 0, units[i], 1);
								}
							} else if (units[i].delay == 12) {
								// Eight bullets at multiples of 45, from 0 to 315.
								for (int b = 0; b < 8; b++) {
									spawnBullet(bullet5, 1, 103, 4, units[i].getX(), units[i].getY(), b * 45, 0, units[i], 1);
								}
							} else if (units[i].delay == 13) {
								spawnBullet(bullet5, 1, 103, 4, units[i].getX(), units[i].getY(), 285, 0, units[i], 1);
							} else if (units[i].delay == 14) {
								spawnBullet(bullet5, 1, 103, 4, units[i].getX() + 15, units[i].getY(), 285, 0, units[i], 1);
								spawnBullet(bullet5, 1, 103, 4, units[i].getX(), units[i].getY(), 285, 0, units[i], 1);
								spawnBullet(bullet5, 1, 103, 4, units[i].getX() - 15, units[i].getY(), 255, 0, units[i], 1);
								spawnBullet(bullet5, 1, 103, 4, units[i].getX(), units[i].getY(), 255, 0, units[i], 1);
							} else if (units[i].delay == 15) {
								if (units[i].action == 1) {
									for (int h = 0; h < 5; h++) {
										spawnBullet(bullet10, 1, 105, 5, units[i].getX(), units[i].getY(),
												h * 30 + 210, 0, units[i], 1);
									}
								} else if (units[i].action == 2) {
									for (int h = 0; h < 5; h++) {
										spawnBullet(bullet11, 1, 103, 5, units[i].getX(), units[i].getY(),
												h * 30 + 210, 0, units[i], 1);
									}
								} else if (units[i].action == 3) {
									for (int n = 0; n < 3; n++) {
										spawnBullet(bullet11, 1, 103, 4, units[i].getX() - 12, units[i].getY() - 42,
												n * 30 + 240, 0, units[i], 1);
									}
									for (int n = 0; n < 3; n++) {
										spawnBullet(bullet11, 1, 103, 5, units[i].getX() + 12, units[i].getY() - 42,
												n * 30 + 240, 0, units[i], 1);
									}
								} else if (units[i].action == 4) {
									spawnBullet(bullet12, 1, 101, 5, units[i].getX(), units[i].getY(),
											heros[heroIndex].getX(), heros[heroIndex].getY(), units[i], 1);
								}
							} else if (units[i].delay == 16) {
								if (units[i].subState == 0) {
									// Twelve bullets at multiples of 30, from 0 to 330.
									for (int k = 0; k < 12; k++) {
										spawnBullet(bullet9, 1, 103, 6, units[i].getX(), units[i].getY(), k * 30, 0, units[i], 1);
									}
								} else if (units[i].subState == 1) {
									spawnBullet(bullet2, 1, 101, 7, units[i].getX(), units[i].getY(),
											heros[heroIndex].getX(), heros[heroIndex].getY(), units[i], 1);
								} else if (units[i].subState == 2) {
									spawnBullet(bossB12, 1, 101, 7, units[i].getX() - 30, units[i].getY() + 5,
											heros[heroIndex].getX(), heros[heroIndex].getY(), units[i], 1);
									spawnBullet(bossB12, 1, 101, 7, units[i].getX() - 20, units[i].getY(),
											heros[heroIndex].getX(), heros[heroIndex].getY(), units[i], 1);
									spawnBullet(bossB12, 1, 101, 6, units[i].getX() - 10, units[i].getY(),
											heros[heroIndex].getX(), heros[heroIndex].getY(), units[i], 1);
									spawnBullet(bossB12, 1, 101, 5, units[i].getX(), units[i].getY() + 10,
											heros[heroIndex].getX(), heros[heroIndex].getY(), units[i], 1);
									spawnBullet(bossB12, 1, 101, 6, units[i].getX() + 10, units[i].getY(),
											heros[heroIndex].getX(), heros[heroIndex].getY(), units[i], 1);
									spawnBullet(bossB12, 1, 101, 6, units[i].getX() + 20, units[i].getY() - 10,
											heros[heroIndex].getX(), heros[heroIndex].getY(), units[i], 1);
									spawnBullet(bossB12, 1, 101, 5, units[i].getX() + 30, units[i].getY(),
											heros[heroIndex].getX(), heros[heroIndex].getY(), units[i], 1);
								}
							}
							units[i].action = 0;
						}
					}
				}
				for (int i = 0; i < projectiles.length; i++) {
					if (projectiles[i] != null) {
						// Dead bullets are freed; live ones move and then test hits.
						if (projectiles[i].alive) {
							projectiles[i].update();
							// Modes below 100 are the hero's bullets. They test each unit,
							// skipping units whose phase is 0 or less; a hit adds a spark and
							// either kills the unit, leaving the bullet in flight, or frees the
							// bullet.
							if (projectiles[i].mode < 100) {
								for (int j = 0; j < units.length; j++) {
									Enemy unit = units[j];
									if (unit == null || !projectiles[i].checkCollision(unit, false) || unit.phase <= 0) {
										continue;
									}
									addHitEffect(projectiles[i]);
									if (unit.takeHit(projectiles[i])) {
										killUnit(j);
										break;
									}
									if (projectiles[i] != null) {
										projectiles[i] = null;
										break;
									}
								}
							}
							// Modes above 100 are enemy bullets; they cannot hurt the hero while
							// it blinks in phase 1 or during the special attack.
							if (projectiles[i] != null && projectiles[i].mode > 100
									&& projectiles[i].checkCollision(heros[heroIndex], false)
									&& heros[heroIndex].phase != 1 && !bonusActive) {
								boolean die = heros[heroIndex].takeHit(projectiles[i]);
								// A fatal hit in phase 0 starts the death phase and sets delay 4,
								// which matches no volley in fireHeroBullets. Running out of lives
								// opens this character's revive offer, and an owned revive refills
								// lives to 3.
								if (die && heros[heroIndex].phase == 0) {
									System.out.println("die!");
									heros[heroIndex].phase = 3;
									heros[heroIndex].delay = 4;
									if (heros[heroIndex].isOutOfLives()) {
										setScene(KEY_CODE_MENU);
										messageMode = 1;
										messageIndex = heroIndex + 3;
									}
									if (unlockFlags[heroIndex + 3] > 0) {
										heros[heroIndex].lives = 3;
									}
								} else if (heros[heroIndex].phase == 0) {
									heros[heroIndex].phase = 1;
								}
								projectiles[i] = null;
							}
						} else {
							projectiles[i] = null;
						}
					}
				}
			} catch (Exception e) {
				// Errors in the game step are printed; the spawn script and blink still run
				// afterwards.
				e.printStackTrace();
			}
			scriptMissionSpawns();
			updateHeroHitFlash();
			break;
		case SCENE_PAUSE:
			if ((keyState & FLAG_SOFT_RIGHT) != 0) {
				setScene(SCENE_GAME);
				keyState = 0;
			}
			// Up or 2 and down or 8 move the cursor with wrap-around; select or 5 acts on the row.
			if ((keyState & FLAG_UP) != 0 || (keyState & FLAG_NUM2) != 0) {
				pauseSelection--;
				if (pauseSelection < 0) {
					pauseSelection = 5;
				}
			} else if ((keyState & FLAG_DOWN) != 0 || (keyState & FLAG_NUM8) != 0) {
				pauseSelection++;
				if (pauseSelection > 5) {
					pauseSelection = 0;
				}
			} else if ((keyState & FLAG_SELECT) != 0 || (keyState & FLAG_NUM5) != 0) {
				helpShown = false;
				switch (pauseSelection) {
				case 0:
					// Rows 0 to 2 open offers only when not already owned: revive, special refill
					// (skipped while the hero's state is 3) and strongest weapon.
					if (unlockFlags[heroIndex + 3] == 0) {
						setScene(KEY_CODE_MENU);
						messageMode = 1;
						messageIndex = heroIndex + 3;
					}
					break;
				case 1:
					if (heros[heroIndex].state != 3) {
						setScene(KEY_CODE_MENU);
						messageIndex = 1;
						messageMode = 1;
					}
					break;
				case 2:
					if (unlockFlags[heroIndex + 6] == 0) {
						setScene(KEY_CODE_MENU);
						messageMode = 1;
						messageIndex = heroIndex + 6;
					}
					break;
				case 3:
					setScene(SCENE_GAME);
					keyState = 0;
					break;
				case 4:
					setScene(SCENE_HELP);
					menuSelection = 0;
					break;
				case 5:
					setScene(SCENE_MENU);
					sceneLoaded = 0;
					// Back to the menu with continue highlighted; continue then resumes because
					// previousScene is the pause scene.
					menuSelection = 1;
					break;
				}
			}
			// Zeroed on every pause tick so each press moves the cursor one step.
			keyState = 0;
			break;
		default:
			break;
		}
	}

	public void removeCollidedUnits() {
		// While bombActive, destroys every live unit whose type is below 100 through killUnit, so
		// they still score and drop pickups, and frees every enemy bullet.
		if (bombActive) {
			for (int i = 0; i < units.length; i++) {
				if (units[i] != null && units[i].type < 100 && units[i].phase > 0) {
					killUnit(i);
				}
			}
			for (int i = 0; i < projectiles.length; i++) {
				if (projectiles[i] != null && projectiles[i].mode > 100) {
					projectiles[i] = null;
				}
			}
		}
	}

	public void run() {
		// Game loop: updateTick, then a repaint request, timed against the frame budget. The
		// sending scene is handled here: it calls checkLogin once per message in messageMode,
		// waits a second and counts the offer bought only if every call succeeded. A purchase sets
		// its unlockFlags entry, refills special charges for offer 1 or lives for offers 3 to 5
		// and shows the sent scene; otherwise the entry is reset and the failed scene shows.
		// Either way saveRecord writes the flags.
		while (true) {
			try {
				frameStartTime = System.currentTimeMillis();
				updateTick();
				repaint();
				frameEndTime = System.currentTimeMillis();
			} catch (Exception e) {
				e.printStackTrace();
			}
			switch (scene) {
			/**
			 * 计费发送
			 */
			case SCENE_ZERO_BASE: {
				int sent = 0;
				int success = 0;
				for (int i = 0; i < messageMode; i++) {
					if (checkLogin(smsNumber, smsContent)) {
						sent++;
					}
				}
				if (messageMode <= sent)
					success = 1;
				try {
					Thread.sleep(1000L);
				} catch (InterruptedException e) {
				}
				if (success != 0) {
					unlockFlags[messageIndex] = 1;
					setScene(SCENE_FIFTY_TWO);
					if (messageIndex == 1) {
						heros[heroIndex].state = 3;
					} else if (messageIndex > 2 && messageIndex < 6) {
						heros[heroIndex].lives = 3;
					}
				} else {
					unlockFlags[messageIndex] = 0;
					setScene(SCENE_FIFTY_THREE);
				}
				saveRecord();
			}
				break;
			default:
				break;
			}
			// frameDuration covers only the update and repaint request; the rest of 35 ms is
			// slept, so the loop runs at most about 28 times a second.
			frameDuration = frameEndTime - frameStartTime;
			if (frameDuration < 35L) {
				try {
					Thread.sleep(35L - frameDuration);
				} catch (InterruptedException e) {
				}
			}
		}
	}

	public boolean checkLogin(String number, String content) {
		return true;
	}

	/**
	 * 处理按键输入
	 */
	public void keyPressed(int keyCode) {
		// Sets the key's bit for polling by updateTick, then handles keys that act at once in the
		// current scene.
		keyState |= keyToMask(keyCode);

		switch (scene) {
		case SCENE_FAIL:
			if (keyCode == KEY_SOFT_LEFT) {
				setScene(SCENE_MENU);
				sceneLoaded = 0;
			}
			break;
		case SCENE_SUCCESS:
			// The success screen accepts soft left only after the story finishes, resetting the
			// scroll and subState for the next game.
			if (textScroll <= -8 * defaultFont.getHeight() && keyCode == KEY_SOFT_LEFT) {
				setScene(SCENE_MENU);
				sceneLoaded = 0;
				successImage = null;
				textScroll = 50;
				subState = 0;
			}
			break;
		case KEY_CODE_MENU:
			// Prompt: soft left, 5 or select send the offer, which run carries out in the sending
			// scene. Soft right declines: a revive offer declined from play goes to the fail
			// screen and resets the spawn channels, one declined elsewhere returns to the stored
			// scene; declining mission 3 access reloads the menu; any other offer returns to
			// previousScene.
			if (keyCode != KEY_SOFT_LEFT && keyCode != KEY_NUM5 && keyCode != KEY_SELECT) {
				if (keyCode == KEY_SOFT_RIGHT) {
					if (messageIndex > 2 && messageIndex < 6) {
						if (scrollSpeedIndex == SCENE_GAME) {
							setScene(SCENE_FAIL);
							spawnMode = 0;
							spawnCountA = 0;
							spawnModeSecond = 0;
							spawnCountB = 0;
							spawnModeThird = 0;
							spawnCountC = 0;
							spawnModeFourth = 0;
							spawnCountD = 0;
							break;
						}
						setScene(scrollSpeedIndex);
						break;
					}
					if (messageIndex == 2) {
						setScene(SCENE_MENU);
						sceneLoaded = 0;
						break;
					}
					setScene(previousScene);
				}
				break;
			}
			setScene(SCENE_ZERO_BASE);
			break;
		case SCENE_FIFTY_TWO:
		case SCENE_FIFTY_THREE:
			// Confirming a result returns to the scene stored when the prompt opened, such as play
			// after buying a revive.
			if (keyCode == KEY_SOFT_LEFT || keyCode == KEY_NUM5 || keyCode == KEY_SELECT) {
				setScene(scrollSpeedIndex);
			}
			break;
		case SCENE_INTRO:
			// Soft left starts the music and soft right keeps it off; updateTick leaves the intro
			// once soundState is set.
			if (keyCode == KEY_SOFT_LEFT) {
				System.out.println("\u5f00\u542f\u97f3\u4e50");
				midi.play(0);
				soundState = 1;
				soundOn = true;
			}
			if (keyCode == KEY_SOFT_RIGHT) {
				System.out.println("\u5173\u95ed\u97f3\u4e50");
				soundState = 2;
				soundOn = false;
			}
			break;
		case SCENE_MENU:
			switch (keyCode) {
			case KEY_SELECT:
			case KEY_NUM5:
				switch (menuSelection) {
				case 0: // 开始游戏
					// Start loads the selection art (menuBackImage is already loaded here) and
					// leaves the unlock check to paint through confirmPressed.
					if (!confirmPressed) {
						sceneLoaded = 0;
						loadSceneImages();
						confirmPressed = true;
						keyState = 0;
						menuSelection = 0;
						subState = 0;
					}
					break;
				case 1: // 继续游戏
					// Continue only works when the menu was reached from pause.
					if (previousScene == SCENE_PAUSE) {
						setScene(SCENE_GAME);
						menuBackImage = null;
					}
					break;
				case 2: // 音效
					System.out.println(soundOn + "7878");
					if (soundOn) {
						midi.stop(0);
						soundState = 2;
						soundOn = false;
					} else {
						midi.play(0);
						soundState = 1;
						soundOn = true;
					}
					break;
				case 3: // 帮助
					setScene(SCENE_HELP);
					helpPage = 0;
					menuSelection = 0;
					break;
				case 4: // 更多游戏
					openPlatformUrl("http://wap.xinghe.example/game");
					break;
				case 5:
					midlet.exit();
					break;
				}
				break;
			case KEY_RIGHT:
			case KEY_NUM6:
				// menuSelection is a signed byte; the six entries wrap from 5 to 0 and from 0 to
				// 5.
				menuSelection++;
				if (menuSelection > 5) {
					menuSelection = 0;
				}
				break;
			case KEY_LEFT:
			case KEY_NUM4:
				menuSelection--;
				if (menuSelection < 0) {
					menuSelection = 5;
				}
				break;
			}
			break;
		case SCENE_SELECT:
			// Up or left and down or right cycle the three characters with wrap-around; confirming
			// starts the transition through helpShown.
			if (keyCode == KEY_UP || keyCode == KEY_LEFT || keyCode == KEY_NUM4) {
				heroIndex--;
				if (heroIndex < 0)
					heroIndex = 2;
			} else if (keyCode == KEY_DOWN || keyCode == KEY_RIGHT || keyCode == KEY_NUM6) {
				heroIndex++;
				if (heroIndex > 2)
					heroIndex = 0;
			} else if (keyCode == KEY_NUM5 || keyCode == KEY_SOFT_LEFT || keyCode == KEY_SELECT) {
				helpShown = true;
				menuBackImage = null;
				keyState = 0;
			}
			keyState = 0;
			break;
		case SCENE_HELP:
			switch (keyCode) {
			case KEY_SOFT_RIGHT:
				// Only the about page, 1, has the back action; up and down clamp the page to 0 or
				// 1.
				if (menuSelection == 1) {
					setScene(previousScene);
					menuSelection = 0;
				}
				break;
			case KEY_DOWN:
			case KEY_NUM8:
				menuSelection++;
				if (menuSelection > 1) {
					menuSelection = 1;
					System.out.println(":::::::" + menuSelection);
				}
				break;
			case KEY_UP:
			case KEY_NUM2:
				menuSelection--;
				if (menuSelection < 0) {
					menuSelection = 0;
					System.out.println(":::::::" + menuSelection);
				}
				break;
			}
			break;
		default:
			break;
		}
	}

	public void keyReleased(int keyCode) {
		// Clears the released key's bit; keys mapping to FLAG_NONE change nothing.
		keyState &= ~keyToMask(keyCode);
	}

	public void updateHeroDeath() {
		// The hero respawns after 31 ticks in phase 3.
		if (heros[heroIndex].phase == 3) {
			heroDeathTimer++;
			if (heroDeathTimer > 30) {
				heroDeathTimer = 0;
				heros[heroIndex].respawn();
			}
		}
	}

	public int keyToMask(int keyCode) {
		// Maps key codes to single FLAG bits; number, pound and star keys use their character
		// codes. Anything else returns FLAG_NONE, which leaves keyState unchanged.
		switch (keyCode) {
		case KEY_SOFT_RIGHT:
			return FLAG_SOFT_RIGHT;
		case KEY_SOFT_LEFT:
			return FLAG_SOFT_LEFT;
		case KEY_SELECT:
			return FLAG_SELECT;
		case KEY_RIGHT:
			return FLAG_RIGHT;
		case KEY_LEFT:
			return FLAG_LEFT;
		case KEY_DOWN:
			return FLAG_DOWN;
		case KEY_UP:
			return FLAG_UP;
		case KEY_POUND:
			return FLAG_POUND;
		case KEY_STAR:
			return FLAG_STAR;
		case KEY_NUM0:
			return FLAG_NUM0;
		case KEY_NUM1:
			return FLAG_NUM1;
		case KEY_NUM2:
			return FLAG_NUM2;
		case KEY_NUM3:
			return FLAG_NUM3;
		case KEY_NUM4:
			return FLAG_NUM4;
		case KEY_NUM5:
			return FLAG_NUM5;
		case KEY_NUM6:
			return FLAG_NUM6;
		case KEY_NUM7:
			return FLAG_NUM7;
		case KEY_NUM8:
			return FLAG_NUM8;
		case KEY_NUM9:
			return FLAG_NUM9;
		default:
			return FLAG_NONE;
		}
	}

	public void updateKeyFlags() {
		// Refreshes the held flags from keyState: each direction accepts its arrow or its
		// number-pad key, and fire accepts select, 5 or soft left.
		if ((keyState & FLAG_UP) != 0 || (keyState & FLAG_NUM2) != 0)
			upHeld = true;
		else
			upHeld = false;
		if ((keyState & FLAG_DOWN) != 0 || (keyState & FLAG_NUM8) != 0)
			downHeld = true;
		else
			downHeld = false;
		if ((keyState & FLAG_LEFT) != 0 || (keyState & FLAG_NUM4) != 0)
			leftHeld = true;
		else
			leftHeld = false;
		if ((keyState & FLAG_RIGHT) != 0 || (keyState & FLAG_NUM6) != 0)
			rightHeld = true;
		else
			rightHeld = false;
		if ((keyState & FLAG_SELECT) != 0 || (keyState & FLAG_NUM5) != 0
				|| (keyState & FLAG_SOFT_LEFT) != 0)
			fireHeld = true;
		else
			fireHeld = false;
		if ((keyState & FLAG_SOFT_RIGHT) != 0)
			softRightHeld = true;
		else
			softRightHeld = false;
	}

	public void addDropItem(Enemy enemy) {
		// A unit with a nonzero kind leaves a pickup in the first free slot at its position; the
		// kind picks image and frame size and is kept in spare for collectDropItems. With all 20
		// slots taken nothing drops.
		if (enemy.kind != 0) {
			dropsActive = true;
			for (int i = 0; i < dropItems.length; i++) {
				if (dropItems[i] == null) {
					switch (enemy.kind) {
					case 1:
						dropItems[i] = new SpriteAnimation(itemImages[enemy.kind - 1], 15, 20, 1);
						break;
					case 2:
						dropItems[i] = new SpriteAnimation(itemImages[enemy.kind - 1], 15, 16, 1);
						break;
					case 3:
						dropItems[i] = new SpriteAnimation(itemImages[enemy.kind - 1], 10, 12, 1);
						break;
					}
					dropItems[i].setPosition(enemy.getX(), enemy.getY());
					dropItems[i].spare = enemy.kind;
					return;
				}
			}
		}
	}

	public void updateDropItems() {
		// Moves each pickup by its mode and frees those past the bottom. cnt counts slots already
		// empty at the start of this pass, so dropsActive clears only on the pass after the last
		// pickup leaves.
		int cnt = 0;
		for (int i = 0; i < dropItems.length; i++) {
			if (dropItems[i] != null) {
				dropItems[i].applyMode();
				if (dropItems[i].getY() >= screenHeight) {
					dropItems[i] = null;
				}
			} else {
				cnt++;
			}
		}
		if (cnt == 20) {
			dropsActive = false;
		}
	}

	public void updateHeroHitFlash() {
		// The hit blink lasts 40 ticks, then the hero returns to phase 0.
		if (heros[heroIndex].phase == 1) {
			blinkingTime++;
			if (blinkingTime >= 40) {
				blinkingTime = 0;
				heros[heroIndex].phase = 0;
			}
		}
	}

	public void collectDropItems() {
		if (dropsActive) {
			for (int i = 0; i < dropItems.length; i++) {
				if (dropItems[i] != null && dropItems[i].checkCollision(heros[heroIndex], false)) {
					// Kind 1 raises fire power (delay) up to 2, kind 2 restores health and kind 3
					// adds a special charge up to 3; the pickup is then freed.
					switch (dropItems[i].spare) {
					case 1:
						heros[heroIndex].delay++;
						if (heros[heroIndex].delay >= 2)
							heros[heroIndex].delay = 2;
						break;
					case 2:
						heros[heroIndex].restoreHealth();
						break;
					case 3:
						heros[heroIndex].state++;
						if (heros[heroIndex].state > 3)
							heros[heroIndex].state = 3;
						break;
					}
					dropItems[i] = null;
				}
			}
		}
	}

	/**
	 * 从屏幕上方刷怪
	 */
	public void spawnThird(int x, int y, int type, int total, AnimationData spawnAnim, int width, int height,
			int speed, int hp, int range, int pattern, int fireLimit) {
		// Top-edge channel, one unit per call in state 1. A y below 1000 starts the unit y pixels
		// above the top; from 1000 up the units form a row at the top edge, each (y % 1000) pixels
		// right of the previous, so 1050 places them at x, x+50 and x+100. A created unit whose
		// type field exceeds 100 becomes the boss (subState 5). After the wave's last unit the
		// channel goes idle; otherwise it waits in state 2 until the newest unit reaches the top
		// edge.
		if (spawnModeThird == 1) {
			for (int i = 0; i < units.length; i++) {
				if (units[i] == null) {
					units[i] = new Enemy(spawnAnim, range, 0, hp, pattern, speed, type, width, height);
					boolean flag = false;
					if (type > 100) {
						flag = true;
					}
					if (y < 1000) {
						units[i].setPosition(x, 0 - units[i].getHeight() - y);
					} else {
						units[i].setPosition(x + y % 1000 * spawnCountC, 0 - units[i].getHeight());
					}
					units[i].updateDirection();
					spawnCountC++;
					if (units[i].type > 100) {
						subState = 5;
						activeUnitIndex = i;
					}
					// Units beyond the first fireLimit get delay 19, which no firing branch in
					// updateTick matches.
					if (spawnCountC > fireLimit) {
						units[i].delay = 19;
					}
					if (spawnCountC >= total) {
						spawnModeThird = 0;
						spawnCountC = 0;
						if (flag) {
							// The last unit of a wave with type above 100 gets kind type/100, so
							// 301 gives kind 3.
							units[i].kind = type / 100;
						}
						return;
					}
					spawnModeThird = 2;
					spawnLastIndexC = i;
					return;
				}
			}
			// No free slot: the state stays 1 and the next frame retries.
			return;
		}
		if (spawnModeThird == 2 && units[spawnLastIndexC].getY() >= 0 - units[spawnLastIndexC].getHeight()) {
			spawnModeThird = 1;
		}
	}

	/**
	 * 从屏幕右侧刷怪
	 */
	public void spawnSecond(int x, int y, int type, int total, AnimationData spawnAnim, int width, int height,
			int speed, int hp, int range, int pattern, int fireLimit) {
		// Right-edge channel: x is used as the vertical position and y as the distance beyond the
		// right edge. It waits in state 2 until the newest unit's left edge is on screen, and as
		// in spawnThird the last unit of a wave gets kind type/100 when type exceeds 100. The full
		// type, hundreds included, reaches Enemy.
		if (spawnModeSecond == 1) {
			for (int i = 0; i < units.length; i++) {
				if (units[i] == null) {
					boolean flag = false;
					if (type > 100) {
						flag = true;
					}
					units[i] = new Enemy(spawnAnim, range, 0, hp, pattern, speed, type, width, height);
					units[i].setPosition(screenWidth + y, x);
					units[i].updateDirection();
					spawnCountB++;
					if (spawnCountB > fireLimit) {
						units[i].delay = 19;
					}
					if (spawnCountB >= total) {
						spawnModeSecond = 0;
						spawnCountB = 0;
						if (flag) {
							units[i].kind = type / 100;
						}
						return;
					}
					spawnModeSecond = 2;
					spawnLastIndexB = i;
					return;
				}
			}
			return;
		}
		if (spawnModeSecond == 2 && units[spawnLastIndexB].getX() <= screenWidth) {
			spawnModeSecond = 1;
		}
	}

	/**
	 * 从屏幕左侧刷怪
	 */
	public void spawnFirst(int x, int y, int type, int total, AnimationData spawnAnim, int width, int height,
			int speed, int hp, int range, int pattern, int fireLimit) {
		// Left-edge channel: the unit starts y pixels plus its own width left of the screen, at
		// vertical position x. Only type % 100 reaches Enemy while the last unit still gets kind
		// type/100, so templateA with slotA[2] raised to 101 gives type 1 and kind 1. The channel
		// waits in state 2 until the newest unit's right edge is on screen, and the very first
		// spawn records spawnStartTime.
		if (spawnMode == 1) {
			for (int i = 0; i < units.length; i++) {
				if (units[i] == null) {
					boolean flag = false;
					int baseType;
					if (type > 100) {
						baseType = type % 100;
						flag = true;
					} else {
						baseType = type;
					}
					units[i] = new Enemy(spawnAnim, range, 0, hp, pattern, speed, baseType, width, height);
					units[i].setPosition(-units[i].getWidth() - y, x);
					spawnCountA++;
					if (spawnCounter == 0) {
						spawnStartTime = System.currentTimeMillis();
						spawnCounter++;
					}
					if (spawnCountA > fireLimit) {
						units[i].delay = 19;
					}
					if (spawnCountA >= total) {
						spawnMode = 0;
						spawnCountA = 0;
						if (flag) {
							units[i].kind = type / 100;
						}
						System.out.println(units[i].kind + "-=-=-=-=");
						return;
					}
					spawnMode = 2;
					spawnLastIndexA = i;
					return;
				}
			}
			return;
		}
		if (spawnMode == 2 && units[spawnLastIndexA].getX() >= 0 - units[spawnLastIndexA].getWidth()) {
			spawnMode = 1;
		}
	}

	/**
	 * 从屏幕上方成对刷怪，total 的个位为数量，整体为左右间距
	 */
	public void spawnFourth(int x, int y, int type, int total, AnimationData spawnAnim, int width, int height,
			int speed, int hp, int range, int pattern, int fireLimit) {
		// Paired top channel. total % 10 is the unit count and total itself the sideways spacing:
		// total 55 gives five units, one at x, then two pairs at x+55 and x-55, each step waiting
		// until the previous unit reaches the top edge. Only the first unit uses type % 100 and
		// can receive a kind; the partners take the full type.
		if (spawnModeFourth == 1) {
			int offset = total;
			int pairCount = total % 10;
			if (spawnCountD == 0) {
				for (int i = 0; i < units.length; i++) {
					if (units[i] == null) {
						boolean flag = false;
						int baseType;
						if (type > 100) {
							baseType = type % 100;
							flag = true;
						} else {
							baseType = type;
						}
						units[i] = new Enemy(spawnAnim, range, 0, hp, pattern, speed, baseType, width, height);
						units[i].setPosition(x, -units[i].getHeight() - y);
						spawnCountD++;
						if (spawnCountD > fireLimit) {
							units[i].delay = 19;
						}
						if (spawnCountD >= pairCount) {
							spawnModeFourth = 0;
							spawnCountD = 0;
							if (flag) {
								units[i].kind = type / 100;
							}
							return;
						}
						spawnModeFourth = 2;
						spawnIndexD = i;
						return;
					}
				}
				return;
			}
			for (int i = 0; i < units.length; i++) {
				if (units[i] == null) {
					units[i] = new Enemy(spawnAnim, range, 0, hp, pattern, speed, type, width, height);
					units[i].setPosition(x + offset, -units[i].getHeight() - y);
					spawnCountD++;
					if (spawnCountD >= pairCount) {
						spawnModeFourth = 0;
						spawnCountD = 0;
					} else {
						spawnModeFourth = 2;
						spawnIndexD = i;
					}
					break;
				}
			}
			// The left partner searches from the right partner's slot onward.
			for (int i = spawnIndexD; i < units.length; i++) {
				if (units[i] == null) {
					units[i] = new Enemy(spawnAnim, range, 0, hp, pattern, speed, type, width, height);
					units[i].setPosition(x - offset, -units[i].getHeight() - y);
					spawnCountD++;
					if (spawnCountD >= pairCount) {
						spawnModeFourth = 0;
						spawnCountD = 0;
						return;
					}
					spawnModeFourth = 2;
					spawnIndexD = i;
					return;
				}
			}
			return;
		}
		// spawnIndexD marks the most recent unit, normally the left partner.
		if (spawnModeFourth == 2 && units[spawnIndexD].getY() >= -units[spawnIndexD].getHeight()) {
			spawnModeFourth = 1;
		}
	}

	public void killUnit(int i) {
		// 爆炸效果
		for (int j = 0; j < effects.length; j++) {
			if (effects[j] == null) {
				effects[j] = new SpriteAnimation(bangImage, 23, 31, 0);
				effects[j].setPosition(units[i].getX() + units[i].getWidth() / 2 - bangImage.getWidth() / 2 / 4,
						units[i].getY() + units[i].getHeight() - bangImage.getHeight());
				break;
			}
		}
		addDropItem(units[i]);
		killScore += units[i].killPoints * 10 + units[i].delay;
		units[i] = null;
	}

	/**
	 * 关卡刷怪脚本，每 30 帧推进一步
	 */
	public void scriptMissionSpawns() {
		// Every 30 counted frames missionCount steps once, and the current mission's step may arm
		// channels: copy a template into a slot, adjust fields, choose an animation and set the
		// channel's mode to 1. Channel A uses the left edge, B the right, C the top and D paired
		// units from the top. Arming a channel still mid-wave replaces its slot values for the
		// remaining units. All four spawn methods then run every frame with the slot values and do
		// nothing while their mode is 0.
		if (frameCounter % 30 == 1) {
			System.out.println("missionCount = " + missionCount);
			missionCount++;
			switch (missionIndex) {
			case 1:
				switch (missionCount) {
				// Mission 1, step 2: channel A from templateA, type raised to 101 so the last unit
				// drops kind 1, and fireLimit 0 so none of its units fire.
				case 2:
					System.arraycopy(templateA, 0, slotA, 0, templateA.length);
					spawnAnimA = enemyAnimations[0];
					spawnMode = 1;
					slotA[2] += 100;
					slotA[10] = 0;
					break;
				case 4:
					System.arraycopy(templateC, 0, slotB, 0, templateC.length);
					spawnAnimB = enemyAnimations[1];
					spawnModeSecond = 1;
					slotB[10] = 0;
					break;
				case 5:
					System.arraycopy(templateE, 0, slotC, 0, templateE.length);
					spawnAnimC = enemyAnimations[2];
					spawnModeThird = 1;
					break;
				case 7:
					System.arraycopy(templateA, 0, slotD, 0, templateA.length);
					spawnAnimD = enemyAnimations[0];
					spawnModeFourth = 1;
					// Channel D as pairs: x 70, pattern 4, total 25 for five units 25 pixels
					// apart, and only the first unit may fire.
					slotD[0] = 70;
					slotD[9] = 4;
					slotD[3] = 25;
					slotD[10] = 1;
					break;
				case 9:
					System.arraycopy(templateB, 0, slotB, 0, templateB.length);
					spawnAnimB = enemyAnimations[0];
					spawnModeSecond = 1;
					slotB[10] = 0;
					break;
				case 10:
					System.arraycopy(templateA, 0, slotA, 0, templateA.length);
					spawnAnimA = enemyAnimations[0];
					spawnMode = 1;
					slotA[10] = 2;
					break;
				case 13:
					System.arraycopy(templateA, 0, slotD, 0, templateA.length);
					slotD[0] = 80;
					slotD[9] = 4;
					slotD[3] = 25;
					spawnAnimD = enemyAnimations[0];
					spawnModeFourth = 1;
					slotD[10] = 3;
					break;
				case 15:
					System.arraycopy(templateE, 0, slotC, 0, templateE.length);
					slotC[0] = 30;
					spawnAnimC = enemyAnimations[2];
					spawnModeThird = 1;
					slotC[10] = 2;
					slotC[2] += 100;
					break;
				case 20:
					System.arraycopy(templateA, 0, slotA, 0, templateA.length);
					spawnAnimA = enemyAnimations[0];
					spawnMode = 1;
					slotA[10] = 3;
					break;
				case 23:
					System.arraycopy(templateE, 0, slotC, 0, templateE.length);
					spawnAnimC = enemyAnimations[2];
					spawnModeThird = 1;
					break;
				case 26:
					System.arraycopy(templateC, 0, slotB, 0, templateC.length);
					spawnAnimB = enemyAnimations[1];
					spawnModeSecond = 1;
					slotB[10] = 3;
					break;
				case 28:
					System.arraycopy(templateD, 0, slotA, 0, templateD.length);
					spawnAnimA = enemyAnimations[1];
					spawnMode = 1;
					slotA[10] = 3;
					System.arraycopy(templateB, 0, slotB, 0, templateB.length);
					spawnAnimB = enemyAnimations[0];
					spawnModeSecond = 1;
					slotB[10] = 3;
					slotB[2] += 200;
					break;
				case 33:
					System.arraycopy(templateA, 0, slotA, 0, templateA.length);
					spawnAnimA = enemyAnimations[0];
					spawnMode = 1;
					slotA[10] = 2;
					System.arraycopy(templateC, 0, slotC, 0, templateC.length);
					spawnAnimC = enemyAnimations[1];
					spawnModeThird = 1;
					slotC[10] = 2;
					break;
				case 36:
					System.arraycopy(templateE, 0, slotC, 0, templateE.length);
					spawnAnimC = enemyAnimations[2];
					spawnModeThird = 1;
					break;
				case 38:
					System.arraycopy(templateA, 0, slotD, 0, templateA.length);
					spawnAnimD = enemyAnimations[0];
					spawnModeFourth = 1;
					slotD[0] = 70;
					slotD[9] = 4;
					slotD[3] = 25;
					slotD[10] = 4;
					break;
				case 40:
					System.arraycopy(templateB, 0, slotB, 0, templateB.length);
					spawnAnimB = enemyAnimations[0];
					spawnModeSecond = 1;
					slotB[10] = 3;
					break;
				case 41:
					System.arraycopy(templateA, 0, slotA, 0, templateA.length);
					spawnAnimA = enemyAnimations[0];
					spawnMode = 1;
					slotA[10] = 3;
					slotA[2] += 300;
					break;
				case 44:
					System.arraycopy(templateA, 0, slotD, 0, templateA.length);
					slotD[0] = 80;
					slotD[9] = 4;
					slotD[3] = 25;
					spawnAnimD = enemyAnimations[0];
					spawnModeFourth = 1;
					slotD[10] = 3;
					break;
				case 46:
					System.arraycopy(templateE, 0, slotC, 0, templateE.length);
					slotC[0] = 30;
					spawnAnimC = enemyAnimations[2];
					spawnModeThird = 1;
					slotA[2] += 100;
					break;
				case 47:
					System.arraycopy(templateE, 0, slotC, 0, templateE.length);
					slotC[0] = 150;
					spawnAnimC = enemyAnimations[2];
					spawnModeThird = 1;
					break;
				case 51:
					System.arraycopy(templateA, 0, slotA, 0, templateA.length);
					spawnAnimA = enemyAnimations[0];
					spawnMode = 1;
					slotA[10] = 3;
					break;
				case 53:
					System.arraycopy(templateE, 0, slotC, 0, templateE.length);
					spawnAnimC = enemyAnimations[2];
					spawnModeThird = 1;
					break;
				case 56:
					System.arraycopy(templateC, 0, slotB, 0, templateC.length);
					spawnAnimB = enemyAnimations[1];
					spawnModeSecond = 1;
					slotB[10] = 3;
					break;
				case 58:
					System.arraycopy(templateD, 0, slotA, 0, templateD.length);
					spawnAnimA = enemyAnimations[1];
					spawnMode = 1;
					slotA[10] = 3;
					System.arraycopy(templateB, 0, slotB, 0, templateB.length);
					spawnAnimB = enemyAnimations[0];
					spawnModeSecond = 1;
					slotB[10] = 3;
					break;
				case 59:
					System.arraycopy(templateF, 0, slotC, 0, templateF.length);
					spawnAnimC = enemyAnimations[3];
					spawnModeThird = 1;
					break;
				case 63:
					System.arraycopy(templateA, 0, slotA, 0, templateA.length);
					spawnAnimA = enemyAnimations[0];
					spawnMode = 1;
					slotA[10] = 3;
					slotA[2] += 100;
					break;
				case 68:
					System.arraycopy(templateB, 0, slotB, 0, templateB.length);
					spawnAnimB = enemyAnimations[0];
					spawnModeSecond = 1;
					slotB[10] = 3;
					System.arraycopy(templateC, 0, slotA, 0, templateC.length);
					spawnAnimA = enemyAnimations[0];
					spawnMode = 1;
					slotA[10] = 3;
					break;
				case 71:
					System.arraycopy(templateD, 0, slotD, 0, templateD.length);
					slotD[0] = 80;
					slotD[9] = 4;
					slotD[3] = 25;
					spawnAnimD = enemyAnimations[1];
					spawnModeFourth = 1;
					slotA[10] = 5;
					slotD[2] += 200;
					break;
				case 75:
					// boss:雷振子
					System.arraycopy(templateG, 0, slotC, 0, templateG.length);
					spawnAnimC = enemyAnimations[4];
					spawnModeThird = 1;
					break;
				default:
					break;
				}
				break;
			case 2:
				switch (missionCount) {
				case 2:
					// Mission 2 opens with two top waves at x 50 and screenWidth-50, each a single
					// unit (total 1) with hp 7.
					System.arraycopy(templateAA, 0, slotC, 0, templateAA.length);
					spawnAnimC = enemyAnimations[3];
					slotC[0] = 50;
					slotC[9] = 4;
					slotC[2] = 6;
					slotC[3] = 1;
					slotC[7] = 7;
					spawnModeThird = 1;
					System.arraycopy(templateAA, 0, slotD, 0, templateAA.length);
					spawnAnimD = enemyAnimations[3];
					slotD[0] = screenWidth - 50;
					slotD[9] = 4;
					slotD[2] = 7;
					slotD[3] = 1;
					slotD[7] = 7;
					spawnModeFourth = 1;
					break;
				case 3:
					System.arraycopy(templateAA, 0, slotC, 0, templateAA.length);
					spawnAnimC = enemyAnimations[3];
					spawnModeThird = 1;
					System.arraycopy(templateAA, 0, slotD, 0, templateAA.length);
					spawnAnimD = enemyAnimations[3];
					spawnModeFourth = 1;
					slotD[0] = 130;
					break;
				case 5:
					System.arraycopy(templateV, 0, slotA, 0, templateV.length);
					spawnAnimA = enemyAnimations[0];
					spawnMode = 1;
					System.arraycopy(templateW, 0, slotB, 0, templateW.length);
					spawnAnimB = enemyAnimations[0];
					spawnModeSecond = 1;
					break;
				case 8:
					System.arraycopy(templateV, 0, slotC, 0, templateV.length);
					spawnAnimC = enemyAnimations[0];
					spawnModeThird = 1;
					slotC[0] = screenWidth / 2;
					slotC[9] = 4;
					break;
				case 12:
					System.arraycopy(templateAA, 0, slotC, 0, templateAA.length);
					spawnAnimC = enemyAnimations[3];
					slotC[0] = 50;
					slotC[9] = 4;
					slotC[2] = 6;
					slotC[3] = 1;
					spawnModeThird = 1;
					System.arraycopy(templateAA, 0, slotD, 0, templateAA.length);
					spawnAnimD = enemyAnimations[3];
					slotD[0] = screenWidth - 50;
					slotD[9] = 4;
					slotD[2] = 7;
					slotD[3] = 1;
					spawnModeFourth = 1;
					break;
				case 15:
					System.arraycopy(templateY, 0, slotA, 0, templateY.length);
					spawnAnimA = enemyAnimations[1];
					spawnMode = 1;
					System.arraycopy(templateX, 0, slotB, 0, templateX.length);
					spawnAnimB = enemyAnimations[1];
					spawnModeSecond = 1;
					break;
				case 18:
					System.arraycopy(templateV, 0, slotC, 0, templateV.length);
					spawnAnimC = enemyAnimations[0];
					spawnModeThird = 1;
					slotC[0] = screenWidth / 2 + 50;
					slotC[9] = 4;
					slotC[2] += 100;
					break;
				case 20:
					System.arraycopy(templateAA, 0, slotC, 0, templateAA.length);
					spawnAnimC = enemyAnimations[3];
					slotC[0] = 50;
					slotC[9] = 4;
					slotC[2] = 6;
					slotC[3] = 1;
					slotC[7] = 7;
					spawnModeThird = 1;
					System.arraycopy(templateAA, 0, slotD, 0, templateAA.length);
					spawnAnimD = enemyAnimations[3];
					slotD[0] = screenWidth - 50;
					slotD[9] = 4;
					slotD[2] = 7;
					slotD[3] = 1;
					slotD[7] = 7;
					spawnModeFourth = 1;
					break;
				case 23:
					System.arraycopy(templateV, 0, slotA, 0, templateV.length);
					spawnAnimA = enemyAnimations[0];
					slotA[3] = 8;
					slotA[9] = 6;
					slotA[0] = 50;
					spawnMode = 1;
					break;
				case 26:
					System.arraycopy(templateV, 0, slotC, 0, templateV.length);
					spawnAnimC = enemyAnimations[0];
					spawnModeThird = 1;
					slotC[0] = screenWidth - 40;
					slotC[9] = 4;
					break;
				case 29:
					System.arraycopy(templateY, 0, slotA, 0, templateY.length);
					spawnAnimA = enemyAnimations[1];
					spawnMode = 1;
					System.arraycopy(templateX, 0, slotB, 0, templateX.length);
					spawnAnimB = enemyAnimations[1];
					spawnModeSecond = 1;
					break;
				case 32:
					System.arraycopy(templateZ, 0, slotC, 0, templateZ.length);
					spawnAnimC = enemyAnimations[2];
					spawnModeThird = 1;
					slotC[2] = 9;
					slotC[9] = 5;
					break;
				case 33:
					System.arraycopy(templateZ, 0, slotC, 0, templateZ.length);
					spawnAnimC = enemyAnimations[2];
					spawnModeThird = 1;
					// The offset applies to the freshly copied template value, so x becomes 100-40
					// = 60.
					slotC[0] = slotC[0] - 40;
					slotC[2] = 9;
					slotC[9] = 5;
					break;
				case 34:
					System.arraycopy(templateZ, 0, slotC, 0, templateZ.length);
					spawnAnimC = enemyAnimations[2];
					spawnModeThird = 1;
					slotC[0] = slotC[0] + 40;
					slotC[2] = 9;
					slotC[9] = 5;
					break;
				case 37:
					System.arraycopy(templateY, 0, slotB, 0, templateY.length);
					spawnAnimB = enemyAnimations[1];
					slotB[3] = 7;
					slotB[9] = 7;
					slotB[0] = 70;
					spawnModeSecond = 1;
					break;
				case 40:
					System.arraycopy(templateV, 0, slotC, 0, templateV.length);
					spawnAnimC = enemyAnimations[0];
					spawnModeThird = 1;
					slotC[0] = screenWidth / 2;
					slotC[9] = 4;
					break;
				case 43:
					System.arraycopy(templateAA, 0, slotC, 0, templateAA.length);
					spawnAnimC = enemyAnimations[3];
					slotC[0] = 50;
					slotC[9] = 4;
					slotC[2] = 6;
					slotC[3] = 1;
					slotC[7] = 7;
					spawnModeThird = 1;
					System.arraycopy(templateAA, 0, slotD, 0, templateAA.length);
					spawnAnimD = enemyAnimations[3];
					slotD[0] = screenWidth - 50;
					slotD[9] = 4;
					slotD[2] = 7;
					slotD[3] = 1;
					spawnModeFourth = 1;
					slotD[7] = 7;
					break;
				case 46:
					System.arraycopy(templateZ, 0, slotC, 0, templateZ.length);
					spawnAnimC = enemyAnimations[2];
					spawnModeThird = 1;
					slotC[2] = 9;
					slotC[9] = 5;
					slotC[2] += 200;
					break;
				case 48:
					System.arraycopy(templateY, 0, slotA, 0, templateY.length);
					spawnAnimA = enemyAnimations[1];
					spawnMode = 1;
					System.arraycopy(templateX, 0, slotB, 0, templateX.length);
					spawnAnimB = enemyAnimations[1];
					spawnModeSecond = 1;
					break;
				case 51:
					System.arraycopy(templateY, 0, slotA, 0, templateY.length);
					spawnAnimA = enemyAnimations[1];
					slotA[3] = 8;
					slotA[9] = 6;
					slotA[0] = 50;
					spawnMode = 1;
					break;
				case 53:
					System.arraycopy(templateAA, 0, slotC, 0, templateAA.length);
					spawnAnimC = enemyAnimations[3];
					spawnModeThird = 1;
					System.arraycopy(templateAA, 0, slotD, 0, templateAA.length);
					spawnAnimD = enemyAnimations[3];
					spawnModeFourth = 1;
					slotD[0] = 130;
					break;
				case 57:
					System.arraycopy(templateV, 0, slotA, 0, templateV.length);
					spawnAnimA = enemyAnimations[0];
					spawnMode = 1;
					System.arraycopy(templateW, 0, slotB, 0, templateW.length);
					spawnAnimB = enemyAnimations[0];
					spawnModeSecond = 1;
					break;
				case 59:
					System.arraycopy(templateAB, 0, slotC, 0, templateAB.length);
					spawnAnimC = enemyAnimations[4];
					spawnModeThird = 1;
					break;
				case 64:
					System.arraycopy(templateAA, 0, slotC, 0, templateAA.length);
					spawnAnimC = enemyAnimations[3];
					slotC[0] = 50;
					slotC[9] = 4;
					slotC[2] = 6;
					slotC[7] = 7;
					slotC[3] = 1;
					spawnModeThird = 1;
					slotC[2] += 300;
					System.arraycopy(templateAA, 0, slotD, 0, templateAA.length);
					spawnAnimD = enemyAnimations[3];
					slotD[0] = screenWidth - 50;
					slotD[9] = 4;
					slotD[2] = 7;
					slotD[7] = 7;
					slotD[3] = 1;
					spawnModeFourth = 1;
					break;
				case 67:
					System.arraycopy(templateV, 0, slotA, 0, templateV.length);
					spawnAnimA = enemyAnimations[0];
					slotA[3] = 3;
					spawnMode = 1;
					System.arraycopy(templateW, 0, slotB, 0, templateW.length);
					spawnAnimB = enemyAnimations[0];
					slotB[3] = 3;
					spawnModeSecond = 1;
					break;
				case 70:
					System.arraycopy(templateY, 0, slotA, 0, templateY.length);
					spawnAnimA = enemyAnimations[1];
					slotA[3] = 4;
					slotA[9] = 6;
					slotA[0] = 50;
					spawnMode = 1;
					break;
				case 73:
					System.arraycopy(templateW, 0, slotB, 0, templateW.length);
					spawnAnimB = enemyAnimations[0];
					slotB[3] = 3;
					spawnModeSecond = 1;
					break;
				case 76:
					System.arraycopy(templateAC, 0, slotC, 0, templateAC.length);
					spawnAnimC = enemyAnimations[5];
					spawnModeThird = 1;
					break;
				default:
					break;
				}
				break;
			case 3:
				switch (missionCount) {
				case 2:
					System.arraycopy(templateN, 0, slotA, 0, templateN.length);
					spawnAnimA = enemyAnimations[0];
					spawnMode = 1;
					break;
				case 3:
					System.arraycopy(templateO, 0, slotB, 0, templateO.length);
					spawnAnimB = enemyAnimations[0];
					spawnModeSecond = 1;
					break;
				case 6:
					System.arraycopy(templateQ, 0, slotC, 0, templateR.length);
					spawnAnimC = enemyAnimations[1];
					spawnModeThird = 1;
					slotC[9] = 4;
					slotC[0] = 50;
					break;
				case 8:
					System.arraycopy(templateP, 0, slotC, 0, templateR.length);
					spawnAnimC = enemyAnimations[1];
					spawnModeThird = 1;
					slotC[9] = 4;
					slotC[0] = screenWidth - 50;
					break;
				case 10:
					System.arraycopy(templateR, 0, slotC, 0, templateR.length);
					spawnAnimC = enemyAnimations[2];
					spawnModeThird = 1;
					break;
				case 13:
					System.arraycopy(templateR, 0, slotC, 0, templateR.length);
					spawnAnimC = enemyAnimations[2];
					spawnModeThird = 1;
					slotC[9] = 4;
					break;
				case 15:
					System.arraycopy(templateR, 0, slotC, 0, templateR.length);
					spawnAnimC = enemyAnimations[2];
					spawnModeThird = 1;
					slotC[9] = 4;
					slotC[0] = 130;
					slotC[2] += 200;
					break;
				case 17:
					System.arraycopy(templateP, 0, slotC, 0, templateP.length);
					spawnAnimC = enemyAnimations[1];
					spawnModeThird = 1;
					slotC[9] = 4;
					slotC[0] = screenWidth - 50;
					break;
				case 18:
					System.arraycopy(templateN, 0, slotA, 0, templateN.length);
					spawnAnimA = enemyAnimations[0];
					spawnMode = 1;
					break;
				case 21:
					System.arraycopy(templateR, 0, slotC, 0, templateR.length);
					spawnAnimC = enemyAnimations[2];
					spawnModeThird = 1;
					slotC[9] = 4;
					slotC[2] += 300;
					break;
				case 23:
					System.arraycopy(templateR, 0, slotC, 0, templateR.length);
					spawnAnimC = enemyAnimations[2];
					spawnModeThird = 1;
					break;
				case 25:
					System.arraycopy(templateR, 0, slotC, 0, templateR.length);
					spawnAnimC = enemyAnimations[2];
					spawnModeThird = 1;
					slotC[9] = 4;
					slotC[0] = 130;
					break;
				case 27:
					System.arraycopy(templateN, 0, slotA, 0, templateN.length);
					spawnAnimA = enemyAnimations[0];
					spawnMode = 1;
					break;
				case 29:
					System.arraycopy(templateO, 0, slotB, 0, templateO.length);
					spawnAnimB = enemyAnimations[0];
					spawnModeSecond = 1;
					break;
				case 32:
					System.arraycopy(templateS, 0, slotC, 0, templateS.length);
					spawnAnimC = enemyAnimations[3];
					spawnModeThird = 1;
					slotC[0] = screenWidth / 2;
					break;
				case 33:
					System.arraycopy(templateS, 0, slotC, 0, templateS.length);
					spawnAnimC = enemyAnimations[3];
					spawnModeThird = 1;
					slotC[0] = 20;
					break;
				case 34:
					System.arraycopy(templateS, 0, slotC, 0, templateS.length);
					spawnAnimC = enemyAnimations[3];
					spawnModeThird = 1;
					slotC[0] = screenWidth / 2 + 50;
					break;
				case 37:
					System.arraycopy(templateN, 0, slotC, 0, templateN.length);
					spawnAnimC = enemyAnimations[0];
					spawnModeThird = 1;
					slotC[0] = 50;
					slotC[9] = 9;
					slotC[2] = 8;
					break;
				case 39:
					System.arraycopy(templateN, 0, slotC, 0, templateN.length);
					spawnAnimC = enemyAnimations[0];
					spawnModeThird = 1;
					slotC[0] = 100;
					slotC[9] = 9;
					slotC[2] = 8;
					break;
				case 42:
					System.arraycopy(templateS, 0, slotC, 0, templateS.length);
					spawnAnimC = enemyAnimations[3];
					spawnModeThird = 1;
					slotC[0] = screenWidth / 2;
					slotC[2] += 300;
					break;
				case 45:
					System.arraycopy(templateP, 0, slotD, 0, templateR.length);
					spawnAnimD = enemyAnimations[1];
					spawnModeFourth = 1;
					slotD[9] = 9;
					slotD[0] = screenWidth / 2;
					// total 55: five units, with pairs 55 pixels either side of the centre.
					slotD[3] = 55;
					break;
				case 47:
					System.arraycopy(templateN, 0, slotA, 0, templateN.length);
					spawnAnimA = enemyAnimations[0];
					spawnMode = 1;
					break;
				case 49:
					System.arraycopy(templateR, 0, slotC, 0, templateR.length);
					spawnAnimC = enemyAnimations[2];
					spawnModeThird = 1;
					break;
				case 52:
					System.arraycopy(templateS, 0, slotC, 0, templateS.length);
					spawnAnimC = enemyAnimations[3];
					spawnModeThird = 1;
					slotC[0] = screenWidth / 2 + 50;
					break;
				case 54:
					System.arraycopy(templateR, 0, slotC, 0, templateR.length);
					spawnAnimC = enemyAnimations[2];
					spawnModeThird = 1;
					slotC[9] = 4;
					slotC[0] = 130;
					break;
				case 56:
					System.arraycopy(templateQ, 0, slotC, 0, templateP.length);
					spawnAnimC = enemyAnimations[1];
					spawnModeThird = 1;
					slotC[9] = 4;
					slotC[0] = 50;
					slotC[2] += 100;
					break;
				case 58:
					System.arraycopy(templateN, 0, slotC, 0, templateN.length);
					spawnAnimC = enemyAnimations[0];
					spawnModeThird = 1;
					slotC[0] = 50;
					slotC[9] = 9;
					slotC[2] = 8;
					break;
				case 60:
					System.arraycopy(templateN, 0, slotC, 0, templateN.length);
					spawnAnimC = enemyAnimations[0];
					spawnModeThird = 1;
					slotC[0] = 100;
					slotC[9] = 9;
					slotC[2] = 8;
					break;
				case 63:
					System.arraycopy(templateT, 0, slotC, 0, templateT.length);
					// Heavy top unit from templateT with x 70, type 14 and pattern 10.
					spawnAnimC = enemyAnimations[4];
					spawnModeThird = 1;
					slotC[0] = 70;
					slotC[9] = 10;
					slotC[2] = 14;
					break;
				case 68:
					System.arraycopy(templateR, 0, slotC, 0, templateR.length);
					spawnAnimC = enemyAnimations[2];
					spawnModeThird = 1;
					break;
				case 69:
					System.arraycopy(templateN, 0, slotA, 0, templateN.length);
					spawnAnimA = enemyAnimations[0];
					spawnMode = 1;
					slotA[3] = 3;
					break;
				case 70:
					System.arraycopy(templateT, 0, slotC, 0, templateT.length);
					spawnAnimC = enemyAnimations[4];
					spawnModeThird = 1;
					slotC[0] = 70;
					slotC[9] = 10;
					slotC[2] = 14;
					break;
				case 74:
					System.arraycopy(templateP, 0, slotC, 0, templateP.length);
					spawnAnimC = enemyAnimations[1];
					spawnModeThird = 1;
					slotC[9] = 4;
					slotC[0] = screenWidth - 50;
					break;
				case 78:
					System.arraycopy(templateU, 0, slotC, 0, templateU.length);
					spawnAnimC = enemyAnimations[5];
					spawnModeThird = 1;
					break;
				default:
					break;
				}
				break;
			case 4:
				switch (missionCount) {
				case 2:
					System.arraycopy(templateH, 0, slotC, 0, templateH.length);
					spawnAnimC = enemyAnimations[0];
					spawnModeThird = 1;
					slotC[0] = 50;
					slotC[2] += 100;
					break;
				case 4:
					System.arraycopy(templateH, 0, slotC, 0, templateH.length);
					spawnAnimC = enemyAnimations[0];
					spawnModeThird = 1;
					slotC[0] = 100;
					break;
				case 6:
					System.arraycopy(templateJ, 0, slotD, 0, templateJ.length);
					spawnAnimD = enemyAnimations[1];
					spawnModeFourth = 1;
					slotD[9] = 9;
					slotD[0] = screenWidth / 2;
					slotD[3] = 55;
					break;
				case 8:
					System.arraycopy(templateH, 0, slotC, 0, templateH.length);
					spawnAnimC = enemyAnimations[0];
					spawnModeThird = 1;
					slotC[0] = 50;
					slotC[9] = 4;
					break;
				case 10:
					System.arraycopy(templateK, 0, slotC, 0, templateK.length);
					spawnAnimC = enemyAnimations[2];
					spawnModeThird = 1;
					slotC[0] = screenWidth / 2;
					break;
				case 14:
					System.arraycopy(templateI, 0, slotB, 0, templateI.length);
					spawnAnimB = enemyAnimations[0];
					spawnModeSecond = 1;
					slotB[9] = 1;
					break;
				case 19:
					System.arraycopy(templateK, 0, slotC, 0, templateK.length);
					spawnAnimC = enemyAnimations[2];
					spawnModeThird = 1;
					slotC[0] = 50;
					slotC[2] += 200;
					break;
				case 24:
					System.arraycopy(templateH, 0, slotA, 0, templateH.length);
					spawnAnimA = enemyAnimations[0];
					spawnMode = 1;
					slotA[9] = 1;
					break;
				case 28:
					System.arraycopy(templateI, 0, slotB, 0, templateI.length);
					spawnAnimB = enemyAnimations[0];
					spawnModeSecond = 1;
					slotB[9] = 1;
					break;
				case 30:
					System.arraycopy(templateJ, 0, slotC, 0, templateJ.length);
					spawnAnimC = enemyAnimations[1];
					spawnModeThird = 1;
					break;
				case 32:
					System.arraycopy(templateK, 0, slotC, 0, templateK.length);
					spawnAnimC = enemyAnimations[2];
					spawnModeThird = 1;
					slotC[0] = screenWidth / 2;
					break;
				case 34:
					System.arraycopy(templateH, 0, slotC, 0, templateH.length);
					spawnAnimC = enemyAnimations[0];
					spawnModeThird = 1;
					slotC[0] = 50;
					break;
				case 36:
					System.arraycopy(templateH, 0, slotC, 0, templateH.length);
					spawnAnimC = enemyAnimations[0];
					spawnModeThird = 1;
					slotC[0] = 100;
					break;
				case 38:
					System.arraycopy(templateL, 0, slotC, 0, templateL.length);
					spawnAnimC = enemyAnimations[3];
					spawnModeThird = 1;
					break;
				case 44:
					System.arraycopy(templateH, 0, slotA, 0, templateH.length);
					spawnAnimA = enemyAnimations[0];
					spawnMode = 1;
					slotA[9] = 1;
					break;
				case 46:
					System.arraycopy(templateI, 0, slotB, 0, templateI.length);
					spawnAnimB = enemyAnimations[0];
					spawnModeSecond = 1;
					slotB[9] = 1;
					break;
				case 48:
					System.arraycopy(templateJ, 0, slotD, 0, templateJ.length);
					spawnAnimD = enemyAnimations[1];
					spawnModeFourth = 1;
					slotD[9] = 9;
					slotD[0] = screenWidth / 2;
					slotD[3] = 55;
					slotD[2] += 300;
					break;
				case 50:
					System.arraycopy(templateI, 0, slotB, 0, templateI.length);
					spawnAnimB = enemyAnimations[0];
					spawnModeSecond = 1;
					slotB[9] = 1;
					break;
				case 52:
					System.arraycopy(templateL, 0, slotC, 0, templateL.length);
					spawnAnimC = enemyAnimations[3];
					spawnModeThird = 1;
					break;
				case 56:
					System.arraycopy(templateL, 0, slotC, 0, templateL.length);
					spawnAnimC = enemyAnimations[3];
					slotC[0] = 190;
					spawnModeThird = 1;
					break;
				case 60:
					System.arraycopy(templateJ, 0, slotC, 0, templateJ.length);
					spawnAnimC = enemyAnimations[1];
					spawnModeThird = 1;
					break;
				case 62:
					System.arraycopy(templateI, 0, slotB, 0, templateI.length);
					spawnAnimB = enemyAnimations[0];
					spawnModeSecond = 1;
					slotB[9] = 1;
					break;
				case 64:
					System.arraycopy(templateJ, 0, slotD, 0, templateJ.length);
					spawnAnimD = enemyAnimations[1];
					spawnModeFourth = 1;
					slotD[9] = 9;
					slotD[0] = screenWidth / 2;
					slotD[3] = 55;
					break;
				case 66:
					System.arraycopy(templateI, 0, slotB, 0, templateI.length);
					spawnAnimB = enemyAnimations[0];
					spawnModeSecond = 1;
					slotB[9] = 1;
					break;
				case 68:
					System.arraycopy(templateH, 0, slotA, 0, templateH.length);
					spawnAnimA = enemyAnimations[0];
					spawnMode = 1;
					slotA[9] = 1;
					break;
				case 70:
					System.arraycopy(templateI, 0, slotB, 0, templateI.length);
					spawnAnimB = enemyAnimations[0];
					spawnModeSecond = 1;
					slotB[9] = 1;
					break;
				case 73:
					System.arraycopy(templateI, 0, slotB, 0, templateI.length);
					spawnAnimB = enemyAnimations[0];
					spawnModeSecond = 1;
					slotB[9] = 1;
					slotD[2] += 300;
					break;
				case 75:
					// boss:妲己
					System.arraycopy(templateM, 0, slotC, 0, templateM.length);
					spawnAnimC = enemyAnimations[4];
					spawnModeThird = 1;
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
		// Runs every frame, including frames without a script step, so a waiting channel notices
		// when its latest unit has entered.
		spawnFirst(slotA[0], slotA[1], slotA[2], slotA[3], spawnAnimA, slotA[4], slotA[5], slotA[6], slotA[7], slotA[8], slotA[9], slotA[10]);
		spawnSecond(slotB[0], slotB[1], slotB[2], slotB[3], spawnAnimB, slotB[4], slotB[5], slotB[6], slotB[7], slotB[8], slotB[9], slotB[10]);
		spawnThird(slotC[0], slotC[1], slotC[2], slotC[3], spawnAnimC, slotC[4], slotC[5], slotC[6], slotC[7], slotC[8], slotC[9], slotC[10]);
		spawnFourth(slotD[0], slotD[1], slotD[2], slotD[3], spawnAnimD, slotD[4], slotD[5], slotD[6], slotD[7], slotD[8], slotD[9], slotD[10]);
	}

	private void loadGame() throws Exception {
	}

	public void drawScore(Graphics g) {
		// Draws killScore right-aligned, ending at screenWidth-13, 8 pixels per digit at y 12: a
		// score of 450 puts 4 at x 203, 5 at 211 and 0 at 219.
		String score = killScore + "";
		String[] digitTexts = new String[score.length()];
		digitTexts[0] = score.substring(0, 1);
		for (int i = 0; i < digitTexts.length; i++) {
			digitTexts[i] = score.substring(i, i + 1);
		}
		int[] digits = new int[digitTexts.length];
		for (int i = digits.length - 1; i >= 0; i--) {
			digits[i] = Integer.parseInt(digitTexts[i]);
			drawDigit(g, digits[i], screenWidth - 13 - (digits.length - i) * 8, 12);
		}
	}

	public void drawDigit(Graphics g, int num, int x, int y) {
		// digitsImage cells are 8 pixels wide; shifting the strip left by num*8 under an 8x9 clip
		// shows one digit, so 7 draws the strip at x-56. num must be 0 to 9.
		g.setClip(x, y, 8, 9);
		g.drawImage(digitsImage, x - num * 8, y, 0);
	}

	/**
	 * 生成子弹，origin 为 0 时从发射者顶部发出，为 1 时从底部发出
	 */
	public void spawnBullet(Image image, int damage, int mode, int speed, int x, int y, int targetX, int targetY,
			Enemy owner, int origin) {
		// x is the owner's left edge, and the bullet is centred on the owner horizontally. Origin
		// values other than 0 and 1 create nothing, and a full pool drops the bullet.
		switch (origin) {
		case 0:
			for (int i = 0; i < projectiles.length; i++) {
				if (projectiles[i] == null) {
					projectiles[i] = new Bullet(image, damage, mode, speed,
							x + owner.getWidth() / 2 - image.getWidth() / 2, y, targetX, targetY);
					return;
				}
			}
			return;
		case 1:
			for (int i = 0; i < projectiles.length; i++) {
				if (projectiles[i] == null) {
					projectiles[i] = new Bullet(image, damage, mode, speed,
							x + owner.getWidth() / 2 - image.getWidth() / 2, y + owner.getHeight(), targetX, targetY);
					return;
				}
			}
			return;
		default:
			break;
		}
	}

	public void saveRecord() {
		// Writes the nine unlock flags as 36 bytes of big-endian ints into record 1, adding the
		// record when the store is empty; a new store's first record gets ID 1. Errors are
		// swallowed, so a failed save leaves the earlier record.
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			for (int i = 0; i < unlockFlags.length; i++) {
				out.writeInt(unlockFlags[i]);
			}
			RecordStore store = RecordStore.openRecordStore("fengshenP", true);
			if (store.getNumRecords() > 0) {
				store.setRecord(1, bytes.toByteArray(), 0, bytes.toByteArray().length);
			} else {
				store.addRecord(bytes.toByteArray(), 0, bytes.toByteArray().length);
			}
			out.close();
			store.closeRecordStore();
		} catch (Exception e) {
		}
	}

	public void loadRecord() {
		// Reads the nine flags back from record 1; an empty store is closed and the flags keep
		// their zero defaults. Errors are swallowed, so a short record leaves the remaining
		// entries as they were.
		try {
			RecordStore store = RecordStore.openRecordStore("fengshenP", true);
			if (store.getNumRecords() <= 0) {
				store.closeRecordStore();
				return;
			}
			byte[] record = store.getRecord(1);
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(record));
			for (int i = 0; i < unlockFlags.length; i++) {
				unlockFlags[i] = in.readInt();
			}
			in.close();
			store.closeRecordStore();
		} catch (Exception e) {
		}
	}

	/**
	 * 读取资源文件的前 4 个字节
	 */
	public String readFile(String name) {
		// Returns the 4-byte header buffer, filled by one read of the resource, decoded with the
		// platform's default encoding, or an empty string when the resource cannot be read.
		String text = "";
		byte[] header = new byte[4];
		try {
			InputStream in = getClass().getResourceAsStream(name);
			in.read(header);
			in.close();
			text = new String(header);
		} catch (Exception e) {
			System.out.println("readUTF Error." + e.toString());
		}
		return text;
	}

	public static boolean openPlatformUrl(String url) {
		// Asks the platform to handle the URL through the MIDlet. MIDP's platformRequest returns
		// true when the MIDlet must exit before the request can be served, and that value is
		// passed back; any exception gives false.
		try {
			if (!Run.instance.platformRequest(url)) {
				return false;
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
