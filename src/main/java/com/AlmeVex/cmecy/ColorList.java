package com.AlmeVex.cmecy;

import android.graphics.Color;

//颜色矩阵
public class ColorList {
	/**
	 * Hand colour matrices, one per face: icon/A/a1N.png uses colorf[N-11], the skin tone of that
	 * face.
	 */
	public static final float[][] colorf = { toMatrix(0xFFFFDCB9),
			toMatrix(0xFFE6B48C), toMatrix(0xFFA06E4B) };

	/**
	 * The 4x5 colour matrix (as ColorMatrix takes it) that tints a layer to the colour: each channel
	 * is scaled by the colour's, so white becomes exactly that colour and alpha is kept.
	 */
	public static float[] toMatrix(int color) {
		return new float[] {
				Color.red(color) / 255f, 0, 0, 0, 0,
				0, Color.green(color) / 255f, 0, 0, 0,
				0, 0, Color.blue(color) / 255f, 0, 0,
				0, 0, 0, 1, 0 };
	}
}
