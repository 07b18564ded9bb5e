package ru.bartwell.exfilepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the file picker: lists the folders and the files with the extensions in
 * "FilterByExtension" of "StartDirectory" (external storage when none), opens a folder on a click,
 * ticks files on a click, and on OK returns an ExFilePickerParcelObject. Back returns no data.
 */
public class ExFilePickerActivity extends Activity {

	private File directory;
	private List<String> extensions;
	private ListView list;
	private final List<String> entries = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String start = getIntent().getStringExtra("StartDirectory");
		directory = start != null ? new File(start) : Environment.getExternalStorageDirectory();
		String[] filter = getIntent().getStringArrayExtra("FilterByExtension");
		extensions = filter != null ? Arrays.asList(filter) : null;

		Button ok = new Button(this);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnPicked();
			}
		});
		list = new ListView(this);
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				File file = new File(directory, entries.get(position));
				if (file.isDirectory()) {
					directory = file;
					show();
				}
			}
		});
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(ok);
		layout.addView(list);
		setContentView(layout);
		show();
	}

	private void show() {
		entries.clear();
		List<String> files = new ArrayList<String>();
		File[] children = directory.listFiles();
		if (children != null) {
			for (File child : children) {
				String name = child.getName();
				String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
				if (child.isDirectory()) {
					entries.add(name);
				} else if (extensions == null || extensions.contains(extension)) {
					files.add(name);
				}
			}
		}
		Collections.sort(entries);
		Collections.sort(files);
		entries.addAll(files);
		list.clearChoices();
		list.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_multiple_choice, entries));
	}

	private void returnPicked() {
		List<String> names = new ArrayList<String>();
		SparseBooleanArray checked = list.getCheckedItemPositions();
		for (int i = 0; i < entries.size(); i++) {
			if (checked.get(i) && new File(directory, entries.get(i)).isFile()) {
				names.add(entries.get(i));
			}
		}
		Intent data = new Intent();
		data.putExtra(ExFilePickerParcelObject.class.getCanonicalName(),
				new ExFilePickerParcelObject(directory.getAbsolutePath() + File.separator, names,
						names.size()));
		setResult(RESULT_OK, data);
		finish();
	}
}
