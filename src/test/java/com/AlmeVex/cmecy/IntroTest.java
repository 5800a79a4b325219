/*
 * Robolectric tests of the intro, MainActivity, and of the particle effect, run in real time
 * because the effect's threads use the wall clock and Thread.sleep. Robolectric makes no surfaces
 * by itself, so surface() plays the device's part, and runIntro attaches the particle view once it
 * appears.
 */
package com.AlmeVex.cmecy;

import static com.AlmeVex.cmecy.TestApp.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.LinearLayout;

import com.AlmeVex.cmecy2.R;
import com.Zendetor.ParticleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

	@Before
	public void device() throws Exception {
		TestApp.device();
	}

	/** The device's part: the surface of a SurfaceView is created, or destroyed. */
	static void surface(ParticleView view, boolean created) {
		SurfaceHolder holder = view.getHolder();
		// Calls every callback registered on the view's holder, as the system would.
		for (SurfaceHolder.Callback cb : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			if (created) cb.surfaceCreated(holder);
			else cb.surfaceDestroyed(holder);
		}
	}

	/** Runs the intro in real time, as a device would, until it finishes; returns its particle view. */
	static ParticleView runIntro(MainActivity main, long limitMs) throws Exception {
		LinearLayout holder = main.findViewById(R.id.linearLayout3);
		ParticleView particles = null;
		long end = System.currentTimeMillis() + limitMs;
		while (!main.isFinishing() && System.currentTimeMillis() < end) {
			// Advancing the main looper 20 ms and sleeping 20 ms moves both the looper's timers
			// and the background threads at about real speed.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			// The particle view is added to linearLayout3 during the intro, and its surface is
			// created only once.
			if (particles == null && holder.getChildCount() > 0) {
				particles = (ParticleView) holder.getChildAt(0);
				surface(particles, true);
			}
			Thread.sleep(20);
		}
		return particles;
	}

	@Test
	public void introRunsToEditor() throws Exception {
		MainActivity main = TestApp.launch().get();
		assertTrue(new java.io.File(main.getExternalFilesDir(null), "myFace").isDirectory());
		assertTrue("the intro's music loops", TestApp.<MediaPlayer>get(main, "bgMp3").isLooping());
		ParticleView particles = runIntro(main, 20000);
		assertTrue(main.isFinishing());
		assertNotNull("the particle effect ran", particles);
		// Destroys the surface as the device would once the intro's screen is gone.
		surface(particles, false);
		assertEquals(View.GONE, main.findViewById(R.id.linearLayout2).getVisibility());
		assertEquals("the scroll phase began", View.VISIBLE, main.findViewById(R.id.scrollView1).getVisibility());
		assertEquals(R.anim.fade, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
		TestApp.next(main, MengActivity.class);
		assertNull("the editor is started once", shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void touchSkipsOnceAndBackLeaves() throws Exception {
		MainActivity main = TestApp.launch().get();
		// A touch skips the intro; a second touch and a direct end() must not start the editor
		// again.
		TestApp.touch(main.findViewById(R.id.relativeLayout1));
		assertTrue(main.isFinishing());
		TestApp.touch(main.findViewById(R.id.linearLayout1));
		main.end();
		TestApp.next(main, MengActivity.class);
		assertNull(shadowOf(main).getNextStartedActivity());

		MainActivity other = TestApp.launch().get();
		// Back finishes without starting the editor and stops the tick thread th.
		other.onBackPressed();
		assertTrue(other.isFinishing());
		assertFalse("the ticks stop", TestApp.<Boolean>get(get(other, "th"), "running"));
		assertNull(shadowOf(other).getNextStartedActivity());
	}

	@Test
	public void particleEffectEndsOnceAfterLastParticle() throws Exception {
		AtomicInteger ends = new AtomicInteger();
		ParticleView view = new ParticleView(RuntimeEnvironment.getApplication(),
				Bitmap.createBitmap(80, 48, Bitmap.Config.ARGB_8888), ends::incrementAndGet);
		// Creating, destroying and creating the surface again checks that the drawing thread is
		// restarted.
		surface(view, true);
		surface(view, false);
		surface(view, true);
		assertTrue("drawing starts again", TestApp.<Thread>get(view, "dt").isAlive());
		Thread effect = get(view, "pt");
		// The effect thread ends by itself once every particle has fallen out, within 10 s.
		effect.join(10000);
		assertFalse(effect.isAlive());
		assertTrue(((List<?>) get(get(view, "ps"), "particleSet")).isEmpty());
		// pe.end is posted to the main looper, so it runs only when the looper is idled, and it
		// must run exactly once.
		TestApp.idle();
		assertEquals(1, ends.get());
		surface(view, false);
	}
}
