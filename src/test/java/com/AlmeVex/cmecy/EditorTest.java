/*
 * Robolectric tests that drive the editor, MengActivity, as a user does: they click views by id
 * and catalogue cells. Then they check the saved layer list, the face view's layers, the colour
 * matrix, and which grid and level show. Private state is read and written by name through
 * TestApp.get and set. Each test gets a fresh editor from the @Before method, after
 * TestApp.device.
 */
package com.AlmeVex.cmecy;

import static com.AlmeVex.cmecy.TestApp.get;
import static com.AlmeVex.cmecy.TestApp.set;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.AlmeVex.cmecy.View.ColorPickerView;
import com.AlmeVex.cmecy.View.FaceChangView;
import com.AlmeVex.cmecy.xml.DataNode;
import com.AlmeVex.cmecy2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
	private ActivityController<MengActivity> controller;
	private MengActivity meng;
	private FaceChangView face;

	@Before
	public void openEditor() throws Exception {
		TestApp.device();
		controller = TestApp.openEditor();
		meng = controller.get();
		face = get(meng, "face");
	}

	/** The layer list by position, as MengActivity keeps and saves it. */
	static Map<Integer, String> layers() throws Exception {
		Map<Integer, String> m = new TreeMap<>();
		// The list is read from MengActivity's class, not the instance. A TreeMap keyed by
		// position lets the comparison with defaults ignore list order.
		for (ImageInfo info : (ArrayList<ImageInfo>) get(MengActivity.class, "list")) {
			m.put(info.sencePos, info.Filename);
		}
		return m;
	}

	static Map<Integer, String> defaults() {
		Map<Integer, String> m = new TreeMap<>();
		m.put(0, "icon/F/f2.png");
		m.put(4, "icon/A/a11.png");
		m.put(6, "icon/A/a55.png");
		m.put(7, "icon/A/a414.png");
		m.put(10, "icon/A/a35.png");
		m.put(11, "icon/C/c19.png");
		m.put(17, "icon/B/b11.png");
		return m;
	}

	private GridView grid(String name) throws Exception {
		return get(meng, name);
	}

	/** Clicks item pos of the catalogue grid, as the user taps its cell. */
	private ImageView item(String grid, int pos) throws Exception {
		GridView g = grid(grid);
		// A fresh cell comes from getView with no convertView, and its inner ImageView1 is
		// clicked. The cell is returned so its overlay can be checked.
		ImageView cell = g.getAdapter().getView(pos, null, g).findViewById(R.id.ImageView1);
		cell.performClick();
		return cell;
	}

	private void tab(int id) {
		meng.findViewById(id).performClick();
	}

	private void swatch(int pos) throws Exception {
		GridView g = grid("gridView2");
		// Unlike a catalogue cell, the swatch cell is itself the clickable view.
		g.getAdapter().getView(pos, null, g).performClick();
	}

	private DataNode level(String grid) throws Exception {
		// The first node's type and tips show which catalogue level the grid holds.
		return ((Meng1Adapter) grid(grid).getAdapter()).getImages().get(0);
	}

	@Test
	public void defaultFaceAndReset() throws Exception {
		assertEquals(defaults(), layers());
		for (int pos : new int[] { 4, 6, 7, 10, 11, 17 }) assertTrue(face.containsSence(pos));
		assertFalse("layer 0 is the frame's background", face.containsSence(0));
		// The default face a11 gives colorf[11-11], the first hand colour.
		assertSame(ColorList.colorf[0], get(face, "colorShouShi"));

		tab(304);
		item("gridView", 1);
		tab(301);
		item("gridView", 2);
		assertEquals("icon/B/b12.png", layers().get(17));
		// After two layers were changed, button 203 brings back the default layers and hand
		// colour.
		meng.findViewById(203).performClick();
		assertEquals(defaults(), layers());
		assertSame(ColorList.colorf[0], get(face, "colorShouShi"));
	}

	@Test
	public void tabsSubLevelsAndBack() throws Exception {
		View back = meng.findViewById(102);
		assertEquals(4, level("gridView").getTips());
		tab(302);
		// The clicked tab gets the a22 background and the others get a1.
		assertEquals(R.drawable.a22, shadowOf(meng.findViewById(302).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.a1, shadowOf(meng.findViewById(301).getBackground()).getCreatedFromResId());
		assertEquals(0, level("gridView").getType());
		assertEquals(View.INVISIBLE, back.getVisibility());
		// At the top level, back is hidden and clicking it only toasts.
		back.performClick();
		assertEquals("no back", ShadowToast.getTextOfLatestToast());

		// Cell 0 here opens a sub-level of type 1 instead of dressing a layer, so it draws no
		// overlay.
		ImageView menuItem = item("gridView", 0);
		assertNull("a menu item gets no overlay", menuItem.getDrawable());
		assertEquals(1, level("gridView").getType());
		assertEquals(7, level("gridView").getTips());
		assertEquals(View.VISIBLE, back.getVisibility());
		back.performClick();
		assertEquals(0, level("gridView").getType());
		assertEquals(3, grid("gridView").getAdapter().getCount());

		// Tab 306 swaps the first grid for gridView1; another tab brings the first grid back.
		tab(306);
		assertEquals(View.INVISIBLE, grid("gridView").getVisibility());
		assertEquals(View.VISIBLE, grid("gridView1").getVisibility());
		assertEquals(19, level("gridView1").getTips());
		tab(303);
		assertEquals(View.VISIBLE, grid("gridView").getVisibility());
		assertEquals(6, level("gridView").getTips());
	}

	@Test
	public void dressDeleteAndLayer19() throws Exception {
		ImageView cell = item("gridView", 2);
		// A dressed cell gets the selection overlay; reusing that cell as convertView for another
		// position clears it.
		assertEquals(R.drawable.gird1item_bg, shadowOf(cell.getDrawable()).getCreatedFromResId());
		GridView g = grid("gridView");
		assertNull("a recycled cell drops the overlay", ((ImageView) g.getAdapter().getView(0, cell, g)).getDrawable());
		assertEquals("icon/A/a13.png", layers().get(4));
		// Face a13 maps to colorf[13-11] = colorf[2].
		assertSame("the face sets the hand colour", ColorList.colorf[2], get(face, "colorShouShi"));

		tab(303);
		// Item 2 of this tab removes layer 6 from both the list and the face; item 1 then sets
		// a56.
		item("gridView", 2);
		assertFalse(layers().containsKey(6));
		assertFalse(face.containsSence(6));
		item("gridView", 1);
		assertEquals("icon/A/a56.png", layers().get(6));

		tab(306);
		// Layer 19 is stored comma-joined, newest first, and drawn on face layers 19 and 20. d1
		// alone shows on 20, and after d2 is added only 19 shows. Item 2 shows both; item 3 clears
		// both and drops the entry.
		item("gridView1", 0);
		assertEquals("icon/D/d1.png", layers().get(19));
		assertTrue(face.containsSence(20));
		assertFalse(face.containsSence(19));
		item("gridView1", 1);
		assertEquals("icon/D/d2.png,icon/D/d1.png", layers().get(19));
		assertTrue(face.containsSence(19));
		assertFalse(face.containsSence(20));
		item("gridView1", 2);
		assertTrue(face.containsSence(19));
		assertTrue(face.containsSence(20));
		item("gridView1", 3);
		assertFalse(face.containsSence(19));
		assertFalse(face.containsSence(20));
		assertFalse(layers().containsKey(19));
	}

	@Test
	public void recolourBySwatchAndPicker() throws Exception {
		View bar = get(meng, "hs");
		tab(304);
		assertEquals(View.VISIBLE, bar.getVisibility());
		// Swatch 3's matrix comes from the middle pixel of its picture, through
		// ColorList.toMatrix.
		swatch(3);
		float[] red = ColorList.toMatrix(0xFFF44336);
		assertArrayEquals(red, meng.getColor(), 0.01f);

		swatch(0);
		// Swatch 0 opens the picker dialog; idling the main looper lets it show.
		TestApp.idle();
		Dialog dia = ShadowDialog.getLatestDialog();
		assertTrue(dia.isShowing());
		ColorPickerView picker = find((ViewGroup) dia.getWindow().getDecorView(), ColorPickerView.class);
		// A touch at the right edge, level with the centre, is hue 0 at full saturation when the
		// wheel's radius fits in half the width, which is pure red.
		float right = picker.getWidth() - 1, middle = picker.getHeight() / 2f;
		picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, right, middle, 0));
		assertArrayEquals(ColorList.toMatrix(Color.RED), meng.getColor(), 0.02f);
		// Button 6 closes the dialog and puts back the colour from before the picker.
		dia.findViewById(6).performClick();
		assertFalse(dia.isShowing());
		assertArrayEquals(red, meng.getColor(), 0.01f);

		tab(303);
		assertEquals(View.INVISIBLE, bar.getVisibility());
		// With the swatch bar hidden, a swatch click only shows the Toast_noChangColor text.
		swatch(5);
		assertEquals(meng.getString(R.string.Toast_noChangColor), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Searches the view tree depth first and returns the first match in child order, or null.
	 */
	private static <T> T find(ViewGroup group, Class<T> type) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			if (type.isInstance(v)) return type.cast(v);
			if (v instanceof ViewGroup) {
				T found = find((ViewGroup) v, type);
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void interstitialOnFirstOpenAndAfterTenMinutes() throws Exception {
		// mAdsRequest counts interstitial requests: one when the editor first opens.
		assertEquals(1L, (long) get(meng, "mAdsRequest"));
		assertTrue("the stand-in answers the editor's listener",
				get(get(MengActivity.class, "interstitialAd"), "listener") instanceof MengActivity.gameAdmobAdLister);
		controller.pause();
		controller.resume();
		assertEquals("a quick return asks for none", 1L, (long) get(meng, "mAdsRequest"));
		controller.pause();
		set(meng, "mPauseMs", System.currentTimeMillis() - 11 * 60 * 1000);
		controller.resume();
		assertEquals(2L, (long) get(meng, "mAdsRequest"));
	}

	@Test
	public void musicAndClickSound() throws Exception {
		MediaPlayer music = get(meng, "bgMp3");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(music).getState());
		assertTrue(music.isLooping());
		SoundPool pool = get(meng, "soundPool");
		tab(302);
		// The tab click plays R.raw.ding.
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.ding));
		// Pausing and then stopping the editor releases the music player, which shows as the END
		// state.
		controller.pause().stop();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
	}
}
