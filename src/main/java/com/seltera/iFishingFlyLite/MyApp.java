/*
 * Runs the game's main view, a GLSurfaceView that is also its own renderer, and keeps nearly all
 * game state in static fields that the screen objects read and write through MyApp. MyAppInit must
 * run first: it builds the screen objects, fills a default profile, loads the save and only then
 * attaches the renderer. onSurfaceCreated sets the GL state, loads textures and sounds, re-enters
 * the screen for the current _state and starts the theme music. onDrawFrame caps the frame rate
 * near 30 per second, and renderScene hands drawing to the screen that matches _state. Touches are
 * scaled into a 320x480 space and sent to that same screen's input methods.
 */
package com.seltera.iFishingFlyLite;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.SelteRa.iFishingFlyLite.R;
import com.seltera.iFishingFlyLite.Common.FishState;
import com.seltera.iFishingFlyLite.Common.Sounds;
import com.seltera.iFishingFlyLite.Common.States;
import com.seltera.iFishingFlyLite.Common.Textures;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The renderer callbacks run on the GLSurfaceView's render thread, while onTouchEvent runs on the
 * UI thread, so both threads read and write the static fields below.
 */
public class MyApp extends GLSurfaceView implements GLSurfaceView.Renderer {

	/**
	 * Activity used to start the share chooser in SharePicture, so it must be set before a
	 * screenshot is shared.
	 */
	static Run MyActivity;
	/**
	 * Set by MyAppInit and used for loading textures, sounds and music, for the device
	 * configuration query and for the FileProvider lookup.
	 */
	public static Context context;
	static SoundManager SoundEngine;
	static FishInfo	FishDatabase[];
	static ButtonSystem Buttons;
	static ParticleSystem Particles;
	static float MusicVolume;
	static float SoundVolume;
	static float SideRotation;
	static boolean PlayingTheme;

	/**
	 * Holds the bitmap from the most recent SharePicture call, after its colour channels have been
	 * swapped.
	 */
	static Bitmap lastScreenshot;

	/**
	 * These stream ids are reset to -1 every time LoadSounds builds a new SoundManager, so no id
	 * from an earlier sound pool carries over.
	 */
	static int MotorStream;
	static int DragStream;
	static int ReelingStream;
	static int VoiceStream;
	static boolean PlayingDrag;

	static boolean LakeUnlocked;

	static Craft MyShip;

	static boolean Reeling;

	static SaveGame MySaveGame;

	static int GameMode;

	static int ShowLuck;

	/**
	 * Set by onSurfaceChanged to half of the fixed 320x480 projection, which is the centre of the
	 * screen in drawing units.
	 */
	static float _ViewportHalfWidth;
	static float _ViewportHalfHeight;

	/**
	 * Real surface size in pixels, used to scale touches and to size the glReadPixels capture in
	 * SharePicture.
	 */
	static int ScreenWidth;
	static int ScreenHeight;

	static MainMenu MyMainMenu;

	static OptionsScreen MyOptions;

	static TimeLimit MyTimeLimit;

	static LakeSelection MyLakeSelection;

	static TackleBox MyTackleBox;

	static InGameMenu MyInGameMenu;

	static Loading MyLoading;

	static Fishing MyFishing;

	static RPGSplash MyRPGSplash;

	static Results MyResults;

	static InProgress MyInProgress;

	static UnlockedLake MyUnlockedLake;

	static Tips MyTips;

	static Records MyRecords;

	static ModeSelection MyModeSelection;

	static boolean ShowingAd = false;

	static GLFont GameFont;

	/**
	 * Indexed by Textures ordinals, with one Texture2D per value below kNumTextures, all created
	 * in MyAppInit.
	 */
	static Texture2D[] _textures;

	/**
	 * The current screen, which picks the branch in onSurfaceCreated, onTouchEvent, handleTap and
	 * renderScene.
	 */
	static States _state;

	static long _lastTime;

	static int DeviceRotation;

	static Random RANDOM;

	static float[] _accelerometer = new float[3];
	
	static float SinCurve=0;

	static int PressedMenu;

	static float NoFishTime;

	static float CatchProbability;

	static float FishEnergy;

	static float KickTime;

	static FishState FishAction;

	static int FishRunTime;

	static float FishXVelocity;

	static int FishJumpAnim;

	static int FishJumpAnimFrame;

	static float CameraRotation;

	static int FishJumpLineOffset;

	static float FishJumpHeight;

	static float FishJumpTime;
	
	static float FishJumpDirection;

	static boolean SpoolOpen;

	static boolean Fading;

	static boolean FadeFinished;

	static float FadeDirection;

	static float FadeValue;

	static float FishSpeed;

	static float FishIdleTime;

	static float FishOrigIdleTime;

	static float TimeInWater;

	static float[] Velocity;

	static float[] RodPosition;

	static float[] RodPosition2;

	static float[] LurePosition;

	static float[] FishPosition;

	static int BubbleDelay;

	static float RodUpAngle;

	static float RodSideAngle;

	static float LureScale;

	static float FishSize;

	static float LureDepth;

	static float JigDepth;

	static float CastingAngle;

	static boolean Casting;

	static float CastDistance;

	static float FishScale;

	static int FishFinderActualDepth;

	/**
	 * Both arrays hold 85 entries, allocated in MyAppInit and zeroed by StartFishing, which also
	 * sets the last depth entry to 10.
	 */
	static int FishFinderDepth[];

	static int FishFinderData[];

	static boolean FishFinderUpdateSpeed;

	static float HookSetTime;

	static boolean HookSet;

