/*
 * Full-screen activity drawn over the keyguard that plays a randomly chosen GIF, shows battery and
 * date text, and closes when the glow pad's unlock or camera target fires or a call goes off hook.
 * onCreate wires up the GIF view, shake detector, glow pad and call listener. It then starts a
 * background fetch whose comma-separated reply fills the public dialog fields that CheckVersion
 * reads on the UI thread. The closing flag links onUnlock to onPause: while it is false, each
 * pause refreshes the date and loads a new GIF for the next showing.
 */
package com.pelvirix.giflockscreen2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fima.glowpadview.GlowPadView;
import com.loopj.android.image.SmartImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.Set;

import net.frakbot.imageviewex.Converters;
import net.frakbot.imageviewex.ImageViewEx;

import org.jsoup.Jsoup;

public class MyLockScreenActivity extends Activity implements
		SlideToUnlock.OnUnlockListener, GlowPadView.OnTriggerListener {

	byte[][] assets;
	private ImageViewEx gifView;
	/**
	 * Set true only by onUnlock just before finish, and cleared in onResume.
	 */
	private boolean closing = false;
	private RelativeLayout.LayoutParams layoutParams;
	boolean inDragMode;
	int selectedImageViewX = 0;
	int selectedImageViewY = 0;
	int windowwidth;
	int windowheight;
	ImageView home;
	ImageView phone;
	int home_x;
	int home_y;
	int[] droidpos;
	/**
	 * Lets initializeGIF(false) load a GIF once; later reloads must pass invalidate true.
	 */
	boolean firstTime = true;
	/**
	 * Stays 0 until the fetch succeeds, so newVersionAvailable is false before then for any
	 * positive installed code.
	 */
	int versioncode=0;
	public String showtype;
	public String imageurl;
	public String imagelink;

	public String title;
	public 	String okLink;
	public String cancel;
	String link = "";
	String message = "";
	StateListener phoneStateListener = new StateListener();
	private GlowPadView mGlowPadView;
	private ShakeDetector mShaker;
	private SharedPreferences prefs;
	KeyguardManager.KeyguardLock keyguardLock;
	private SlideToUnlock slideToUnlock;
	@Override
	public void onAttachedToWindow() {
	}

	@Override
	public void onUnlock() {
		// Set before finish so the pause that finish causes skips reloading the GIF and date.
		closing = true;
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// FLAG_SHOW_WHEN_LOCKED lets this window draw above the keyguard.
		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

		setContentView(R.layout.activity_main);

		TextView tv=findViewById(R.id.batteryStatus);
		tv.setText("");

		refreshBatteryStatus();
		// Must be assigned before initializeGIF, which reads the giffiles set from it.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		gifView = this.findViewById(R.id.imageViewEx1);

		initializeGIF(false);
		System.out.println("measured width" + gifView.getMeasuredWidth());
		System.out.println(" width" + gifView.getWidth());

		// An extra "kill" equal to 1 closes the activity right after creation; other values keep
		// it open.
		if (getIntent() != null && getIntent().hasExtra("kill")) {
			if (getIntent().getExtras().getInt("kill") == 1)
				finish();
		}

		// Failures in starting the service or registering the listener are swallowed, so the lock
		// screen still shows.
		try {

			// Start the service by default
			startService(new Intent(getApplicationContext(), MyService.class));
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneStateListener,
					PhoneStateListener.LISTEN_CALL_STATE);
		} catch (Exception ex) {

		}

		Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// ShakeDetector initialization
		mShaker = new ShakeDetector(this);
		// Each shake vibrates for 100 ms and forces a new random GIF.
		mShaker.setOnShakeListener(new ShakeDetector.OnShakeListener() {
			@Override
			public void onShake() {
				vibe.vibrate(100);
				initializeGIF(true);
			}
		});
		mGlowPadView = findViewById(R.id.glow_pad_view);
		mGlowPadView.setOnTriggerListener(this);
		new CheckVersionTask().execute();
	}
	
	private void refreshBatteryStatus() {
		IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// Registering a null receiver just returns the sticky battery intent, so nothing needs
		// unregistering.
		Intent batteryStatus = registerReceiver(null, ifilter);

		int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		// Float division before rounding: level 45 of scale 100 gives 45, and level 3 of scale 4
		// gives 75.
		int percentage = Math.round(level / (float) scale*100);
		String battery = ""+percentage+"%";
		int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

		int chargePlug = batteryStatus.getIntExtra(
				BatteryManager.EXTRA_PLUGGED, -1);
		// The plug type picks the prefix: USB gives "Charging (USB) : 45%", AC gives "Charging
		// (AC) : 45%", and anything else, including -1 for a missing extra, gives "Battery : 45%".
		boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
		boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
		if (usbCharge){
			battery="Charging (USB) : "+battery;
		}
		else if (acCharge){
			battery="Charging (AC) : "+battery;
		}
		else{
			battery="Battery : "+battery;
		}
		TextView tv=findViewById(R.id.batteryStatus);
		tv.setText(battery);
	}

	private void initializeGIF(boolean invalidate) {

		if (firstTime || invalidate) {
			firstTime = false;
			Log.v("MyLockScreenActitivty", "initializeGIF");
			// nextInt(4) yields 0 to 3, so the fallback is asset0.gif through asset3.gif.
			String base_gif = "asset" + String.valueOf(new Random().nextInt(4))+".gif";
			Set<String> giffiles = prefs.getStringSet("giffiles", null);
			if(giffiles!=null){
				// One saved path is picked at random from the set; an empty-string entry means use
				// the bundled asset.
				String imgpath=(String) giffiles.toArray()[new Random().nextInt(giffiles.size())];
				if(imgpath.length()==0){
					gifView.setSource(Converters.assetToByteArray(getAssets(),
							base_gif));
				}
				else{
					File file = new File(imgpath);
					byte[] b = new byte[(int) file.length()];

					try {
						FileInputStream fileInputStream = new FileInputStream(file);
						fileInputStream.read(b);
						fileInputStream.close();
						
						gifView.setSource(b);
					} catch (FileNotFoundException e) {
						gifView.setSource(Converters.assetToByteArray(getAssets(),
								base_gif));
						
						System.out.println("File Not Found.");
						e.printStackTrace();
					} catch (IOException e1) {
						gifView.setSource(Converters.assetToByteArray(getAssets(),
								base_gif));
						System.out.println("Error Reading The File.");
						e1.printStackTrace();
					}
				
					
				}
			}
		
			else{
				gifView.setSource(Converters.assetToByteArray(getAssets(),
						base_gif));
			}

		

	}

	}

	/**
	 * On ACTION_MOVE the view follows the raw touch point, clamped to windowwidth and
	 * windowheight. For example, raw x 300 with windowwidth 200 gives leftMargin 175. Other
	 * actions are ignored.
	 */
	public void onSlideTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int x_cord = (int) event.getRawX();
			int y_cord = (int) event.getRawY();

			if (x_cord > windowwidth)
				x_cord = windowwidth;
			if (y_cord > windowheight)
				y_cord = windowheight;

			layoutParams.leftMargin = x_cord - 25;
			layoutParams.topMargin = y_cord - 75;

			v.setLayoutParams(layoutParams);
			break;
		}
	}

	/**
	 * Left empty so Back does not leave the lock screen.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Resetting closing means a later pause without unlocking refreshes again. The shaker runs
	 * only between resume and pause.
	 */
	protected void onResume() {
		closing = false;

		mShaker.resume();
		refreshBatteryStatus();
		super.onResume();
	}

	protected void onPause() {

		mShaker.pause();
		// When not unlocking, the date is set as full weekday, comma, full month name and day, and
		// a new GIF is loaded.
		if (!closing) {
			final TextView tv = findViewById(R.id.currentDate);
			SimpleDateFormat sdf = new SimpleDateFormat("EEEE , MMMM d");

			Date d = new Date();
			String formattedDate = sdf.format(d);
			tv.setText(formattedDate);
			initializeGIF(true);

		}
		super.onPause();
	}

	protected void onStop() {
		super.onStop();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_POWER
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP
				|| keyCode == KeyEvent.KEYCODE_CAMERA
				|| keyCode == KeyEvent.KEYCODE_HOME) {

			return true;
		}

		return false;
	}

	/**
	 * The home key is blocked here; every other key goes on to the views and to onKeyDown.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {

		boolean block = false;

		if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
			block = true;
			System.out.println("home key pressed");
		}

		return block || super.dispatchKeyEvent(event);

	}

	@Override
	public void onDestroy() {
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener,
				PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	@Override
	public void onGrabbed(View v, int handle) {

	}

	@Override
	public void onReleased(View v, int handle) {
		mGlowPadView.ping();
	}

	@Override
	public void onTrigger(View v, int target) {
		// The target index is mapped to its drawable id, which picks the action; any other id does
		// nothing.
		final int resId = mGlowPadView.getResourceIdForTarget(target);
		switch (resId) {
		case R.drawable.ic_item_camera:


			Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			try {
				// Resolves the default image-capture activity and launches its component as a
				// launcher MAIN intent. If nothing resolves, the exception shows the toast.
				ResolveInfo mInfo = getPackageManager().resolveActivity(i, 0);
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(
						mInfo.activityInfo.packageName, mInfo.activityInfo.name));
				intent.setAction(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(this, "Unable to launch camera!",
						Toast.LENGTH_SHORT).show();
			}
			// falls through: unlock after launching the camera

		case R.drawable.ic_item_unlock:
			onUnlock();
			break;
		}
	}

	@Override
	public void onGrabbedStateChange(View v, int handle) {

	}

	@Override
	public void onFinishFinalAnimation() {

	}

	/**
	 * Installed 5 and fetched 7 gives true; fetched 5 or 0 gives false, and so does missing
	 * package info.
	 */
	private boolean newVersionAvailable() {
        PackageInfo pInfo;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int version = pInfo.versionCode;
            if(version <versioncode){
               return true;
            }
            else{
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
       return false;
    }

	
	/**
	 * True when the package manager finds the given package name, false on NameNotFoundException.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	private void CheckVersion() {

		// && binds tighter than ||, so the dialog shows when showtype is "a", or when it is "v"
		// and a newer version exists.
		if (showtype.equals("a") || (showtype.equals("v")) && newVersionAvailable()) {

			AlertDialog.Builder ad = new AlertDialog.Builder(this);
			// Each part is added only when its fetched field is non-empty; the image opens
			// imagelink when tapped.
			if (title.length() > 0)
				ad.setTitle(title);

			if (imageurl.length() > 0) {
				SmartImageView smv=new SmartImageView(this);
				smv.setImageUrl(imageurl);
				smv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						openWebURL(imagelink);		
						
					}
				});
				
				ad.setView(smv);

			}
			if (message.length() > 0)
				ad.setMessage(message);

			if(okLink.length()>0){
			ad.setPositiveButton(android.R.string.yes,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							openWebURL(okLink);
						}
					});
			}

			// "y" makes the dialog dismissable and adds a No button that only closes it; any other
			// value blocks dismissing by Back.
			if (cancel.equals("y")) {
				ad.setCancelable(true);

				ad.setNegativeButton(android.R.string.no,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface d, int which) {

							}
						});
			}
			else{
				ad.setCancelable(false);
			}
			ad.setIcon(android.R.drawable.ic_dialog_alert);
			ad.show();
		}
	}

	public void openWebURL(String inURL) {
	    Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse( inURL ) );

	    startActivity( browse );
	}

	class CheckVersionTask extends
			AsyncTask<String, Boolean, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				// The page is reduced to its text, with a 60-second timeout.
				String result = Jsoup.connect("https://updates.example/giflockscreen.html")
						.timeout(60000).get().text();
				
				if(result.length()>0){
				// The reply holds eight comma-separated fields in order: showtype, version code,
				// image URL, image link, title, OK link, message, cancel. For example,
				// "v,7,,,Update,,Get it,y" gives versioncode 7, title "Update", message "Get it"
				// and cancel "y". Fewer fields or a non-numeric code throws, which is caught
				// below, keeping the fields already assigned.
				String res[] = result.split(",");
				
				showtype = res[0];
				versioncode=Integer.parseInt(res[1]);
				 imageurl=res[2];
				imagelink=res[3];
				 title=res[4];
				okLink=res[5];
				 message=res[6];
				cancel=res[7];
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Always true; onPostExecute does not use it.
			return true;
		}

		@Override
		protected void onProgressUpdate(Boolean... progress) {

		}

		@Override
		protected void onPostExecute(final Boolean status) {

			try {

				// Runs on the UI thread. If the fetch failed, showtype is still null and the
				// resulting exception is caught here.
				CheckVersion();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	class StateListener extends PhoneStateListener {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			super.onCallStateChanged(state, incomingNumber);

			// Off-hook, meaning a call is answered or dialled, closes the lock screen; idle and
			// ringing leave it showing.
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE: {

				break;
			}
			case TelephonyManager.CALL_STATE_OFFHOOK: {
				System.out.println("call Activity off hook");
				onUnlock();
				break;

			}
			}

		}

	}
}
