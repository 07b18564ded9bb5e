/*
 * Preference screen that configures the lock screen and keeps MyService running or stopped to
 * match the "enable" preference. Each creation relaunches the service first; when started with the
 * "Booted" extra it finishes right after that, and otherwise it loads the preference XML, an
 * interstitial ad and a per-version launch counter. Preference clicks open search pages in a
 * browser or the ExFilePicker, whose result is handled in onActivityResult. The chosen GIF files,
 * their folder and the first file's path go into the default SharedPreferences, and the service is
 * then relaunched so it sees them.
 */
package com.pelvirix.giflockscreen2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import ru.bartwell.exfilepicker.ExFilePickerActivity;
import ru.bartwell.exfilepicker.ExFilePickerParcelObject;

public class SettingsActivity extends PreferenceActivity {


	/**
	 * Request code passed to startActivityForResult for the picker and checked again in
	 * onActivityResult.
	 */
	private static final int EX_FILE_PICKER_RESULT = 0;
	/**
	 * Assigned only in the non-boot branch of onCreate.
	 */
	private InterstitialAd interstitial;
	private Preference gifpathp;
	// Invoke displayInterstitial() when you are ready to display an interstitial.
	public void displayInterstitial() {
		// The ad is shown only once it has finished loading; otherwise the call does nothing.
		if (interstitial.isReady()) {
			interstitial.show();
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fallback name for the counter's SharedPreferences file, used if the package lookup below
		// throws.
		String versionName = "FloatingGIF";
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Runs before the boot check, so a launch carrying "Booted" still starts or stops the
		// service before the activity closes.
		relaunchService();
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.getBoolean("Booted", false))
			finish();
		else {
				addPreferencesFromResource(R.xml.preferences);
				interstitial = new InterstitialAd(this, "YOUR_AD_UNIT_ID");
				// Load an ad.
				
				interstitial.loadAd(new AdRequest());
				// When an ad arrives, it is shown at once.
				interstitial.setAdListener(new AdListener() {

				     @Override
				     public void onReceiveAd(Ad ad) { 
				    	 displayInterstitial();
				     }

				     @Override
				     public void onPresentScreen(Ad ad) {}

				     @Override
				     public void onLeaveApplication(Ad ad) {}

				     @Override
				     public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode arg1) {}

				     @Override
				     public void onDismissScreen(Ad ad) {}
				    });
				
				try {
					versionName = this.getApplicationContext()
							.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				} catch (PackageManager.NameNotFoundException e1) {
					e1.printStackTrace();
				}
				// The file is named after the version name, so each app version keeps its own
				// launch count.
				final SharedPreferences pref = getSharedPreferences(versionName,
						MODE_PRIVATE);

				// The count rises by one per full launch and is reset to 0 on the third unless
				// "rated" is true, so it cycles 1, 2, 3→0.
				int launchcount = pref.getInt("launchcount", 0);
				launchcount++;
				boolean prated = pref.getBoolean("rated", false);				
				pref.edit().putInt("launchcount", launchcount).commit();

				if (launchcount == 3 && !prated) {
		    	  pref.edit().putInt("launchcount", 0).commit();
				}

				// Seeds the toggle's default from the stored value, using false if "enable" has
				// never been saved.
				findPreference("enable").setDefaultValue(
						prefs.getBoolean("enable", false));

				// Restart service when the toggle changes
				findPreference("enable").setOnPreferenceChangeListener(
						new Preference.OnPreferenceChangeListener() {
							public boolean onPreferenceChange(
									Preference preference, Object newValue) {
								relaunchService();
								// Returning true lets the preference save the new value;
								// relaunchService's delay gives that save time to land before
								// "enable" is read.
								return true;
							}
						});

				

				findPreference("GifRepo").setOnPreferenceClickListener(
						new Preference.OnPreferenceClickListener() {

							public boolean onPreferenceClick(Preference arg0) {

								Intent browserIntent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("https://gifrepo.example/index.html"));
								startActivity(browserIntent);
								// Returning false leaves the click unconsumed, so the preference's
								// default click handling still runs.
								return false;
							}
						});
				findPreference("googimage").setOnPreferenceClickListener(
						new Preference.OnPreferenceClickListener() {

							public boolean onPreferenceClick(Preference arg0) {

								Intent browserIntent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://www.google.com/imghp?as_st=y&tbm=isch&as_q=&as_epq=&as_oq=&as_eq=&cr=&as_sitesearch=&safe=images&tbs=isz:lt,islt:qsvga,itp:animated,iar:t,ift:gif"));
								startActivity(browserIntent);
								return false;
							}
						});
				findPreference("tumblrimage").setOnPreferenceClickListener(
						new Preference.OnPreferenceClickListener() {

							public boolean onPreferenceClick(Preference arg0) {

								Intent browserIntent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://www.google.com/search?newwindow=1&as_st=y&site=imghp&as_st=y&tbm=isch&as_q=&as_epq=&as_oq=&as_eq=&cr=&as_sitesearch=&safe=images&tbs=isz:lt,islt:qsvga,itp:animated,iar:t,ift:gif&q=tumblr"));
								startActivity(browserIntent);
								return false;
							}
						});
				findPreference("giphyimage").setOnPreferenceClickListener(
						new Preference.OnPreferenceClickListener() {

							public boolean onPreferenceClick(Preference arg0) {

								Intent browserIntent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://www.google.com/search?newwindow=1&as_st=y&site=imghp&as_st=y&tbm=isch&as_q=&as_epq=&as_oq=&as_eq=&cr=&as_sitesearch=&safe=images&tbs=isz:lt,islt:qsvga,itp:animated,iar:t,ift:gif&q=giphy"));
								startActivity(browserIntent);
								return false;
							}
						});

