/*
 * Draws a stack of bitmap layers, each tied to a scene position and optionally tinted by a color
 * matrix. addSence, deleteSence and clearSence change the layer list and redraw. setColors and
 * setFuSe2ShouShiColsors set matrix values per position. onDraw paints positions 0 to 20 in rising
 * order, so a higher position lies on top, and it rescales any layer whose size differs from the
 * canvas.
 */
package com.AlmeVex.cmecy.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;

@SuppressLint("DrawAllocation")
public class FaceChangView extends View {
	private Paint mPaint;
	/**
	 * Layers at this position or higher, or at a negative one, are never drawn.
	 */
	private final int SenceMax = 21;
	private final int shouShiSencePos = 20;

	/**
	 * Matrix values kept for position 20, so a layer added there later still gets them.
	 */
	private float[] colorShouShi;

	private class Layer {
		int sencePos;
		Bitmap bitmap;
		float[] colors;
	}

	private ArrayList<Layer> list;

	public FaceChangView(Context context) {
		super(context);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		list = new ArrayList<Layer>();
	}

	public void setFuSe2ShouShiColsors(float colors[]) {
		this.colorShouShi = colors;

		for (int i = 0; i < list.size(); i++) {

			if (list.get(i).sencePos == shouShiSencePos) {
				list.get(i).colors = colors;
			}
		}
	}

	public void setColors(float colors[], int sencePostion) {
		for (int i = 0; i < list.size(); i++) {

			if (list.get(i).sencePos == sencePostion) {
				list.get(i).colors = colors;
			}
		}
		this.invalidate();
	}

	public Boolean containsSence(int sencePostion) {
		Boolean flag = false;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).sencePos == sencePostion) {
				flag = true;
				break;
			}

		}
		return flag;
	}

	public void deleteSence(int sencePostion) {

		for (int i = 0; i < list.size(); i++) {

			if (list.get(i).sencePos == sencePostion) {
				// Only the first layer at this position is removed. Its bitmap is recycled, so the
				// caller must not draw it again.
				list.get(i).bitmap.recycle();
				list.get(i).bitmap = null;
				list.remove(i);
				break;
			}
		}

		this.invalidate();
	}

	public void addSence(Bitmap bitmap, int sencePostion) {
		Boolean flag = false;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).sencePos == sencePostion) {
				// Every layer at the position gets the new bitmap and its old one is recycled.
				// Only a newly created layer picks up the stored position-20 colors.
				list.get(i).bitmap.recycle();
				list.get(i).bitmap = bitmap;
				flag = true;
			}
		}

		if (flag == false) {
			Layer layer = new Layer();
			layer.sencePos = sencePostion;
			layer.bitmap = bitmap;
			if (sencePostion == shouShiSencePos) {
				layer.colors = colorShouShi;
			}
			list.add(layer);

		}
		this.invalidate();
	}

	public void clearSence() {
		list.clear();
		this.invalidate();
	}

	private void setColorMatrixColors(ColorMatrix cm, float[] colors) {
		cm.set(colors);

	}

	private static Bitmap Zoom(Bitmap bitmap, int w, int h) {
		Matrix matrix = new Matrix();
		// Scale factors map the source to w by h. For example, 400 by 300 scaled to 800 by 600
		// gives 2.0 and 2.0.
		matrix.postScale(w * 1.0f / bitmap.getWidth(), h * 1.0f
				/ bitmap.getHeight());
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		return resizeBmp;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = mPaint;
		canvas.drawColor(Color.TRANSPARENT);

		ColorMatrix cm = new ColorMatrix();

		// draw layers in scene order, each scaled to the canvas size
		for (int i = 0; i < SenceMax; i++) {
			for (int j = 0; j < list.size(); j++) {
				if (list.get(j).sencePos == i) {
					if (list.get(j).colors != null) {
						setColorMatrixColors(cm, list.get(j).colors);
						paint.setColorFilter(new ColorMatrixColorFilter(cm));
					} else {
						// The paint is shared, so the filter is cleared here to keep an untinted
						// layer from reusing the previous layer's filter.
						paint.setColorFilter(null);
					}
					if (list.get(j).bitmap.getWidth() != canvas.getWidth()
							|| list.get(j).bitmap.getHeight() != canvas
									.getHeight()) {
						// The resized copy replaces the stored bitmap, so scaling runs again only
						// when the canvas size changes.
						list.get(j).bitmap = Zoom(list.get(j).bitmap,
								canvas.getWidth(), canvas.getHeight());
					}
					canvas.drawBitmap(list.get(j).bitmap, 0, 0, paint);
				}
			}
		}

	}

}
