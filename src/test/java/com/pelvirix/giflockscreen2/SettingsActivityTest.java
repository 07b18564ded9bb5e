/*
 * Opens the settings screen through the launcher intent and drives its preferences by clicking
 * list rows, checking the browser intents, service starts and stops, launch counter, saved GIF
 * choices and ad call. Service changes come from another thread, so nextService polls the shadow
 * application instead of reading once, and picker results are handed back through receiveResult or
 * onActivityResult.
 */
package com.pelvirix.giflockscreen2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.bartwell.exfilepicker.ExFilePickerActivity;
import ru.bartwell.exfilepicker.ExFilePickerParcelObject;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	private SettingsActivity open() {
		// The launcher intent carries no Booted extra, so open() gets the normal screen.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(SettingsActivity.class, launcher).setup().get();
	}

	/** Clicks a preference in the list, as a touch does. */
	private static void click(SettingsActivity activity, String key) {
		ListView list = activity.getListView();
		// Finds the row by identity with the preference and clicks it by position; idling
		// afterwards runs whatever the click posted.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) == activity.findPreference(key)) {
				list.performItemClick(null, i, i);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** relaunchService starts or stops the service from its own thread after half a second. */
	private Intent nextService(boolean started) throws InterruptedException {
		// Polls every 10 ms for up to 300 tries, about three seconds, and returns null if nothing
		// shows up.
		for (int i = 0; i < 300; i++) {
			Intent intent = started ? shadowOf(app).getNextStartedService()
					: shadowOf(app).getNextStoppedService();
			if (intent != null) {
				return intent;
			}
			Thread.sleep(10);
		}
		return null;
	}

	@Test
	public void linksOpenTheirAddresses() {
		SettingsActivity activity = open();
		// Each key is paired with a piece of the address its click opens; only containment is
		// checked, so the rest of the address may vary.
		String[][] links = { { "GifRepo", "https://gifrepo.example/index.html" },
				{ "googimage", "http://www.google.com/imghp?" }, { "tumblrimage", "q=tumblr" },
				{ "giphyimage", "q=giphy" } };
		for (String[] link : links) {
			click(activity, link[0]);
			Intent browser = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, browser.getAction());
			assertTrue(browser.getDataString().contains(link[1]));
		}
	}

	@Test
	public void enableToggleStartsAndStopsService() throws Exception {
		SettingsActivity activity = open();
		// Opening the screen already starts the service; each click on enable then flips it.
		assertEquals(MyService.class.getName(), nextService(true).getComponent().getClassName());
		click(activity, "enable");
		assertEquals(MyService.class.getName(), nextService(false).getComponent().getClassName());
		click(activity, "enable");
		assertEquals(MyService.class.getName(), nextService(true).getComponent().getClassName());
	}

	@Test
	public void bootedLaunchSyncsServiceAndCloses() throws Exception {
		// With Booted set, the screen syncs the service to enable, here false, so it stops it and
		// finishes before building any preferences.
		prefs.edit().putBoolean("enable", false).commit();
		Activity activity = Robolectric.buildActivity(SettingsActivity.class,
				new Intent(app, SettingsActivity.class).putExtra("Booted", true)).setup().get();
		assertTrue(activity.isFinishing());
		assertNull(((SettingsActivity) activity).getPreferenceScreen());
		assertEquals(MyService.class.getName(), nextService(false).getComponent().getClassName());
	}

	@Test
	public void launchCounterCyclesUntilRated() {
		// The counter lives in its own preferences file, apart from the default ones.
		SharedPreferences counter = app.getSharedPreferences("1.0", Context.MODE_PRIVATE);
		int[] counts = new int[6];
		for (int i = 0; i < 6; i++) {
			if (i == 3) {
				counter.edit().putBoolean("rated", true).commit();
			}
			open();
			counts[i] = counter.getInt("launchcount", -1);
		}
		// Counts go 1, 2 and wrap to 0 on the third launch; once rated is set before the fourth
		// they climb 1, 2, 3 without wrapping.
		assertArrayEquals(new int[] { 1, 2, 0, 1, 2, 3 }, counts);
	}

	@Test
	public void pickedGifsAreSaved() throws Exception {
		File dir = folder.newFolder("gifs");
		Files.copy(Paths.get("src/test/gifs/anim.gif"), new File(dir, "a.gif").toPath());
		Files.copy(Paths.get("src/test/gifs/still.gif"), new File(dir, "b.gif").toPath());
		// Hidden by the picker, since the request filters on the gif extension, so the list holds
		// two rows.
		new File(dir, "notes.txt").createNewFile();
		// Points the picker at the folder; the result later rewrites gifdir with a trailing
		// separator.
		prefs.edit().putString("gifdir", dir.getPath()).commit();
		SettingsActivity settings = open();

		click(settings, "gifpath");
		Intent request = shadowOf(settings).getNextStartedActivityForResult().intent;
		assertArrayEquals(new String[] { "gif" }, request.getStringArrayExtra("FilterByExtension"));
		Activity picker = Robolectric.buildActivity(ExFilePickerActivity.class, request).setup().get();
		// Child 1 of the picker's root layout is its file list, and clicking child 0 after both
		// rows are selected returns the selection.
		ViewGroup content = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		ListView list = (ListView) content.getChildAt(1);
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 1, 1);
		content.getChildAt(0).performClick();
		// Hands the picker's result to the settings screen as the system would after the picker
		// finishes.
		shadowOf(settings).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

		// Saved paths join the folder, a separator and each name; gifpath takes the first selected
		// file.
		String path = dir.getPath() + File.separator;
		assertEquals(new HashSet<String>(Arrays.asList(path + "a.gif", path + "b.gif")),
				prefs.getStringSet("giffiles", null));
		assertEquals(path, prefs.getString("gifdir", null));
		assertEquals(path + "a.gif", prefs.getString("gifpath", null));
	}

	@Test
	public void pickedFileThatIsGoneToastsAndKeepsPath() throws Exception {
		prefs.edit().putString("gifpath", "/old.gif").commit();
		SettingsActivity settings = open();
		Intent result = new Intent().putExtra(ExFilePickerParcelObject.class.getCanonicalName(),
				new ExFilePickerParcelObject(folder.getRoot().getPath() + "/", Arrays.asList("gone.gif"), 1));
		settings.onActivityResult(0, Activity.RESULT_OK, result);
		assertEquals("Gif animation not loaded!", ShadowToast.getTextOfLatestToast());
		// Only the toast appears; the earlier gifpath is kept.
		assertEquals("/old.gif", prefs.getString("gifpath", null));
	}

	@Test
	public void adServiceShowsNoAd() {
		SettingsActivity activity = open();
		// With the stub ad classes, showing the interstitial opens no dialog and starts no
		// activity.
		activity.displayInterstitial();
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
