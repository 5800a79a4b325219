/*
 * Draws a FaceChangView onto a small bitmap and reads one pixel back, checking which picture ends
 * on top as layers are added, replaced, deleted and tinted.
 */
package com.AlmeVex.cmecy.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.AlmeVex.cmecy.ColorList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FaceChangViewTest {

	private static Bitmap solid(int color) {
		Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		return b;
	}

	/**
	 * Every layer is a solid colour that covers the whole 4x4 view, so the centre pixel shows the
	 * topmost layer that was drawn.
	 */
	private static int drawn(FaceChangView face) {
		Bitmap out = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		face.draw(new Canvas(out));
		return out.getPixel(2, 2);
	}

	@Test
	public void oneLayerPerPositionDrawnFromTheBottomUp() {
		FaceChangView face = new FaceChangView(RuntimeEnvironment.getApplication());
		face.layout(0, 0, 4, 4);
		Bitmap old = solid(Color.BLUE);
		face.addSence(old, 5);
		face.addSence(solid(Color.RED), 2);
		// Red at position 2 lies under blue at position 5, so the pixel is blue even though red
		// was added later.
		assertEquals("the higher position is drawn last", Color.BLUE, drawn(face));

		face.addSence(solid(Color.GREEN), 5);
		assertTrue("the replaced picture is recycled", old.isRecycled());
		assertEquals(Color.GREEN, drawn(face));
		face.deleteSence(5);
		assertEquals(Color.RED, drawn(face));

		face.setFuSe2ShouShiColsors(ColorList.toMatrix(0xFF808080));
		face.addSence(solid(Color.WHITE), 20);
		assertEquals("a hand added later takes the skin colour", 0xFF808080, drawn(face));
		face.addSence(solid(Color.WHITE), 21);
		// A white layer at 21 would cover the grey if it were drawn, so the pixel staying grey
		// shows that layer is skipped.
		assertEquals("position 21 is never drawn", 0xFF808080, drawn(face));
	}
}
