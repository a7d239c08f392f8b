package com.qualatec.start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * Starts the stand-in server, then the program as Android would, under Robolectric: the application
 * from the manifest, then the launcher activity (or the one -Dstart.activity names) through its
 * lifecycle. It prints what the screen shows and writes a PNG of it under target/. Not a test: it is
 * left out of the default run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

	/** Before the application is created, so that its first requests find the server. */
	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Test
	public void start() throws Exception {
		// With no -Dstart.activity the demo's Main runs. The named class must extend Activity, or
		// asSubclass throws ClassCastException.
		String name = System.getProperty("start.activity", "com.example.jniexample.Main");
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
		// Runs what creation posted to the main looper, so the printed screen includes it.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		System.out.println("Screen of " + name + ":");
		print(root, "  ");
		// Measured and laid out at exactly 800x480, the bitmap's size, so the whole decor view
		// lands in the PNG.
		root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 800, 480);
		Bitmap bitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// FileOutputStream does not create target/, so it must already exist.
		File png = new File("target", "start-" + activity.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the screen: " + png.getPath());
	}

	/**
	 * Prints visible views depth first at one fixed indent. A group gets no line of its own, only
	 * its visible children do. A hidden group hides its whole subtree.
	 */
	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty EditText prints its hint, as the screen would show it.
			String shown = view instanceof EditText && text.getText().length() == 0 ? "hint: " + text.getHint() : String.valueOf(text.getText());
			System.out.println(indent + view.getClass().getSimpleName() + " \"" + shown + "\"");
		} else if (!(view instanceof ViewGroup)) {
			System.out.println(indent + view.getClass().getSimpleName());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		}
	}
}
