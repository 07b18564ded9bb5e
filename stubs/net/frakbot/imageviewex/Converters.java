package net.frakbot.imageviewex;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the image view's helpers: reads an asset whole. */
public class Converters {

	public static byte[] assetToByteArray(AssetManager assets, String name) {
		try (InputStream in = assets.open(name)) {
			return in.readAllBytes();
		} catch (IOException e) {
			return null;
		}
	}
}
