/*
 * Settings screen for the clock. Its widgets read from and write back to the shared GblData
 * fields. refreshUI copies the current values into the sliders, labels and checkboxes, and each
 * control changes GblData, sets GblData.initFlag and saves through GblFunc.saveData. The dial row
 * first loads sorted file paths from five folders under the app's files directory into EngConfig
 * lists, then opens the next screen through InterAdClass. The gallery row asks for storage read
 * permission, opens an image picker, and stores the chosen image's URI as the background. Turning
 * the compass on schedules a Handler task that turns it off again five minutes later.
 */
package com.garvivex.luxuryclock.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garvivex.luxuryclock.R;
import com.garvivex.luxuryclock.Utility.BannerAdClass;
import com.garvivex.luxuryclock.Utility.Constant;
import com.garvivex.luxuryclock.Utility.EngConfig;
import com.garvivex.luxuryclock.Utility.GblData;
import com.garvivex.luxuryclock.Utility.GblFunc;
import com.garvivex.luxuryclock.Utility.InterAdClass;
import com.garvivex.luxuryclock.Utility.Shared_prefrence;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Implements View.OnClickListener so one onClick switch handles every row and checkbox registered
 * in initUI, keyed by view id.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener
{
	private ConstraintLayout ll_background, ll_face, ll_position;
	private LinearLayout ll_format, ll_compass, ll_sound, ll_reset, ll_share, ll_more, ll_rate;
	private SeekBar sb_size, sb_speed;
	private TextView tv_size, tv_speed, tv_format;
	CheckBox compassCheckBox, soundCheckBox;
	/**
	 * Kept as fields so the anonymous button listeners can dismiss them; each click on the format
	 * or reset row builds a new Dialog and overwrites the field.
	 */
	Dialog formatDialog,resetDialog;
	/**
	 * Created in onCreate. InterAdShow1 gets the intent of the screen to open next, while
	 * InterAdShow gets null after a dialog button or on back.
	 */
	InterAdClass interAd;

	/**
	 * Overwritten by each getdirectorydata call, so after the dial row it holds only the path of
	 * the last folder built.
	 */
	String directoryPath;
	Handler handler;
	/**
	 * One shared instance, so handler.removeCallbacks can cancel a pending run before a new one is
	 * posted.
	 */
	Runnable compassDisableTask;

	Toolbar toolbar;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// setContentView must come before initUI, because initUI looks up views in this layout,
		// and initUI must come before refreshUI, which writes into those views.
		setContentView(R.layout.activity_setting);
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// The action bar is non-null here because the toolbar was just installed as the support
		// action bar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);

		initUI();
		refreshUI();

		interAd = new InterAdClass(this, 2);

		RelativeLayout adContainer = findViewById(R.id.adView);
        // Two banner containers are filled: the first through loadAd1 and the second through
        // loadAd.
        BannerAdClass bannerAdClass= new BannerAdClass(this, adContainer);
        bannerAdClass.loadAd1();

        RelativeLayout adContainer1 = findViewById(R.id.adView1);
		BannerAdClass bannerAdClass1= new BannerAdClass(this, adContainer1);
		bannerAdClass1.loadAd();

		// Created on the main thread after the views are bound; onClick runs only once onCreate
		// has finished, so it always sees a non-null handler.
		handler = new Handler();
		// This runs five minutes after the compass is last enabled. It clears the flag and the box
		// and saves, even if the user has since left this screen.
		compassDisableTask = new Runnable() {
			@Override
			public void run() {
				GblData.enable_compass= false;
				compassCheckBox.setChecked(false);
				GblFunc.saveData(SettingActivity.this);
			}
		};
	}



	@Override
	public void onResume() {
		super.onResume();

	}


	/**
	 * Binds every view, registers this activity as click listener for all rows, both checkboxes
	 * and the gallery row, and installs the two slider listeners.
	 */
	@SuppressLint("WrongViewCast")
	private void initUI()
	{
		ll_background =  findViewById(R.id.ll_background);
		ll_face =  findViewById(R.id.ll_dial);
		ll_position =  findViewById(R.id.ll_postion);
		ll_format =  findViewById(R.id.ll_format);
		ll_compass =  findViewById(R.id.ll_compass);
		ll_sound =  findViewById(R.id.ll_sound);
		ll_reset =  findViewById(R.id.ll_reset);
		ll_share =  findViewById(R.id.ll_share);
		ll_more =  findViewById(R.id.ll_more);
		ll_rate =  findViewById(R.id.ll_rate);
		sb_size =  findViewById(R.id.sb_size);
		tv_size =  findViewById(R.id.tv_size);
		sb_speed =  findViewById(R.id.sb_speed);
		tv_speed =  findViewById(R.id.tv_speed);
		tv_format =  findViewById(R.id.tv_format);

		compassCheckBox =  findViewById(R.id.compass_checkBox);
		soundCheckBox = findViewById(R.id.sound_checkBox);


		compassCheckBox.setOnClickListener(this);
		soundCheckBox.setOnClickListener(this);

		ll_background.setOnClickListener(this);
		ll_face.setOnClickListener(this);
		ll_position.setOnClickListener(this);
		ll_format.setOnClickListener(this);
		ll_compass.setOnClickListener(this);
		ll_sound.setOnClickListener(this);
		ll_reset.setOnClickListener(this);
		ll_share.setOnClickListener(this);
		ll_more.setOnClickListener(this);
		ll_rate.setOnClickListener(this);
		// The gallery row keeps no field because only its click is needed.
		findViewById(R.id.ll_gallery).setOnClickListener(this);

		// size range is 50..100 percent
		sb_size.setMax(50);
		sb_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int i, boolean b)
			{
				// Progress 0..50 plus 50 gives a percent k of 50..100; for example, progress 30
				// gives k = 80 and size 0.8.
				int k = 50 + i;
				tv_size.setText(Integer.toString(k));
				// Size changes on every move, but it is saved only when the drag ends.
				GblData.size = k / 100.0f;
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
				// Saves once per drag rather than on each progress step.
				GblData.initFlag = true;
				GblFunc.saveData(SettingActivity.this);
			}
		});

		// Progress 0..100 is read as a percentage of Constant.Deg_Interval.
		sb_speed.setMax(100);
		sb_speed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int i, boolean b)
			{
				tv_speed.setText(Integer.toString(i));
				// For example, progress 40 sets speed to 0.4 × Deg_Interval. This slider saves
				// nothing itself, so speed is stored only by a later saveData call, such as the
				// one in onDestroy.
				GblData.speed = (Constant.Deg_Interval / 100.0f) * i;
			}
		});
	}


	/**
	 * Pushes the current GblData values into the widgets; called once at create and again after a
	 * reset.
	 */
	private void refreshUI() {

		// Format 1 shows "12 H" and any other value shows "24 H".
		if (GblData.format == 1) {
			tv_format.setText("12 H");
		} else {
			tv_format.setText("24 H");
		}
		// This reverses the size slider mapping: size 0.75 gives k = 75 and progress 25, rounded
		// to the nearest whole percent.
		int k = Math.round(GblData.size *100.0f);
		// If the progress changes, setProgress fires the size listener, which sets GblData.size
		// again from the rounded k, snapping it to a whole percent. The SeekBar clamps the
		// progress to 0..50, while tv_size shows k as computed.
		sb_size.setProgress(k - 50);
		tv_size.setText(Integer.toString(k));

		// This reverses the speed slider mapping, dividing by Deg_Interval and rounding to the
		// nearest whole percent.
		int x = Math.round(GblData.speed / Constant.Deg_Interval * 100.0f);

		// As with size, a change in progress runs the speed listener, which stores the speed again
		// from the rounded percent.
		sb_speed.setProgress(x);
		tv_speed.setText(Integer.toString(x));

		// Both checkboxes simply mirror their flags.
		if(GblData.enable_compass)
		{
			compassCheckBox.setChecked(true);
		}
		else
		{
			compassCheckBox.setChecked(false);
		}

		if(GblData.enable_sound)
		{
			soundCheckBox.setChecked(true);
		}
		else
		{
			soundCheckBox.setChecked(false);
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Saves on destroy, which also stores values that have no save of their own, such as
		// speed.
		GblFunc.saveData(this);
	}

	@Override
	@SuppressLint("ResourceType")
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.ll_background:
				Intent intent = new Intent(this, BackgroundActivity.class);
				// Navigation goes through interAd.InterAdShow1 with the target intent rather than
				// through startActivity.
				interAd.InterAdShow1(intent);


				break;

			case R.id.ll_dial:
				// Fills the five EngConfig path lists before the dial screen opens.
				getdirectorydata("clock");
				getdirectorydata("bg");
				getdirectorydata("minutehand");
				getdirectorydata("secondghand");
				getdirectorydata("hourhand");

				Intent intent1 = new Intent(this, ClockDialActivity.class);
				interAd.InterAdShow1(intent1);
				break;

			case R.id.ll_postion:
				// Saves before the position screen opens, so that screen starts from the stored
				// values.
				GblFunc.saveData(this);
				Intent intent3 = new Intent(this, PositionActivity.class);
				interAd.InterAdShow1(intent3);
				break;

			case R.id.ll_format: {

				// Entries are indexed by format - 1, so format 1 uses entry 0 and format 2 uses
				// entry 1; the array needs at least two entries.
				final String formatEntries[] = getResources().getStringArray(R.array.pref_format_list_entries);
				formatDialog = new Dialog(this);
				formatDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				formatDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
				View alert = getLayoutInflater().inflate(R.layout.diag_timeformat, null);
				formatDialog.setContentView(alert);
				WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
				lWindowParams.copyFrom(formatDialog.getWindow().getAttributes());
				lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
				lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
				formatDialog.getWindow().setAttributes(lWindowParams);
				formatDialog.show();
				ImageView yes_btn = alert.findViewById(R.id.yes);
				ImageView no_btn = alert.findViewById(R.id.no);
				final RadioButton local_format = alert.findViewById(R.id.local);
				final RadioButton eng_format = alert.findViewById(R.id.eng);
				// The preselected radio comes from the "1"/"2" string in Shared_prefrence, not
				// from GblData.format. Any value other than "1" checks the second option.
				if(Shared_prefrence.getRadio_btn(getApplicationContext()).equals("1"))
				{
					local_format.setChecked(true);
				}
				else
				{
					eng_format.setChecked(true);
				}
				yes_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view)
					{
						// Each checked option sets the format, updates the label and persists it
						// both through saveData and in Shared_prefrence. If neither is checked,
						// only the ad call and the dismissal run.
						if(local_format.isChecked()) {
							GblData.format = 1;
							tv_format.setText(formatEntries[GblData.format - 1]);
							GblFunc.saveData(SettingActivity.this);
							GblData.initFlag = true;
							Shared_prefrence.setRadio_btn(getApplicationContext(),"1");
						}
						if(eng_format.isChecked()) {
							GblData.format = 2;
							tv_format.setText(formatEntries[GblData.format - 1]);
							GblFunc.saveData(SettingActivity.this);
							GblData.initFlag = true;
							Shared_prefrence.setRadio_btn(getApplicationContext(),"2");
						}
						// Both buttons end with the same ad call and dismissal.
						interAd.InterAdShow(null);
						formatDialog.dismiss();
					}
				});

				no_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view)
					{
						interAd.InterAdShow(null);
						formatDialog.dismiss();
					}
				});
				break;
			}

			case R.id.ll_compass: {
				// Flips the flag and the box together, then cancels any pending disable task.
				// Turning the compass on starts a fresh five-minute count; turning it off leaves
				// nothing scheduled.
				if(GblData.enable_compass) {
					compassCheckBox.setChecked(false);
					GblData.enable_compass = false;
				}
				else
				{
					compassCheckBox.setChecked(true);
					GblData.enable_compass = true;
				}
				GblFunc.saveData(this);
				GblData.initFlag = true;
				handler.removeCallbacks(compassDisableTask);

				if (GblData.enable_compass) {
					Toast.makeText(this, "scheduling", Toast.LENGTH_SHORT).show();
					// compass is switched off again after five minutes
					handler.postDelayed(compassDisableTask, 300000L);
				}

				break;
			}

			// The CheckBox has already toggled itself when this runs, so its state is set again
			// from the flag rather than read from the box. After that, the same save and
			// scheduling as the row follow.
			case R.id.compass_checkBox: {

				if(GblData.enable_compass) {
					compassCheckBox.setChecked(false);
					GblData.enable_compass = false;
				}
				else
				{
					compassCheckBox.setChecked(true);
					GblData.enable_compass = true;
				}
				GblFunc.saveData(this);
				GblData.initFlag = true;
				handler.removeCallbacks(compassDisableTask);

				if (GblData.enable_compass) {
					Toast.makeText(this, "scheduling", Toast.LENGTH_SHORT).show();
					handler.postDelayed(compassDisableTask, 300000L);
				}
				break;
			}

			case R.id.ll_sound:
			{
				// Same flag-and-box toggle as the compass, with no timer.
				if(GblData.enable_sound) {
					soundCheckBox.setChecked(false);
					GblData.enable_sound = false;
				}
				else
				{
					soundCheckBox.setChecked(true);
					GblData.enable_sound = true;
				}
				GblFunc.saveData(this);
				GblData.initFlag = true;
				break;
			}

			case R.id.sound_checkBox:
			{
				if(GblData.enable_sound)
				{
					soundCheckBox.setChecked(false);
					GblData.enable_sound = false;
				}
				else
				{
					soundCheckBox.setChecked(true);
					GblData.enable_sound= true;
				}
				GblFunc.saveData(this);
				GblData.initFlag = true;
				break;
			}


			case R.id.ll_reset: {

				// Reuses the diag_getcoin layout and replaces its text with a confirmation
				// question.
				resetDialog = new Dialog(this);
				resetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				resetDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
				View alert = getLayoutInflater().inflate(R.layout.diag_getcoin, null);
				resetDialog.setContentView(alert);
				WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
				lWindowParams.copyFrom(resetDialog.getWindow().getAttributes());
				lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
				lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
				resetDialog.getWindow().setAttributes(lWindowParams);
				resetDialog.show();

				ImageView yes_btn = alert.findViewById(R.id.yes);
				ImageView no_btn = alert.findViewById(R.id.no);
				TextView tv = alert.findViewById(R.id.tv);
				tv.setText("Are You Sure ?");
				yes_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view)
					{
						GblData.initFlag = true;
						// Resets, saves, then calls refreshUI so the widgets show the new values.
						// Through setProgress, refreshUI can also feed rounded size and speed back
						// into GblData.
						GblFunc.reset();
						GblFunc.saveData(getApplicationContext());
						refreshUI();
						interAd.InterAdShow(null);
						resetDialog.dismiss();
					}
				});

				no_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view)
					{
						interAd.InterAdShow(null);
						resetDialog.dismiss();
					}
				});



				break;
			}

			case R.id.ll_rate: {

				// Tries the store app's URI first. If no activity handles it, the catch opens the
				// web page for the same package.
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				// These flags keep the store page out of this app's back stack and open it in a
				// separate task.
				goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
						Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
						Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
				}
				break;
			}


			case R.id.ll_share: {

				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				// The share text is the R.string.share resource with the package name appended.
				shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share) + getPackageName());
				shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(Intent.createChooser(shareIntent, "Share with Friends"));
				break;
			}

			case R.id.ll_gallery:
				// Request code 9 is matched in onRequestPermissionsResult. The picker opens only
				// from that callback, which also arrives when the permission was already granted.
				ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 9);
				break;

			case R.id.ll_more: {
				// Same store-app-then-web fallback as the rate row, but for a publisher search.
				Uri uri = Uri.parse("market://search?q=pub:Example+Studio");
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
						Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
						Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/search?q=pub:Example+Studio")));
				}
				break;
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{

		switch (requestCode)
		{
			case 9:
				// If request is cancelled, the result arrays are empty.
				if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					Log.e("value", "Permission Granted, Now you can save image .");
					// Only a grant of the first, and only, requested permission opens the picker;
					// a denial is just logged.
					photoPicker();
				}
				else
				{
					Log.e("value", "Permission Denied, You cannot save image.");
				}
				break;
		}
	}

	public void photoPicker()
	{
		// ACTION_PICK limited to images; request code 10 is matched in onActivityResult.
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
		photoPickerIntent.setType("image/*");
		startActivityForResult(photoPickerIntent, 10);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled picks and other request codes are ignored.
		if (resultCode == RESULT_OK && requestCode == 10)
		{
			Uri selectedImageUri = data.getData();
			try
			{
				// 11 marks a background picked from the gallery
				GblData.background_id = 11;
				// The picked image's content URI is stored as a string, then saved.
				GblData.background_uri_string = selectedImageUri.toString();
				GblFunc.saveData(this);
				GblData.initFlag = true;
			}
			catch (Exception e)
			{
				Log.i("TAG", "Some exception " + e);
			}
		}

	}


	/**
	 * Builds getFilesDir()/fdname, lists its files sorted by name, and assigns the paths to the
	 * EngConfig list chosen by the exact folder name. A name matching none of the five builds the
	 * list and discards it.
	 */
	private void getdirectorydata(String fdname){
		ArrayList<String> paths = new ArrayList<>();
		directoryPath = getFilesDir() + "/" + fdname;


		File targetDirectory = new File(directoryPath);
		File[] files = getfilelist(targetDirectory);
		// A folder that does not exist yet gives an empty list.
		for (int i = 0; files != null && i < files.length; i++) {
			paths.add(files[i].getPath());
		}
		if(fdname.equals("clock")){
			EngConfig.clockarraylist = paths;
		}
		if(fdname.equals("bg")) {
			EngConfig.bgarraylist = paths;
		}
		if(fdname.equals("minutehand")) {
			EngConfig.minhandarraylist = paths;
		}
		if(fdname.equals("secondghand")) {
			EngConfig.secondhandarraylist = paths;
		}
		if (fdname.equals("hourhand"))
		{
			EngConfig.hourhandarraylist = paths;
		}
	}

	private File[] getfilelist(File targetDirectory){
		File[] files1 = targetDirectory.listFiles();

		// Sorts only when there are two or more entries. A null from listFiles, for a missing
		// folder, is returned as it is, and the caller treats it as empty.
		if (files1 != null  && files1.length > 1)
		{
			Arrays.sort(files1, new Comparator<File>() {
				@Override
				public int compare(File object1, File object2) {
					// String.compareTo orders names by character code, so "b10" sorts before "b2"
					// and uppercase before lowercase.
					return object1.getName().compareTo(object2.getName());

				}
			});
		}
		return files1;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home acts as back; every item, handled or not, reports true.
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// Runs the normal back handling first, then the ad call, then finish.
		super.onBackPressed();
		interAd.InterAdShow(null);
		finish();
	}
}
