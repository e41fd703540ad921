/*
 * Runs the fishing screen of the game: the per-frame simulation and drawing of casting, lure
 * drift, fish strikes, the fight and the catch, plus touch handling and the screen's setup and
 * teardown. Nearly all of its state lives in static fields of MyApp (positions, flags, sound
 * stream ids, textures), which these methods read and write; the class keeps only the swing
 * counters, the background frame, the button mode and its GL buffers. OnEnterFishing must run
 * before RenderFishing is called each frame, and RenderFishing drives DoFishAI and FishStrike and
 * calls OnLeaveFishing when time runs out or a menu fade ends. BeginReelInput, ReelInput and
 * InputFishing only set flags and positions that the next frame acts on. FishPosition holds the
 * lure's screen position while no fish is on, and the fish's once one strikes.
 */
package com.seltera.iFishingFlyLite;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.SystemClock;
import android.os.Vibrator;

import com.SelteRa.iFishingFlyLite.R;
import com.seltera.iFishingFlyLite.Common.FishState;
import com.seltera.iFishingFlyLite.Common.FishType;
import com.seltera.iFishingFlyLite.Common.Sounds;
import com.seltera.iFishingFlyLite.Common.States;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One instance serves the whole screen; its own fields are the GL buffers, the background frame,
 * the button mode and a few flags, while the fish, lure, rod and sound state it works on belong to
 * MyApp.
 */