	static float PlayFishedOutTime;

	static int CameraPositionX;

	static int CameraPositionY;

	static int ShowingTapCount;

	static int LastFish;

	static float FishWeight;

	static int LastFishSound;

	static int TimeLimit;

	static boolean FishOn;

	static float CurrentWheelRotation;

	static Common.FishType CurrentFishType;

	static MediaPlayer mediaPlayer;

	static float WheelRotation;

	static float CurrentWave;

	static float CurrentWaveOffset;

	static float LineTension;

	static boolean LureInWater;

	static float ReelSpeed;

	static float ReelSlidePosition;

	static float ShakeAmount;

	static float RodHeightWhenStruck;

	static float PullRotation;

	/**
	 * Cleared at the end of SharePicture, both on success and when writing the file fails.
	 */
	static boolean screenshot;

	static int PhotoPosY;

	static int PhotoPosX;

	static float PhotoRotation;

	static boolean ShowingCatch;

	/**
	 * GL handle saved in onSurfaceCreated; LoadTexture, DeleteTexture and SharePicture use it, so
	 * they need the surface to exist and must run on the render thread.
	 */
	static GL10 Mygl;

	static boolean StreamsStarted;

	/**
	 * Indexed by MyShip.CurrentLake in StartFishing, so CurrentLake must stay below this array's
	 * six entries when fishing starts.
	 */
	static Common.FishType[] LakeFishType = {
		Common.FishType.kFish_BrownTrout,
		Common.FishType.kFish_Steelhead,
		Common.FishType.kFish_BrookTrout,
		Common.FishType.kFish_CutthroatTrout,
		Common.FishType.kFish_RainbowTrout,
		Common.FishType.kFish_BrownTrout
	};

	/**
	 * Fifteen lake files, the same count the profile loops use for LakeLocked, LakeWinnings and
	 * the trophy flags.
	 */
	static String LakeFilenames[]={"Lake1.smp","Lake2.smp","Lake3.smp","Lake4.smp","Lake5.smp","Lake6.smp","Lake7.smp","Lake8.smp","Lake9.smp","Lake10.smp","Lake11.smp","Lake12.smp","Lake13.smp","Lake14.smp","Lake15.smp"};

	static boolean PlayedTimesUp;

	/**
	 * Frame limiter timestamps in milliseconds. startTime begins at zero, so the first frame's gap
	 * is large and no sleep happens.
	 */
	static long startTime;

	static long endTime;

	static boolean RecreateButtons;

	static float LastLureDepth;

	static float LastJigDepth;

	static float LastRodSideAngle;

	static boolean LastCastMode;

	static boolean WoundUp;

	/**
	 * Allocates one FishInfo for each FishType ordinal below kNumFish and then fills slots 0
	 * through 7 by position, so the array needs at least eight entries. Any slot past 7 is left as
	 * constructed. All eight entries share the same energy, run count and run strength, and differ
	 * only in weight, length, jump height and scale.
	 */
	public void MakeFishDatabase()
	{
		FishDatabase = new FishInfo[Common.FishType.kNumFish.ordinal()];

		for(int i=0;i<Common.FishType.kNumFish.ordinal();i++)
		{
			MyApp.FishDatabase[i] = new FishInfo();
		}

		FishDatabase[0].MaxWeight=1.5f;
		FishDatabase[0].MinWeight=0.2f;
		FishDatabase[0].MaxLength=12.0f;
		FishDatabase[0].MinLength=4.0f;
		FishDatabase[0].MaxEnergy=10.0f;
		FishDatabase[0].MaxRuns=6;
		FishDatabase[0].MaxRunStrength=10.0f;
		FishDatabase[0].JumpHeight=1.0f;
		FishDatabase[0].ScaleFactor=0.3f;

		FishDatabase[1].MaxWeight=1.0f;
		FishDatabase[1].MinWeight=0.2f;
		FishDatabase[1].MaxLength=16.0f;
		FishDatabase[1].MinLength=4.0f;
		FishDatabase[1].MaxEnergy=10.0f;
		FishDatabase[1].MaxRuns=6;
		FishDatabase[1].MaxRunStrength=10.0f;
		FishDatabase[1].JumpHeight=1.0f;
		FishDatabase[1].ScaleFactor=0.3f;

		FishDatabase[2].MaxWeight=42.0f;
		FishDatabase[2].MinWeight=1.0f;
		FishDatabase[2].MaxLength=44.0f;
		FishDatabase[2].MinLength=6.0f;
		FishDatabase[2].MaxEnergy=10.0f;
		FishDatabase[2].MaxRuns=6;
		FishDatabase[2].MaxRunStrength=10.0f;
		FishDatabase[2].JumpHeight=1.0f;
		FishDatabase[2].ScaleFactor=0.5f;

		FishDatabase[3].MaxWeight=44.0f;
		FishDatabase[3].MinWeight=2.0f;
		FishDatabase[3].MaxLength=42.0f;
		FishDatabase[3].MinLength=8.0f;
		FishDatabase[3].MaxEnergy=10.0f;
		FishDatabase[3].MaxRuns=6;
		FishDatabase[3].MaxRunStrength=10.0f;
		FishDatabase[3].JumpHeight=1.5f;
		FishDatabase[3].ScaleFactor=1.0f;

		FishDatabase[4].MaxWeight=15.0f;
		FishDatabase[4].MinWeight=1.0f;
		FishDatabase[4].MaxLength=34.0f;
		FishDatabase[4].MinLength=6.0f;
		FishDatabase[4].MaxEnergy=10.0f;
		FishDatabase[4].MaxRuns=6;
		FishDatabase[4].MaxRunStrength=10.0f;
		FishDatabase[4].JumpHeight=1.5f;
		FishDatabase[4].ScaleFactor=1.0f;

		FishDatabase[5].MaxWeight=42.0f;
		FishDatabase[5].MinWeight=2.0f;
		FishDatabase[5].MaxLength=40.0f;
		FishDatabase[5].MinLength=8.0f;
		FishDatabase[5].MaxEnergy=10.0f;
		FishDatabase[5].MaxRuns=6;
		FishDatabase[5].MaxRunStrength=10.0f;
		FishDatabase[5].JumpHeight=1.0f;
		FishDatabase[5].ScaleFactor=0.5f;

		FishDatabase[6].MaxWeight=48.0f;
		FishDatabase[6].MinWeight=5.0f;
		FishDatabase[6].MaxLength=50.0f;
		FishDatabase[6].MinLength=8.0f;
		FishDatabase[6].MaxEnergy=10.0f;
		FishDatabase[6].MaxRuns=6;
		FishDatabase[6].MaxRunStrength=10.0f;
		FishDatabase[6].JumpHeight=1.0f;
		FishDatabase[6].ScaleFactor=0.7f;

		FishDatabase[7].MaxWeight=2.0f;
		FishDatabase[7].MinWeight=0.5f;
		FishDatabase[7].MaxLength=12.0f;
		FishDatabase[7].MinLength=4.0f;
		FishDatabase[7].MaxEnergy=10.0f;
		FishDatabase[7].MaxRuns=6;
		FishDatabase[7].MaxRunStrength=10.0f;
		FishDatabase[7].JumpHeight=1.0f;
		FishDatabase[7].ScaleFactor=0.4f;

	}
	
