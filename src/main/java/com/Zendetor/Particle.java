/*
 * Holds one particle's colour, radius, velocities and birth time; ParticleThread recomputes x and
 * y each step from the start point and these values.
 */
package com.Zendetor;

/**单个粒子: 起点、速度与出生时间, x和y是当前位置
 */
public class Particle {
	int color;
	int r;
	double ver_v;
	double hor_v;
	int startX;
	int startY;
	int x;
	int y;
	double startTime;

	public Particle(int color, int r, double ver_v, double hor_v, int x, int y, double startTime) {
		this.color = color;
		this.r = r;
		this.ver_v = ver_v;
		this.hor_v = hor_v;
		this.startX = x;
		this.startY = y;
		this.x = x;
		this.y = y;
		this.startTime = startTime;
	}
}
