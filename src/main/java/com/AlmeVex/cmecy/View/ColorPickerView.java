/*
 * Draws a hue and saturation wheel, with value fixed at 1: the angle around the centre gives the
 * hue and the distance from the centre gives the saturation. It rings the current colour.
 * onTouchEvent sets color and applies it, and onDraw reads it on the next draw.
 */
package com.AlmeVex.cmecy.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

import com.AlmeVex.cmecy.ColorList;
import com.AlmeVex.cmecy.MengActivity;
import com.AlmeVex.cmecy.onMyItemClick;

/**
 * A hue and saturation wheel. Touching it picks the colour under the finger and applies it at
 * once through MengActivity.setColor; the listener, when given, is told of each pick.
 */
public class ColorPickerView extends View {
	private static final float RADIUS = 80;// 基准半径,乘以scale
	private Paint wheel = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mark = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int color;
	private float radius;
	private onMyItemClick listener;
	private MengActivity activity;

	public ColorPickerView(Context context, int color, double scale,
			onMyItemClick listener, MengActivity activity) {
		super(context);
		this.color = color;
		this.radius = (float) (RADIUS * scale);
		this.listener = listener;
		this.activity = activity;
		mark.setStyle(Paint.Style.STROKE);
		mark.setStrokeWidth(2);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// 色轮只依赖尺寸, 尺寸确定后建一次
		int[] hues = new int[7];
		// The stops run 0, 60 … 300, then 360 % 360 = 0, so the sweep ends on red where it began
		// and the ring has no seam.
		for (int i = 0; i < hues.length; i++) {
			hues[i] = Color.HSVToColor(new float[] { i * 60 % 360, 1, 1 });
		}
		Shader sweep = new SweepGradient(w / 2f, h / 2f, hues, null);
		// White at the centre fades to clear at the radius and is laid over the hues, so
		// saturation rises from 0 in the middle to 1 at the rim.
		Shader white = new RadialGradient(w / 2f, h / 2f, radius, Color.WHITE,
				0x00FFFFFF, Shader.TileMode.CLAMP);
		wheel.setShader(new ComposeShader(sweep, white, PorterDuff.Mode.SRC_OVER));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		canvas.drawCircle(cx, cy, radius, wheel);
		// 当前颜色的位置
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		// This is the inverse of onTouchEvent's mapping: the ring sits at the hue's angle, sat ×
		// radius out from the centre.
		double a = Math.toRadians(hsv[0]);
		canvas.drawCircle(cx + (float) (Math.cos(a) * hsv[1] * radius),
				cy + (float) (Math.sin(a) * hsv[1] * radius), 6, mark);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float dx = event.getX() - getWidth() / 2f;
		float dy = event.getY() - getHeight() / 2f;
		// atan2 gives -180..180; adding 360 and taking % 360 maps that to 0..360. A touch straight
		// right of the centre is hue 0, which is red, and touches beyond the rim are capped at
		// saturation 1.
		float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
		float sat = Math.min(1f, (float) Math.hypot(dx, dy) / radius);
		color = Color.HSVToColor(new float[] { hue, sat, 1 });
		float[] matrix = ColorList.toMatrix(color);
		activity.setColor(matrix);
		if (listener != null) {
			listener.onClick(matrix, color);
		}
		invalidate();
		// Returning true keeps the gesture's later events coming, so a drag keeps recolouring.
		return true;
	}
}
