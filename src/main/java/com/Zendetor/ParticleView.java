/*
 * A SurfaceView that animates particles over layered backgrounds. The constructor registers the
 * view as its own surface callback and builds the draw thread, the particle set and the particle
 * thread. surfaceCreated starts both threads, and surfaceDestroyed stops the draw thread through
 * its isRunning flag. doDraw paints one frame: a black fill, the bitmap passed in, a stretched
 * backdrop, a spinning overlay, and then each particle in ps with its own bitmap.
 */
package com.Zendetor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.AlmeVex.cmecy2.R;

import java.util.ArrayList;

/**预览界面
 */
public class ParticleView extends SurfaceView implements SurfaceHolder.Callback {
	DrawThread dt;
	Paint paint;
	ParticleSet ps;
	ParticleThread pt;
	Bitmap bg;
	Bitmap bg1;
	Bitmap bg2;
	Bitmap particleBitmap1;
	Bitmap particleBitmap2;
	Bitmap particleBitmap3;
	Bitmap particleBitmap4;
	Bitmap particleBitmap5;
	public static final int DIE_OUT_LINE = 300;
	String fps = "FPS:N/A";
	
	Matrix matrix = new Matrix();
	/**
	 * doDraw adds 5 to this every frame, and the particles spin at four times this angle.
	 */
	float degrees = 0;//表示图像的旋转角度
	
	public ParticleView(Context context,Bitmap bitmap) {
		super(context);

		// 注册SurfaceHolder.Callback监听器
		getHolder().addCallback(this);
		dt = new DrawThread(this, getHolder());
		ps = new ParticleSet();
		pt = new ParticleThread(this);
		//初始化画笔
		paint = new Paint();
		//加载背景
		bg = bitmap;
		bg1 = BitmapFactory.decodeResource(getResources(),R.drawable.anim12);
		bg2 = BitmapFactory.decodeResource(getResources(),R.drawable.anim13);
		
		particleBitmap1 = BitmapFactory.decodeResource(getResources(),R.drawable.anim10);
		particleBitmap2 = BitmapFactory.decodeResource(getResources(),R.drawable.anim101);
		particleBitmap3 = BitmapFactory.decodeResource(getResources(),R.drawable.anim102);
		particleBitmap4 = BitmapFactory.decodeResource(getResources(),R.drawable.anim103);
		particleBitmap5 = BitmapFactory.decodeResource(getResources(),R.drawable.anim104);
	}
	//带结束回调
	public ParticleView(Context context,Bitmap bitmap,ParticleEnd pe)
	{
		this(context,bitmap);
		// Replaces the thread that the other constructor built, so the thread started in
		// surfaceCreated is the one that carries the end callback.
		pt = new ParticleThread(this,pe);
	}
	public void stopAdd()
	{
		pt.ParticleStop();
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// surfaceView的形状发生改变的时候回调
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// surfaceView被创建时回调
		// surfaceDestroyed drops the draw thread, so a surface made again gets a new one.
		if (dt == null) dt = new DrawThread(this, holder);
		// Starting a thread that is already alive throws IllegalThreadStateException, so each
		// start is checked first.
		if (!dt.isAlive()) {
			dt.start();
		}
		if(!pt.isAlive())
		{
			pt.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		dt.isRunning = false;
		dt = null;

	}
	/**
	 * 真正的绘制方法由这个方法完成
	 * @param canvas 
	 */
	public void doDraw(Canvas canvas) {
		//画黑色背景
		canvas.drawColor(Color.BLACK);

		ArrayList<Particle> particles = ps.particleSet;
		// 绘制下端逐帧背景
		canvas.drawBitmap(bg, 0, 0, paint);
		matrix.reset();                                                                      
		// Scales bg1 on each axis by the canvas size over the bitmap size, so it fills the canvas
		// exactly.
		matrix.postScale(canvas.getWidth() * 1.0f / bg1.getWidth(), canvas.getHeight() * 1.0f / bg1.getHeight());
		canvas.drawBitmap(bg1, matrix, paint);
		
		
		degrees += 5;//旋转角度增加
		matrix.reset();
		matrix.postRotate(degrees, bg2.getWidth() / 2, bg2.getHeight() / 2);
		// Example: a 1080x1920 canvas and a 400x400 bg2 give x = 340 and y = 760 - 960 = -200, so
		// the overlay's centre sits on the top edge of the canvas.
		matrix.postTranslate((canvas.getWidth() - bg2.getWidth()) / 2,
				(canvas.getHeight() - bg2.getHeight()) / 2 - canvas.getHeight() / 2);
		canvas.drawBitmap(bg2, matrix, paint);
		
		Bitmap particleBitmap = null;
		// 绘制出所有的particle
		for (int i = 0; i < particles.size(); i++) {
			Particle p = particles.get(i);
			// Colour indices 0 to 3 and 5 each select one of the five particle bitmaps.
			switch(p.color)
			{
			case 0:
				particleBitmap = particleBitmap1;
				break;
			case 1:
				particleBitmap = particleBitmap2;
				break;
			case 2:
				particleBitmap = particleBitmap3;
				break;
			case 3:
				particleBitmap = particleBitmap4;
				break;
			case 5:
				particleBitmap = particleBitmap5;
				break;
			}
			if(particleBitmap != null)
			{
				//画上端逐帧动画
				matrix.reset();
				// Rotates about the bitmap's centre, then moves the bitmap's top-left corner to
				// the particle's x and y.
				matrix.setRotate(degrees*4, particleBitmap.getWidth()/2, particleBitmap.getHeight()/2);
				matrix.postTranslate(p.x, p.y);
				canvas.drawBitmap(particleBitmap,matrix,paint);
			}
		}

		// Leaves the shared paint set to white, size 18 and anti-aliased, ready for text.
		paint.setColor(Color.WHITE);
		paint.setTextSize(18);
		paint.setAntiAlias(true);
	}
	
}