	/**
	 * Uploads drawable IDNum into slot i through the saved Mygl, so it can only run after
	 * onSurfaceCreated has stored the GL handle.
	 */
	public static void LoadTexture(int i, int IDNum)
	{
		_textures[i].loadGLTexture(Mygl, context, IDNum);
	}
	
	public static void DeleteTexture(int i)
	{
		// Frees the GL texture whose name is the first element of the slot's _name array. The
		// Texture2D object stays in _textures for reuse.
		Mygl.glDeleteTextures(1, MyApp._textures[i]._name, 0);
	}
	
	/**
	 * Binds each texture slot to its drawable. A slot that gets no call here is never loaded by
	 * this method, including the TimeBack texture that RenderTimeLeft draws.
	 */
	public static void LoadTextures()
	{
		MyApp.LoadTexture(Textures.kFont_Regular.ordinal(), R.drawable.regularfont);
		MyApp.LoadTexture(Textures.kTexture_Boat.ordinal(), R.drawable.boat);
		MyApp.LoadTexture(Textures.kTexture_SmallLure1.ordinal(), R.drawable.smalllure1);
		MyApp.LoadTexture(Textures.kTexture_SmallLure2.ordinal(), R.drawable.smalllure2);
		MyApp.LoadTexture(Textures.kTexture_SmallLure3.ordinal(), R.drawable.smalllure3);
		MyApp.LoadTexture(Textures.kTexture_SmallLure4.ordinal(), R.drawable.smalllure4);
		MyApp.LoadTexture(Textures.kTexture_SmallLure5.ordinal(), R.drawable.smalllure5);
		MyApp.LoadTexture(Textures.kTexture_SmallLure6.ordinal(), R.drawable.smalllure6);
		MyApp.LoadTexture(Textures.kTexture_Fish_Bluegill.ordinal(), R.drawable.bluegill);
		MyApp.LoadTexture(Textures.kTexture_Fish_Rockbass.ordinal(), R.drawable.rockbass);
		MyApp.LoadTexture(Textures.kTexture_Fish_BrownTrout.ordinal(), R.drawable.browntrout);
		MyApp.LoadTexture(Textures.kTexture_Fish_Steelhead.ordinal(), R.drawable.steelhead);
		MyApp.LoadTexture(Textures.kTexture_Fish_BrookTrout.ordinal(), R.drawable.brooktrout);
		MyApp.LoadTexture(Textures.kTexture_Fish_CutthroatTrout.ordinal(), R.drawable.cutthroattrout);
		MyApp.LoadTexture(Textures.kTexture_Fish_RainbowTrout.ordinal(), R.drawable.rainbowtrout);
		MyApp.LoadTexture(Textures.kTexture_Fish_Perch.ordinal(), R.drawable.yellow_perch);
		MyApp.LoadTexture(Textures.kTexture_Fade.ordinal(), R.drawable.mainbackground);
	}
	
