package net.frakbot.imageviewex;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.nio.ByteBuffer;

/** Stand-in for the GIF image view: decodes an image from its bytes and animates a GIF. */
public class ImageViewEx extends ImageView {

	public ImageViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSource(byte[] src) {
		try {
			Drawable drawable = ImageDecoder.decodeDrawable(
					ImageDecoder.createSource(ByteBuffer.wrap(src)));
			setImageDrawable(drawable);
			if (drawable instanceof Animatable) {
				((Animatable) drawable).start();
			}
		} catch (IOException e) {
			setImageDrawable(null);
		}
	}
}