public class Fishing {
   /**
    * Swing phase of the fly cast, shared by the input methods: 0 waits for a forward tilt
    * (accelerometer z at least 0.2), 1 waits for a back tilt (z at most -0.2).
    */
   static int FlyCastDir = 0;
   /**
    * Count of completed forward and back swings, held in 0..7; InputFishing turns it into
    * CastDistance and resets it to 0, and ReelInput uses it as an offset from the first swing
    * sound.
    */
   static int FlyCastDistance = 0;
   static final float kAwayTensionSpeed = 0.5f;
   static final float kReleaseTensionSpeed = 20.0f;
   /**
    * The rod is drawn as this many segments; ComputeRodPosition and RenderPole loop over the same
    * count with the same transforms, so the line starts exactly at the drawn tip.
    */
   static int kNumRodPieces = 7;
   /**
    * Frame counter that RenderFishing uses to advance the background on every second frame.
    */
   static int bpicker = 0;
   static float floatRotater = 0.0f;
   /**
    * Running seconds fed to the sine that sways the rod in RenderFishing.
    */
   static float pulltime = 0.0f;
   static float tensions = 0.0f;
   /**
    * Looping ambient track for each lake, picked by MyShip.CurrentLake and resolved under the
    * external storage root in StartMusic; it holds six entries, so CurrentLake has to stay in
    * 0..5.
    */
   String[] AmbientNames = {"/iFishingFly/location1.mp4", "/iFishingFly/location2.mp4", "/iFishingFly/location3.mp4", "/iFishingFly/location4.mp4", "/iFishingFly/location5.mp4", "/iFishingFly/location6.mp4"};
   /**
    * Offset from kTexture_Location_01 of the background frame being drawn; PickBackground cycles
    * it through 0..28.
    */
   int BackgroundNumber;
   int BasePosition2X;
   int BasePosition2Y;
   boolean BaseValid2;
   /**
    * Which buttons CreateFishingButtons builds: 0 gives the back button, 1 gives release and, when
    * allowed, keep.
    */
   int ButtonMode;
   int CurrPosition2X;
   int CurrPosition2Y;
   float FishHigh;
   /**
    * Species names shown under a catch, indexed by the ordinal of MyApp.CurrentFishType.
    */
   String[] FishName = {"Bluegill", "Perch", "Brown Trout", "Steelhead", "Brook Trout", "Cutthroat Trout", "Rainbow Trout", "Rock Bass"};
   /**
    * Depth change per second for each lure while the line is not reeled, scaled by 1.5 in
    * RenderFishing; positive values sink the lure, negative ones raise it. Indexed by
    * MyShip.CurrentLure, so that value must stay in 0..5.
    */
   float[] LureInfo_fNotReeling = {1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 0.0f};
   /**
    * Depth change per second for each lure while reeling, used unscaled; for example lure 3 rises
    * 1 foot per second when reeled but sinks 1.5 when left alone.
    */
   float[] LureInfo_fReeling = {0.0f, 1.0f, 1.0f, -1.0f, -1.0f, 0.0f};
   /**
    * Deepest a lure may sit while no fish is on; 999 leaves only the fish finder depth clamp in
    * force, while lure 2 stops at 5 and lure 5 at 0.
    */
   int[] LureInfo_MaxDepth = {999, 999, 5, 999, 999, 0};
   /**
    * Flips on each missed strike so the two reminder voice lines alternate.
    */
   boolean SetHookToggle = false;
   /**
    * When set, RenderFishing draws the weeds overlay; entering the screen and reeling the line in
    * both clear it.
    */
   boolean Weeds = false;
   float[] WaterHeights = {750.0f, 1950.0f, -310.0f, -280.0f, 1980.0f, -70.0f, 360.0f, -20.0f, -1110.0f, -1550.0f, -440.0f, 500.0f, 530.0f, 1050.0f, -910.0f, -1260.0f, -1020.0f, 160.0f, -6690.0f, -3010.0f, -790.0f, 500.0f, -270.0f, -840.0f, 4460.0f, -330.0f, -510.0f, -220.0f, 4420.0f, -710.0f, -90.0f, 450.0f, -50.0f, -1210.0f, -2450.0f, 1740.0f, 740.0f, -1250.0f, -2340.0f, -2800.0f};
   private FloatBuffer colorBuffer;
   /**
    * Four RGBA colors, one per vertex; RenderLine rewrites them all to white at 0.625 alpha before
    * each draw.
    */
   private float[] colors = {1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f};
   private FloatBuffer textureBuffer;
   private float[] texture = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};
   private FloatBuffer vertexBuffer;
   /**
    * Four corners of a unit quad; RenderLine overwrites the first two vertices with the line's end
    * points and draws only those two.
    */
   private float[] vertices = {-1.0f, -1.0f, 0.0f, 1.0f, -1.0f, 0.0f, -1.0f, 1.0f, 0.0f, 1.0f, 1.0f, 0.0f};
   /**
    * Used for short pulses when a fish strikes (250 ms) or starts a run (500 ms).
    */
   Vibrator vibrator;

   /**
    * Copies the vertex, texture and color arrays into direct buffers in native byte order, since
    * the GL10 pointer calls read native memory; each buffer is its float count times 4 bytes (the
    * quad needs 12 floats, so 48 bytes). Positions are reset to 0 after each put so GL reads from
    * the first element. MyApp.context must already be set when this runs, because the vibrator is
    * looked up through it.
    */
   public Fishing() {
      ByteBuffer vertexByteBuf = ByteBuffer.allocateDirect(this.vertices.length * 4);
      vertexByteBuf.order(ByteOrder.nativeOrder());
      this.vertexBuffer = vertexByteBuf.asFloatBuffer();
      this.vertexBuffer.put(this.vertices);
      this.vertexBuffer.position(0);
      ByteBuffer textureByteBuf = ByteBuffer.allocateDirect(this.texture.length * 4);
      textureByteBuf.order(ByteOrder.nativeOrder());
      this.textureBuffer = textureByteBuf.asFloatBuffer();
      this.textureBuffer.put(this.texture);
      this.textureBuffer.position(0);
      ByteBuffer colorByteBuf = ByteBuffer.allocateDirect(this.colors.length * 4);
      colorByteBuf.order(ByteOrder.nativeOrder());
      this.colorBuffer = colorByteBuf.asFloatBuffer();
      this.colorBuffer.put(this.colors);
      this.colorBuffer.position(0);
      this.vibrator = (Vibrator) MyApp.context.getSystemService(Context.VIBRATOR_SERVICE);
   }

   /**
    * Scans the three live-well slots and returns the smallest weight, with an empty slot counted
    * as 0. So any empty slot makes the result 0 as long as stored weights are not negative: slots
    * {3.2 kept, empty, 1.5 kept} give 0, while three full slots {2.0, 5.0, 1.5} give 1.5. Callers
    * compare this with the new fish's weight to decide whether a keep button is shown.
    */
   float FindLowestFishWeight() {
      float lowestweight = 9999;
      for (int P = 0; P < 3; P++) {
         float f = 0;
         if (MyApp.MyShip.LiveWellSlot[P]) {
            f = MyApp.MyShip.LiveWellFishWeight[P];
         }
         if (f < lowestweight) {
            lowestweight = f;
         }
      }
      return lowestweight;
   }

   /**
    * Same scan as FindLowestFishWeight but returns the slot index; the strict less-than keeps the
    * first slot on a tie, so an all-empty well gives 0 and {empty, empty, 1.0} gives 0 as well.
    * InputFishing overwrites this slot when a fish is kept.
    */
   int FindLowestFishWeightIndex() {
      float lowestweight = 9999;
      int lowestindex = 0;
      for (int P = 0; P < 3; P++) {
         float f = 0;
         if (MyApp.MyShip.LiveWellSlot[P]) {
            f = MyApp.MyShip.LiveWellFishWeight[P];
         }
         if (f < lowestweight) {
            lowestweight = f;
            lowestindex = P;
         }
      }
      return lowestindex;
   }

   /**
    * Clears the slot flags only; old weights stay in LiveWellFishWeight but are skipped, because
    * the scans above count an unflagged slot as 0.
    */
   void EmptyLiveWell() {
      for (int P = 0; P < 3; P++) {
         MyApp.MyShip.LiveWellSlot[P] = false;
      }
   }

   /**
    * Replays the transforms of RenderPole on a CPU MatrixStack, without drawing, to find where
    * parts of the rod end up. Every segment narrows x by 0.9, bends by a share i/7 of SideRotation
    * and PullRotation and moves 58 units up its own axis. Elements 12 to 14 of the column-major
    * matrix hold the translation, which gives the origin of the current frame in screen space. Any
    * change to RenderPole's transforms has to be copied here, or the line and the reel pull stop
    * matching the drawn rod.
    */
   void ComputeRodPosition() {
      float[] MView = new float[16];
      MatrixStack mModelView = new MatrixStack();
      mModelView.glLoadIdentity();
      mModelView.glTranslatef(160.0f, -30.0f, 0.0f);
      mModelView.glRotatef(MyApp.RodSideAngle, 0.0f, 0.0f, 1.0f);
      mModelView.glRotatef(70.0f * MyApp.RodUpAngle, 1.0f, 0.0f, 0.0f);
      mModelView.glScalef(2.0f, 1.0f, 1.0f);
      for (int i = 0; i < kNumRodPieces; i++) {
         // Bend grows toward the tip: with SideRotation 14, segment 0 turns 0 degrees, segment 3
         // turns 6 and segment 6 turns 12, on top of the turns of the segments before it.
         float Sr = (MyApp.SideRotation * i) / kNumRodPieces;
         float Pr = (MyApp.PullRotation * i) / kNumRodPieces;
         mModelView.glScalef(0.9f, 1.0f, 1.0f);
         mModelView.glRotatef(Sr, 0.0f, 0.0f, 1.0f);
         mModelView.glRotatef(Pr, 1.0f, 0.0f, 0.0f);
         mModelView.glTranslatef((5.0f * Sr) * 0.1f, 58.0f, ((-5.0f) * Pr) * 0.1f);
         if (i == 2) {
            // The point after the third segment is saved as RodPosition2; RenderFishing pulls the
            // lure's x toward it while reeling and bends the rod from it when a fish is on.
            mModelView.getMatrix(MView, 0);
            MyApp.RodPosition2[0] = MView[12];
            MyApp.RodPosition2[1] = MView[13];
            MyApp.RodPosition2[2] = MView[14];
         }
      }
      // 31 units past the last segment is where the line leaves the rod; RenderLine starts from
      // this RodPosition, and while the lure is out of water it hangs below it.
      mModelView.glTranslatef(0.0f, 31.0f, 0.0f);
      mModelView.getMatrix(MView, 0);
      MyApp.RodPosition[0] = MView[12];
      MyApp.RodPosition[1] = MView[13];
      MyApp.RodPosition[2] = MView[14];
   }

   /**
    * Advances the background frame and wraps after 28 back to 0, giving 29 frames; OnEnterFishing
    * sets 28 before calling this so the first frame shown is 0.
    */
   void PickBackground() {
      this.BackgroundNumber++;
      if (this.BackgroundNumber > 28) {
         this.BackgroundNumber = 0;
      }
   }

   /**
    * The PlayingDrag flag keeps the looped drag sound from being started again on every frame of a
    * run; the stream id is kept so StopDrag and RenderFishing can stop it.
    */
   void PlayDrag() {
      if (!MyApp.PlayingDrag) {
         MyApp.DragStream = MyApp.SoundEngine.playLoopedSound(Sounds.kSound_Drag.ordinal());
         MyApp.PlayingDrag = true;
      }
   }

   /**
    * Only acts while the flag is set, so calling it on every frame is harmless; -1 marks that no
    * drag stream is live.
    */
   void StopDrag() {
      if (MyApp.PlayingDrag) {
         MyApp.PlayingDrag = false;
         if (MyApp.DragStream != -1) {
            MyApp.SoundEngine.stop(MyApp.DragStream);
         }
         MyApp.DragStream = -1;
      }
   }

   /**
    * Builds the track path under the external storage root for the current lake, creates a new
    * MediaPlayer in MyApp.mediaPlayer and plays it looped at half of MusicVolume. prepare runs
    * synchronously. Any failure, such as a missing file, is caught and ignored, which leaves the
    * player created but not started; OnLeaveFishing still stops and releases it.
    */
   void StartMusic() {
      File SDCardRoot = Environment.getExternalStorageDirectory();
      File file = new File(SDCardRoot, this.AmbientNames[MyApp.MyShip.CurrentLake]);
      String path = file.getPath();
      MyApp.mediaPlayer = new MediaPlayer();
      try {
         MyApp.mediaPlayer.setDataSource(path);
         MyApp.mediaPlayer.prepare();
         MyApp.mediaPlayer.setLooping(true);
         MyApp.mediaPlayer.setVolume(MyApp.MusicVolume * 0.5f, MyApp.MusicVolume * 0.5f);
         MyApp.mediaPlayer.start();
      } catch (Exception e) {
      }
   }

   /**
    * Sets up the fishing screen: resets the per-visit flags, loads every texture the screen uses
    * into its fixed slot, starts ambient music outside game mode 2, builds the opening buttons and
    * restarts the frame clock. OnLeaveFishing deletes each texture loaded here.
    */
   void OnEnterFishing() {
      int screenx;
      int screeny;
      MyApp.RecreateButtons = false;
      this.BackgroundNumber = 28;
      // Coming back from the photo state keeps FishOn, LureInWater and HookSet, so the catch being
      // shown is not wiped out.
      if (MyApp._state != States.kState_TakePhoto) {
         MyApp.FishOn = false;
         MyApp.LureInWater = false;
         MyApp.HookSet = false;
      }
      MyApp._state = States.kState_Fishing;
      MyApp.LastCastMode = true;
      MyApp.PlayingDrag = false;
      this.Weeds = false;
      MyApp.LoadTexture(Common.Textures.kTexture_Title.ordinal(), R.drawable.smallmenu);
      MyApp.LoadTexture(Common.Textures.kTexture_Title2.ordinal(), R.drawable.smallmenu);
      // BackgroundNumber was just set to 28, so this wraps it to frame 0.
      PickBackground();
      if (MyApp.GameMode != 2) {
         StartMusic();
         MyApp.PlayingTheme = false;
      }
      MyApp.LoadTexture(Common.Textures.kTexture_BackButton.ordinal(), R.drawable.smallmenu);
      MyApp.LoadTexture(Common.Textures.kTexture_BackButtonHi.ordinal(), R.drawable.smallmenuhi);
      MyApp.LoadTexture(Common.Textures.kTexture_TakePicButton.ordinal(), R.drawable.takepic);
      MyApp.LoadTexture(Common.Textures.kTexture_TakePicButtonHi.ordinal(), R.drawable.takepichi);
      MyApp.LoadTexture(Common.Textures.kTexture_ReleaseButton.ordinal(), R.drawable.release);
      MyApp.LoadTexture(Common.Textures.kTexture_ReleaseButtonHi.ordinal(), R.drawable.releasehi);
      MyApp.LoadTexture(Common.Textures.kTexture_KeepButton.ordinal(), R.drawable.keep);
      MyApp.LoadTexture(Common.Textures.kTexture_KeepButtonHi.ordinal(), R.drawable.keephi);
      MyApp.LoadTexture(Common.Textures.kTexture_ReelOverlay.ordinal(), R.drawable.reeloverlay);
      MyApp.LoadTexture(Common.Textures.kTexture_ReelSlider.ordinal(), R.drawable.reelslider);
      MyApp.LoadTexture(Common.Textures.kTexture_Rod.ordinal(), R.drawable.rod);
      MyApp.LoadTexture(Common.Textures.kTexture_CatchOverlay.ordinal(), R.drawable.catchoverlay);
      MyApp.LoadTexture(Common.Textures.kTexture_CastOverlay.ordinal(), R.drawable.castoverlay);
      MyApp.LoadTexture(Common.Textures.kTexture_FishOn.ordinal(), R.drawable.fishon);
      MyApp.LoadTexture(Common.Textures.kTexture_Strike.ordinal(), R.drawable.strike);
      MyApp.LoadTexture(Common.Textures.kTexture_LineOut.ordinal(), R.drawable.lineout);
      MyApp.LoadTexture(Common.Textures.kTexture_TotalWeight.ordinal(), R.drawable.totalweight);
      MyApp.LoadTexture(Common.Textures.kTexture_Luck.ordinal(), R.drawable.luck);
      MyApp.LoadTexture(Common.Textures.kTexture_TensionBar.ordinal(), R.drawable.tensionbar);
      MyApp.LoadTexture(Common.Textures.kTexture_TensionMeter.ordinal(), R.drawable.tensionbar);
      MyApp.LoadTexture(Common.Textures.kTexture_LineTension.ordinal(), R.drawable.linetension);
      MyApp.LoadTexture(Common.Textures.kTexture_FishIcon.ordinal(), R.drawable.fishicon);
      MyApp.LoadTexture(Common.Textures.kTexture_Splash.ordinal(), R.drawable.splash);
      MyApp.LoadTexture(Common.Textures.kTexture_LineDepth.ordinal(), R.drawable.linedepth);
      MyApp.LoadTexture(Common.Textures.kTexture_TimeBack.ordinal(), R.drawable.timeback);
      MyApp.LoadTexture(Common.Textures.kTexture_Weeds.ordinal(), R.drawable.weeds);
      MyApp.Buttons.RemoveAllButtons();
      // If a catch is still on display, the release button (id 2) and maybe keep (id 4) come back;
      // otherwise only the back button (id 0). InputFishing dispatches on these ids.
      if (MyApp.ShowingCatch) {
         screenx = 209;
         screeny = 0;
         MyApp.Buttons.CreateButton(Common.Textures.kTexture_ReleaseButton.ordinal(), Common.Textures.kTexture_ReleaseButtonHi.ordinal(), screenx, screeny, 2);
         // Keep is offered outside game mode 1, or in mode 1 when the fish is the live well's
         // wanted species and heavier than the lightest slot. Example in mode 1: lightest slot 1.5
         // lbs, a 2.0 lb fish of the wanted type shows keep; a 1.2 lb one does not.
         if ((FindLowestFishWeight() < MyApp.FishWeight && MyApp.CurrentFishType == MyApp.MyShip.LiveWellFishType) || MyApp.GameMode != 1) {
            screenx = 105;
            screeny = 70;
            MyApp.Buttons.CreateButton(Common.Textures.kTexture_KeepButton.ordinal(), Common.Textures.kTexture_KeepButtonHi.ordinal(), screenx, screeny, 4);
         }
      } else {
         screenx = 1;
         screeny = -8;
         MyApp.Buttons.CreateButton(Common.Textures.kTexture_BackButton.ordinal(), Common.Textures.kTexture_BackButtonHi.ordinal(), screenx, screeny, 0);
      }
      // Restarts the frame clock so the first dTime in RenderFishing covers only one frame and not
      // the time spent loading textures.
      MyApp._lastTime = SystemClock.uptimeMillis();
      MyApp.PressedMenu = -1;
      MyApp.FadeIn();
      // Parks the lure in front of the rod; while the lure is out of water RenderFishing replaces
      // this with a point hanging under the rod tip on every frame.
      MyApp.FishPosition[0] = 240.0f;
      MyApp.FishPosition[1] = 200.0f;
      MyApp.FishPosition[2] = -500.0f;
      MyApp.LureInWater = false;
   }

   /**
    * Touch down in the reel strip (y above 400) while the lure is out of the water, no cast is in
    * flight and the phone tilts forward (z above 0) arms the next cast by setting WoundUp. A tilt
    * of 0.2 or more also counts as the first forward swing.
    */
   void BeginReelInput(int positionx, int positiony) {
      if (positiony > 400 && !MyApp.LureInWater && !MyApp.WoundUp && MyApp._accelerometer[2] > 0.0d && !MyApp.Casting) {
         if (MyApp._accelerometer[2] >= 0.2d && FlyCastDir == 0) {
            FlyCastDir = 1;
         }
         MyApp.WoundUp = true;
      }
   }

   /**
    * Touch move in the reel strip. With the lure in water, the first move starts the looped
    * reeling sound, sets Reeling and closes the spool; the slider follows the finger's x, which
    * RenderFishing turns into reel speed. Before a cast, tilting back and forth while WoundUp
    * counts swings that lengthen the cast.
    */
   void ReelInput(int positionx, int positiony) {
      if (positiony > 400) {
         if (MyApp.LureInWater && !MyApp.Reeling) {
            MyApp.ReelingStream = MyApp.SoundEngine.playLoopedSound(Sounds.kSound_Reeling.ordinal());
            MyApp.Reeling = true;
            if (MyApp.SpoolOpen) {
               MyApp.SpoolOpen = false;
            }
         }
         MyApp.ReelSlidePosition = positionx;
         if (MyApp.Reeling) {
            // Pitch climbs linearly with the slider from 0.75 at x 0 to 1.0 at x 320; x 160 gives
            // 0.875.
            float pitch = 0.75f + ((positionx / 320.0f) * 0.25f);
            if (MyApp.ReelingStream != -1) {
               MyApp.SoundEngine.setPitch(MyApp.ReelingStream, pitch);
            }
         }
         // Each forward/back swing of the rod lengthens the fly cast
         if (MyApp._accelerometer[2] > 0.0d && !MyApp.Casting && !MyApp.LureInWater && MyApp.WoundUp && MyApp._accelerometer[2] >= 0.2d && FlyCastDir == 0) {
            FlyCastDir = 1;
            MyApp.SoundEngine.playSound(Sounds.kSound_Swing1.ordinal() + FlyCastDistance);
         }
         // A back tilt of -0.2 or lower after a forward one completes a swing; three full swings
         // give FlyCastDistance 3, which InputFishing turns into CastDistance (1 + 3) / 8 = 0.5.
         if (MyApp._accelerometer[2] <= -0.2d && !MyApp.Casting && !MyApp.LureInWater && MyApp.WoundUp && FlyCastDir == 1) {
            FlyCastDir = 0;
            FlyCastDistance++;
            if (FlyCastDistance > 7) {
               FlyCastDistance = 7;
            }
            MyApp.SoundEngine.playSound(Sounds.kSound_Swing1.ordinal() + FlyCastDistance);
         }
      }
   }

   /**
    * Rebuilds the buttons for the current ButtonMode; RenderFishing calls it when RecreateButtons
    * is set, so the button list is not rebuilt inside InputFishing while Buttons is handling the
    * touch. The keep rule matches OnEnterFishing; a mode other than 0 or 1 leaves no buttons.
    */
   void CreateFishingButtons() {
      int screenx;
      int screeny;
      MyApp.Buttons.RemoveAllButtons();
      if (this.ButtonMode == 0) {
         screenx = 1;
         screeny = -8;
         MyApp.Buttons.CreateButton(Common.Textures.kTexture_BackButton.ordinal(), Common.Textures.kTexture_BackButtonHi.ordinal(), screenx, screeny, 0);
      } else if (this.ButtonMode == 1) {
         screenx = 209;
         screeny = 0;
         MyApp.Buttons.CreateButton(Common.Textures.kTexture_ReleaseButton.ordinal(), Common.Textures.kTexture_ReleaseButtonHi.ordinal(), screenx, screeny, 2);
         if ((FindLowestFishWeight() < MyApp.FishWeight && MyApp.CurrentFishType == MyApp.MyShip.LiveWellFishType) || MyApp.GameMode != 1) {
            screenx = 105;
            screeny = 70;
            MyApp.Buttons.CreateButton(Common.Textures.kTexture_KeepButton.ordinal(), Common.Textures.kTexture_KeepButtonHi.ordinal(), screenx, screeny, 4);
         }
      }
   }

   /**
    * Touch up. Ignored while a fade runs. Whatever button the Buttons system marked as selected is
    * taken and cleared; ids 0, 1 and 3 start a fade-out, and RenderFishing acts on 0 and 1 once
    * the fade finishes. Any release ends reeling and its sound. Release (2) and keep (4) settle a
    * shown catch; any other touch launches a cast if one was armed.
    */
   void InputFishing(int positionx, int positiony) {
      if (!MyApp.Fading) {
         MyApp.PressedMenu = MyApp.Buttons.SelectedButton;
         if (MyApp.PressedMenu == 0 || MyApp.PressedMenu == 1 || MyApp.PressedMenu == 3) {
            MyApp.FadeOut();
         }
         MyApp.Buttons.SelectedButton = -1;
         if (MyApp.Reeling) {
            if (MyApp.ReelingStream != -1) {
               MyApp.SoundEngine.stop(MyApp.ReelingStream);
            }
         }
         MyApp.Reeling = false;
         MyApp.ReelingStream = -1;
         switch (MyApp.PressedMenu) {
            // Release drops the catch; buttons go back to the back button on the next frame.
            case 2:
               MyApp.ShowingCatch = false;
               MyApp.SoundEngine.playSound(Sounds.kSound_ReleaseFish.ordinal());
               MyApp.RecreateButtons = true;
               this.ButtonMode = 0;
               return;
            case 4:
               // Keep the fish: it replaces the lightest one in the live well
               MyApp.ShowingCatch = false;
               MyApp.SoundEngine.playSound(Sounds.kSound_LiveWell.ordinal());
               // An empty slot counts as weight 0, so a kept fish fills empty slots before it
               // replaces the lightest fish.
               int lowindex = FindLowestFishWeightIndex();
               MyApp.MyShip.LiveWellFishWeight[lowindex] = MyApp.FishWeight;
               MyApp.MyShip.LiveWellSlot[lowindex] = true;
               MyApp.RecreateButtons = true;
               this.ButtonMode = 0;
               MyApp.MyShip.TotalWeight = MyApp.CalculateTotalWeight();
               return;
            default:
               MyApp.CastingAngle = MyApp._accelerometer[2] * 4.0f;
               // A cast only starts when BeginReelInput armed one and no catch is on display.
               if (MyApp.WoundUp && !MyApp.ShowingCatch) {
                   if(MyApp.CastingAngle > 1.0f) MyApp.CastingAngle = 1.0f;
                   if(MyApp.CastingAngle < 0.4f) MyApp.CastingAngle = 0.4f;
                   MyApp.Casting = true;
                   MyApp.WoundUp = false;
                   // No swings give 0.125 and seven give 1.0; lakes 0, 4 and 5 cap it at 0.875,
                   // the value six swings give.
                   MyApp.CastDistance = (1 + FlyCastDistance) / 8.0f;
                   if (MyApp.MyShip.CurrentLake == 4 && MyApp.CastDistance > 0.875f) {
                           MyApp.CastDistance = 0.875f;
                   }
                   if (MyApp.MyShip.CurrentLake == 0 && MyApp.CastDistance > 0.875f) {
                           MyApp.CastDistance = 0.875f;
                   }
                   if (MyApp.MyShip.CurrentLake == 5 && MyApp.CastDistance > 0.875f) {
                       MyApp.CastDistance = 0.875f;
                   }
                   // Swing counters start over for the next cast.
                   FlyCastDistance = 0;
                   FlyCastDir = 0;
                   MyApp.FishPosition[1] = -1.0f;
                   MyApp.LurePosition[0] = 0.0f;
                   MyApp.LurePosition[1] = 0.0f;
                   MyApp.LurePosition[2] = 0.0f;
                   MyApp.CastingAngle = -0.5f;
                   // Launch velocity: sideways speed follows the left-right tilt (x tilt 0.25
                   // gives 10), and with CastingAngle at -0.5 the lure starts at -10 vertically
                   // and 10 forward.
                   MyApp.Velocity[0] = 40.0f * MyApp._accelerometer[0];
                   MyApp.Velocity[1] = 20.0f * MyApp.CastingAngle;
                   MyApp.Velocity[2] = 20.0f * (-MyApp.CastingAngle);
                   MyApp.SoundEngine.playSound(Sounds.kSound_Cast.ordinal());
               }
               break;
         }
         return;
      }
   }

   /**
    * Stops the reeling and drag loops when their ids are live and marks both as gone; the Reeling
    * and PlayingDrag flags are left unchanged.
    */
   void StopAllEffects() {
      if (MyApp.ReelingStream != -1) {
         MyApp.SoundEngine.stop(MyApp.ReelingStream);
      }
      if (MyApp.DragStream != -1) {
         MyApp.SoundEngine.stop(MyApp.DragStream);
      }
      MyApp.DragStream = -1;
      MyApp.ReelingStream = -1;
   }

   /**
    * Tears the screen down. Setting the Results state first makes any later RenderFishing call
    * return at once. The music player made in StartMusic is stopped if playing, released and
    * dropped, every sound loop is stopped, and each texture loaded in OnEnterFishing is deleted.
    * Callers then switch to the next screen themselves.
    */
   void OnLeaveFishing() {
      MyApp._state = States.kState_Results;
      MyApp.Buttons.RemoveAllButtons();
      MyApp.Particles.RemoveAllParticles();
      if (MyApp.mediaPlayer.isPlaying()) {
         MyApp.mediaPlayer.stop();
      }
      MyApp.mediaPlayer.release();
      MyApp.mediaPlayer = null;
      MyApp.PlayingTheme = false;
      StopAllEffects();
      MyApp.DeleteTexture(Common.Textures.kTexture_Splash.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Title.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Title2.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_TensionBar.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_TensionMeter.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_LineTension.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_FishIcon.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_LineOut.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_TotalWeight.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Luck.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_BackButton.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_BackButtonHi.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_TakePicButton.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_TakePicButtonHi.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_ReleaseButton.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_ReleaseButtonHi.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_KeepButton.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_KeepButtonHi.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_ReelOverlay.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_ReelSlider.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Rod.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_CatchOverlay.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_CastOverlay.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_FishOn.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Strike.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_LineDepth.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_TimeBack.ordinal());
      MyApp.DeleteTexture(Common.Textures.kTexture_Weeds.ordinal());
   }

   /**
    * Draws the line as a two-point line strip from the rod tip to the lure or fish, adding the
    * jump height and sideways offset so the line follows a jumping fish. The earlier position(0)
    * makes each put write from the start of the shared buffer. Texturing is turned off for the
    * draw and back on at the end, since the rest of the frame draws textured sprites; with
    * blending on, the line shows at 0.625 alpha.
    */
   void RenderLine() {
      this.vertices[0] = MyApp.RodPosition[0];
      this.vertices[1] = MyApp.RodPosition[1];
      this.vertices[2] = MyApp.RodPosition[2];
      this.vertices[3] = MyApp.FishPosition[0] + MyApp.FishJumpLineOffset;
      this.vertices[4] = MyApp.FishPosition[1] + MyApp.FishJumpHeight;
      this.vertices[5] = MyApp.FishPosition[2];
      this.vertexBuffer.put(this.vertices);
      this.vertexBuffer.position(0);
      this.colors[0] = 1.0f;
      this.colors[1] = 1.0f;
      this.colors[2] = 1.0f;
      this.colors[3] = 0.625f;
      this.colors[4] = 1.0f;
      this.colors[5] = 1.0f;
      this.colors[6] = 1.0f;
      this.colors[7] = 0.625f;
      this.colors[8] = 1.0f;
      this.colors[9] = 1.0f;
      this.colors[10] = 1.0f;
      this.colors[11] = 0.625f;
      this.colors[12] = 1.0f;
      this.colors[13] = 1.0f;
      this.colors[14] = 1.0f;
      this.colors[15] = 0.625f;
      this.colorBuffer.put(this.colors);
      this.colorBuffer.position(0);
      MyApp.Mygl.glDisable(GL10.GL_TEXTURE_2D);
      MyApp.Mygl.glEnable(GL10.GL_BLEND);
      MyApp.Mygl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
      MyApp.Mygl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
      MyApp.Mygl.glEnableClientState(GL10.GL_COLOR_ARRAY);
      MyApp.Mygl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBuffer);
      MyApp.Mygl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.textureBuffer);
      MyApp.Mygl.glColorPointer(4, GL10.GL_FLOAT, 0, this.colorBuffer);
      MyApp.Mygl.glDrawArrays(GL10.GL_LINE_STRIP, 0, 2);
      MyApp.Mygl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
      MyApp.Mygl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
      MyApp.Mygl.glDisableClientState(GL10.GL_COLOR_ARRAY);
      MyApp.Mygl.glEnable(GL10.GL_TEXTURE_2D);
   }

   /**
    * Draws the rod segment by segment with the same transforms as ComputeRodPosition, one rod
    * texture per segment; push and pop keep these transforms from leaking into later draws.
    * Changing one method without the other moves the line off the rod tip.
    */
   void RenderPole() {
      float Sr;
      MyApp.Mygl.glPushMatrix();
      MyApp.Mygl.glTranslatef(160.0f, -30.0f, 0.0f);
      MyApp.Mygl.glRotatef(MyApp.RodSideAngle, 0.0f, 0.0f, 1.0f);
      MyApp.Mygl.glRotatef(70.0f * MyApp.RodUpAngle, 1.0f, 0.0f, 0.0f);
      MyApp.Mygl.glScalef(2.0f, 1.0f, 1.0f);
      for (int i = 0; i < kNumRodPieces; i++) {
         Sr = (MyApp.SideRotation * i) / kNumRodPieces;
         float Pr = (MyApp.PullRotation * i) / kNumRodPieces;
         MyApp.Mygl.glScalef(0.9f, 1.0f, 1.0f);
         MyApp.Mygl.glRotatef(Sr, 0.0f, 0.0f, 1.0f);
         MyApp.Mygl.glRotatef(Pr, 1.0f, 0.0f, 0.0f);
         MyApp.Mygl.glTranslatef((5.0f * Sr) * 0.1f, 58.0f, ((-5.0f) * Pr) * 0.1f);
         MyApp._textures[Common.Textures.kTexture_Rod.ordinal()].drawAtPoint(0, 0);
      }
      MyApp.Mygl.glPopMatrix();
   }

   /**
    * Ends the fight: stops the drag sound and clears FishOn and HookSet. LureInWater is left to
    * the callers, some of which clear it.
    */
   void LoseFish() {
      StopDrag();
      MyApp.FishOn = false;
      MyApp.HookSet = false;
   }

   /**
    * Runs one frame of the fight for the current FishAction. Energy drops by 1 each second. Each
    * action moves the fish, counts FishIdleTime down and, once it falls below 0, a new random
    * action is picked. Runs raise line tension while reeling; dives, jumps, confusion and tiring
    * lower it while not reeling. Past the switch, tension below 0 means the fish got away and
    * above 100 means the line broke. Nibbling returns early and skips both the new action and the
    * tension checks.
    */
   void DoFishAI(float dTime) {
      MyApp.FishEnergy -= dTime;
      boolean NewAction = false;

      switch (MyApp.FishAction) {
         case kFishState_FightingLeft:
            // Larger y is farther out, since reeling lowers it. With FishSpeed 20 and dTime 0.05,
            // the fish moves 1 left and 0.4 out, and reeling adds 0.2 tension.
            MyApp.FishPosition[0] -= MyApp.FishSpeed * dTime;
            MyApp.FishPosition[1] += (MyApp.FishSpeed * dTime) / 2.5f;
            MyApp.FishIdleTime -= dTime;
            if (MyApp.FishIdleTime < 0.0f) {
               NewAction = true;
            }
            if (MyApp.Reeling) {
               MyApp.LineTension += ((MyApp.FishSpeed * dTime) / 2.5f) * 0.5f;
            }
            PlayDrag();
            break;
         case kFishState_FightingRight:
            MyApp.FishPosition[0] += MyApp.FishSpeed * dTime;
            MyApp.FishPosition[1] += (MyApp.FishSpeed * dTime) / 2.5f;
            MyApp.FishIdleTime -= dTime;
            if (MyApp.FishIdleTime < 0.0f) {
               NewAction = true;
            }
            if (MyApp.Reeling) {
               MyApp.LineTension += ((MyApp.FishSpeed * dTime) / 2.5f) * 0.5f;
            }
            PlayDrag();
            break;
         case kFishState_Diving:
            // A dive takes the lure 1 foot deeper per second; without reeling, tension falls 20
            // per second, so 50 tension is gone in 2.5 s.
            MyApp.LureDepth += dTime;
            MyApp.FishIdleTime -= dTime;
            if (MyApp.FishIdleTime < 0.0f) {
               NewAction = true;
            }
            if (!MyApp.Reeling) {
                MyApp.LineTension -= 20.0f * dTime;
            }
            StopDrag();
            break;
         case kFishState_FightingAway:
            // Running straight away moves 10 units per second at FishSpeed 20, and reeling adds 5
            // tension per second.
            MyApp.FishPosition[1] += (MyApp.FishSpeed * dTime) / 2.0f;
            MyApp.FishIdleTime -= dTime;
            if (MyApp.FishIdleTime < 0.0f) {
               NewAction = true;
            }
            if (MyApp.Reeling) {
               MyApp.LineTension += ((MyApp.FishSpeed * dTime) / 2.0f) * 0.5f;
            }
            PlayDrag();
            break;
         case kFishState_Jumping:
            // The animation frame advances once per rendered frame, not by time: 0..11 divided by
            // 3 gives 0..3, and 3 is shown as 1, so the sheet plays 0,1,1,1,2,2,2,1,1,1.
            MyApp.FishJumpAnimFrame++;
            if (MyApp.FishJumpAnimFrame > 11) {
               MyApp.FishJumpAnimFrame = 0;
            }
            MyApp.FishJumpAnim = MyApp.FishJumpAnimFrame / 3;
            if (MyApp.FishJumpAnim == 3) {
               MyApp.FishJumpAnim = 1;
            }
            FishInfo f = MyApp.FishDatabase[MyApp.CurrentFishType.ordinal()];
            // Both scales shrink with distance: at y 160 the jump scale is 40 times the species
            // JumpHeight and the line offset scale is 30, so offsets of -3, 0 and 3 follow the
            // frames.
            float scale = (f.JumpHeight * (1.0f / (MyApp.FishPosition[1] + 40.0f))) * 8000.0f;
            float offsetscale = (1.0f / (MyApp.FishPosition[1] + 40.0f)) * 6000.0f;
            // The phase advances 2 per second, so a jump lasts about pi / 2, roughly 1.57 s,
            // before the landing below.
            MyApp.FishJumpHeight = (float)Math.sin(MyApp.FishJumpTime) * scale;
            MyApp.FishJumpTime += 2.0f * dTime;
            // The jump is over once the arc reaches pi; splash back down
            if (MyApp.FishJumpTime > 3.14152f) {
               // A negative idle time makes the code below pick a new action this same frame.
               MyApp.FishIdleTime = -1.0f;
               MyApp.SoundEngine.playSound(Sounds.kSound_FishJump2.ordinal());
               float splashscale = 128.0f / (MyApp.FishPosition[1] + 40.0f);
               for (int i = 0; i < 10; i++) {
                  int vx = MyApp.RANDOM.nextInt(40) - 20;
                  int vy = 0;
                  int posx = (int) MyApp.FishPosition[0] - 320;
                  int posy = (int) MyApp.FishPosition[1] + 480;
                  Particle p = MyApp.Particles.CreateParticle(Common.Textures.kTexture_Splash.ordinal(), posx, posy, vx, vy);
                  p.Life = 100.0f;
                  p.Scale = splashscale;
                  p.Rotation = 0.0f;
                  p.Alpha = 255.0f;
                  p.Rotation = 0.0f;
               }
            }
            if (MyApp.FishJumpAnim == 0) {
               MyApp.FishJumpLineOffset = (int) (offsetscale * -0.1f);
            } else if (MyApp.FishJumpAnim == 1) {
               MyApp.FishJumpLineOffset = 0;
            } else if (MyApp.FishJumpAnim == 2) {
               MyApp.FishJumpLineOffset = (int) (0.1f * offsetscale);
            }
            if (MyApp.FishIdleTime < 0.0f) {
               NewAction = true;
            }
            if (!MyApp.Reeling) {
                // Tension drains twice as fast as in a dive while the fish is in the air and the
                // line is not reeled: 40 per second.
                MyApp.LineTension -= 20.0f * dTime * 2.0f;
            }
            StopDrag();
            break;
         case kFishState_Confused:
            if (MyApp.DragStream != -1) {
               MyApp.SoundEngine.stop(MyApp.DragStream);
            }
            MyApp.DragStream = -1;
            MyApp.PlayingDrag = false;
            MyApp.FishIdleTime -= dTime;
            if (MyApp.FishIdleTime < 0.0f) {
               NewAction = true;
            }
            if (!MyApp.Reeling) {
                MyApp.LineTension -= 20.0f * dTime;
            }
            StopDrag();
            break;
         // No idle countdown here, so a tired fish stays tired until it is landed or lost.
         case kFishState_TiredOut:
            if (!MyApp.Reeling) {
                MyApp.LineTension -= 20.0f * dTime;
            }
            StopDrag();
            break;
         case kFishState_Nibbling:
            // FishStrike gives 1.5 s to set the hook. The lowest rod tip height since the strike
            // is the reference, so a strike taken with the rod going down measures from the bottom
            // of that dip.
            MyApp.FishIdleTime -= dTime;
            if (MyApp.RodPosition[1] < MyApp.RodHeightWhenStruck) {
                MyApp.RodHeightWhenStruck = MyApp.RodPosition[1];
            }
            if (MyApp.FishIdleTime < 0.0f) {
               // Too slow: the fish lets go, but the lure stays in the water and can be struck
               // again.
               MyApp.FishOn = false;
               this.SetHookToggle = !this.SetHookToggle;
               if (this.SetHookToggle) {
                  MyApp.SoundEngine.playSound(Sounds.kSound_NeedToSet.ordinal());
               } else {
                  MyApp.SoundEngine.playSound(Sounds.kSound_SetTheHook.ordinal());
               }
            } else if (MyApp.RodPosition[1] > MyApp.RodHeightWhenStruck + 60.0f) {
               // Rod was jerked up far enough: the hook is set
               MyApp.FishAction = FishState.kFishState_Diving;
               MyApp.FishIdleTime = 0.5f;
               MyApp.HookSet = true;
               if (MyApp.RANDOM.nextInt(2) == 0) {
                  MyApp.SoundEngine.playSound(Sounds.kSound_TheresAFish.ordinal());
               } else {
                  MyApp.SoundEngine.playSound(Sounds.kSound_GotOne.ordinal());
               }
               // Seconds that RenderFishing shows the fish-on banner.
               MyApp.HookSetTime = 2.0f;
            }
            StopDrag();
            return;
         default:
            break;
      }
      if (NewAction) {
         // The next action lasts a whole number of seconds in [0, FishRunTime / 2); with
         // FishRunTime 10 from FishStrike that is 0 to 4, and 0 makes the action change again on
         // the next frame.
         MyApp.FishIdleTime = MyApp.RANDOM.nextInt(MyApp.FishRunTime / 2);
         MyApp.FishOrigIdleTime = MyApp.FishIdleTime;
         StopDrag();
         if (MyApp.FishEnergy < 0.0f) {
            MyApp.FishAction = FishState.kFishState_TiredOut;
         } else {
            // Each of the six actions is equally likely; for the listed species the jump roll
            // turns into a run away, which then comes up one time in three.
            int action = MyApp.RANDOM.nextInt(6);
            // These species never jump
            if (action == 4 && (MyApp.CurrentFishType == FishType.kFish_Perch || MyApp.CurrentFishType == FishType.kFish_RainbowTrout || MyApp.CurrentFishType == FishType.kFish_Bluegill || MyApp.CurrentFishType == FishType.kFish_Rockbass)) {
               action = 3;
            }
            switch (action) {
               case 0:
                  MyApp.FishAction = FishState.kFishState_FightingLeft;
                  this.vibrator.vibrate(500);
                  break;
               case 1:
                  MyApp.FishAction = FishState.kFishState_FightingRight;
                  this.vibrator.vibrate(500);
                  break;
               case 2:
                  MyApp.FishAction = FishState.kFishState_Diving;
                  break;
               case 3:
                  MyApp.FishAction = FishState.kFishState_FightingAway;
                  this.vibrator.vibrate(500);
                  break;
               case 4:
                  MyApp.FishAction = FishState.kFishState_Jumping;
                  MyApp.FishJumpHeight = 0.0f;
                  MyApp.FishJumpLineOffset = 0;
                  MyApp.FishJumpTime = 0.0f;
                  MyApp.SoundEngine.playSound(Sounds.kSound_FishJump1.ordinal());
                  float splashscale = 128.0f / (MyApp.FishPosition[1] + 40.0f);
                  for (int i = 0; i < 10; i++) {
                     int vx = MyApp.RANDOM.nextInt(40) - 20;
                     int vy = 0;
                     int posx = (int) MyApp.FishPosition[0] - 320;
                     int posy = (int) MyApp.FishPosition[1] + 480;
                     Particle p = MyApp.Particles.CreateParticle(Common.Textures.kTexture_Splash.ordinal(), posx, posy, vx, vy);
                     p.Life = 100.0f;
                     p.Scale = splashscale;
                     p.Rotation = 0.0f;
                     p.Alpha = 255.0f;
                     p.Rotation = 0.0f;
                  }
                  break;
               case 5:
                  MyApp.FishAction = FishState.kFishState_Confused;
                  // A confused spell takes half the rolled idle time but at least 0.5 s: 3 s
                  // becomes 1.5 s, 0 becomes 0.5 s.
                  MyApp.FishIdleTime /= 2.0f;
                  if (MyApp.FishIdleTime < 0.5d) {
                      MyApp.FishIdleTime = 0.5f;
                  }
                  StopDrag();
                  break;
            }
         }
      }
      // Example: tension 2 with dTime 0.05 in a dive and no reeling falls to 1, and on the next
      // such frame below 0, which loses the fish.
      if (MyApp.LineTension < 0.0f) {
         MyApp.SoundEngine.playSound(Sounds.kSound_GotAway.ordinal());
         MyApp.LineTension = 0.0f;
         MyApp.LureInWater = false;
         LoseFish();
      } else if (MyApp.LineTension > 100.0f) {
         MyApp.SoundEngine.playSound(Sounds.kSound_BrokeLine.ordinal());
         MyApp.LineTension = 0.0f;
         MyApp.LureInWater = false;
         LoseFish();
      }
   }

   /**
    * Starts a bite when the strike roll in RenderFishing succeeds: the fish is nibbling, 1.5 s
    * remain to set the hook, and its species, size, weight and energy are rolled. Tension starts
    * at 50, halfway between getting away (0) and breaking (100). The rod tip height at this moment
    * is the base that DoFishAI measures the hook-setting jerk from.
    */
   void FishStrike() {
      if (MyApp.SpoolOpen) {
         MyApp.SpoolOpen = false;
      }
      MyApp.FishOn = true;
      MyApp.HookSet = false;
      MyApp.FishIdleTime = 1.5f;
      MyApp.FishSpeed = 20.0f;
      MyApp.FishRunTime = 10;
      // In timed modes half the strikes are the species wanted for the live well
      if (MyApp.GameMode == 1 || MyApp.GameMode == 3) {
          if (MyApp.RANDOM.nextInt(100) < 50) {
              // Ordinals below kNumFish are picked uniformly, so every species from the first
              // entry up to kNumFish is equally likely.
              MyApp.CurrentFishType = FishType.values()[MyApp.RANDOM.nextInt(FishType.kNumFish.ordinal())];
          } else {
              MyApp.CurrentFishType = MyApp.MyShip.LiveWellFishType;
          }
      } else {
          MyApp.CurrentFishType = FishType.values()[MyApp.RANDOM.nextInt(FishType.kNumFish.ordinal())];
      }
      FishInfo f = MyApp.FishDatabase[MyApp.CurrentFishType.ordinal()];
      MyApp.FishSize = MyApp.RANDOM.nextFloat();
      // Weight is the species range scaled by size plus up to 1 extra pound: min 1, max 5, size
      // 0.5 and an extra 0.3 give 3.3 lbs.
      MyApp.FishWeight = f.MinWeight + ((f.MaxWeight - f.MinWeight) * MyApp.FishSize) + MyApp.RANDOM.nextFloat();
      MyApp.FishScale = 0.1f + (MyApp.FishSize * f.ScaleFactor);
      // Energy is weight / 70 times 200 and drains 1 per second in DoFishAI, so a 3.3 lb fish
      // fights about 9.4 s before tiring.
      MyApp.FishEnergy = ((MyApp.FishWeight / 70.0f) * 100.0f) * 2.0f;
      MyApp.FishAction = FishState.kFishState_Nibbling;
      MyApp.RodHeightWhenStruck = MyApp.RodPosition[1];
      this.vibrator.vibrate(250);
      MyApp.LineTension = 50.0f;
   }

   /**
    * Clamps tension to 0..100 in MyApp itself, so the value stays clamped for later frames, then
    * draws the meter only while a hooked fish is on the line. The bar is 109 pixels high at full
    * tension and shades from green to red; tension 75 gives height 81 and RGB (191, 63, 0).
    */
   void RenderLineTension() {
      if (MyApp.LineTension < 0.0f) {
         MyApp.LineTension = 0.0f;
      }
      if (MyApp.LineTension > 100.0f) {
         MyApp.LineTension = 100.0f;
      }
      if (MyApp.FishOn && MyApp.LureInWater && MyApp.HookSet) {
         MyApp._textures[Common.Textures.kTexture_LineTension.ordinal()].drawAtPoint(285, 205);
         float t = MyApp.LineTension / 100.0f;
         MyApp._textures[Common.Textures.kTexture_TensionBar.ordinal()].drawInRectColor(275, 65, 20, (int) (109.0f * t), (int) (t * 255.0f), (int) ((1.0f - t) * 255.0f), 0, 255);
         MyApp._textures[Common.Textures.kTexture_TensionMeter.ordinal()].drawAtPoint(289, 123);
      }
   }

   /**
    * Counts filled slots and draws one icon per fish, right to left at x 298, 258 and 218, three
    * at most.
    */
   void RenderFishInLiveWell() {
      int totalfish = 0;
      for (int P = 0; P < 3; P++) {
         if (MyApp.MyShip.LiveWellSlot[P]) {
             totalfish++;
         }
      }
      if (totalfish > 0) {
         MyApp._textures[Common.Textures.kTexture_FishIcon.ordinal()].drawAtPoint(298, 431);
      }
      if (totalfish > 1) {
         MyApp._textures[Common.Textures.kTexture_FishIcon.ordinal()].drawAtPoint(258, 431);
      }
      if (totalfish > 2) {
         MyApp._textures[Common.Textures.kTexture_FishIcon.ordinal()].drawAtPoint(218, 431);
      }
   }

   /**
    * Runs and draws one frame of the fishing screen. Order: time step, wave and background,
    * timed-mode clock, menu fade, then, unless a catch is shown, jigging, fight, reeling, lure
    * depth, landing and the strike roll. Then come the cast flight, rod angles, and drawing:
    * background, jumping fish, particles, line, lure or catch, overlays, rod, HUD, tension meter,
    * buttons and fade.
    */
   void RenderFishing() {
      float prob = 0.0f;
      float strikefactor = 1.0f;
      long time = SystemClock.uptimeMillis();
      // Seconds since the last frame: 33 ms of uptime gives 0.033.
      float dTime = (time - MyApp._lastTime) / 1000.0f;
      MyApp._lastTime = time;
      // Once OnLeaveFishing has set the Results state, further calls do nothing.
      if (MyApp._state == States.kState_Results) {
          return;
      }
      
      // The wave phase climbs 150 per second and wraps after 110, one cycle about every 0.73 s.
      MyApp.CurrentWave += 150.0f * dTime;
      if (MyApp.CurrentWave > 110.0f) {
          MyApp.CurrentWave = 0.0f;
      }
      // With the background stepped on every second frame, the 29 frames loop every 58 rendered
      // frames.
      bpicker++;
      if (bpicker == 2) {
         PickBackground();
         bpicker = 0;
      }
      // Timed modes count the clock down, warn once when under 60 s remain and, below 1 s, go
      // straight to the results screen.
      if (MyApp.GameMode == 1 || MyApp.GameMode == 3) {
         MyApp.MyShip.Stat_TimeLeft -= dTime;
         if (MyApp.MyShip.Stat_TimeLeft < 0.0f) {
             MyApp.MyShip.Stat_TimeLeft = 0.0f;
         }
         if (!MyApp.PlayedTimesUp && MyApp.MyShip.Stat_TimeLeft < 60.0f) {
            MyApp.SoundEngine.playSound(Sounds.kSound_TimesUp.ordinal());
            MyApp.PlayedTimesUp = true;
         }
         if (MyApp.MyShip.Stat_TimeLeft < 1.0f) {
            StopDrag();
            OnLeaveFishing();
            MyApp.MyResults.OnEnterResults();
            return;
         }
      }
      tensions += dTime;
      MyApp.LastLureDepth = MyApp.LureDepth;
      if (MyApp.FadeFinished) {
         MyApp.FadeFinished = false;
         // PressedMenu was stored by InputFishing before the fade-out: 0 leaves for the in-game
         // menu, 1 only leaves; any other value carries on with the frame.
         switch (MyApp.PressedMenu) {
            case 0:
               OnLeaveFishing();
               MyApp.MyInGameMenu.OnEnterInGameMenu();
               return;
            case 1:
               OnLeaveFishing();
               return;
            default:
               break;
         }
      }
      MyApp.FishJumpHeight = 0.0f;
      MyApp.FishJumpLineOffset = 0;
      if (!MyApp.ShowingCatch) {
         // Raising the rod jigs the lure upward
         MyApp.JigDepth = (MyApp.RodUpAngle + 1.0f) * 4.0f;
         // RodUpAngle in -0.8..1 maps JigDepth to 0.8..8. Only upward jerks lift the lure, by half
         // the rise; raising from -0.5 to 0.5 moves JigDepth 2 to 6 and lifts the lure 2 feet.
         if (MyApp.JigDepth > MyApp.LastJigDepth) {
             MyApp.LureDepth -= (MyApp.JigDepth - MyApp.LastJigDepth) * 0.5f;
         }
         // Raising the rod slackens the line and lowering tightens it: the same 4-unit rise drops
         // tension by 20, and lowering by 4 adds 20.
         MyApp.LineTension += (MyApp.JigDepth - MyApp.LastJigDepth) * -5.0f;
         MyApp.LastJigDepth = MyApp.JigDepth;
         if (MyApp.FishOn) {
            DoFishAI(dTime);
            // A fish that swims past either screen edge or farther out than y 200 is lost.
            if (MyApp.FishPosition[0] < 0.0f || MyApp.FishPosition[0] > 320.0f || MyApp.FishPosition[1] > 200.0f) {
               MyApp.SoundEngine.playSound(Sounds.kSound_GotAway.ordinal());
               LoseFish();
            }
         }
         if (!MyApp.FishOn) {
            // Countdown cues set elsewhere; each voice line plays once, on the frame its timer
            // drops below 0.
            if (MyApp.PlayFishedOutTime > 0.0f) {
               MyApp.PlayFishedOutTime -= dTime;
               if (MyApp.PlayFishedOutTime < 0.0f) {
                  MyApp.SoundEngine.playSound(Sounds.kSound_FishedOut.ordinal());
               }
            }
            if (MyApp.NoFishTime > 0.0f) {
               MyApp.NoFishTime -= dTime;
               if (MyApp.NoFishTime < 0.0f) {
                  MyApp.SoundEngine.playSound(Sounds.kSound_NoFishHere.ordinal());
               }
            }
         }
         if (MyApp.Reeling) {
            // Reel speed is the slider x over 320, so 0..1 across the strip; full speed pulls the
            // lure 20 units in per second.
            MyApp.ReelSpeed = MyApp.ReelSlidePosition / 320.0f;
            MyApp.FishPosition[1] -= 0.5f * MyApp.ReelSpeed * dTime * 40.0f;
            float dx = MyApp.RodPosition2[0] - MyApp.FishPosition[0];
            if (!MyApp.FishOn) {
                // Each frame moves x toward the mid-rod point by 0.9% of the gap, or 0.5% against
                // a fish; this is per frame, not scaled by dTime.
                MyApp.FishPosition[0] += 0.009f * dx;
            } else {
                MyApp.FishPosition[0] += 0.005f * dx;
            }
            MyApp.LureDepth += this.LureInfo_fReeling[MyApp.MyShip.CurrentLure] * dTime;
         } else {
            MyApp.LureDepth += this.LureInfo_fNotReeling[MyApp.MyShip.CurrentLure] * dTime * 1.5f;
            MyApp.ReelSpeed = 0.0f;
         }
         if (MyApp.LureInWater) {
            // One small splash per frame marks where the line meets the water; scale 8 / (y + 40)
            // gives 0.04 at y 160.
            for (int i = 0; i < 1; i++) {
               int vx = 0;
               int vy = 0;
               int posx = (int) MyApp.FishPosition[0] - 320;
               int posy = (int) MyApp.FishPosition[1] + 480;
               float scale = 8.0f / (MyApp.FishPosition[1] + 40.0f);
               Particle p = MyApp.Particles.CreateParticle(Common.Textures.kTexture_Splash.ordinal(), posx, posy, vx, vy);
               p.Life = 100.0f;
               p.Scale = scale;
               p.Rotation = 0.0f;
               p.Alpha = 255.0f;
               p.Rotation = 0.0f;
            }
         }
         // The lure's own depth cap applies only without a fish; the fish finder depth times 3 is
         // the floor in every case, and depth never goes above the surface.
         if (MyApp.LureDepth > this.LureInfo_MaxDepth[MyApp.MyShip.CurrentLure] && !MyApp.FishOn) {
             MyApp.LureDepth = this.LureInfo_MaxDepth[MyApp.MyShip.CurrentLure];
         }
         if (MyApp.LureDepth > MyApp.FishFinderDepth[84] * 3.0f) {
             MyApp.LureDepth = MyApp.FishFinderDepth[84] * 3.0f;
         }
         if (MyApp.LureDepth < 0.0f) {
             MyApp.LureDepth = 0.0f;
         }
         // Line fully reeled in
         if (MyApp.FishPosition[1] < 0.0f) {
            MyApp.LureInWater = false;
            this.Weeds = false;
            if (MyApp.Reeling && MyApp.ReelingStream != -1) {
               MyApp.SoundEngine.stop(MyApp.ReelingStream);
            }
            StopDrag();
            MyApp.Reeling = false;
            MyApp.ReelingStream = -1;
            // Reaching the boat with a fish on lands it. Records are only kept for the five trout
            // species here, each in its own RecordFish slot.
            if (MyApp.FishOn) {
               switch (MyApp.CurrentFishType) {
                  case kFish_BrookTrout:
                     if (MyApp.MyShip.RecordFish[1] < MyApp.FishWeight) {
                         MyApp.MyShip.RecordFish[1] = MyApp.FishWeight;
                     }
                     break;
                  case kFish_BrownTrout:
                     if (MyApp.MyShip.RecordFish[3] < MyApp.FishWeight) {
                         MyApp.MyShip.RecordFish[3] = MyApp.FishWeight;
                     }
                     break;
                  case kFish_CutthroatTrout:
                     if (MyApp.MyShip.RecordFish[4] < MyApp.FishWeight) {
                         MyApp.MyShip.RecordFish[4] = MyApp.FishWeight;
                     }
                     break;
                  case kFish_RainbowTrout:
                     if (MyApp.MyShip.RecordFish[2] < MyApp.FishWeight) {
                         MyApp.MyShip.RecordFish[2] = MyApp.FishWeight;
                     }
                     break;
                  case kFish_Steelhead:
                     if (MyApp.MyShip.RecordFish[0] < MyApp.FishWeight) {
                         MyApp.MyShip.RecordFish[0] = MyApp.FishWeight;
                     }
                     break;
               }
               MyApp.ShowingCatch = true;
               MyApp.HookSet = false;
               // In modes other than 0 and 2, a fish of the wrong species gets a comment and no
               // size praise. Otherwise size picks the line: 0.6 gives great fish, 0.3 nice fish,
               // 0.1 let it go.
               if (MyApp.CurrentFishType != MyApp.MyShip.LiveWellFishType && MyApp.GameMode != 0 && MyApp.GameMode != 2) {
                  if (MyApp.FishWeight > 8.0f) {
                     MyApp.SoundEngine.playSound(Sounds.kSound_NiceButNot.ordinal());
                  } else {
                     MyApp.SoundEngine.playSound(Sounds.kSound_LetItGo.ordinal());
                  }
               } else if (MyApp.FishSize > 0.9f) {
                  MyApp.SoundEngine.playSound(Sounds.kSound_ItsHuge.ordinal());
               } else if (MyApp.FishSize > 0.5d) {
                  MyApp.SoundEngine.playSound(Sounds.kSound_GreatFish.ordinal());
               } else if (MyApp.FishSize > 0.2d) {
                  MyApp.SoundEngine.playSound(Sounds.kSound_NiceFish.ordinal());
               } else {
                  MyApp.SoundEngine.playSound(Sounds.kSound_LetItGo.ordinal());
               }
               // Submit the catch to the species' leaderboard
               switch (MyApp.CurrentFishType) {
                  case kFish_BrookTrout:
                     // Posted to slMainHandler so the leaderboard call runs on that handler's
                     // thread; the mode number sent matches the species' RecordFish slot.
                     // FishWeight is read when the Runnable runs, not when it is posted.
                     myApplication.slMainHandler.post(new Runnable() {
                        public void run() {
                           Double scoreResult = (double) MyApp.FishWeight;
                           ScoreloopManagerSingleton.get().onGamePlayEnded(scoreResult, 1);
                        }
                     });
                     break;
                  case kFish_BrownTrout:
                     myApplication.slMainHandler.post(new Runnable() {
                        public void run() {
                           Double scoreResult = (double) MyApp.FishWeight;
                           ScoreloopManagerSingleton.get().onGamePlayEnded(scoreResult, 3);
                        }
                     });
                     break;
                  case kFish_CutthroatTrout:
                     myApplication.slMainHandler.post(new Runnable() {
                        public void run() {
                           Double scoreResult = (double) MyApp.FishWeight;
                           ScoreloopManagerSingleton.get().onGamePlayEnded(scoreResult, 4);
                        }
                     });
                     break;
                  case kFish_RainbowTrout:
                     myApplication.slMainHandler.post(new Runnable() {
                        public void run() {
                           Double scoreResult = (double) MyApp.FishWeight;
                           ScoreloopManagerSingleton.get().onGamePlayEnded(scoreResult, 2);
                        }
                     });
                     break;
                  case kFish_Steelhead:
                     myApplication.slMainHandler.post(new Runnable() {
                        public void run() {
                           Double scoreResult = (double) MyApp.FishWeight;
                           ScoreloopManagerSingleton.get().onGamePlayEnded(scoreResult, 0);
                        }
                     });
                     break;
               }
               // Catch buttons: release always; keep when the fish is the wanted species or the
               // mode is 0 or 2, and it outweighs the lightest slot, where an empty slot counts as
               // 0.
               MyApp.ShowingTapCount = 2;
               MyApp.Buttons.RemoveAllButtons();
               int screenx = 209;
               int screeny = 0;
               MyApp.Buttons.CreateButton(Common.Textures.kTexture_ReleaseButton.ordinal(), Common.Textures.kTexture_ReleaseButtonHi.ordinal(), screenx, screeny, 2);
               if (MyApp.CurrentFishType == MyApp.MyShip.LiveWellFishType || MyApp.GameMode == 0 || MyApp.GameMode == 2) {
                  if (FindLowestFishWeight() < MyApp.FishWeight) {
                     screenx = 105;
                     screeny = 70;
                     MyApp.Buttons.CreateButton(Common.Textures.kTexture_KeepButton.ordinal(), Common.Textures.kTexture_KeepButtonHi.ordinal(), screenx, screeny, 4);
                  }
               }
            }
            // After any reel-in nothing is left on the line.
            MyApp.FishOn = false;
         }
         if (!MyApp.Fading) {
             prob = 100.0f;
         }
         // How well each lure attracts the target species
         if (MyApp.GameMode == 1 || MyApp.GameMode == 3) {
            // Only these five wanted species change the factor; any other wanted species leaves it
            // at 1. A wanted rainbow trout never strikes on lure 5, since the factor becomes 0.
            switch (MyApp.MyShip.LiveWellFishType) {
               case kFish_BrookTrout:
               case kFish_Steelhead:
                  if (MyApp.MyShip.CurrentLure == 0) {
                      strikefactor *= 1.0f;
                  } else if (MyApp.MyShip.CurrentLure == 1) {
                      strikefactor *= 0.8f;
                  } else if (MyApp.MyShip.CurrentLure == 2) {
                      strikefactor *= 0.1f;
                  } else if (MyApp.MyShip.CurrentLure == 3) {
                      strikefactor *= 0.2f;
                  } else if (MyApp.MyShip.CurrentLure == 4) {
                      strikefactor *= 0.4f;
                  } else if (MyApp.MyShip.CurrentLure == 5) {
                      strikefactor *= 0.9f;
                  }
                  break;
               case kFish_BrownTrout:
                  if (MyApp.MyShip.CurrentLure == 0) {
                      strikefactor *= 1.0f;
                  } else if (MyApp.MyShip.CurrentLure == 1) {
                      strikefactor *= 0.3f;
                  } else if (MyApp.MyShip.CurrentLure == 2) {
                      strikefactor *= 0.7f;
                  } else if (MyApp.MyShip.CurrentLure == 3) {
                      strikefactor *= 0.3f;
                  } else if (MyApp.MyShip.CurrentLure == 4) {
                      strikefactor *= 0.4f;
                  } else if (MyApp.MyShip.CurrentLure == 5) {
                      strikefactor *= 1.0f;
                  }
                  break;
               case kFish_CutthroatTrout:
                  if (MyApp.MyShip.CurrentLure == 0) {
                      strikefactor *= 0.5f;
                  } else if (MyApp.MyShip.CurrentLure == 1) {
                      strikefactor *= 0.7f;
                  } else if (MyApp.MyShip.CurrentLure == 2) {
                      strikefactor *= 1.0f;
                  } else if (MyApp.MyShip.CurrentLure == 3) {
                      strikefactor *= 0.7f;
                  } else if (MyApp.MyShip.CurrentLure == 4) {
                      strikefactor *= 0.6f;
                  } else if (MyApp.MyShip.CurrentLure == 5) {
                      strikefactor *= 1.0f;
                  }
                  break;
               case kFish_RainbowTrout:
                  if (MyApp.MyShip.CurrentLure == 0) {
                      strikefactor *= 0.3f;
                  } else if (MyApp.MyShip.CurrentLure == 1) {
                      strikefactor *= 0.7f;
                  } else if (MyApp.MyShip.CurrentLure == 2) {
                      strikefactor *= 0.1f;
                  } else if (MyApp.MyShip.CurrentLure == 3) {
                      strikefactor *= 0.8f;
                  } else if (MyApp.MyShip.CurrentLure == 4) {
                      strikefactor *= 1.0f;
                  } else if (MyApp.MyShip.CurrentLure == 5) {
                      strikefactor *= 0.0f;
                  }
                  break;
            }
         }
         if (!MyApp.FishOn && MyApp.LureInWater) {
            // Current drift of the lure depends on the lake
            switch (MyApp.MyShip.CurrentLake) {
               // Lakes 0, 3 and 4 push the lure right 3 units per second; lake 1 drifts it in 4
               // per second; lakes 2 and 5 drift it in 2 and left 4 per second. Drifting off an
               // edge ends the drift.
               case 0:
               case 3:
               case 4:
                  MyApp.FishPosition[0] += dTime * 3.0f;
                  if (MyApp.FishPosition[0] > 320.0f) {
                      MyApp.LureInWater = false;
                  }
                  break;
               case 1:
                  MyApp.FishPosition[1] -= dTime * 4.0f;
                  if (MyApp.FishPosition[1] < 0.0f) {
                      MyApp.LureInWater = false;
                  }
                  break;
               case 2:
               case 5:
                  MyApp.FishPosition[1] -= dTime * 2.0f;
                  if (MyApp.FishPosition[1] < 0.0f) {
                      MyApp.LureInWater = false;
                  }
                  MyApp.FishPosition[0] -= dTime * 4.0f;
                  if (MyApp.FishPosition[0] < 0.0f) {
                      MyApp.LureInWater = false;
                  }
                  break;
            }
            // No bites near the edges: only x between 5 and 315 and y between 50 and 195 can get a
            // strike.
            if (MyApp.FishPosition[0] <= 5.0f || MyApp.FishPosition[0] >= 315.0f || MyApp.FishPosition[1] >= 195.0f || MyApp.FishPosition[1] <= 50.0f) {
                prob = 0.0f;
            } else {
               if (MyApp.ReelSpeed > 0.5d) {
                   // Reeling faster than half speed cuts the strike chance to a quarter.
                   strikefactor *= 0.25f;
               }
               // Each frame strikes with chance prob times strikefactor in 32000: at 100 and
               // factor 1 that is about 0.31% per frame, one strike about every 10.7 s at 30 fps,
               // and none in the first 2 s after landing.
               int lucky = MyApp.RANDOM.nextInt(32000);
               if (lucky < prob * strikefactor && MyApp.TimeInWater > 2.0f) {
                  FishStrike();
               }
            }
         }
      }
      // Shown as the luck percentage; it is clamped to 0..100 only when drawn.
      MyApp.CatchProbability = prob * strikefactor;
      if (MyApp.LureInWater) {
          MyApp.TimeInWater += dTime;
      }
      if (!MyApp.LureInWater) {
         // While out of the water the lure hangs 100 units below the rod tip; during a cast the
         // projected flight position below replaces this.
         MyApp.FishPosition[0] = MyApp.RodPosition[0];
         MyApp.FishPosition[1] = MyApp.RodPosition[1] - 100.0f;
      }
      // Flight: position moves by velocity each frame and Velocity[1] grows 20 per second, pulling
      // the lure back down.
      if (MyApp.Casting) {
          MyApp.LurePosition[0] += MyApp.Velocity[0] * dTime;
          MyApp.LurePosition[1] += MyApp.Velocity[1] * dTime;
          MyApp.LurePosition[2] += MyApp.Velocity[2] * dTime;
          MyApp.Velocity[1] += 20.0f * dTime;
          // Lure lands on the water
          if (MyApp.LurePosition[1] > 12.0f - (12.0f * MyApp.CastDistance)) {
            MyApp.Casting = false;
            MyApp.LureInWater = true;
            MyApp.SpoolOpen = true;
            MyApp.TimeInWater = 0.0f;
            MyApp.LureDepth = 0.0f;
            MyApp.SoundEngine.playSound(Sounds.kSound_LureSplash1.ordinal());
            // Perspective projection centred on x 160: x 2, height 0 and depth 10 give screen x
            // 192 and y 200; higher positions land at smaller screen y.
            MyApp.FishPosition[0] = MyApp.LurePosition[0] / MyApp.LurePosition[2] * 160.0f + 160.0f;
            MyApp.FishPosition[1] = -MyApp.LurePosition[1] / MyApp.LurePosition[2] * 240.0f + 200.0f;
            MyApp.FishPosition[2] = -500.0f;
            for (int i = 0; i < 5; i++) {
               int vx = MyApp.RANDOM.nextInt(40) - 20;
               int vy = 0;
               int posx = (int) MyApp.FishPosition[0] - 320;
               int posy = (int) MyApp.FishPosition[1] + 480;
               Particle p = MyApp.Particles.CreateParticle(Common.Textures.kTexture_Splash.ordinal(), posx, posy, vx, vy);
               p.Life = 100.0f;
               // Landing splashes shrink with depth: depth 10 gives scale 0.4.
               p.Scale = 4.0f / MyApp.LurePosition[2];
               p.Rotation = 0.0f;
               p.Alpha = 255.0f;
               p.Rotation = 0.0f;
            }
         }
         // Project the lure's flight position onto the screen
         MyApp.FishPosition[0] = MyApp.LurePosition[0] / MyApp.LurePosition[2] * 160.0f + 160.0f;
         MyApp.FishPosition[1] = -MyApp.LurePosition[1] / MyApp.LurePosition[2] * 240.0f + 200.0f;
         MyApp.FishPosition[2] = -500.0f;
         // The flying lure sprite shrinks with depth: depth 10 draws it at 0.1.
         MyApp.LureScale = 1.0f / MyApp.LurePosition[2];
      } else {
          MyApp.LureScale = 1.0f;
      }
      // Idle rod sways plus or minus 2 degrees at 3 radians per second, a hooked fish shakes it
      // faster at 8, and a lure resting in water holds it still.
      pulltime += dTime;
      if (!MyApp.LureInWater) {
          MyApp.PullRotation = (float) Math.sin(3.0f * pulltime) * 2.0f;
      } else if (MyApp.FishOn) {
          MyApp.PullRotation = (float) Math.sin(8.0f * pulltime) * 2.0f;
      } else {
          MyApp.PullRotation = 0.0f;
      }
      if (!MyApp.LureInWater) {
          MyApp.SideRotation = 0.0f;
      } else if (MyApp.FishOn) {
          // A hooked fish bends the rod toward it by the gap over 5 degrees; a 50-unit gap gives
          // 10, spread over the segments in ComputeRodPosition.
          MyApp.SideRotation = (MyApp.RodPosition2[0] - MyApp.FishPosition[0]) / 5.0f;
      } else {
          MyApp.SideRotation = 0.0f;
      }
      // Forward tilt raises the rod: z tilt 0.3 gives RodUpAngle 0.5, kept in -0.8..1. Side tilt x
      // 0.2 swings it -15 degrees.
      MyApp.RodUpAngle = MyApp._accelerometer[2] + 0.2f;
      if (MyApp.RodUpAngle < -0.8d) {
          MyApp.RodUpAngle = -0.8f;
      }
      if (MyApp.RodUpAngle > 1.0d) {
          MyApp.RodUpAngle = 1.0f;
      }
      MyApp.RodSideAngle = -MyApp._accelerometer[0] * 75.0f;
      MyApp.Mygl.glDisable(GL10.GL_BLEND);
      MyApp.Mygl.glPushMatrix();
      MyApp.Mygl.glTranslatef(0.0f, 0.0f, 1.0f);
      // Background frame drawn at the screen centre, slightly enlarged; game mode 2 draws none.
      if (MyApp.GameMode != 2) {
          floatRotater += 1.0f;
          MyApp.Mygl.glTranslatef(160.0f, 240.0f, 0.0f);
          MyApp.Mygl.glRotatef(0.0f, 0.0f, 0.0f, 1.0f);
          MyApp.Mygl.glScalef(1.01f, 1.01f, 1.01f);
          MyApp._textures[Common.Textures.kTexture_Location_01.ordinal() + this.BackgroundNumber].drawAtPoint(0, 0);
      }
      MyApp.Mygl.glPopMatrix();
      // Runs after this frame's rod angles are set and before RenderLine, so the line starts at
      // the tip as drawn this frame.
      ComputeRodPosition();
      if (MyApp.LureInWater && MyApp.FishOn) {
          if (MyApp.FishAction == FishState.kFishState_Jumping) {
              MyApp.Mygl.glEnable(GL10.GL_BLEND);
              // A jumping fish shrinks with distance: y 160 and FishScale 0.5 give 0.2375.
              float jumpscale = ((1.0f / (MyApp.FishPosition[1] + 40.0f)) * MyApp.FishScale) * 95.0f;
              MyApp._textures[MyApp.CurrentFishType.ordinal() + Common.Textures.kTexture_Fish_Bluegill.ordinal()].drawSheet(MyApp.FishPosition[0], 10.0f + MyApp.FishPosition[1] + MyApp.FishJumpHeight, 0, jumpscale);
          }
      }
      MyApp.Particles.Update(dTime);
      MyApp.Particles.Draw();
      MyApp.Mygl.glDisable(GL10.GL_BLEND);
      if (MyApp.FishOn && MyApp.FishAction == FishState.kFishState_Jumping) {
          MyApp._textures[Common.Textures.kTexture_Location_01.ordinal() + this.BackgroundNumber].drawAtPointClip(160, 240, (int) MyApp.FishPosition[1], 255);
      }
      MyApp.CameraPositionX = 0;
      MyApp.CameraPositionY = 0;
      RenderLine();
      // Out of the water the hanging lure is drawn, or the caught fish at twice its scale while
      // the catch is shown.
      if (!MyApp.LureInWater) {
          if (!MyApp.ShowingCatch) {
              MyApp._textures[Common.Textures.kTexture_SmallLure1.ordinal() + MyApp.MyShip.CurrentLure].drawSheet(MyApp.FishPosition[0], 10.0f + MyApp.FishPosition[1], 0, MyApp.LureScale);
          } else {
              MyApp._textures[Common.Textures.kTexture_Fish_Bluegill.ordinal() + MyApp.CurrentFishType.ordinal()].drawSheet(MyApp.FishPosition[0], 20.0f + MyApp.FishPosition[1], 0, MyApp.FishScale * 2.0f);
          }
      }
      if (!MyApp.ShowingCatch) {
         if (MyApp.LureInWater) {
            MyApp._textures[Common.Textures.kTexture_ReelOverlay.ordinal()].drawAtPoint(160, 27);
            MyApp._textures[Common.Textures.kTexture_ReelSlider.ordinal()].drawAtPoint((int) MyApp.ReelSlidePosition, 20);
         } else {
            MyApp._textures[Common.Textures.kTexture_CastOverlay.ordinal()].drawAtPoint(160, 27);
         }
      } else {
         MyApp._textures[Common.Textures.kTexture_CatchOverlay.ordinal()].drawAtPoint(160, 27);
      }
      RenderPole();
      if (!MyApp.ShowingCatch) {
         MyApp._textures[Common.Textures.kTexture_LineOut.ordinal()].drawAtPoint(64, 408);
         if (!MyApp.HookSet) {
            MyApp._textures[Common.Textures.kTexture_LineDepth.ordinal()].drawAtPoint(64, 372);
         }
         MyApp._textures[Common.Textures.kTexture_TotalWeight.ordinal()].drawAtPoint(256, 408);
         if (MyApp.ShowLuck == 1) {
            MyApp._textures[Common.Textures.kTexture_Luck.ordinal()].drawAtPoint(256, 372);
         }
         String s1 = "0.0";
         if (MyApp.LureInWater) {
            float lout = MyApp.FishPosition[1] / 4.0f;
            if (lout < MyApp.LureDepth) {
                MyApp.LureDepth = lout;
            }
            float dist = (float)Math.sqrt((lout * lout) + (MyApp.LureDepth * MyApp.LureDepth));
            s1 = String.format("%3.0f", dist);
         }
         MyApp.GameFont.DrawString(30, 399, s1, 1.0f, 12.0f);
         if (!MyApp.FishOn && MyApp.LureInWater) {
            MyApp.GameFont.DrawString(30, 363, String.format("%3.0f ft", MyApp.LureDepth), 1.0f, 12.0f);
         }
         // Total weight is recomputed on every frame, so a kept fish shows at once.
         MyApp.MyShip.TotalWeight = MyApp.CalculateTotalWeight();
         MyApp.GameFont.DrawString(220, 399, String.format("%6.2f", MyApp.MyShip.TotalWeight), 1.0f, 12.0f);
         if (MyApp.ShowLuck == 1) {
            if (MyApp.CatchProbability > 100.0f) {
                MyApp.CatchProbability = 100.0f;
            }
            if (MyApp.CatchProbability < 0.0f) {
                MyApp.CatchProbability = 0.0f;
            }
            MyApp.GameFont.DrawString(220, 363, String.format("%d%%", (int) MyApp.CatchProbability), 1.0f, 12.0f);
         }
         RenderFishInLiveWell();
         // Sprites after this point blend with source colors taken as already multiplied by alpha.
         MyApp.Mygl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
         if (this.Weeds) {
            MyApp._textures[Common.Textures.kTexture_Weeds.ordinal()].drawAtPoint(160, 298);
         }
         // Fish-on banner for HookSetTime seconds after the hook is set, strike banner while the
         // fish only nibbles.
         if (MyApp.FishOn) {
            if (MyApp.HookSet) {
               if (MyApp.HookSetTime > 0.0f) {
                  MyApp._textures[Common.Textures.kTexture_FishOn.ordinal()].drawAtPoint(160, 298);
                  MyApp.HookSetTime -= dTime;
               }
            } else {
               MyApp._textures[Common.Textures.kTexture_Strike.ordinal()].drawAtPoint(160, 298);
            }
         }
      } else {
         // Centered weight and species name of the caught fish
         String weighttext = String.format("%6.2f lbs", MyApp.FishWeight);
         // Centres the text assuming 12 pixels per character: "  3.30 lbs" has 10 characters and
         // starts at x 100.
         MyApp.GameFont.DrawString((int) (160.0f - weighttext.length() * 12 / 2.0f), 32, weighttext, 1.0f, 12.0f);
         MyApp.GameFont.DrawString((int) (160.0f - this.FishName[MyApp.CurrentFishType.ordinal()].length() * 12 / 2.0f), 16, this.FishName[MyApp.CurrentFishType.ordinal()], 1.0f, 12.0f);
      }
      if (MyApp.GameMode == 1 || MyApp.GameMode == 3) {
         MyApp.RenderTimeLeft();
      }
      RenderLineTension();
      MyApp.Buttons.Update(dTime);
      MyApp.Buttons.Draw();
      MyApp.UpdateFade(dTime);
      // With no lure in the water the drag loop is silenced on every frame.
      if (!MyApp.LureInWater) {
         if (MyApp.DragStream != -1) {
            MyApp.SoundEngine.stop(MyApp.DragStream);
         }
         MyApp.DragStream = -1;
         MyApp.PlayingDrag = false;
      }
      // Buttons requested by InputFishing are rebuilt here, after this frame's button update and
      // draw.
      if (MyApp.RecreateButtons) {
         CreateFishingButtons();
         MyApp.RecreateButtons = false;
      }
      // Scissor testing ends and the box is set back to the full screen before the next frame.
      MyApp.Mygl.glDisable(GL10.GL_SCISSOR_TEST);
      MyApp.Mygl.glScissor(0, 0, MyApp.ScreenWidth, MyApp.ScreenHeight);
   }
}
