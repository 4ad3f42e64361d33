/*
 * Renders an animated clock as a live wallpaper. The service restores shared settings into GblData
 * and hands the platform a clockEngine, which the platform drives through surface, visibility and
 * destroy callbacks. While the wallpaper is visible, the engine posts a Runnable that draws a
 * whole frame and queues itself again every 15 ms. init() decodes and scales the dial, background
 * and part bitmaps and computes their on-screen positions from the dial centre, and each draw pass
 * reads those GblData fields. Gear and pin angles advance in GblData on every frame, hands follow
 * the current time, and accelerometer plus magnetometer readings set the compass heading.
 */
package com.garvivex.luxuryclock.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.garvivex.luxuryclock.R;
import com.garvivex.luxuryclock.Utility.Constant;
import com.garvivex.luxuryclock.Utility.GblData;
import com.garvivex.luxuryclock.Utility.GblFunc;
import com.garvivex.luxuryclock.Utility.Shared_prefrence;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Loads the shared clock settings when the service is created and saves them when it is destroyed;
 * each call to onCreateEngine replaces the engine held in GblData.
 */
public class WallPaperService  extends WallpaperService {
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Writes the shared GblData values back through GblFunc before the service is torn down,
		// after the engine has possibly moved or clamped the dial centre.
		GblFunc.saveData(WallPaperService.this);
	}

	@Override
	public void onCreate() {
		super.onCreate();	
		GblFunc.loadData(WallPaperService.this);
		// A centre of 0 is treated as unset and defaults to the middle of the last known surface,
		// e.g. width 1080 gives center_x 540; if the width is still 0 here the centre stays 0 and
		// init() later clamps it to half the dial width.
		if(GblData.center_x == 0){
			GblData.center_x = GblData.m_nWidth /2;
			GblFunc.saveData(WallPaperService.this);
		}
		if(GblData.center_y == 0){
			GblData.center_y = GblData.m_nHeight /2;
			GblFunc.saveData(WallPaperService.this);
		}
	}
	
	@Override
	public Engine onCreateEngine() {
		// A new engine is built on every request and also stored in GblData.engine, so that field
		// always refers to the most recently created one.
		GblData.engine = new clockEngine();
		return GblData.engine;

	}

	
 /**
  * Draws the clock onto the wallpaper surface and listens to the accelerometer and magnetic-field
  * sensors; apart from the dial bitmap, the rates and the sensor arrays, all drawing state lives
  * in GblData.
  */
 public class clockEngine extends Engine implements SensorEventListener {
		
		 /**
		  * Last visibility reported by the platform; while false, draw() paints nothing and does
		  * not queue another frame.
		  */
		 private boolean visible;
		 
		 /**
		  * Incremented once per frame by drawCompass.
		  */
		 int frameCount = 0;
		 
		 
		 /**
		  * Holds the digital time string that drawDigital last formatted.
		  */
		 String timeText = "";
		 /**
		  * Clock face decoded from the preference path and rescaled in init(); its size sets the
		  * clamp on the centre and the rectangle that both the gear backdrop and the face are
		  * drawn into.
		  */
		 private Bitmap dial;
		 
		/**
		 * mainRate scales the part bitmaps, while scaleRate converts Constant offsets, radii and
		 * text sizes into screen pixels.
		 */
		private  float mainRate, scaleRate;
		/**
		 * Second of the minute at which the tick last played; drawNeedle compares it with the
		 * current second so the sound fires once per change.
		 */
		private	int prevSecond;
		 /**
		  * A Handler made with no arguments binds to the looper of the thread that builds the
		  * engine, so drawClock runs on that thread.
		  */
		 private Handler handler = new Handler();//the handler for the thread
		 private SurfaceHolder holder;
		    
		/**
		 * Created in onCreate and released in onDestroy; started once per second by playAudio
		 * while sound is enabled.
		 */
		private MediaPlayer tickPlayer;	
		
		 
		 private SensorManager mSensorManager;
		 private Sensor mAccelerometer;
		 private Sensor mMagneticField;
		    
		 /**
		  * Latest reading from each sensor, kept as the event's own array; the azimuth is computed
		  * only once both are non-null.
		  */
		 float[] accelerometerValues;
		 float[] magneticValues;
		    
		 /**
		  * Heading in degrees, from -180 to 180, copied into GblData.mAzimut, which is what
		  * drawCompass reads.
		  */
		 private float mAzimut;
		 
		
		public clockEngine() {
			super();
		}
		

		@Override
		@SuppressLint("WrongConstant")
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			
			// Kept so that draw() can lock this holder's canvas and post it.
			holder = surfaceHolder;
			
			// The sensors are only looked up here; init() registers or unregisters the listener
			// depending on the compass setting.
			mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);  
	        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	        mMagneticField = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
	        
	        // Lets the platform deliver touch events to this engine.
	        this.setTouchEventsEnabled(true);		
			
				// MediaPlayer.create returns null when the resource cannot be prepared; the null
				// check in onDestroy and the catch in playAudio handle that case.
				tickPlayer = MediaPlayer.create(getBaseContext(), R.raw.ticktock);
			
		}
		

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			super.onSurfaceChanged(holder, format, width, height);
			// The surface size is stored globally because init() and every draw step read it; e.g.
			// a 1080x1920 surface sets port_land to true.
			GblData.m_nWidth = width;
			GblData.m_nHeight = height;
			
			// port_land is true only when the surface is narrower than it is tall, so a square
			// surface counts as landscape.
			if(GblData.m_nWidth < GblData.m_nHeight)
				GblData.port_land = true;
			else
				GblData.port_land = false;
			// Rebuilding on every size change rescales the bitmaps and clamps the centre again for
			// the new dimensions.
			init();
		}


		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			if (visible) {
	 			// Setting initFlag makes the next draw() reload and rescale everything, so
	 			// settings changed while hidden take effect; posting drawClock starts the
	 			// self-repeating frame loop.
	 			GblData.initFlag = true;
				handler.post(drawClock);
			} else {
				// Removing the pending run stops the loop; draw() also checks visible, in case a
				// run is already executing.
				handler.removeCallbacks(drawClock);
			}
		}
		
		// when the surface is being destroyed make sure to stop the clock
		@Override
		public void onDestroy() {
			// Lets the base Engine finish its own teardown before this engine releases its
			// resources.
			super.onDestroy();
			// Removing the pending callback stops frames from being drawn after the engine is
			// gone; the sensors and the tick player are let go with it.
			handler.removeCallbacks(drawClock);
			// This also removes the compass registrations that init() may have made.
			mSensorManager.unregisterListener(this);
			if (tickPlayer != null)
				tickPlayer.release();
		}
		
		
		 /**
		  * Each run draws one frame; draw() itself queues the next run.
		  */
		 private Runnable drawClock = new Runnable() {
		        @Override
		        public void run() {
		            draw();            
		          
		        }
		    };
		    
		    
		    
		    // this is how we actually draw the clock on the screen
		 	private void draw() {
		        // When hidden, nothing is drawn and no next frame is queued, which ends the loop
		        // until onVisibilityChanged posts it again.
		        if (visible) {
		        	// The deferred init runs on the drawing thread, once after each time the
		        	// wallpaper becomes visible.
		        	if(GblData.initFlag) {		        		
		        		init();
		        		GblData.initFlag = false;
		        	}
		            // Layers are painted back to front: background, gears, dial face, compass,
		            // digital text, then hands and nut, so each later call covers the earlier
		            // ones. Any exception in this block skips the rest of the frame; the canvas is
		            // still posted and the next frame queued 15 ms later, so at most about 66
		            // frames per second.
		            Canvas c = null;
		            try {
		                // get a handle of the canvas
		                c = holder.lockCanvas();
		                // The helpers use destination rectangles and pre-rotated bitmaps rather
		                // than canvas transforms; save and restore keep the canvas state balanced.
		                c.save();		   
		                
		                
		                // The background covers the whole surface, so nothing from the previous
		                // frame shows through.
		                drawBackground(c);		
		                // The gears are drawn before the dial face, so the face's transparency
		                // setting decides how much of them shows.
		                drawChiCha(c);  
		          		
		                drawClockBackground(c);
		                
		                // The compass and the digital text sit above the face but below the hands.
		                drawCompass(c);
		                drawDigital(c);
		                
		                // The hands and the nut are drawn last, so they are never hidden by the
		                // other layers.
		                drawNeedle(c);
		                
		                  
		                c.restore();
		                
		        } catch (Exception ff) { }
		            finally {
		                // unlock the canvas so that the surface can use it to update the screen
		                if (c != null)
		                    holder.unlockCanvasAndPost(c);
		                // removes the watch from the handler
		                handler.removeCallbacks(drawClock);
		                // updated the clock again after 15 milliseconds
		                handler.postDelayed(drawClock, 15);
		            }
		        } 
		    }
		    
		 
		    
			/**
			 * Decodes, scales and positions every bitmap the frame uses and stores the results in
			 * GblData; the draw helpers depend on these fields being set. An Error such as running
			 * out of memory is printed, and a failure to open the chosen image skips the remaining
			 * steps.
			 */
			private void init(){
				// The face path comes from preferences; decodeFile returns null when the file
				// cannot be read.
				dial = BitmapFactory.decodeFile(Shared_prefrence
						.getClockPref(getBaseContext()));
				
				try{
					try {
						// When background_id is 11, a picked content URI is used if one is set,
						// otherwise the preference path; any other id reads the preference path
						// directly.
						if(GblData.background_id != 11)
							GblData.background = BitmapFactory.decodeFile (Shared_prefrence
									.getBackgoundPref(getBaseContext()));
						else
						{
							// MediaStore getBitmap is the only call here that throws the checked
							// FileNotFoundException and IOException caught below.
							if(GblData.background_uri_string != null)
								GblData.background = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(GblData.background_uri_string));
							else
								GblData.background = BitmapFactory.decodeFile (Shared_prefrence
										.getBackgoundPref(getBaseContext()));
								
						}
						
					
						// clockBG fixes the reference size: its width against
						// Constant.clockBG_RealSize gives scaleRate, and its dimensions times
						// mainRate give the dial size.
						GblData.clockBG = BitmapFactory.decodeResource(getResources(), R.drawable.clock_bg);
						GblData.bgClock = BitmapFactory.decodeResource(getResources(), GblFunc.getFaceId());
						
						// Ratio of surface size to background size on each axis, e.g. 1080 / 540 =
						// 2.0; the cast makes the division floating point.
						GblData.w_Rate = (float)GblData.m_nWidth / GblData.background.getWidth();	
						GblData.h_Rate = (float)GblData.m_nHeight / GblData.background.getHeight();				
					
	                     Toast.makeText(getBaseContext(), Integer.toString(GblData.face_id), Toast.LENGTH_LONG);			
						
						// scaleRate = clockBG width / clockBG_RealSize.x / 2 * size; e.g. width
						// 800, real size 400 and size 1 give 1.0, so a Constant offset of 100
						// becomes 100 pixels.
						scaleRate = (float)GblData.clockBG.getWidth() / Constant.clockBG_RealSize.x / 2 * GblData.size;
						
						
						// The gear, pin, bar, nut and compass parts come from fixed drawables,
						// while the three hand images below come from preference file paths.
						GblData.chicha_g2 = BitmapFactory.decodeResource(getResources(), R.drawable.g2);
						
						GblData.chicha_g1 = BitmapFactory.decodeResource(getResources(), R.drawable.g1);
						
						GblData.chicha_g9 = BitmapFactory.decodeResource(getResources(), R.drawable.g9);
										
						GblData.chicha_g4 = BitmapFactory.decodeResource(getResources(), R.drawable.g4);
						
						GblData.chicha_g5 = BitmapFactory.decodeResource(getResources(), R.drawable.g5);
						
						GblData.chicha_g6 = BitmapFactory.decodeResource(getResources(), R.drawable.g6);
						
						GblData.chicha_g3 = BitmapFactory.decodeResource(getResources(), R.drawable.g3);
						
						GblData.chicha_g8 = BitmapFactory.decodeResource(getResources(), R.drawable.g8);
						
						GblData.pin1 = BitmapFactory.decodeResource(getResources(), R.drawable.pin1);
						
						GblData.metal_bar = BitmapFactory.decodeResource(getResources(), R.drawable.metal_bar);
						
						GblData.metal_bar_small = BitmapFactory.decodeResource(getResources(), R.drawable.metal_bar_small);
											
						// clock_n1 is drawn as the minute hand, clock_n2 as the hour hand and
						// clock_n3 as the second hand in drawNeedle.
						GblData.clock_n1 = BitmapFactory.decodeFile(Shared_prefrence.getMinutePref(getBaseContext()));
											
						GblData.clock_n2 = BitmapFactory.decodeFile(Shared_prefrence.getHourPref(getBaseContext()));
											
						GblData.clock_n3 = BitmapFactory.decodeFile(Shared_prefrence.getSecondPref(getBaseContext()));
							
						GblData.nut_bg = BitmapFactory.decodeResource(getResources(), R.drawable.nutt_1);
											
						GblData.compass_bg = BitmapFactory.decodeResource(getResources(), R.drawable.compass_background);
						GblData.compass_pin = BitmapFactory.decodeResource(getResources(), R.drawable.compas_pin);
						
						if(GblData.w_Rate < GblData.h_Rate)
						mainRate = GblData.w_Rate;
						else
							mainRate = GblData.h_Rate;
						// mainRate ends up as 0.5 * size; e.g. size 1.4 gives 0.7, so a part 200
						// pixels wide is scaled to 140.
						mainRate = 0.5f * GblData.size;
						
						// bgClock is scaled here but is drawn into the dial's rectangle in
						// drawChiCha, so its final on-screen size follows the dial.
						GblData.bgClock = Bitmap.createScaledBitmap(GblData.bgClock, (int)(GblData.bgClock.getWidth() * mainRate) , (int)(GblData.bgClock.getHeight() * mainRate), false);	
						
						// The dial is sized from clockBG rather than from its own image, so every
						// face ends up clockBG's size times mainRate; the int casts truncate
						// toward zero.
						dial = Bitmap.createScaledBitmap(dial, (int)(GblData.clockBG.getWidth() * mainRate)  , (int)(GblData.clockBG.getHeight() * mainRate ), false);	
						
						// Clamps the centre so the dial fits on screen; e.g. a dial 600 wide on a
						// 1080 surface keeps center_x between 300 and 780.
						if(GblData.center_x < dial.getWidth() / 2 )
							GblData.center_x = dial.getWidth() / 2;
						else if(GblData.center_x > GblData.m_nWidth - dial.getWidth() / 2)
							GblData.center_x = GblData.m_nWidth - dial.getWidth() / 2;
						
						// Same clamp on the vertical axis, using the dial height and surface
						// height.
						if(GblData.center_y < dial.getHeight() / 2)
							GblData.center_y = dial.getHeight() / 2;
						else if(GblData.center_y > GblData.m_nHeight - dial.getHeight() / 2)
							GblData.center_y = GblData.m_nHeight - dial.getHeight() / 2;
						
						
						// Every part is scaled uniformly by mainRate; the hands further down use
						// twice that factor.
						GblData.chicha_g2 = Bitmap.createScaledBitmap(GblData.chicha_g2, (int)(GblData.chicha_g2.getWidth() * mainRate) , (int)(GblData.chicha_g2.getHeight() * mainRate), false);
						
						GblData.chicha_g1 = Bitmap.createScaledBitmap(GblData.chicha_g1, (int)(GblData.chicha_g1.getWidth() * mainRate) , (int)(GblData.chicha_g1.getHeight() * mainRate), false);
						
						GblData.chicha_g9 = Bitmap.createScaledBitmap(GblData.chicha_g9, (int)(GblData.chicha_g9.getWidth() * mainRate) , (int)(GblData.chicha_g9.getHeight() * mainRate), false);
						
						GblData.chicha_g4 = Bitmap.createScaledBitmap(GblData.chicha_g4, (int)(GblData.chicha_g4.getWidth() * mainRate) , (int)(GblData.chicha_g4.getHeight() * mainRate), false);
						
						GblData.chicha_g5 = Bitmap.createScaledBitmap(GblData.chicha_g5, (int)(GblData.chicha_g5.getWidth() * mainRate) , (int)(GblData.chicha_g5.getHeight() * mainRate), false);
					
						GblData.chicha_g6 = Bitmap.createScaledBitmap(GblData.chicha_g6, (int)(GblData.chicha_g6.getWidth() * mainRate) , (int)(GblData.chicha_g6.getHeight() * mainRate), false);
											
						GblData.chicha_g3 = Bitmap.createScaledBitmap(GblData.chicha_g3, (int)(GblData.chicha_g3.getWidth() * mainRate) , (int)(GblData.chicha_g3.getHeight() * mainRate), false);
						
						GblData.chicha_g8 = Bitmap.createScaledBitmap(GblData.chicha_g8, (int)(GblData.chicha_g8.getWidth() * mainRate) , (int)(GblData.chicha_g8.getHeight() * mainRate), false);
											
						GblData.pin1 = Bitmap.createScaledBitmap(GblData.pin1, (int)(GblData.pin1.getWidth() * mainRate) , (int)(GblData.pin1.getHeight() * mainRate), false);
						
						GblData.metal_bar = Bitmap.createScaledBitmap(GblData.metal_bar, (int)(GblData.metal_bar.getWidth() * mainRate) , (int)(GblData.metal_bar.getHeight() * mainRate), false);
									
						GblData.metal_bar_small = Bitmap.createScaledBitmap(GblData.metal_bar_small, (int)(GblData.metal_bar_small.getWidth() * mainRate) , (int)(GblData.metal_bar_small.getHeight() * mainRate), false);
						
						// The hands get 2 * mainRate, which equals size; e.g. size 1 leaves a hand
						// image at its file dimensions.
						GblData.clock_n1 = Bitmap.createScaledBitmap(GblData.clock_n1, (int)(GblData.clock_n1.getWidth() * 2 * mainRate) , (int) (GblData.clock_n1.getHeight() * 2 *  mainRate), false);
						
						GblData.clock_n2 = Bitmap.createScaledBitmap(GblData.clock_n2, (int)(GblData.clock_n2.getWidth() * 2 *mainRate) , (int)(GblData.clock_n2.getHeight() * 2 * mainRate), false);
						
						GblData.clock_n3 = Bitmap.createScaledBitmap(GblData.clock_n3, (int)(GblData.clock_n3.getWidth() * 2  * mainRate) , (int)(GblData.clock_n3.getHeight() * 2 * mainRate), false);
						
						GblData.nut_bg = Bitmap.createScaledBitmap(GblData.nut_bg, (int)(GblData.nut_bg.getWidth() * mainRate) , (int)(GblData.nut_bg.getHeight() * mainRate), false);
						
						GblData.compass_bg = Bitmap.createScaledBitmap(GblData.compass_bg, (int)(GblData.compass_bg.getWidth() * mainRate) , (int)(GblData.compass_bg.getHeight() * mainRate), false);
						GblData.compass_pin = Bitmap.createScaledBitmap(GblData.compass_pin, (int)(GblData.compass_pin.getWidth() * mainRate) , (int)(GblData.compass_pin.getHeight() * mainRate), false);
						
						// calc real position
						
						GblData.g2_realPos = new Point((int)(GblData.center_x  + Constant.g2_diff.x * scaleRate), (int)(GblData.center_y  + Constant.g2_diff.y * scaleRate));
						
						// Each part position is the clamped dial centre plus its Constant offset
						// times scaleRate; e.g. centre (540, 960), offset (-100, 50) and scaleRate
						// 0.8 give (460, 1000).
						GblData.g1_realPos = new Point((int)(GblData.center_x  + Constant.g1_diff.x * scaleRate), (int)(GblData.center_y  + Constant.g1_diff.y * scaleRate));
						
						GblData.g9_realPos = new Point((int)(GblData.center_x  + Constant.g9_diff.x * scaleRate), (int)(GblData.center_y  + Constant.g9_diff.y * scaleRate));
						
						GblData.g4_realPos = new Point((int)(GblData.center_x  + Constant.g4_diff.x * scaleRate), (int)(GblData.center_y  + Constant.g4_diff.y * scaleRate));
						
						GblData.g5_realPos = new Point((int)(GblData.center_x  + Constant.g5_diff.x * scaleRate), (int)(GblData.center_y  + Constant.g5_diff.y * scaleRate));
						
						GblData.g6_realPos = new Point((int)(GblData.center_x  + Constant.g6_diff.x * scaleRate), (int)(GblData.center_y  + Constant.g6_diff.y * scaleRate));
						
						GblData.g3_realPos = new Point((int)(GblData.center_x  + Constant.g3_diff.x * scaleRate), (int)(GblData.center_y  + Constant.g3_diff.y * scaleRate));
						
						GblData.g8_realPos = new Point((int)(GblData.center_x  + Constant.g8_diff.x * scaleRate), (int)(GblData.center_y  + Constant.g8_diff.y * scaleRate));
						
						GblData.pin1_realPos = new Point((int)(GblData.center_x  + Constant.pin1_diff.x * scaleRate), (int)(GblData.center_y  + Constant.pin1_diff.y * scaleRate));
						
						GblData.metal_bar_realPos = new Point((int)(GblData.center_x + Constant.metal_bar_diff.x * scaleRate), (int)(GblData.center_y + Constant.metal_bar_diff.y * scaleRate));
						
						GblData.metal_bar_small_realPos = new Point((int)(GblData.center_x + Constant.metal_bar_small_diff.x * scaleRate), (int)(GblData.center_y + Constant.metal_bar_small_diff.y * scaleRate));

						GblData.nutt1_realPos = new Point((int)(GblData.center_x + Constant.nutt1_diff.x * scaleRate), (int)(GblData.center_y + Constant.nutt1_diff.y * scaleRate));
						
						// Hand lengths in pixels, used for the tip positions that drawNeedle
						// computes.
						GblData.n1_realRadio = Constant.n11_Radio * scaleRate;
				
						GblData.n2_realRadio = Constant.n12_Radio * scaleRate;
						GblData.n3_realRadio = Constant.n13_Radio * scaleRate;
			
						// The compass is placed the same way as the parts, relative to the clamped
						// centre.
						GblData.compass_realPos = new Point((int)(GblData.center_x + Constant.compass_diff.x * scaleRate), (int)(GblData.center_y + Constant.compass_diff.y * scaleRate));
				
						
						// The time text uses only the y of hour_realPos, because drawDigital
						// centres it on center_x; AM/PM, weekday and date use both coordinates as
						// text baselines.
						GblData.PM_AM_realPos = new Point((int)(GblData.center_x + Constant.PM_AM_diff.x * scaleRate), (int)(GblData.center_y + Constant.PM_AM_diff.y * scaleRate));
						GblData.hour_realPos = new Point((int)(GblData.center_x + Constant.hour_diff.x * scaleRate), (int)(GblData.center_y + Constant.hour_diff.y * scaleRate));			
						GblData.week_realPos = new Point((int)(GblData.center_x + Constant.week_diff.x * scaleRate), (int)(GblData.center_y + Constant.week_diff.y * scaleRate));
						GblData.date_realPos = new Point((int)(GblData.center_x + Constant.date_diff.x * scaleRate), (int)(GblData.center_y + Constant.date_diff.y * scaleRate));
										
						// Text sizes are truncated to whole pixels: _1 is used for the time, _2
						// for AM/PM and _3 for the weekday and date.
						GblData.realtextSize_1 = (int)(Constant.textSize_1 * scaleRate);
						GblData.realtextSize_2 = (int)(Constant.textSize_2 * scaleRate);
						GblData.realtextSize_3 = (int)(Constant.textSize_3 * scaleRate);
						
						
						Date now = new Date(System.currentTimeMillis());
						
						// Seeding prevSecond with the current second keeps a tick from playing on
						// the first frame after init.
						prevSecond = now.getSeconds();
						
						// The compass setting is reapplied on every init: listeners are added when
						// it is on and removed when it is off.
						if(GblData.enable_compass)
						{
							mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);  
					        mSensorManager.registerListener(this, mMagneticField, SensorManager.SENSOR_DELAY_NORMAL);
							
						}
						else {
							mSensorManager.unregisterListener(this);
						}
							
					}
					catch(Error err)
					{
						// errors such as running out of memory while decoding are reported
						err.printStackTrace();
					}
				} catch (FileNotFoundException e) {
					// A failure to open the chosen image skips the rest of init, leaving the
					// earlier values in GblData.
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			
			}
			
		
			/**
			 * Stretches the whole background to the surface without keeping its aspect ratio; e.g.
			 * a 540x960 image on a 1080x2400 surface is scaled 2x across and 2.5x down.
			 */
			private void drawBackground(Canvas c){
				
				c.drawBitmap(GblData.background, new Rect(0 , 0, GblData.background.getWidth() , GblData.background.getHeight()),new Rect(0 , 0, GblData.m_nWidth , GblData.m_nHeight), new Paint());	
			}
			
		    // quite simply draws the clock on the canvas 
		    private void drawClockBackground(Canvas c) 
		    { 
		        Paint myPaint = new Paint();
		        // The transparency value is applied as the paint alpha, from 0 to 255, where 255
		        // is fully opaque.
		        myPaint.setAlpha(GblData.transparency);
		        // The face is drawn centred on center_x and center_y; the integer halving can
		        // shift it by one pixel on odd sizes.
		        c.drawBitmap(dial, new Rect(0, 0, dial.getWidth(), dial.getHeight()), 
		        		new Rect(GblData.center_x - dial.getWidth() /2, GblData.center_y - dial.getHeight()/2, GblData.center_x + dial.getWidth() /2, GblData.center_y + dial.getHeight()/2), myPaint);
		      
		    }
		    
			
			/**
			 * Draws the gear backdrop in the dial's rectangle, then each part rotated about its
			 * own centre at its precomputed position. Angles are kept in GblData, so the motion
			 * carries on across init() calls. Every rotation builds a new bitmap whose bounds grow
			 * with the angle, and each destination rectangle uses the rotated size, so the part's
			 * centre stays fixed.
			 */
			private void drawChiCha(Canvas c){				
				c.drawBitmap(GblData.bgClock, new Rect(0, 0 , GblData.bgClock.getWidth() , GblData.bgClock.getHeight()), 
		        		new Rect(GblData.center_x - dial.getWidth() /2, GblData.center_y - dial.getHeight()/2, GblData.center_x + dial.getWidth() /2, GblData.center_y + dial.getHeight()/2),new Paint());
				
				
				// g2
				
				GblData.chicha_Degree -= GblData.speed;
				// Java's % keeps the sign, so a negative angle stays within (-360, 0]; e.g. -361
				// becomes -1.
				GblData.chicha_Degree %= 360;
				
				
				// This one matrix is shared by g2, g1, g4, g5, g6 and g3, so all of these turn in
				// step.
				Matrix mx = new Matrix();				
				mx.postRotate(GblData.chicha_Degree);
				
				// createBitmap with a matrix returns a bitmap as large as the rotated bounds, with
				// filtering switched on.
				Bitmap img2 = Bitmap.createBitmap(GblData.chicha_g2, 0, 0, GblData.chicha_g2.getWidth(), GblData.chicha_g2.getHeight(), mx, true);
			
				c.drawBitmap(img2, new Rect(0, 0 , img2.getWidth() , img2.getHeight()),new Rect(GblData.g2_realPos.x - img2.getWidth() / 2, GblData.g2_realPos.y - img2.getHeight() / 2, GblData.g2_realPos.x + img2.getWidth() / 2, GblData.g2_realPos.y + img2.getHeight() / 2),
						new Paint());
				
				img2 = Bitmap.createBitmap(GblData.chicha_g1, 0, 0, GblData.chicha_g1.getWidth(), GblData.chicha_g1.getHeight(), mx, true);
				
				c.drawBitmap(img2, new Rect(0, 0 , img2.getWidth() , img2.getHeight()),
		        		new Rect(GblData.g1_realPos.x - img2.getWidth() / 2, GblData.g1_realPos.y - img2.getHeight() / 2, GblData.g1_realPos.x + img2.getWidth() / 2, GblData.g1_realPos.y + img2.getHeight() / 2),
		        		new Paint());	
				
				// g9 swings between 0 and -110 degrees at three times the speed: any overshoot is
				// clamped before the direction flips; e.g. speed 2 moves -108 to -114, which is
				// clamped to -110 and then starts back.
				if(GblData.g9_direct){
					GblData.g9_Degree -= GblData.speed * 3;
					
					
					if(GblData.g9_Degree <= -110) {				
					
						GblData.g9_Degree = -110;
						
						GblData.g9_direct = false;
					}
				}
				
				else {
					GblData.g9_Degree += GblData.speed * 3;
					
					
					if(GblData.g9_Degree >= 0){				
					
						GblData.g9_Degree = 0;
						
						GblData.g9_direct = true;				
					}
					
					
				}
				
				// g9 gets its own matrix because its swinging angle differs from the shared gear
				// angle.
				Matrix mx9 = new Matrix();
				mx9.postRotate(GblData.g9_Degree);	
				img2 = Bitmap.createBitmap(GblData.chicha_g9, 0, 0, GblData.chicha_g9.getWidth(), GblData.chicha_g9.getHeight(), mx9, true);			
						
				c.drawBitmap(img2, new Rect(0, 0 , img2.getWidth() , img2.getHeight()), 
		        		new Rect(GblData.g9_realPos.x - img2.getWidth() / 2, GblData.g9_realPos.y - img2.getHeight() / 2, GblData.g9_realPos.x + img2.getWidth() / 2, GblData.g9_realPos.y + img2.getHeight() / 2),
		        		new Paint());	

				// g4, g5, g6 and g3 reuse the shared gear matrix built earlier in this pass.
				img2 = Bitmap.createBitmap(GblData.chicha_g4, 0, 0, GblData.chicha_g4.getWidth(), GblData.chicha_g4.getHeight(), mx, true);	
				c.drawBitmap(img2, new Rect(0, 0 , img2.getWidth() , img2.getHeight()), 
		        		new Rect(GblData.g4_realPos.x - img2.getWidth() / 2, GblData.g4_realPos.y - img2.getHeight() / 2, GblData.g4_realPos.x + img2.getWidth() / 2, GblData.g4_realPos.y + img2.getHeight() / 2),
		        		new Paint());	
				img2 = Bitmap.createBitmap(GblData.chicha_g5, 0, 0, GblData.chicha_g5.getWidth(), GblData.chicha_g5.getHeight(), mx, true);		
					
				c.drawBitmap(img2, new Rect(0, 0 , img2.getWidth() , img2.getHeight()),
		        		new Rect(GblData.g5_realPos.x - img2.getWidth() / 2, GblData.g5_realPos.y - img2.getHeight() / 2, GblData.g5_realPos.x + img2.getWidth() / 2, GblData.g5_realPos.y + img2.getHeight() / 2),
		        		new Paint());	
				img2 = Bitmap.createBitmap(GblData.chicha_g6, 0, 0, GblData.chicha_g6.getWidth(), GblData.chicha_g6.getHeight(), mx, true);			 
				
				c.drawBitmap(img2, new Rect(0, 0 , img2.getWidth() , img2.getHeight()), 
		        		new Rect(GblData.g6_realPos.x - img2.getWidth() / 2, GblData.g6_realPos.y - img2.getHeight() / 2, GblData.g6_realPos.x + img2.getWidth() / 2, GblData.g6_realPos.y + img2.getHeight() / 2),
		        		new Paint());	
				img2 = Bitmap.createBitmap(GblData.chicha_g3, 0, 0, GblData.chicha_g3.getWidth(), GblData.chicha_g3.getHeight(), mx, true);				
			
				c.drawBitmap(img2, new Rect(0, 0 , img2.getWidth() , img2.getHeight()), 
		        		new Rect(GblData.g3_realPos.x - img2.getWidth() / 2, GblData.g3_realPos.y - img2.getHeight() / 2, GblData.g3_realPos.x + img2.getWidth() / 2, GblData.g3_realPos.y + img2.getHeight() / 2),
		        		new Paint());
							
				// g8 is drawn without rotation, at its scaled size.
				c.drawBitmap(GblData.chicha_g8, new Rect(0, 0 , GblData.chicha_g8.getWidth() , GblData.chicha_g8.getHeight()), 
		        			new Rect(GblData.g8_realPos.x - GblData.chicha_g8.getWidth() / 2, GblData.g8_realPos.y - GblData.chicha_g8.getHeight() / 2, GblData.g8_realPos.x + GblData.chicha_g8.getWidth() / 2, GblData.g8_realPos.y + GblData.chicha_g8.getHeight() / 2),
		        			new Paint());
				
				
				// Pin 1
				
				if(GblData.pin1_direct){
					// Pin 1 swings the same way as g9, but between 0 and -130 degrees.
					GblData.pin1_Degree -= GblData.speed * 3;
					
					
					if(GblData.pin1_Degree <= -130){				
					
						GblData.pin1_Degree = -130;
						
						GblData.pin1_direct = false;				
					}
				}
				
				else {
					GblData.pin1_Degree += GblData.speed * 3;
					
					
					if(GblData.pin1_Degree >= 0){				
					
						GblData.pin1_Degree = 0;
						
						GblData.pin1_direct = true;				
					}
					
					
				}
				
				// A separate matrix for the pin keeps the shared gear matrix unchanged.
				Matrix mx1 = new Matrix();
				mx1.postRotate(GblData.pin1_Degree);	
				
				
				img2 = Bitmap.createBitmap(GblData.pin1, 0, 0, GblData.pin1.getWidth(), GblData.pin1.getHeight(), mx1, true);		

				
				c.drawBitmap(img2, new Rect(0, 0 , img2.getWidth() , img2.getHeight()),
		        		new Rect(GblData.pin1_realPos.x - img2.getWidth() / 2, GblData.pin1_realPos.y - img2.getHeight() / 2, GblData.pin1_realPos.x + img2.getWidth() / 2, GblData.pin1_realPos.y + img2.getHeight() / 2),
		        		new Paint());	
			
				
				// The large bar is drawn at a fixed 21-degree tilt; only its position and size
				// depend on init().
				Matrix mx21 = new Matrix();
				mx21.postRotate(21);			
				img2 = Bitmap.createBitmap(GblData.metal_bar, 0, 0,  GblData.metal_bar.getWidth(), GblData.metal_bar.getHeight(), mx21, true);		

				
				c.drawBitmap(img2, new Rect(0, 0 , img2.getWidth() , img2.getHeight()),
		        		new Rect(GblData.metal_bar_realPos.x - img2.getWidth() / 2, GblData.metal_bar_realPos.y - img2.getHeight() / 2, GblData.metal_bar_realPos.x + img2.getWidth() / 2, GblData.metal_bar_realPos.y + img2.getHeight() / 2),
		        		new Paint());	
				
				// The small bar uses a fixed 57-degree tilt, drawn the same way.
				Matrix mx57 = new Matrix();
				mx57.postRotate(57);		
				img2 = Bitmap.createBitmap(GblData.metal_bar_small, 0, 0,  GblData.metal_bar_small.getWidth(), GblData.metal_bar_small.getHeight(), mx57, true);		

				
				c.drawBitmap(img2, new Rect(0, 0 , img2.getWidth() , img2.getHeight()),
		        		new Rect(GblData.metal_bar_small_realPos.x - img2.getWidth() / 2, GblData.metal_bar_small_realPos.y - img2.getHeight() / 2, GblData.metal_bar_small_realPos.x + img2.getWidth() / 2, GblData.metal_bar_small_realPos.y + img2.getHeight() / 2),
		        		new Paint());	
				
			}	
			
			/**
			 * Accuracy changes are ignored; only the readings are used.
			 */
			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
				
			}

		
			@Override
			public void onSensorChanged(SensorEvent event) {
	            
				// Stores the latest array for each sensor type; once both exist, each new event
				// from either sensor recomputes the heading.
				if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
	                accelerometerValues = event.values;
	            }
	            
	            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
	                magneticValues = event.values;
	            }
	            
	            if(accelerometerValues != null && magneticValues != null) {
	                
	                
	                // This local R hides the app's R class only inside this block; values receives
	                // the inclination matrix.
	                float[] R = new float[9];
	                float[] values = new float[9];
	                // getRotationMatrix returns false in cases such as free fall, and the previous
	                // azimuth is then kept.
	                if(SensorManager.getRotationMatrix(R, values, accelerometerValues, magneticValues)) {
	                    
	                    float[] orientation = new float[3];
	                    SensorManager.getOrientation(R, orientation);
	                    
	                    // orientation[0] is the azimuth in radians, from -pi to pi; e.g. pi/2
	                    // becomes 90 degrees.
	                    mAzimut = (float)Math.toDegrees(orientation[0]);
	                    
	                    GblData.mAzimut = mAzimut;
	                }
	                
	                
	            }
	        
	       
			}
			/**
			 * Turns the compass face by the negative azimuth, so it counter-rotates as the device
			 * turns; e.g. an azimuth of 30 turns the face -30 degrees. The pin is drawn unrotated
			 * on top.
			 */
			private void drawCompass(Canvas c){
				
				frameCount++;
	
				Matrix mx = new Matrix();	
				
				if(GblData.enable_compass)
					mx.postRotate(-GblData.mAzimut);
				
				
			    else
			    	mx.postRotate(0);
				
				// With the compass off, the matrix is the identity, but a new bitmap is still
				// built on every frame.
				Bitmap comp_bg = Bitmap.createBitmap(GblData.compass_bg, 0, 0, GblData.compass_bg.getWidth(), GblData.compass_bg.getHeight(), mx, true);
				
				
				
				c.drawBitmap(comp_bg, new Rect(0, 0 , comp_bg.getWidth() , comp_bg.getHeight()),
		        		new Rect(GblData.compass_realPos.x - comp_bg.getWidth() / 2, GblData.compass_realPos.y - comp_bg.getHeight() / 2, GblData.compass_realPos.x + comp_bg.getWidth() / 2, GblData.compass_realPos.y + comp_bg.getHeight() / 2),
		        		new Paint());
				
				c.drawBitmap(GblData.compass_pin, new Rect(0, 0 , GblData.compass_pin.getWidth() , GblData.compass_pin.getHeight()),
		        		new Rect(GblData.compass_realPos.x - GblData.compass_pin.getWidth() / 2, GblData.compass_realPos.y - GblData.compass_pin.getHeight() / 2, GblData.compass_realPos.x + GblData.compass_pin.getWidth() / 2, GblData.compass_realPos.y + GblData.compass_pin.getHeight() / 2),
		        		new Paint());
				
			}
			
			/**
			 * Draws AM/PM when the 12-hour format is on, then the centred time, the full weekday
			 * and the date, all in a font loaded from assets on each call.
			 */
			private void drawDigital(Canvas c){
				Typeface type = Typeface.createFromAsset(getAssets(), "fonts/digit.ttf");
				Paint	myPaint = new Paint();
				  myPaint.setTypeface(type);			  
				  myPaint.setColor(Color.WHITE);
				  
				  Date now = new Date(System.currentTimeMillis());
				  String strPM_AM;
				  
				 
					  myPaint.setTextSize(GblData.realtextSize_2);
					  // "aa" gives the locale's AM/PM marker, which is upper-cased and drawn only
					  // when format is 1.
					  SimpleDateFormat sdfhmm = new SimpleDateFormat("aa");
					  strPM_AM = sdfhmm.format(now);					  
					  
					  
					  
					  if(GblData.format == 1)
						  c.drawText(strPM_AM.toUpperCase(),  GblData.PM_AM_realPos.x, GblData.PM_AM_realPos.y, myPaint);
				 
				 
				 
				  myPaint.setTextSize(GblData.realtextSize_1);
				  
				  SimpleDateFormat sdfhm;
				  // Format 1 selects 12-hour "hh"; any other value selects 24-hour "HH".
				  if(GblData.format == 1){
					  sdfhm = new SimpleDateFormat("hh : mm : ss");
					  
					
				  }
					  
				  else
				   sdfhm = new SimpleDateFormat("HH : mm : ss");
				  
				  timeText = sdfhm.format(now);
				  // Every "1" gets a leading space, e.g. "11 : 05 : 31" becomes " 1 1 : 05 : 3 1";
				  // the string is measured afterwards, so the centring includes the added width.
				  timeText = timeText.replace("1", " 1");
				  
				 
				  // The x start is half the measured width to the left of center_x, which centres
				  // the text on the dial; the y value is the text baseline.
				  c.drawText(timeText,  GblData.center_x - myPaint.measureText(timeText) / 2, GblData.hour_realPos.y, myPaint);
				  
				  
				  // draw week day
				
				  myPaint.setTextSize(GblData.realtextSize_3);
					  SimpleDateFormat sdf = new SimpleDateFormat("EEE");	
					  // "EEE" follows the default locale, so only English short names match the
					  // checks below; any other name is drawn as its short form in upper case.
					  String week = sdf.format(now).toLowerCase();	
						
					  
					  if(week.equals("mon"))
					  	week = "MONDAY";
					  else if(week.equals("tue"))
					  	week = "TUESDAY";
					  else if(week.equals("wed"))
					  	week = "WEDNESDAY";
					  else if(week.equals("thu"))
					  	week = "THURSDAY";
					  else if(week.equals("fri"))
					   	week = "FRIDAY";
					  else if(week.equals("sat"))
					   	week = "SATURDAY";
					  else if(week.equals("sun"))
					   	week = "SUNDAY";
					  
					  // The weekday is drawn with realtextSize_3, which stays set for the date as
					  // well.
					  c.drawText(week.toUpperCase(),  GblData.week_realPos.x, GblData.week_realPos.y, myPaint);
					  
				 
					// draw day, month, year
					
						  SimpleDateFormat sdfmy = new SimpleDateFormat("dd-MMM-yyyy");	
						  // "dd-MMM-yyyy" gives a two-digit day, a short month name and a
						  // four-digit year, upper-cased before drawing.
						  String strdate = sdfmy.format(now);	
						  c.drawText(strdate.toUpperCase(),  GblData.date_realPos.x, GblData.date_realPos.y, myPaint);
				
			}
			
			
			
			/**
			 * Draws the minute, hour and second hands by rotating each hand image by an angle
			 * taken from the current time, then the nut on top, then plays the tick when the
			 * second has changed. Each image is drawn centred on the dial centre, and at angle 0
			 * it is not rotated.
			 */
			private void drawNeedle(Canvas c){
				
				 float mindegree, hourdegree, d_sec;
				 
				 Matrix mx = new Matrix();
				 Paint mPaint = new Paint();
				 
				 
				  int minuteNeedleX, minuteNeedleY;
				  
				  // A single timestamp serves all three hands, so they agree within a frame.
				  long mill_sec =  System.currentTimeMillis();
				  
				  Date now = new Date(mill_sec);
				  
				  
				  // minute needle
				  
				  mindegree = ( now.getMinutes() * 6 + now.getSeconds() * 0.1f);
				  // The angle is minutes * 6 plus seconds * 0.1; e.g. 12:15:30 gives 90 + 3 = 93
				  // degrees.
				  mindegree %= 360;
				  // the needle tip position is computed but not used for drawing
				  if((mindegree > 0 && mindegree < 90) || (mindegree > 180 && mindegree < 270)){
					 
					  // Within each quadrant, the offset is the radius times the sine or cosine of
					  // the angle mod 90, with signs chosen per quadrant; screen y grows downward,
					  // so up means center_y minus the offset.
					  minuteNeedleX = (int) (GblData.n1_realRadio * (Math.sin(Math.PI * (mindegree % 90) / 180.0f)));	  
					  minuteNeedleY = (int) (GblData.n1_realRadio * (Math.cos(Math.PI * (mindegree % 90) / 180.0f)));
				  
					  if(mindegree <= 180)
					  {
							minuteNeedleX = GblData.center_x + minuteNeedleX;
							minuteNeedleY = GblData.center_y - minuteNeedleY;
					  }				  
					  else
					  {
							minuteNeedleX = GblData.center_x - minuteNeedleX;
							minuteNeedleY = GblData.center_y + minuteNeedleY;
					  }
				  }
				  else if((mindegree > 90 && mindegree < 180) || (mindegree > 270 && mindegree < 360)){
					  minuteNeedleX = (int) (GblData.n1_realRadio * (Math.cos(Math.PI * (mindegree % 90) / 180.0f)));	  
					  minuteNeedleY = (int) (GblData.n1_realRadio * (Math.sin(Math.PI * (mindegree % 90) / 180.0f)));	
					  
					  if(mindegree >= 270)
					  {
							minuteNeedleX = GblData.center_x - minuteNeedleX;
							minuteNeedleY = GblData.center_y - minuteNeedleY;
					  }	
					  else
					  {
							minuteNeedleX = GblData.center_x + minuteNeedleX;
						  	minuteNeedleY = GblData.center_y + minuteNeedleY;
					  }				 
				  } 
				  // Exact quarter angles fall outside the strict ranges above and are handled
				  // here; cos(0) = 1 gives the full radius along an axis.
				  if(mindegree == 0 || mindegree == 360){				
					  minuteNeedleX = (int) (GblData.n1_realRadio * (Math.cos(Math.PI * (mindegree % 90) / 180.0f)));
					  
					  minuteNeedleY = GblData.center_y - minuteNeedleX;
					  minuteNeedleX = GblData.center_x;
				  }
				  else if(mindegree == 90){				
					  minuteNeedleX = (int) (GblData.n1_realRadio * (Math.cos(Math.PI * (mindegree % 90) / 180.0f)));				 
					  minuteNeedleX = GblData.center_x  + minuteNeedleX;
					  minuteNeedleY = GblData.center_y;				
				  }
				  else if(mindegree == 180){				
					  minuteNeedleX = (int) (GblData.n1_realRadio * (Math.cos(Math.PI * (mindegree % 90) / 180.0f)));		 
					  minuteNeedleY = GblData.center_y + minuteNeedleX;				
					  minuteNeedleX = GblData.center_x ;
				  }
				  else if(mindegree == 270){				
					  minuteNeedleX = (int) (GblData.n1_realRadio * (Math.cos(Math.PI * (mindegree % 90) / 180.0f)));				 
					  minuteNeedleX = GblData.center_x - minuteNeedleX ;
					  minuteNeedleY = GblData.center_y;				
				  }
				  
				  
				  
				  // The matrix is reused for all three hands, so reset clears the previous
				  // rotation first.
				  mx.reset();
				  mx.postRotate(mindegree);				 

				  Bitmap img2 = Bitmap.createBitmap(GblData.clock_n1, 0, 0, GblData.clock_n1.getWidth(), GblData.clock_n1.getHeight(), mx, true);
				  
				  c.drawBitmap(img2, new Rect(0, 0 , img2.getWidth() , img2.getHeight()), 
			        			new Rect(GblData.center_x - GblData.clock_n1.getWidth() /2, GblData.center_y - GblData.clock_n1.getHeight() /2 ,  GblData.center_x +GblData.clock_n1.getWidth() / 2, GblData.center_y +  GblData.clock_n1.getHeight() /2), mPaint);
						    
				  // hour needle
				  hourdegree =  (now.getHours() % 12 * 30 + now.getMinutes() * 0.5f);
				  // The hour angle is (hours mod 12) * 30 plus minutes * 0.5; e.g. 15:40 gives 3 *
				  // 30 + 20 = 110 degrees.
				  hourdegree %= 360;
				  
				  if((hourdegree > 0 && hourdegree < 90) || (hourdegree > 180 && hourdegree < 270)){		
					 
					  minuteNeedleX = (int) (GblData.n2_realRadio * (Math.sin(Math.PI * (hourdegree % 90) / 180.0f)));	  
					  minuteNeedleY = (int) (GblData.n2_realRadio * (Math.cos(Math.PI * (hourdegree % 90) / 180.0f)));
				  
					  if(hourdegree <= 180)
					  {
							minuteNeedleX =  GblData.center_x + minuteNeedleX;
							minuteNeedleY = GblData.center_y - minuteNeedleY;
					  }				  
					  else
					  {
							minuteNeedleX = GblData.center_x - minuteNeedleX;
							minuteNeedleY = GblData.center_y + minuteNeedleY;
					  }
				  }
				  else if((hourdegree > 90 && hourdegree < 180) || (hourdegree > 270 && hourdegree < 360)){			
					  minuteNeedleX = (int) (GblData.n2_realRadio * (Math.cos(Math.PI * (hourdegree % 90) / 180.0f)));	  
					  minuteNeedleY = (int) (GblData.n2_realRadio * (Math.sin(Math.PI * (hourdegree % 90) / 180.0f)));	
					  
					  if(hourdegree >= 270)
					  {
							minuteNeedleX = GblData.center_x - minuteNeedleX;
							minuteNeedleY = GblData.center_y - minuteNeedleY;
					  }	  
					  
					  else
					  {
							minuteNeedleX = GblData.center_x + minuteNeedleX;
						  	minuteNeedleY = GblData.center_y + minuteNeedleY;
					  }				 
				  } 
				  if(hourdegree == 0 || hourdegree == 360){				
					  minuteNeedleX = (int) (GblData.n2_realRadio * (Math.cos(Math.PI * (hourdegree % 90) / 180.0f)));	  
					  minuteNeedleY = GblData.center_y - minuteNeedleX;				
					  minuteNeedleX = GblData.center_x ;
				  }
				  else if(hourdegree == 90){				
					  minuteNeedleX = (int) (GblData.n2_realRadio * (Math.cos(Math.PI * (hourdegree % 90) / 180.0f)));				 
					  minuteNeedleX =  GblData.center_x + minuteNeedleX ;
					  minuteNeedleY = GblData.center_y;				
				  }
				  else if(hourdegree == 180){				
					  minuteNeedleX = (int) (GblData.n2_realRadio * (Math.cos(Math.PI * (hourdegree % 90) / 180.0f)));				 
					  minuteNeedleY = GblData.center_y + minuteNeedleX ;				
					  minuteNeedleX = GblData.center_x;
				  }
				  else if(hourdegree == 270){				
					  minuteNeedleX = (int) (GblData.n2_realRadio * (Math.cos(Math.PI * (hourdegree % 90) / 180.0f)));				 
					  minuteNeedleX = GblData.center_x - minuteNeedleX;
					  minuteNeedleY = GblData.center_y;				
				  }
				  
				  // Resets the shared matrix before applying the hour angle.
				  mx.reset();
				  mx.postRotate(hourdegree);				 
				 
							 
				  Bitmap img3 = Bitmap.createBitmap(GblData.clock_n2, 0, 0, GblData.clock_n2.getWidth(), GblData.clock_n2.getHeight(), mx, true);
				  
				  c.drawBitmap(img3, new Rect(0, 0 , img3.getWidth() , img3.getHeight()), 
			        			new Rect(GblData.center_x - GblData.clock_n2.getWidth() /2, GblData.center_y - GblData.clock_n2.getHeight() /2 , GblData.center_x +GblData.clock_n2.getWidth() / 2, GblData.center_y + GblData.clock_n2.getHeight() /2), mPaint);
				   
				  // second needle
				  
				  
				  if(GblData.type == 2){
					  // Type 2 makes the second hand sweep at 6 degrees per second plus 0.006 per
					  // millisecond; e.g. 12 s and 500 ms give 72 + 3 = 75 degrees.
					  d_sec = (float)(now.getSeconds() * 6 +  ((mill_sec % 1000) * 0.006));
					  				  
				  }
				  else {
					  // Any other type jumps in 6-degree steps, once per second.
					  d_sec = now.getSeconds() * 6;
				  }
				  
				  d_sec %= 360;
				  
				  // The second-hand tip uses the same quadrant scheme, with radius n3_realRadio
				  // and double-precision angles.
				  int minuteNeedleX1,minuteNeedleY1;
				  if((d_sec > 0 && d_sec < 90) || (d_sec > 180 && d_sec < 270)){
					  minuteNeedleX1 = (int)(GblData.n3_realRadio  * (Math.sin(Math.PI * (d_sec % 90) / 180.0  )));	  
					  minuteNeedleY1 = (int)(GblData.n3_realRadio * (Math.cos(Math.PI * (d_sec % 90) / 180.0  )));

					  if(d_sec <= 180)
					  {
							minuteNeedleX1 = GblData.center_x + minuteNeedleX1;
							minuteNeedleY1 = GblData.center_y - minuteNeedleY1;
					  }
					  else {
						 	minuteNeedleX1 = GblData.center_x - minuteNeedleX1;
						 	minuteNeedleY1 = GblData.center_y + minuteNeedleY1;
					   }
					  
				  }
				  else if((d_sec > 90 && d_sec < 180) || (d_sec > 270 && d_sec < 360)){
					  minuteNeedleX1 = (int)(GblData.n3_realRadio  * (Math.cos(Math.PI * (d_sec % 90) / 180.0  )));
					  minuteNeedleY1 = (int)(GblData.n3_realRadio * (Math.sin(Math.PI * (d_sec % 90) / 180.0  )));
					  if(d_sec >= 270)
					  {
							minuteNeedleX1 = GblData.center_x - minuteNeedleX1;
							minuteNeedleY1 = GblData.center_y - minuteNeedleY1;
					  }
					  else
					  {
							minuteNeedleX1 = GblData.center_x + minuteNeedleX1;
						  	minuteNeedleY1 = GblData.center_y + minuteNeedleY1;
					  }

				  } 
				  if(d_sec == 0 || d_sec == 360){				
					  minuteNeedleX1 = (int) (GblData.n3_realRadio  * (Math.cos(Math.PI * (d_sec % 90) / 180.0  )));	  
					  minuteNeedleY1 = GblData.center_y - minuteNeedleX1;				
					  minuteNeedleX1 = GblData.center_x;
				  }
				  else if(d_sec == 90){				
					  minuteNeedleX1 = (int) (GblData.n3_realRadio * (Math.cos(Math.PI * (d_sec % 90) / 180.0  )));				 
					  minuteNeedleX1 =GblData.center_x + minuteNeedleX1 ;
					  minuteNeedleY1 = GblData.center_y;				
				  }
				  else if(d_sec == 180){				
					  minuteNeedleX1 = (int) (GblData.n3_realRadio  * (Math.cos(Math.PI * (d_sec % 90) / 180.0  )));				 
					  minuteNeedleY1 = GblData.center_y + minuteNeedleX1 ;				
					  minuteNeedleX1 = GblData.center_x;
				  }
				  else if(d_sec == 270){				
					  minuteNeedleX1 = (int) (GblData.n3_realRadio  * (Math.cos(Math.PI * (d_sec % 90) / 180.0  )));				 
					  minuteNeedleX1 = GblData.center_x - minuteNeedleX1 ;
					  minuteNeedleY1 = GblData.center_y;				
				  }

				  // Resets the shared matrix again before applying the second-hand angle.
				  mx.reset();
				  mx.postRotate(d_sec);				 
				  
				  Bitmap img1 = Bitmap.createBitmap(GblData.clock_n3, 0, 0, GblData.clock_n3.getWidth(), GblData.clock_n3.getHeight(), mx, true);
				  
				  c.drawBitmap(img1, new Rect(0, 0 , img1.getWidth() , img1.getHeight()), 
			        			new Rect(GblData.center_x - GblData.clock_n3.getWidth() /2, GblData.center_y - GblData.clock_n3.getHeight() /2 , GblData.center_x +GblData.clock_n3.getWidth() / 2, GblData.center_y + GblData.clock_n3.getHeight() /2), mPaint);
				  
				  // draw nut
				  
				  c.drawBitmap(GblData.nut_bg, new Rect(0, 0 , GblData.nut_bg.getWidth() , GblData.nut_bg.getHeight()), 
		        			new Rect(GblData.center_x - GblData.nut_bg.getWidth() /2, GblData.center_y - GblData.nut_bg.getHeight() /2 , GblData.center_x +GblData.nut_bg.getWidth() / 2, GblData.center_y + GblData.nut_bg.getHeight() /2), new Paint());
				  
				  
				  // The tick plays only when the second differs from the last one seen, so it
				  // fires once per second whatever the frame rate; prevSecond is updated only
				  // while sound is enabled.
				  if(GblData.enable_sound){
					  if(prevSecond != now.getSeconds())
					  {
						  prevSecond = now.getSeconds();
						  playAudio();
					  }
				  }
				
			
			}
			/**
			 * Calling start() on a player that has finished playing starts it again from the
			 * beginning. Any exception, including one from a null player, is caught, so a sound
			 * failure does not interrupt the frame.
			 */
			private void playAudio() {
		    	try {
		    		tickPlayer.start();
					
				} catch (Exception e) {
					
				}
				
			}
   }
    
}
