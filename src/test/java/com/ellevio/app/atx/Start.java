package com.ellevio.app.atx;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellevio.app.atx.activity.AppLauncher;
import com.ellevio.stubs.SimulatedReaderConnection;
import com.ellevio.stubs.SimulatedReaderSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * README's start: the host's part of running the app here. Robolectric stands in for the phone;
 * the simulated reader (state file from -Dreader, stubs/simulated-reader.properties by default)
 * is paired over Bluetooth and attached over USB, the launcher starts as Android starts it, and the text of the first
 * screen is printed and its picture saved as target/start.png. Run only by name (-Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SimulatedReaderSocket.class, SimulatedReaderConnection.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		String file = System.getProperty("reader", "stubs/simulated-reader.properties");
		AppLauncher.pair(AppLauncher.reader(file));
		SimulatedReaderConnection.attach(AppLauncher.reader(file), true);
		AppLauncher.allowPermissions();
		Activity screen = AppLauncher.launch().get();

		View window = screen.getWindow().getDecorView();
		System.out.println("The first screen (" + screen.getClass().getSimpleName() + ") shows:");
		print(window);

		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		try (OutputStream out = new FileOutputStream("target/start.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Its picture: target/start.png");
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
