/*
 * Runs the particle physics. For ADD_SPAN seconds, or until ParticleStop, each step adds NUM
 * particles. Every step recomputes each particle's position from its start point and elapsed
 * seconds, and drops those below DIE_OUT_LINE. The loop ends once adding has stopped and the list
 * is empty.
 */
package com.Zendetor;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**粒子效果: 添加粒子, 按时间移动, 越过DIE_OUT_LINE的粒子被移除
 */
public class ParticleThread extends Thread {
	static final int SLEEP_SPAN = 80;//每步间隔(毫秒)
	static final int NUM = 5;//每步添加的粒子数
	static final double ADD_SPAN = 2;//添加粒子的时长(秒)
	static final double G = 150;//重力加速度(像素/秒²)
	ParticleView father;
	ParticleEnd pe;
	volatile boolean adding = true;

	public ParticleThread(ParticleView father) {
		this(father, null);
	}

	public ParticleThread(ParticleView father, ParticleEnd pe) {
		this.father = father;
		this.pe = pe;
	}

	//停止添加粒子, 已有的粒子继续落下
	public void ParticleStop() {
		adding = false;
	}

	@Override
	public void run() {
		long start = System.currentTimeMillis();
		ArrayList<Particle> set = father.ps.particleSet;
		while (true) {
			double time = (System.currentTimeMillis() - start) / 1000.0;
			synchronized (set) {
				if (time >= ADD_SPAN) adding = false;
				if (adding) father.ps.addParticle(NUM, time, father.getWidth(), father.getHeight());
				// Walking backwards means remove(i) never shifts a particle that has not been
				// visited yet.
				for (int i = set.size() - 1; i >= 0; i--) {
					Particle p = set.get(i);
					double t = time - p.startTime;
					p.x = (int) (p.startX + p.hor_v * t);
					// This is projectile motion: with ver_v 0, after 1 s a particle has fallen G/2
					// = 75 px below its start.
					p.y = (int) (p.startY + p.ver_v * t + G * t * t / 2);
					if (p.y > ParticleView.DIE_OUT_LINE) set.remove(i);
				}
				if (!adding && set.isEmpty()) break;
			}
			try {
				Thread.sleep(SLEEP_SPAN);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// 最后一个粒子消失后, 在主线程上通知一次
		if (pe != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					pe.end();
				}
			});
		}
	}
}
