package com.AlmeVex.cmecy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;

import com.Zendetor.ParticleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start (not a test): runs it on the 800x480 landscape device, doing the device's part,
 * from the intro in real time to the editor, and writes a picture of each screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	private static void picture(Activity activity, String name) throws Exception {
		// As the device shows the screen: each view drawn at its own size, copied from the window.
		View screen = activity.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		int[] copied = {-1};
		PixelCopy.request(activity.getWindow(), b, result -> copied[0] = result, new Handler(Looper.getMainLooper()));
		TestApp.idle();
		if (copied[0] != PixelCopy.SUCCESS) throw new IllegalStateException("no copy of the screen: " + copied[0]);
		try (FileOutputStream out = new FileOutputStream("target/" + name)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("reached " + activity.getClass().getSimpleName() + ": target/" + name);
	}

	@Test
	public void start() throws Exception {
		System.setProperty("robolectric.pixelCopyRenderMode", "hardware");
		TestApp.device();
		MainActivity main = TestApp.launch().get();
		IntroTest.runIntro(main, 1200);
		picture(main, "intro.png");
		ParticleView particles = IntroTest.runIntro(main, 20000);
		if (particles != null) IntroTest.surface(particles, false);
		System.out.println("MainActivity finished: " + main.isFinishing());
		MengActivity meng = TestApp.next(main, MengActivity.class).get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		picture(meng, "editor.png");
	}
}
