/*
 * Robolectric tests of saving, reopening, sharing and deleting photos. The editor saves into
 * myFace under the app's external files folder and writes each photo's layer list beside that
 * folder; PhotoActivity lists and edits them. The list file appears after the save click returns,
 * so the tests poll for it. Dialog buttons are clicked by id, and the main looper is idled.
 */
package com.AlmeVex.cmecy;

import static com.AlmeVex.cmecy.TestApp.get;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.AlmeVex.cmecy.View.Dia_dele;
import com.AlmeVex.cmecy.View.Dia_save;
import com.AlmeVex.cmecy.View.Dia_saveEdit;
import com.AlmeVex.cmecy2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
	private MengActivity meng;
	private File folder;

	@Before
	public void openEditor() throws Exception {
		TestApp.device();
		meng = TestApp.openEditor().get();
		folder = new File(meng.getExternalFilesDir(null), "myFace");
	}

	private String[] photos() {
		String[] names = folder.list();
		// folder.list() has no set order; sorting lets dressAndSave take the last name as the
		// newest photo.
		Arrays.sort(names);
		return names;
	}

	/** Dresses the hair and colours it, then saves, waiting for the layer list to be written. */
	private File dressAndSave() throws Exception {
		// Keeps consecutive saves at least 2 ms apart.
		Thread.sleep(2);
		meng.findViewById(304).performClick();
		GridView g = get(meng, "gridView");
		g.getAdapter().getView(1, null, g).findViewById(R.id.ImageView1).performClick();
		GridView bar = get(meng, "gridView2");
		// Swatch 8 recolours, so the saved work carries a colour matrix.
		bar.getAdapter().getView(8, null, bar).performClick();
		int before = photos().length;
		meng.findViewById(202).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof Dia_save);
		String[] now = photos();
		assertEquals(before + 1, now.length);
		return waitForList(new File(folder, now[now.length - 1]));
	}

	private File waitForList(File photo) throws Exception {
		// This is the path PropertiesConfig uses: the photo folder's parent, then the photo name
		// plus .list. It polls up to 250 × 20 ms = 5 s. The extra 100 ms lets writing finish,
		// since the file exists as soon as it is opened.
		File list = new File(folder.getParentFile(), photo.getName() + ".list");
		for (int i = 0; i < 250 && !list.exists(); i++) Thread.sleep(20);
		assertTrue(list.exists());
		Thread.sleep(100);
		return photo;
	}

	private PhotoActivity openGallery() throws Exception {
		meng.onResume();
		View button = meng.findViewById(204);
		// The gallery button 204 must be visible once a photo exists.
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		return TestApp.next(meng, PhotoActivity.class).get();
	}

	/** Edit in the gallery, and its result handed back to the editor. */
	private void editInEditor(PhotoActivity photo) {
		photo.findViewById(200).performClick();
		assertTrue(photo.isFinishing());
		// Robolectric does not pass the finished gallery's result back by itself, so it is handed
		// to the editor here.
		shadowOf(meng).receiveResult(photo.getIntent(), shadowOf(photo).getResultCode(),
				shadowOf(photo).getResultIntent());
	}

	private int choose(int id) {
		Dialog dia = ShadowDialog.getLatestDialog();
		dia.findViewById(id).performClick();
		// Idles the main looper so the choice takes effect before counting.
		TestApp.idle();
		return photos().length;
	}

	@Test
	public void saveThenReopenRestoresLayersAndColours() throws Exception {
		File photo = dressAndSave();
		Map<Integer, String> saved = EditorTest.layers();
		float[] colour = meng.getColor();
		int count = photos().length;
		meng.findViewById(202).performClick();
		assertEquals("unchanged work is not saved twice", count, photos().length);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// After a reset to defaults, reopening the photo must restore its layers and exactly the
		// saved colour matrix.
		meng.findViewById(203).performClick();
		assertEquals(EditorTest.defaults(), EditorTest.layers());
		editInEditor(openGallery());
		assertEquals(saved, EditorTest.layers());
		assertArrayEquals(colour, meng.getColor(), 0f);
		assertTrue(photo.length() > 0);
	}

	@Test
	public void reopenedPhotoSavesOverAsNewOrCancels() throws Exception {
		File photo = dressAndSave();
		editInEditor(openGallery());
		int count = photos().length;
		meng.findViewById(202).performClick();
		// A reopened photo gets Dia_saveEdit: button 6 cancels, 4 saves over the same file, and 5
		// saves a new one.
		assertTrue(ShadowDialog.getLatestDialog() instanceof Dia_saveEdit);
		assertEquals(count, choose(6));

		// Zeroing the timestamp shows whether saving over rewrites the file.
		photo.setLastModified(0);
		meng.findViewById(202).performClick();
		assertEquals(count, choose(4));
		waitForList(photo);
		assertTrue("saved over", photo.lastModified() > 0);

		Thread.sleep(2);
		meng.findViewById(202).performClick();
		assertEquals(count + 1, choose(5));
	}

	@Test
	public void galleryListsNewestFirstAndSelects() throws Exception {
		File first = dressAndSave();
		File second = dressAndSave();
		PhotoActivity gallery = openGallery();
		PhotoAdapter adapter = get(gallery, "adapter");
		assertEquals("2", ((TextView) get(gallery, "fileNum")).getText().toString());
		// Photos are listed newest first, so the second save is item 0.
		assertEquals(second.getPath(), adapter.getItem(0));
		assertEquals(first.getPath(), adapter.getItem(1));
		assertNotNull(((View) get(gallery, "fLayout")).getBackground());

		GridView grid = get(gallery, "gridView");
		View cell = adapter.getView(1, null, grid);
		// Clicking cell 1 selects it, storing pos and framing the cell.
		grid.performItemClick(cell, 1, 1);
		assertEquals(1, (int) get(gallery, "pos"));
		assertNotNull("the chosen photo is framed", ((android.widget.ImageView) cell).getDrawable());
	}

	@Test
	public void deleteAsksAndYesRemoves() throws Exception {
		File first = dressAndSave();
		File second = dressAndSave();
		PhotoActivity gallery = openGallery();
		gallery.findViewById(202).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof Dia_dele);
		// In Dia_dele, button 5 keeps the photo and 4 deletes the previewed one, here the newest.
		assertEquals(2, choose(5));
		gallery.findViewById(202).performClick();
		assertEquals(1, choose(4));
		assertFalse(second.exists());
		PhotoAdapter adapter = get(gallery, "adapter");
		assertEquals("the preview moves on", first.getPath(), adapter.getItem((int) get(gallery, "pos")));

		gallery.findViewById(202).performClick();
		assertEquals(0, choose(4));
		gallery.findViewById(202).performClick();
		assertEquals("file not exist or not select", ShadowToast.getTextOfLatestToast());
		gallery.findViewById(100).performClick();
		// Button 100 does nothing when no photo is left; 203 closes the gallery.
		assertFalse("nothing left to edit", gallery.isFinishing());
		gallery.findViewById(203).performClick();
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void editorMakesItsFolderAndEmptyGalleryEditsNothing() throws Exception {
		// The folder is empty here, so delete succeeds; a new editor must make it again.
		assertTrue(folder.delete());
		meng = Robolectric.buildActivity(MengActivity.class).setup().get();
		assertTrue(folder.isDirectory());
		assertEquals(View.INVISIBLE, meng.findViewById(204).getVisibility());
		// With no photos, button 204 is hidden, but 2204 still opens the gallery.
		meng.findViewById(2204).performClick();
		PhotoActivity gallery = TestApp.next(meng, PhotoActivity.class).get();
		gallery.findViewById(100).performClick();
		assertFalse(gallery.isFinishing());
	}

	private static void assertShared(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps an ACTION_SEND whose stream points at a non-empty file.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(new File(uri.getPath()).length() > 0);
	}

	@Test
	public void shareFromEditorAndGallery() throws Exception {
		// Sharing works before anything is saved.
		meng.findViewById(201).performClick();
		assertShared(shadowOf(meng).getNextStartedActivity());
		dressAndSave();
		PhotoActivity gallery = openGallery();
		gallery.findViewById(201).performClick();
		assertShared(shadowOf(gallery).getNextStartedActivity());
	}

	@Test
	public void unreadableListFallsBackToDefaultFace() throws Exception {
		File photo = dressAndSave();
		// Overwrites the list with bytes that are no serialized object, so reading it throws and
		// the editor falls back to the default face with no colour.
		try (FileOutputStream out = new FileOutputStream(new File(folder.getParentFile(), photo.getName() + ".list"))) {
			out.write("not a list".getBytes());
		}
		editInEditor(openGallery());
		assertEquals(EditorTest.defaults(), EditorTest.layers());
		assertNull(meng.getColor());
	}
}