				gifpathp = findPreference("gifpath");

				gifpathp
						.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

							public boolean onPreferenceClick(Preference arg0) {

								Intent intent = new Intent(
										SettingsActivity.this
												.getApplicationContext(),
										ExFilePickerActivity.class);
								// Several files may be selected, only ".gif" files are listed and
								// folder creation is hidden.
								intent.putExtra("OnlyOneItem", false);
								intent.putExtra("FilterByExtension",
										new String[] { "gif" });
								intent.putExtra("DisableNewFolderButton", true);
								intent.putExtra("ViewType", 1);
								// Opens in the last folder saved by onActivityResult; null if no
								// file has been picked yet.
								intent.putExtra("StartDirectory",
										prefs.getString("gifdir", null));
								startActivityForResult(intent,
										EX_FILE_PICKER_RESULT);

								return false;
							}
						});

			}
	}

	public void refresh() {
	}

	@SuppressLint("InlinedApi")
	public void showInstalledAppDetails(String packageName) {
		// Opens the system screen for the given package's application details.
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.fromParts("package", packageName, null));
		// Start activity to open application details screen.
		startActivity(intent);
	}

	// Setup ExFilePicker results handler
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// resultCode is not checked; any non-null result carrying the picker object is processed.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		if (requestCode == EX_FILE_PICKER_RESULT)
		{
			if (data != null)
			{
				ExFilePickerParcelObject object = data.getParcelableExtra(ExFilePickerParcelObject.class.getCanonicalName());
				if (object.count > 0)
				{
					List<String> giffiles = new ArrayList<String>();
					for (int i = 0; i < object.count; i++) {
						// Full paths are built by plain concatenation, e.g. path "/sdcard/gifs/"
						// and name "a.gif" give "/sdcard/gifs/a.gif".
						giffiles.add(object.path + object.names.get(i));
					}
					
					// Stored as a set, so duplicate paths collapse and the selection order is
					// lost.
					prefs.edit().putStringSet("giffiles", new HashSet<String>(giffiles)).commit();
					// Only the first selected file decides whether the folder and single path are
					// saved.
					String path = object.path + object.names.get(0);
					File f = new File(path);
					if (f.exists() && f.getName().endsWith("gif") ){
						prefs.edit().putString("gifdir", object.path).commit();
						prefs.edit().putString("gifpath", path).commit();
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Gif animation not loaded!", Toast.LENGTH_LONG).show();
					}
					// Runs whether or not the first file passed the check, so the service restarts
					// with whatever "giffiles" now holds.
					relaunchService();
					}
				}
			}
	}
	/**
	 * Starts MyService when "enable" is set and stops it otherwise, on a background thread so the
	 * activity does not wait.
	 */
	public void relaunchService() {
		
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		(new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The pause lets a toggle change be saved before the "enable" flag is read.
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Defaults to true here, so a never-saved toggle starts the service.
				boolean isChecked = prefs.getBoolean("enable", true);

				if (isChecked)
					startService(new Intent(getApplicationContext(),
							MyService.class));
				else
					stopService(new Intent(getApplicationContext(),
							MyService.class));

			}
		})).start();
	}

}