	public static void LoadSounds()
	{
		// A new SoundManager is created on each call, so calling this again, as onSurfaceCreated
		// does after each surface rebuild, replaces the old manager and all its sound ids.
		MyApp.SoundEngine = new SoundManager();
		MyApp.SoundEngine.initSounds(context);

		MyApp.SoundEngine.addSound(Sounds.kSound_Motor.ordinal(), R.raw.motor);
		MyApp.SoundEngine.addSound(Sounds.kSound_Reeling.ordinal(), R.raw.reeling);
		MyApp.SoundEngine.addSound(Sounds.kSound_Drag.ordinal(), R.raw.drag);
		MyApp.SoundEngine.addSound(Sounds.kSound_BoatHit.ordinal(), R.raw.boathit);
		MyApp.SoundEngine.addSound(Sounds.kSound_LureSplash1.ordinal(), R.raw.luresplash1);
		MyApp.SoundEngine.addSound(Sounds.kSound_FishJump1.ordinal(), R.raw.fishjump1);
		MyApp.SoundEngine.addSound(Sounds.kSound_FishJump2.ordinal(), R.raw.fishjump2);
		MyApp.SoundEngine.addSound(Sounds.kSound_ReleaseFish.ordinal(), R.raw.releasefish);
		MyApp.SoundEngine.addSound(Sounds.kSound_CloseSpool.ordinal(), R.raw.closespool);
		MyApp.SoundEngine.addSound(Sounds.kSound_Click.ordinal(), R.raw.clicks);
		MyApp.SoundEngine.addSound(Sounds.kSound_NeedToSet.ordinal(), R.raw.needtoset);
		MyApp.SoundEngine.addSound(Sounds.kSound_SetTheHook.ordinal(), R.raw.setthehook);
		MyApp.SoundEngine.addSound(Sounds.kSound_Practice.ordinal(), R.raw.practice);
		MyApp.SoundEngine.addSound(Sounds.kSound_EnterTournament.ordinal(), R.raw.tournament);
		MyApp.SoundEngine.addSound(Sounds.kSound_LiveWell.ordinal(), R.raw.livewell);
		MyApp.SoundEngine.addSound(Sounds.kSound_FishedOut.ordinal(), R.raw.fishedout);
		MyApp.SoundEngine.addSound(Sounds.kSound_NoFishHere.ordinal(), R.raw.nofishhere);
		MyApp.SoundEngine.addSound(Sounds.kSound_TimesUp.ordinal(), R.raw.timesup);
		MyApp.SoundEngine.addSound(Sounds.kSound_GotOne.ordinal(), R.raw.gotone);
		MyApp.SoundEngine.addSound(Sounds.kSound_TheresAFish.ordinal(), R.raw.theresafish);
		MyApp.SoundEngine.addSound(Sounds.kSound_GotAway.ordinal(), R.raw.gotaway);
		MyApp.SoundEngine.addSound(Sounds.kSound_BrokeLine.ordinal(), R.raw.brokeline);
		MyApp.SoundEngine.addSound(Sounds.kSound_GreatFish.ordinal(), R.raw.greatfish);
		MyApp.SoundEngine.addSound(Sounds.kSound_ItsHuge.ordinal(), R.raw.itshuge);
		MyApp.SoundEngine.addSound(Sounds.kSound_LetItGo.ordinal(), R.raw.letitgo);
		MyApp.SoundEngine.addSound(Sounds.kSound_NiceButNot.ordinal(), R.raw.nicebutnot);
		MyApp.SoundEngine.addSound(Sounds.kSound_NiceFish.ordinal(), R.raw.nicefish);
		MyApp.SoundEngine.addSound(Sounds.kSound_Cast.ordinal(), R.raw.cast);
		MyApp.SoundEngine.addSound(Sounds.kSound_Results1.ordinal(), R.raw.firstprize);
		MyApp.SoundEngine.addSound(Sounds.kSound_Results2.ordinal(), R.raw.secondprize);
		MyApp.SoundEngine.addSound(Sounds.kSound_Results3.ordinal(), R.raw.thirdprize);
		MyApp.SoundEngine.addSound(Sounds.kSound_Results4.ordinal(), R.raw.bigcatchaward);
		MyApp.SoundEngine.addSound(Sounds.kSound_UnlockedLake.ordinal(), R.raw.newlake);
		MyApp.SoundEngine.addSound(Sounds.kSound_Swing1.ordinal(), R.raw.swing1);
		MyApp.SoundEngine.addSound(Sounds.kSound_Swing2.ordinal(), R.raw.swing2);
		MyApp.SoundEngine.addSound(Sounds.kSound_Swing3.ordinal(), R.raw.swing3);
		MyApp.SoundEngine.addSound(Sounds.kSound_Swing4.ordinal(), R.raw.swing4);
		MyApp.SoundEngine.addSound(Sounds.kSound_Swing5.ordinal(), R.raw.swing5);
		MyApp.SoundEngine.addSound(Sounds.kSound_Swing6.ordinal(), R.raw.swing6);
		MyApp.SoundEngine.addSound(Sounds.kSound_Swing7.ordinal(), R.raw.swing7);
		MyApp.SoundEngine.addSound(Sounds.kSound_Swing8.ordinal(), R.raw.swing8);
		
		MotorStream=-1;
		DragStream=-1;
		ReelingStream=-1;
		VoiceStream=-1;	
	}

	/**
	 * Writes a fresh default profile into MyShip: every lake is locked and cleared except that
	 * index 1 is unlocked, the three live-well slots and ten record entries are empty, and the
	 * boat starts at (600, 600). readGame then overwrites whatever the save file holds.
	 */
	void OnCreateProfile()
	{
		for(int i=0;i<15;i++)
		{
			MyShip.LakeLocked[i]=true;
			MyShip.LakeWinnings[i]=0;
			MyShip.LakeTrophy1[i]=false;
			MyShip.LakeTrophy2[i]=false;
			MyShip.LakeTrophy3[i]=false;
			MyShip.LakeTrophy4[i]=false;
		}
		MyShip.LakeLocked[1]=false;
		MyShip.PlayedGuide=0;
		MyShip.LiveWellFishType = Common.FishType.kFish_BrownTrout;
		for(int i=0;i<3;i++)
		{
			MyShip.LiveWellFishWeight[i]=0;
			MyShip.LiveWellSlot[i] = false;
		}
		for(int i=0;i<10;i++)
		{
			MyShip.RecordFish[i] = 0;
		}
		MyShip.TournamentInProgress=0;
		MyShip.CurrentLure=0;
		MyShip.CurrentLake=0;
		MyApp.GameMode=0;
		MyShip.Stat_TimeLeft=0;
		MyShip.Rotation=0;
		MyShip.Positionx=600;
		MyShip.Positiony=600;
	}
	
