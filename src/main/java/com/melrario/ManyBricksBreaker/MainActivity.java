/*
 * Hosts the game. On creation it sizes the view from the screen's aspect ratio, builds the shared
 * game objects in Globals, wires the ad views and the GL renderer, restores saved settings and
 * starts the controller in the START state. Each setting is kept as one small file in app-private
 * storage, named by a key field, holding the value's text followed by a comma. The load methods
 * read these files back into Globals and fall back to defaults when a file is missing or cannot be
 * parsed. onPause writes the settings back through saveAll, and touches are mapped from screen
 * pixels to view coordinates and passed to the model.
 */
package com.melrario.ManyBricksBreaker;

import android.app.Activity;
import android.graphics.Point;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MainActivity extends Activity {
	GLSurfaceView mGLSurfaceView;

	/**
	 * Each key below is a file name passed to openFileInput and openFileOutput; each file holds a
	 * single value.
	 */
	String firstBootFlagKey = "first_boot_flag";
	String clearedStageKey = "cleard_stage";
	String versionKey = "version";
	String stageNumKey = "stage_num";
	String stageNumEasyModeKey = "stage_num_easy_mode";
	String stageNumNormalModeMoreBallsModeKey = "stage_num_normal_mode_more_balls_mode";
	String stageNumEasyModeMoreBallsModeKey = "stage_num_easy_mode_more_balls_mode";
	String itemNumKey = "item_num";
	String couldPlayStageNumMaxKey = "could_play_stage_num_max";
	String couldPlayStageNumMaxEasyModeKey = "could_play_stage_num_max_easy_mode";
	String couldPlayStageNumMaxNormalModeMoreBallsModeKey = "could_play_stage_num_max_normal_mode_more_balls_mode";
	String couldPlayStageNumMaxEasyModeMoreBallsModeKey = "could_play_stage_num_max_easy_mode_more_balls_mode";
	String controlTypeKey = "control_type";
	String startGamenResumeFlagKey = "start_gamen_resume_flag";
	String mainGamenSoundButtonFlagKey = "main_gamen_sound_button_flag";
	String mainGamenBallSpeedKey = "main_gamen_ball_speed";
	String mainGamenLifeNumKey = "main_gamen_life_num";
	String racketWidthKey = "racket_width";
	String rateButtonAlreadyClickedFlagKey = "rate_button_already_clicked_flag";
	String oneHourAdFreeRewardReceivedTimeKey = "one_hour_ad_free_reward_received_time";
	String lastPlayedDifficultyKey = "last_played_difficulty";
	String lastPlayedBrickNumKey = "last_played_brick_num";

	/**
	 * Reads the whole file into a buffer sized by available(), splits it on commas and parses the
	 * first field, so a saved "13.0," gives ["13.0"] and then 13.0. An empty file gives [""],
	 * whose parse fails and yields the default 13, the same as a missing file. Any other
	 * IOException leaves ballSpeed unchanged.
	 */
	void loadBallSpeed(){
		try {
			FileInputStream in = openFileInput(mainGamenBallSpeedKey);
			byte[] buf = new byte[in.available()];
			in.read(buf);
			String[] saveDatas = (new String(buf)).split(",");
			try {
				Globals.model.ballSpeed = Double.parseDouble(saveDatas[0]);
			} catch (NumberFormatException e) {
				Globals.model.ballSpeed = 13.;
			}
		} catch (FileNotFoundException e) {
			Globals.model.ballSpeed = 13.;
		} catch (IOException e) {
		}
	}

	/**
	 * Same read-and-parse pattern as loadBallSpeed; control type 1 is the default for a missing or
	 * unparsable file.
	 */
	void loadControlType(){
		try {
			FileInputStream in = openFileInput(controlTypeKey);
			byte[] buf = new byte[in.available()];
			in.read(buf);
			String[] saveDatas = (new String(buf)).split(",");
			try {
				Globals.model.controlSettings.controlType = Integer.parseInt(saveDatas[0]);
			} catch (NumberFormatException e) {
				Globals.model.controlSettings.controlType = 1;
			}
		} catch (FileNotFoundException e) {
			Globals.model.controlSettings.controlType = 1;
		} catch (IOException e) {
		}
	}

	/**
	 * Loads the four highest playable stage numbers, one file for each pairing of normal or easy
	 * mode with or without more balls. Each falls back to 0 on its own, so one bad file does not
	 * reset the other three.
	 */
	void loadCouldPlayStageNums(){
	    try {
            FileInputStream in = openFileInput(couldPlayStageNumMaxKey);
            byte[] buf = new byte[in.available()];
            in.read(buf);
            String[] saveDatas = (new String(buf)).split(",");
            try {
                Globals.model.couldPlayStageNumMax = Integer.parseInt(saveDatas[0]);
            } catch (NumberFormatException e) {
                Globals.model.couldPlayStageNumMax = 0;
            }
        } catch (FileNotFoundException e) {
            Globals.model.couldPlayStageNumMax = 0;
        } catch (IOException e) {
        }

        try {
            FileInputStream in = openFileInput(couldPlayStageNumMaxEasyModeKey);
            byte[] buf = new byte[in.available()];
            in.read(buf);
            String[] saveDatas = (new String(buf)).split(",");
            try {
                Globals.model.couldPlayStageNumMaxEasyMode = Integer.parseInt(saveDatas[0]);
            } catch (NumberFormatException e) {
                Globals.model.couldPlayStageNumMaxEasyMode = 0;
            }
        } catch (FileNotFoundException e) {
            Globals.model.couldPlayStageNumMaxEasyMode = 0;
        } catch (IOException e) {
        }

		try {
			FileInputStream in = openFileInput(couldPlayStageNumMaxNormalModeMoreBallsModeKey);
			byte[] buf = new byte[in.available()];
			in.read(buf);
			String[] saveDatas = (new String(buf)).split(",");
			try {
				Globals.model.couldPlayStageNumMaxNormalModeMoreBallsMode = Integer.parseInt(saveDatas[0]);
			} catch (NumberFormatException e) {
				Globals.model.couldPlayStageNumMaxNormalModeMoreBallsMode = 0;
			}
		} catch (FileNotFoundException e) {
			Globals.model.couldPlayStageNumMaxNormalModeMoreBallsMode = 0;
		} catch (IOException e) {
		}

		try {
			FileInputStream in = openFileInput(couldPlayStageNumMaxEasyModeMoreBallsModeKey);
			byte[] buf = new byte[in.available()];
			in.read(buf);
			String[] saveDatas = (new String(buf)).split(",");
			try {
				Globals.model.couldPlayStageNumMaxEasyModeMoreBallsMode = Integer.parseInt(saveDatas[0]);
			} catch (NumberFormatException e) {
				Globals.model.couldPlayStageNumMaxEasyModeMoreBallsMode = 0;
			}
		} catch (FileNotFoundException e) {
			Globals.model.couldPlayStageNumMaxEasyModeMoreBallsMode = 0;
		} catch (IOException e) {
		}
	}

	/**
	 * A missing or unparsable life count defaults to 99.
	 */
	void loadLifeNum(){
		try {
			FileInputStream in = openFileInput(mainGamenLifeNumKey);
			byte[] buf = new byte[in.available()];
			in.read(buf);
			String[] saveDatas = (new String(buf)).split(",");
			try {
				Globals.model.lifeNum = Integer.parseInt(saveDatas[0]);
			} catch (NumberFormatException e) {
				Globals.model.lifeNum = 99;
			}
		} catch (FileNotFoundException e) {
			Globals.model.lifeNum = 99;
		} catch (IOException e) {
		}
	}

	// バックキーが押された時、通常のアプリと同じ動きをさせるようにするメソッド
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if ( event.getAction() == KeyEvent.ACTION_DOWN ) {
			switch ( event.getKeyCode() ) {
				case KeyEvent.KEYCODE_BACK:
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Restores the time the ad-free reward was received as a long, kept in Globals rather than the
	 * model; it is 0 when the file is absent or unparsable.
	 */
	void loadAdFreeRewardTime(){
		try {
			FileInputStream in = openFileInput(oneHourAdFreeRewardReceivedTimeKey);
			byte[] buf = new byte[in.available()];
			in.read(buf);
			String[] saveDatas = (new String(buf)).split(",");
			try {
				Globals.adFreeRewardReceivedTime = Long.parseLong(saveDatas[0]);
			} catch (NumberFormatException e) {
				Globals.adFreeRewardReceivedTime = 0;
			}
		} catch (FileNotFoundException e) {
			Globals.adFreeRewardReceivedTime = 0;
		} catch (IOException e) {
		}
	}

	/**
	 * Writes into Globals.racket, so the racket must already exist; onCreate creates it before
	 * calling loadDifficultySettings. The default width is 4.0.
	 */
	void loadRacketWidth() {
		try {
			FileInputStream in = openFileInput(racketWidthKey);
			byte[] buf = new byte[in.available()];
			in.read(buf);
			String[] saveDatas = (new String(buf)).split(",");
			try {
				Globals.racket.width = Double.parseDouble(saveDatas[0]);
			} catch (NumberFormatException e) {
				Globals.racket.width = 4.0;
			}
		} catch (FileNotFoundException e) {
			Globals.racket.width = 4.0;
		} catch (IOException e) {
		}
	}

    /**
     * The sound button flag defaults to 1.
     */
    void loadSoundButtonFlag() {
        try {
            FileInputStream in = openFileInput(mainGamenSoundButtonFlagKey);
            byte[] buf = new byte[in.available()];
            in.read(buf);
            String[] saveDatas = (new String(buf)).split(",");
            try {
                Globals.model.soundButtonFlag = Integer.parseInt(saveDatas[0]);
            } catch (NumberFormatException e) {
                Globals.model.soundButtonFlag = 1;
            }
        } catch (FileNotFoundException e) {
            Globals.model.soundButtonFlag = 1;
        } catch (IOException e) {
        }
    }

	/**
	 * Loads the current stage for each of the four mode combinations, each defaulting to 0 on its
	 * own.
	 */
	void loadStageNums() {
		try {
			FileInputStream in = openFileInput(stageNumKey);
			byte[] buf = new byte[in.available()];
			in.read(buf);
			String[] saveDatas = (new String(buf)).split(",");
			try {
				Globals.model.stageNum = Integer.parseInt(saveDatas[0]);
			} catch (NumberFormatException e) {
				Globals.model.stageNum = 0;
			}
		} catch (FileNotFoundException e) {
			Globals.model.stageNum = 0;
		} catch (IOException e) {
		}

		try {
			FileInputStream in = openFileInput(stageNumEasyModeKey);
			byte[] buf = new byte[in.available()];
			in.read(buf);
			String[] saveDatas = (new String(buf)).split(",");
			try {
				Globals.model.stageNumEasyMode = Integer.parseInt(saveDatas[0]);
			} catch (NumberFormatException e) {
				Globals.model.stageNumEasyMode = 0;
			}
		} catch (FileNotFoundException e) {
			Globals.model.stageNumEasyMode = 0;
		} catch (IOException e) {
		}

        try {
            FileInputStream in = openFileInput(stageNumNormalModeMoreBallsModeKey);
            byte[] buf = new byte[in.available()];
            in.read(buf);
            String[] saveDatas = (new String(buf)).split(",");
            try {
                Globals.model.stageNumNormalModeMoreBallsMode = Integer.parseInt(saveDatas[0]);
            } catch (NumberFormatException e) {
                Globals.model.stageNumNormalModeMoreBallsMode = 0;
            }
        } catch (FileNotFoundException e) {
            Globals.model.stageNumNormalModeMoreBallsMode = 0;
        } catch (IOException e) {
        }

        try {
            FileInputStream in = openFileInput(stageNumEasyModeMoreBallsModeKey);
            byte[] buf = new byte[in.available()];
            in.read(buf);
            String[] saveDatas = (new String(buf)).split(",");
            try {
                Globals.model.stageNumEasyModeMoreBallsMode = Integer.parseInt(saveDatas[0]);
            } catch (NumberFormatException e) {
                Globals.model.stageNumEasyModeMoreBallsMode = 0;
            }
        } catch (FileNotFoundException e) {
            Globals.model.stageNumEasyModeMoreBallsMode = 0;
        } catch (IOException e) {
        }
	}

	/**
	 * Runs every individual loader, then restores the last difficulty and brick count from their
	 * saved enum values.
	 */
	void loadDifficultySettings(){
        loadStageNums();
		loadCouldPlayStageNums();
        loadSoundButtonFlag();
        loadBallSpeed();
        loadLifeNum();
        loadRacketWidth();
		loadControlType();
        loadAdFreeRewardTime();

		try {
			FileInputStream in = openFileInput(lastPlayedDifficultyKey);
			byte[] buf = new byte[in.available()];
			in.read(buf);
			String[] saveDatas = (new String(buf)).split(",");
			try {
				// The saved int is compared with each option's value. A number that matches
				// neither option leaves the current selection as it is, while an unparsable or
				// missing file resets it to NORMAL.
				int c = Integer.parseInt(saveDatas[0]);
				if(c == DifficultySelect.Difficulty.NORMAL.value)
					Globals.model.difficultySelect.difficulty = DifficultySelect.Difficulty.NORMAL;
				else if(c == DifficultySelect.Difficulty.VERY_EASY.value)
					Globals.model.difficultySelect.difficulty = DifficultySelect.Difficulty.VERY_EASY;
			} catch (NumberFormatException e) {
				Globals.model.difficultySelect.difficulty = DifficultySelect.Difficulty.NORMAL;
			}
		} catch (FileNotFoundException e) {
			Globals.model.difficultySelect.difficulty = DifficultySelect.Difficulty.NORMAL;
		} catch (IOException e) {
		}

		try {
			FileInputStream in = openFileInput(lastPlayedBrickNumKey);
			byte[] buf = new byte[in.available()];
			in.read(buf);
			String[] saveDatas = (new String(buf)).split(",");
			try {
				// Same matching for the brick count: EASY or NORMAL are restored, any other number
				// keeps the current value, and a failed parse or missing file gives NORMAL.
				int c = Integer.parseInt(saveDatas[0]);
				if(c == BrickNumSelect.BrickNum.EASY.value)
					Globals.model.brickNumSelect.brickNum = BrickNumSelect.BrickNum.EASY;
				else if(c == BrickNumSelect.BrickNum.NORMAL.value)
					Globals.model.brickNumSelect.brickNum = BrickNumSelect.BrickNum.NORMAL;
			} catch (NumberFormatException e) {
				Globals.model.brickNumSelect.brickNum = BrickNumSelect.BrickNum.NORMAL;
			}
		} catch (FileNotFoundException e) {
			Globals.model.brickNumSelect.brickNum = BrickNumSelect.BrickNum.NORMAL;
		} catch (IOException e) {
		}
	}

	/**
	 * Writes the value followed by a comma, so 13.0 becomes "13.0,", which matches the split in
	 * the loaders. MODE_PRIVATE replaces any earlier content, and write errors are ignored.
	 */
	public void saveBallSpeed() {
		try {
			FileOutputStream out = openFileOutput(mainGamenBallSpeedKey, MODE_PRIVATE);
			out.write((String.valueOf(Globals.model.ballSpeed) + ",").getBytes());
		} catch (IOException e) {
		}
	}

	public void saveControlType() {
		try {
			FileOutputStream out = openFileOutput(controlTypeKey, MODE_PRIVATE);
			out.write((String.valueOf(Globals.model.controlSettings.controlType) + ",").getBytes());
		} catch (IOException e) {
		}
	}

	/**
	 * Writes the four playable-stage maxima to the same files that loadCouldPlayStageNums reads.
	 */
	public void saveCouldPlayStageNums() {
        try {
            FileOutputStream out = openFileOutput(couldPlayStageNumMaxKey, MODE_PRIVATE);
            out.write((String.valueOf(Globals.model.couldPlayStageNumMax) + ",").getBytes());
        } catch (IOException e) {
        }

        try {
            FileOutputStream out = openFileOutput(couldPlayStageNumMaxEasyModeKey, MODE_PRIVATE);
            out.write((String.valueOf(Globals.model.couldPlayStageNumMaxEasyMode) + ",").getBytes());
        } catch (IOException e) {
        }

		try {
			FileOutputStream out = openFileOutput(couldPlayStageNumMaxNormalModeMoreBallsModeKey, MODE_PRIVATE);
			out.write((String.valueOf(Globals.model.couldPlayStageNumMaxNormalModeMoreBallsMode) + ",").getBytes());
		} catch (IOException e) {
		}

		try {
			FileOutputStream out = openFileOutput(couldPlayStageNumMaxEasyModeMoreBallsModeKey, MODE_PRIVATE);
			out.write((String.valueOf(Globals.model.couldPlayStageNumMaxEasyModeMoreBallsMode) + ",").getBytes());
		} catch (IOException e) {
		}
	}

	/**
	 * Called from onPause. It writes the stage numbers, sound flag, ball speed, lives, racket
	 * width and control type, then the last difficulty and brick count as their enum values, which
	 * loadDifficultySettings maps back.
	 */
	void saveAll(){
		saveStageNums();
        saveSoundButtonFlag();
        saveBallSpeed();
        saveLifeNum();
        savePlayerRacketWidth();
		saveControlType();
		try {
			FileOutputStream out = openFileOutput(lastPlayedDifficultyKey, MODE_PRIVATE);
			out.write((String.valueOf(Globals.model.difficultySelect.difficulty.value) + ",").getBytes());
		} catch (IOException e) {
		}
		try {
			FileOutputStream out = openFileOutput(lastPlayedBrickNumKey, MODE_PRIVATE);
			out.write((String.valueOf(Globals.model.brickNumSelect.brickNum.value) + ",").getBytes());
		} catch (IOException e) {
		}
	}

	public void saveLifeNum() {
		try {
			FileOutputStream out = openFileOutput(mainGamenLifeNumKey, MODE_PRIVATE);
			out.write((String.valueOf(Globals.model.lifeNum) + ",").getBytes());
		} catch (IOException e) {
		}
	}

	/**
	 * Stores the reward time as its decimal text, which loadAdFreeRewardTime parses with
	 * Long.parseLong.
	 */
	public void saveAdFreeRewardTime() {
		try {
			FileOutputStream out = openFileOutput(oneHourAdFreeRewardReceivedTimeKey, MODE_PRIVATE);
			out.write((String.valueOf(Globals.adFreeRewardReceivedTime) + ",").getBytes());
		} catch (IOException e) {
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full-screen and no-title are set here, ahead of setContentView further down; Android
		// requires requestWindowFeature to run before any content is set.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		Globals.startTime = System.currentTimeMillis();

		Display disp = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		Point point = new Point();
		// getSize fills in the display size in pixels. On platforms without that method, the
		// deprecated getWidth and getHeight are used instead.
		try {
	        disp.getSize(point);
	    } catch (java.lang.NoSuchMethodError e) { // Older device
	        point.x = disp.getWidth();
	        point.y = disp.getHeight();
	    }
	    Globals.displayWidth = point.x;
	    Globals.displayHeight = point.y;

	    // Height-to-width ratio of the display. A 1920 by 1080 portrait screen gives about 1.78,
	    // so the last branch below applies.
	    double tateyokohi = (double)Globals.displayHeight/Globals.displayWidth;

        // The view width is fixed at 0.4 and the height follows the ratio, for example 0.4 × 1.78
        // ≈ 0.71, so the view keeps the screen's shape.
        Globals.viewWidth = 0.4;

	    Globals.viewHeight = Globals.viewWidth * tateyokohi;

	    double shift = -0.08;
        double slope = 0.008;

	    // Four ratio bands (below 1.35, below 1.55, below 1.7, and taller) each set the layout
	    // bounds and a slope. Taller screens get higher lower, bottom and top values and a larger
	    // slope, and the two tallest bands change the shift from -0.08 to -0.1.
	    if(tateyokohi < 1.35){
	    	System.out.println("mylog: tateyokohi=1.35");
	    	Globals.layoutLower = -9.75;
	    	Globals.layoutBottom = -12;
	    	Globals.layoutTop = 15.5;
	    	slope = 0.0135;
	    }else if(tateyokohi < 1.55){
	    	System.out.println("mylog: tateyokohi=1.55");
	    	Globals.layoutLower = -8.75;
	    	Globals.layoutBottom = -11;
	    	Globals.layoutTop = 16.5;
	    	slope = 0.015;
	    }else if(tateyokohi < 1.7){
	    	shift = -0.1;
	    	System.out.println("mylog: tateyokohi=1.7");
	    	Globals.layoutLower = -8;
	    	Globals.layoutBottom = -10.25;
	    	Globals.layoutTop = 17.25;
	    	slope = 0.016;
	    }else{
	    	shift = -0.1;
	    	System.out.println("mylog: tateyokohi=1.78");
	    	Globals.layoutLower = -7.25;
	    	Globals.layoutBottom = -9.5;
	    	Globals.layoutTop = 18;
	    	slope = 0.0165;
	    }

	    Globals.layoutSlope = slope;

	    Globals.layoutShift = shift;

		Globals.assets = new GameAssets(this);
		// Store page of this app.
		Globals.appPageUrl = "http://play.google.com/store/apps/details?id=com.example.ManyBricksBreaker";
		// Developer page on the store.
		Globals.developerPageUrl = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";

        // The model is built before loadDifficultySettings and the preview layout below, because
        // both read or write Globals.model.
        Globals.model = new GameModel(this);
        
        Globals.pageIndex = 0;

		// Level data come from three sources; mainSource and subSource are loaded a second time
		// into the spare fields further down.
		Globals.mainData = DataLoader.load(GameData.mainSource);
		Globals.extraData = DataLoader.load(GameData.extraSource);
		Globals.subData = DataLoader.load(GameData.subSource);

		// Brick grids are indexed [row i][column j], 50 rows by 45 columns. Every Brick must exist
		// before the next loop sets its state.
		for(int j=0;j<45;j++){
			for(int i=0;i<50;i++){
				Globals.bricks[i][j] = new Brick();
			}
		}

		for(int j=0;j<45;j++){
			for(int i=0;i<50;i++){
				// Brick.init takes the column before the row, the reverse of the array index
				// order; each brick then starts with state 0.
				Brick.init(j,i,Globals.brickKinds[i][j]);
				Globals.bricks[i][j].state=0;
			}
		}

		Globals.spareMainData = DataLoader.load(GameData.mainSource);
		Globals.spareSubData = DataLoader.load(GameData.subSource);

		// Fixed pools are created once here: 20 falling items, then 10 effects and 10 sub-effects,
		// with Effect.resetAll running after the first effect pool is filled.
		for(int i=0;i<20;i++){
			Globals.fallingItems[i]=new FallingItem();
		}

		for(int i=0;i<10;i++)Globals.effects[i]=new Effect();
		Effect.resetAll();
		for(int i=0;i<10;i++)Globals.subEffects[i]=new Effect();

		Globals.racket = new Racket();

		// 700 balls are allocated up front.
		for(int i=0;i<700;i++)Globals.balls[i]=new Ball();

		Globals.firstMeter = new Meter();
		Globals.secondMeter  =new Meter();

		Globals.firstPanel = new Panel();
		Globals.secondPanel = new Panel();

		Globals.thirdPanel = new Panel();
		Globals.fourthPanel = new Panel();

		Globals.backdrop=new Backdrop();

		Globals.controller=new ScreenController(this);

		for(int j=0;j<45;j++){
			for(int i=0;i<50;i++){
				Globals.previewBricks[i][j] = new Brick();
			}
		}

		PlayArea playArea = Globals.model.playArea;
		// mapcenterx is the midpoint between the low edge of lowerBounds (center minus half its
		// size) and the high edge of upperBounds (center plus half its size). It only feeds
		// mapcentery, through division by layoutSlope, so the slope chosen above moves the preview
		// vertically; a mapcenterx of 0 gives a mapcentery of 4.75.
		double mapcenterx = ((playArea.lowerBounds.center - playArea.lowerBounds.size/2.)+(playArea.upperBounds.center + playArea.upperBounds.size/2.))/2.;
		double mapcentery = 1./Globals.layoutSlope * mapcenterx + 4.75;
		double mapcenterx2 = -11.0;
		for(int j=0;j<45;j++){
			for(int i=0;i<50;i++)Globals.previewBricks[i][j].state=0;
		}
		for(int j=0;j<45;j++){
			for(int i=0;i<50;i++){
				// Cells are 0.5 apart: column 0 sits at x = -11 and column 44 at x = 11, while
				// rows run downward from mapcentery, so row 49 lies 24.5 below it. Only cells with
				// a nonzero kind become visible with state 1; the rest keep the state 0 set by the
				// previous loop.
				Globals.previewBricks[i][j].x = j*0.5+mapcenterx2;
				Globals.previewBricks[i][j].y = -i*0.5+mapcentery;
				Globals.previewBricks[i][j].z = -0.5;
				if(Globals.previewBrickKinds[i][j]!=0){
					Globals.previewBricks[i][j].state = 1;
					Globals.previewBricks[i][j].kind = Globals.previewBrickKinds[i][j];
				}
			}
		}

		Globals.firebaseAnalytics = FirebaseAnalytics.getInstance(this);

    	// The ads library is initialized and muted before the ad views are looked up and given
    	// listeners.
    	com.google.android.gms.ads.MobileAds.initialize(this);
    	com.google.android.gms.ads.MobileAds.setAppMuted(true);

    	// Views are looked up only after setContentView inflates the main layout; findViewById
    	// returns null before that.
    	setContentView(R.layout.main);

    	Globals.adView = findViewById(R.id.adView);
        Globals.adView.setAdListener(new AdViewListener(this));

        Globals.ad2View = findViewById(R.id.ad2View);
        Globals.ad2View.setAdListener(new Ad2ViewListener(this));

        Globals.ad3View = findViewById(R.id.ad3View);
        Globals.ad3View.setAdListener(new Ad3ViewListener(this));

        Globals.interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        Globals.interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        Globals.interstitialAd.setAdListener(new InterstitialAdListener(this));

		// The controller is prepared before the renderer is attached, because setRenderer starts
		// the GL render thread.
		Globals.controller.prepare();
        GameRenderer renderer = new GameRenderer(this);
        mGLSurfaceView = findViewById(R.id.glSurface);
        mGLSurfaceView.setRenderer(renderer);

		// The Handler is created on the main thread and posts to its looper.
		Globals.handler = new Handler();

		// Runs after the model and racket exist, since it writes into both, and before the init
		// calls, so those calls see the saved settings rather than constructor defaults.
		loadDifficultySettings();

		Globals.controller.initStage();
		Globals.controller.initButtons();
		Globals.controller.initLabels();
		Globals.controller.initBricks();
		Globals.controller.initRacket();
		Globals.controller.initBalls();
		Globals.controller.initItems();

        // Frame counters are zeroed before the first update, after which the controller enters
        // START.
        Globals.frameCount=0;
        Globals.frameTime=0;
		Globals.controller.update();
		Globals.controller.setState(GameScreen.State.START);
	}

	@Override
	public void onDestroy() {
		// Both banner views are destroyed before the activity's own teardown.
		Globals.adView.destroy();
		Globals.ad2View.destroy();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// GL rendering pauses with the activity. A game in PLAY becomes PAUSE while other states
		// stay as they are, and settings are saved every time the activity leaves the foreground.
		super.onPause();
		mGLSurfaceView.onPause();
		if(Globals.controller.state==GameScreen.State.PLAY){
			Globals.controller.setState(GameScreen.State.PAUSE);
		}
		saveAll();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mGLSurfaceView.onResume();
		// frameTime is reset as in onCreate, so timing starts again from zero after the pause.
		Globals.frameTime=0;
		Globals.controller.resume();
	}

	// タッチ位置をビュー座標に変換してゲームに渡す
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The loop runs once, so only pointer index 0 is read, even for ACTION_POINTER_DOWN from a
		// second finger.
		for(int i=0;i<1;i++){
			double screenX = event.getX(i);
			double screenY = event.getY(i);

			// Maps pixels so that the surface center becomes 0 and the edges become ±half the view
			// size, with y flipped upward. With a surface width of 1080, screenX 810 gives 0.2 ×
			// (270 / 540) = 0.1, and the top edge gives viewY = +viewHeight / 2.
			double viewX = Globals.viewWidth*0.5*(screenX-Globals.surfaceWidth*0.5)/(Globals.surfaceWidth*0.5);
			double viewY = Globals.viewHeight*-0.5*(screenY-Globals.surfaceHeight*0.5)/(Globals.surfaceHeight*0.5);

			// ACTION_MASK strips the pointer-index bits, so a second finger's ACTION_POINTER_DOWN
			// matches its case.
			int action = event.getAction() & MotionEvent.ACTION_MASK;

			// Only down and move events reach the model; up and cancel are consumed without any
			// call.
			switch(action){
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				Globals.model.touchDown(viewX,viewY);
				break;
			case MotionEvent.ACTION_MOVE:
				Globals.model.touchMove(viewX,viewY);
				break;
			}
		}

		// Returning true marks every touch as handled.
		return true;
}

	/**
	 * Saves Globals.racket.width to the file that loadRacketWidth reads.
	 */
	public void savePlayerRacketWidth() {
		try {
			FileOutputStream out = openFileOutput(racketWidthKey, MODE_PRIVATE);
			out.write((String.valueOf(Globals.racket.width) + ",").getBytes());
		} catch (IOException e) {
		}
	}

    public void saveSoundButtonFlag() {
        try {
            FileOutputStream out = openFileOutput(mainGamenSoundButtonFlagKey, MODE_PRIVATE);
            out.write((String.valueOf(Globals.model.soundButtonFlag) + ",").getBytes());
        } catch (IOException e) {
        }
    }

	/**
	 * Writes the four current stage numbers to the files that loadStageNums reads, each write
	 * failing on its own without affecting the rest.
	 */
	public void saveStageNums() {
		try {
			FileOutputStream out = openFileOutput(stageNumKey, MODE_PRIVATE);
			out.write((String.valueOf(Globals.model.stageNum) + ",").getBytes());
		} catch (IOException e) {
		}

		try {
			FileOutputStream out = openFileOutput(stageNumEasyModeKey, MODE_PRIVATE);
			out.write((String.valueOf(Globals.model.stageNumEasyMode) + ",").getBytes());
		} catch (IOException e) {
		}

        try {
            FileOutputStream out = openFileOutput(stageNumNormalModeMoreBallsModeKey, MODE_PRIVATE);
            out.write((String.valueOf(Globals.model.stageNumNormalModeMoreBallsMode) + ",").getBytes());
        } catch (IOException e) {
        }

        try {
            FileOutputStream out = openFileOutput(stageNumEasyModeMoreBallsModeKey, MODE_PRIVATE);
            out.write((String.valueOf(Globals.model.stageNumEasyModeMoreBallsMode) + ",").getBytes());
        } catch (IOException e) {
        }
	}
}
