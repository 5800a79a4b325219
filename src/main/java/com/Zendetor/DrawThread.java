/*
 * Redraws ParticleView about every 30 ms until isRunning is cleared. It holds the particle list's
 * lock while drawing, so ParticleThread never moves or removes particles in the middle of a frame.
 */
package com.Zendetor;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**绘制线程: 以固定帧率让ParticleView在画布上绘制
 */
public class DrawThread extends Thread {
	static final int SLEEP_SPAN = 30;//帧间隔(毫秒)
	ParticleView father;
	SurfaceHolder surfaceHolder;
	volatile boolean isRunning = true;

	public DrawThread(ParticleView father, SurfaceHolder surfaceHolder) {
		this.father = father;
		this.surfaceHolder = surfaceHolder;
	}

	@Override
	public void run() {
		while (isRunning) {
			Canvas canvas = surfaceHolder.lockCanvas();
			// 没有画布(surface已不在)时跳过这一帧
			if (canvas != null) {
				try {
					synchronized (father.ps.particleSet) {
						father.doDraw(canvas);
					}
				} finally {
					// This sits in finally so the canvas is posted and released even when doDraw
					// throws.
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
			try {
				Thread.sleep(SLEEP_SPAN);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