	/**
	 * On API 11 and later, reads reqGlEsVersion, where the major version sits in the upper 16
	 * bits, so 0x20000 means GL ES 2.0. Earlier APIs always return false, which also keeps the API
	 * 11 call setPreserveEGLContextOnPause from running on them.
	 */
	private boolean hasGLES20() {
	    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
	        ConfigurationInfo info = am.getDeviceConfigurationInfo();
	        if(info.reqGlEsVersion >= 0x20000) 
	        {
	        	return true;        
	        }
	    }
	    return false;
	}
	
	public MyApp(Context context, AttributeSet attr) {
		super(context, attr);
	}

	/**
	 * Order matters here. The context must be stored before any loading, OnCreateProfile must fill
	 * defaults before readGame, and setRenderer must come last because GLSurfaceView needs the EGL
	 * config chooser set before the renderer is attached.
	 */
	public void MyAppInit(Context Application)
	{
		context = Application;
		
		RANDOM = new Random();

		// Allocates one Texture2D per Textures value, so the ordinal-indexed loads in LoadTextures
		// never hit a null slot.
		_textures = new Texture2D[Textures.kNumTextures.ordinal()];

		for(int i=0;i<_textures.length;i++)
		{
			_textures[i] = new Texture2D(); 
		}

		Buttons = new ButtonSystem();
		Particles = new ParticleSystem();

		MyMainMenu = new MainMenu();
		MyTips = new Tips();
		MyRecords = new Records();
		MyOptions = new OptionsScreen();
		MyModeSelection = new ModeSelection();
		MyTimeLimit = new TimeLimit();
		MyLakeSelection = new LakeSelection();
		MyTackleBox = new TackleBox();
		MyLoading = new Loading();
		MyFishing = new Fishing();
		MyRPGSplash = new RPGSplash();

		MyInGameMenu = new InGameMenu();
		MyResults = new Results();
		MyUnlockedLake = new UnlockedLake();
		MyInProgress = new InProgress();

		MyShip = new Craft();

		OnCreateProfile(); //this needs doing before the saved game loads up

		RodPosition = new float[3];
		FishPosition = new float[3];
		RodPosition2 = new float[3];
		LurePosition = new float[3];
		Velocity = new float[3];

		// 85 entries, matching the index 84 that StartFishing writes.
		FishFinderDepth = new int[85];
		FishFinderData = new int[85];

		MakeFishDatabase();

		MySaveGame = new SaveGame();

		MySaveGame.readGame();
		
		//Lock every lake except the second one, overriding the saved state
		for(int i=0;i<15;i++)
		{
			MyShip.LakeLocked[i]=true;
		}
		MyShip.LakeLocked[1]=false;

		// Asks GLSurfaceView for a config without a depth buffer, which fits the depth test being
		// disabled in onSurfaceCreated and onDrawFrame.
		this.setEGLConfigChooser(false);  
		
		//Keep the GL context across pauses when GL ES 2.0 is available
		if(this.hasGLES20()) 
		{
			this.setPreserveEGLContextOnPause(true);
		}

		this.setRenderer( this );

		this.requestFocus();
		this.setFocusableInTouchMode(true);
	}

	// Called when the rendering surface is created.
	public void onSurfaceCreated( GL10 gl, EGLConfig config )
	{
		//OpenGL Settings
		gl.glEnable(GL10.GL_TEXTURE_2D);			
		gl.glShadeModel(GL10.GL_SMOOTH);			
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
		gl.glClearDepthf(1.0f);
		gl.glEnable(GL10.GL_BLEND);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		// Source-alpha-over-one blending adds each textured pixel onto what is already drawn,
		// scaled by its alpha, instead of replacing it.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);			 	

		Mygl = gl;

		// Load the textures if we are not just entering the Splash
		if(_state != States.kState_SplashMenu)
		{
			LoadTextures();
			LoadSounds();
		}

		//Create the font and set up its tile grid
		GameFont = new GLFont();
		GameFont.Texture = Textures.kFont_Regular.ordinal();

		_textures[GameFont.Texture].tilewidth = 32;
		_textures[GameFont.Texture].tileheight = 32;
		_textures[GameFont.Texture].tilescale = 1.0f;
		_textures[GameFont.Texture].tileW = 1f / 16.f;
		_textures[GameFont.Texture].tileH = 1f / 16.f;
		_textures[GameFont.Texture].numTilesX = 16;
		_textures[GameFont.Texture].numTilesY = 16;	        
		// Resets the frame clock so time spent loading is not counted as the first frame's elapsed
		// time.
		_lastTime = System.nanoTime();

		// Re-enters the current screen after a surface rebuild. The fishing state goes back
		// through the loading screen rather than straight into fishing.
		switch(_state)
		{
		case kState_SplashMenu:
			MyRPGSplash.OnEnterSplashMenu();
			break;
		case kState_Results:
			MyResults.OnEnterResults();
			break;
		case kState_MainMenu:
			MyMainMenu.OnEnterMainMenu();
			break;
		case kState_Tips:
			MyTips.OnEnterTips();
			break;
		case kState_Records:
			MyRecords.OnEnterRecords();
			break;
		case kState_OptionsMenu:
			MyOptions.OnEnterOptionsMenu();
			break;
		case kState_ModeSelection:
			MyModeSelection.OnEnterModeSelection();
			break;
		case kState_TimeLimit:
			MyTimeLimit.OnEnterTimeLimit();
			break;
		case kState_LakeSelection:
			MyLakeSelection.OnEnterLakeSelection();
			break;
		case kState_UnlockedLake:
			MyUnlockedLake.OnEnterUnlockedLake();
			break;
		case kState_InGameMenu:
			MyInGameMenu.OnEnterInGameMenu();
			break;
		case kState_TackleBox:
			MyTackleBox.OnEnterTackleBox();
			break;
		case kState_Fishing:
			MyLoading.OnEnterLoadingMenu();
			break;
		case kState_LoadingMenu:
			MyLoading.OnEnterLoadingMenu();
			break;
		case kState_InProgress:
			MyInProgress.OnEnterInProgress();
			break;
		case kState_MultiplayerMode:
			break;
		case kState_MultiplayerShowClients:
			break;
		case kState_MultiplayerChooseHost:
			break;
		default:
			break;
		}

		// Theme music starts only outside fishing, the guide and the in-game menu, and only when
		// no player exists yet, so a surface rebuild does not start a second copy.
		// MediaPlayer.create returns null if it cannot create a player, in which case no music
		// plays. The volume is half of MusicVolume on both channels.
		if(MyApp._state!=States.kState_Fishing && MyApp._state!=States.kState_Guide && MyApp._state!=States.kState_InGameMenu)
		{	
			if(MyApp.mediaPlayer==null)
			{
				MyApp.mediaPlayer = MediaPlayer.create(context, R.raw.ifishingtheme);
				
				if(MyApp.mediaPlayer!=null)
				{
					mediaPlayer.setLooping(true);
					mediaPlayer.setVolume(MusicVolume*0.5f, MusicVolume*0.5f);
					mediaPlayer.start();
				}
			}
		}
	}

	// Called for each new frame of rendering.
	public void onDrawFrame( GL10 gl )
	{
		// Frame cap: 1000/30 is 33 ms in integer math, so a gap of 10 ms since the last frame
		// sleeps 23 ms. startTime is taken after the sleep, so the next gap measures the whole
		// previous frame.
		endTime = System.currentTimeMillis();
		long timeDifference = endTime - startTime;
		if ( timeDifference < 1000 / 30 ) {
			try {
				Thread.sleep( (1000 / 30) - timeDifference );
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		startTime = System.currentTimeMillis();

		//Clear the screen
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		gl.glEnable(GL10.GL_BLEND);
		gl.glDisable(GL10.GL_DEPTH_TEST);

		renderScene();
	}

	public void onSurfaceChanged( GL10 gl, int w, int h )
	{
		// Height is forced to at least 1 so the later divisions by ScreenHeight in onTouchEvent
		// never divide by zero.
		if ( h == 0 ) h = 1;   // To prevent divide by zero
		
		ScreenWidth=w;
		ScreenHeight=h;

		// Set the view port (display area) to cover the entire window
		gl.glViewport(0, 0, w, h);

		// Setup orthographic projection for 2d effects and user interface
		gl.glMatrixMode(GL10.GL_PROJECTION); // Select The Projection Matrix
		gl.glLoadIdentity(); // Reset The Projection Matrix
		// The projection is always 320 by 480 units whatever the real surface size, so all drawing
		// uses these virtual coordinates and gets stretched to fit the screen.
		gl.glOrthof(0, 320f, // left, right
				0, 480f, // bottom, top
				-1000f, 1000f);

		_ViewportHalfWidth = 160.0f;
		_ViewportHalfHeight = 240.0f;

		gl.glMatrixMode(GL10.GL_MODELVIEW); 
		gl.glLoadIdentity();
	}

	@Override
	public boolean onTouchEvent( MotionEvent event )
	{	
		float screenX = event.getX();
		float screenY = event.getY();

		// Maps pixels into the same 320x480 space. On a 720x1280 screen, a touch at (360, 640)
		// becomes (160, 240). Y is not inverted, so it still counts down from the top edge.
		screenX = (screenX/ScreenWidth) * 320.0f;
		screenY = (screenY/ScreenHeight) * 480.0f;

		int InputX = (int) screenX;
		int InputY = (int) screenY;

		// Drags update button highlights on most screens, move the options sliders and feed reel
		// input while fishing.
		if ( event.getAction() == MotionEvent.ACTION_MOVE )
		{
			switch(_state)
			{
			case kState_Results: //Results
			case kState_MainMenu: //Main menu
			case kState_Tips: //Tips
			case kState_Records: //Records
			case kState_OptionsMenu: //Options menu
			case kState_ModeSelection: //ModeSelection
			case kState_TimeLimit: //TimeLimit
			case kState_LakeSelection: //LakeSelection
			case kState_InGameMenu: //InGameMenu
			case kState_TackleBox: //TackleBox
			case kState_Fishing: //Fishing
			case kState_LoadingMenu: //Loading
			case kState_InProgress: //ProgressMenu
			case kState_MultiplayerMode: //multiplayer mode menu
			case kState_MultiplayerShowClients: //Multiplayer show clients screen
			case kState_MultiplayerChooseHost: //multiplayer choose host screen
			case kState_TakePhoto:
				MyApp.Buttons.CheckHighlight(InputX, InputY);
				break;
			default:
				break;
			}

			if(_state==States.kState_OptionsMenu)
				MyOptions.SlideOptionsMenu(InputX, InputY);

			if(_state==States.kState_Fishing)
				MyFishing.ReelInput(InputX, InputY);
		}

		// A release re-checks the highlight at the lift point before handleTap, so the screen's
		// input code sees the button under the finger.
		if ( event.getAction() == MotionEvent.ACTION_UP )
		{
			MyApp.Buttons.CheckHighlight(InputX, InputY);
			handleTap(InputX, InputY);
		}

		// A press only matters while fishing, where it begins reel input; BeginReelInput and
		// ReelInput then track the drag.
		if ( event.getAction() == MotionEvent.ACTION_DOWN )
		{
			if(_state==States.kState_Fishing)
				MyFishing.BeginReelInput(InputX, InputY);
		}

		return true;
	}

	public void handleTap( int InputX, int InputY)
	{
		// Sends the tap to the input method of the current screen. States with no case here, such
		// as kState_TakePhoto and the splash, ignore taps.
		switch(_state)
		{
		case kState_Results: //Results
			MyResults.InputResults(InputX, InputY);
			break;
		case kState_MainMenu: //Main menu
			MyMainMenu.InputMainMenu(InputX, InputY);
			break;
		case kState_Tips: //Tips
			MyTips.InputTips(InputX, InputY);
			break;
		case kState_Records: //Records
			MyRecords.InputRecords(InputX, InputY);
			break;
		case kState_OptionsMenu: //Options menu
			MyOptions.InputOptionsMenu(InputX, InputY);
			break;
		case kState_ModeSelection: //ModeSelection
			MyModeSelection.InputModeSelection(InputX, InputY);
			break;
		case kState_TimeLimit: //TimeLimit
			MyTimeLimit.InputTimeLimit(InputX, InputY);
			break;
		case kState_LakeSelection: //LakeSelection
			MyLakeSelection.InputLakeSelection(InputX, InputY);
			break;
		case kState_UnlockedLake: //UnlockedLake
			MyUnlockedLake.InputUnlockedLake(InputX, InputY);
			break;
		case kState_InGameMenu: //InGameMenu
			MyInGameMenu.InputInGameMenu(InputX, InputY);
			break;
		case kState_TackleBox: //TackleBox
			MyTackleBox.InputTackleBox(InputX, InputY);
			break;
		case kState_Fishing: //Fishing
			MyFishing.InputFishing(InputX, InputY);
			break;
		case kState_InProgress: //ProgressMenu
			MyInProgress.InputInProgress(InputX, InputY);
			break;
		default:
			break;
		}
		
		// Clears the selection after every tap, whatever the state, so the highlight never
		// outlives the release.
		Buttons.SelectedButton=-1;
	}

	public void renderScene()
	{
		// Draws only the current screen. States with no case, such as the guide or the multiplayer
		// states, draw nothing beyond the clear in onDrawFrame.
		switch(_state)
		{
		case kState_SplashMenu:
			MyRPGSplash.RenderSplashMenu();
			break;
		case kState_Results:
			MyResults.RenderResults();
			break;
		case kState_MainMenu:
			MyMainMenu.RenderMainMenu();
			break;
		case kState_Tips:
			MyTips.RenderTips();
			break;
		case kState_Records:
			MyRecords.RenderRecords();
			break;
		case kState_OptionsMenu:
			MyOptions.RenderOptionsMenu();
			break;
		case kState_ModeSelection:
			MyModeSelection.RenderModeSelection();
			break;
		case kState_TimeLimit:
			MyTimeLimit.RenderTimeLimit();
			break;
		case kState_LakeSelection:
			MyLakeSelection.RenderLakeSelection();
			break;
		case kState_UnlockedLake:
			MyUnlockedLake.RenderUnlockedLake();
			break;
		case kState_InGameMenu:
			MyInGameMenu.RenderInGameMenu();
			break;
		case kState_TackleBox:
			MyTackleBox.RenderTackleBox();
			break;
		case kState_Fishing:
			MyFishing.RenderFishing();
			break;
		case kState_LoadingMenu:
			MyLoading.RenderLoadingMenu();
			break;
		case kState_InProgress:
			MyInProgress.RenderInProgress();
			break;
		default:
			break;
		}
	}

	/**
	 * FadeOut runs FadeValue from 1 down to 0 and FadeIn runs it from 0 up to 1. Both clear
	 * FadeFinished, and UpdateFade sets it again when the fade ends.
	 */
	public static void FadeOut()
	{
		Fading=true;
		FadeFinished=false;
		FadeDirection=-1.0f;
		FadeValue=1.0f;
	}

	public static void FadeIn()
	{
		Fading=true;
		FadeFinished=false;
		FadeDirection=1.0f;
		FadeValue=0.0f;
	}

	/**
	 * Each call moves FadeValue by four times MoveAngle, so a full fade takes 0.25 units of
	 * MoveAngle; at 0.033 per frame, that is about eight frames. It overlays the fade texture at
	 * the screen centre with alpha 1 - FadeValue, and draws that overlay on the frame where the
	 * fade ends too.
	 */
	public static void UpdateFade(float MoveAngle)
	{
		if(Fading)
		{
			FadeValue+=(MoveAngle*FadeDirection)*4.0f;	
			if(FadeDirection>0)
			{
				if(FadeValue>1.0f)
				{
					FadeFinished=true;
					FadeValue=1.0f;
					Fading=false;
				}
			}
			else
			{
				if(FadeValue<0)
				{
					FadeFinished=true;
					FadeValue=0;
					Fading=false;
				}
			}	
			_textures[Textures.kTexture_Fade.ordinal()].FadeRect(160, 240, 1.0f-FadeValue);
		}
	}

	/**
	 * Sets up a fishing session. The lake decides the live-well fish type, the fish finder is
	 * reset, GameMode 1 marks a tournament as in progress, and a first start also empties the live
	 * well and puts the boat at (0, 0). It then enters the loading screen and saves the game.
	 */
	static void StartFishing(boolean InitialStartup)
	{
		MyShip.LiveWellFishType = LakeFishType[MyShip.CurrentLake];
		if(InitialStartup)
		{
			for(int i=0;i<3;i++)
			{
				MyShip.LiveWellSlot[i] = false;
				MyShip.LiveWellFishWeight[i]=0.0f;
			}
		}
		for(int i=0;i<FishFinderDepth.length;i++)
		{
			FishFinderDepth[i]=0;
			FishFinderData[i]=0;
		}
		FishFinderDepth[84]=10;
		if(MyApp.GameMode==1)
			MyShip.TournamentInProgress=1;

		if(InitialStartup)
		{
			MyShip.Positionx=0;
			MyShip.Positiony=0;
		}
		PlayedTimesUp=false;
		MyLoading.OnEnterLoadingMenu();

		MySaveGame.writeGame();
	}

	/**
	 * Adds up the weights of occupied live-well slots only, so an empty slot's stored weight is
	 * ignored. With all three slots empty the result is 0.
	 */
	public static float CalculateTotalWeight()
	{
		float TotalWeight=0;
		for(int i=0;i<3;i++)
		{
			if(MyShip.LiveWellSlot[i])
				TotalWeight+=MyShip.LiveWellFishWeight[i];
		}
		return TotalWeight;
	}
		
	public static void RenderTimeLeft()
	{
		MyApp._textures[Textures.kTexture_TimeBack.ordinal()].drawAtPoint(160, 420);
		
		// For 125.7 seconds left, the minutes are (int)(125.7 / 60) = 2 and the seconds are 125 %
		// 60 = 5, which prints as 02:05. The minutes wrap at 60, so 3661 seconds shows as 01:01.
		int BaseMinute=(int) (MyApp.MyShip.Stat_TimeLeft/60.0f);
    	BaseMinute=BaseMinute%60;
    	int BaseSecond=((int)MyApp.MyShip.Stat_TimeLeft%60);    	
    	String Temp;
    	Temp = String.format("%02d:%02d", BaseMinute, BaseSecond);  
			    	
		GameFont.DrawString(136, 419, Temp, 1.0f, 12.0f);	
	}
	
	//Used for screenshots
	public static void SharePicture(String TextForShare)
	{
		int width = ScreenWidth;
        int height = ScreenHeight;

        int screenshotSize = width * height;
        // glReadPixels returns four bytes per pixel (RGBA), so the buffer needs width * height * 4
        // bytes, and each pixel then fits in one int.
        ByteBuffer bb = ByteBuffer.allocateDirect(screenshotSize * 4);
        bb.order(ByteOrder.nativeOrder());
        Mygl.glReadPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, bb);
        int pixelsBuffer[] = new int[screenshotSize];
        bb.asIntBuffer().get(pixelsBuffer);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        // Starting at the last row's offset with a negative stride writes the rows bottom-up,
        // which flips the GL image, whose origin is at the bottom left, into bitmap order.
        bitmap.setPixels(pixelsBuffer, screenshotSize-width, -width, 0, 0, width, height);

        short sBuffer[] = new short[screenshotSize];
        ShortBuffer sb = ShortBuffer.wrap(sBuffer);
        bitmap.copyPixelsToBuffer(sb);

        //Making created bitmap (from OpenGL points) compatible with Android bitmap
        for (int i = 0; i < screenshotSize; ++i) {                  
            short v = sBuffer[i];
            // Swaps the top and bottom five-bit fields of each RGB_565 pixel and keeps the middle
            // six bits, exchanging the red and blue channels; for example, 0xF800 becomes 0x001F.
            // The masks are applied before the shifts, so sign extension of the short does no
            // harm.
            sBuffer[i] = (short) (((v&0x1f) << 11) | (v&0x7e0) | ((v&0xf800) >> 11));
        }
        sb.rewind();
        bitmap.copyPixelsFromBuffer(sb);
        
        lastScreenshot=bitmap;
        
        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        String CoverPath = extStorageDirectory + "//Android//data//com.SelteRa.iFishingFlyFishingLite//";

        File dir = new File(CoverPath);
        // Creates the target folder under external storage when it is missing; an existing file of
        // that name is overwritten each time.
        if(!dir.exists() || !dir.isDirectory()){
               dir.mkdirs();
        }
        
        System.out.println("Capture screen to " + CoverPath + "iFishingCapture.png");
        File file = new File(CoverPath, "iFishingCapture.png");
        try {
            OutputStream outStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
            outStream.close();
        } catch (Exception e) {
            System.out.println("Fail to write screenshot");
            e.printStackTrace();          
            screenshot=false;
            return;
        }
        
        Intent i = new Intent(Intent.ACTION_SEND);
        Uri bmpUri;
        
        // The authority is the package name plus ".provider", and it must match a FileProvider
        // declared for this app or getUriForFile throws.
        bmpUri = FileProvider.getUriForFile(
        		context,
                context.getApplicationContext()
                        .getPackageName() + ".provider", file);        	   

        i.setType("image/png");
        i.putExtra(Intent.EXTRA_TEXT, TextForShare); 
        i.putExtra(Intent.EXTRA_STREAM, bmpUri);
        // The chooser is started through MyActivity, so that activity must be set before this
        // runs.
        MyActivity.startActivity(Intent.createChooser(i, "Share image using"));
        
        screenshot=false;
	}
}
