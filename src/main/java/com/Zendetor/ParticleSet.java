/*
 * Holds the particle list and adds batches of particles with a random colour index, random
 * velocities and a random position based on width w; getColor maps an index to one of four
 * colours.
 */
package com.Zendetor;

import android.graphics.Color;

import java.util.ArrayList;

/**画布中的粒子对象
 */
public class ParticleSet {
	ArrayList<Particle> particleSet = new ArrayList<Particle>();
	
	/**添加粒子
	 * @param num : 数量
	 * @param startTime ： 开始时间
	 * @param w : 宽度
	 * @param h : 高度
	 */
	public void addParticle(int num,double startTime,int w,int h)
	{
		double ver_v;
		double hor_v;
		int x,y;
		int color,r;
		for(int i=0;i<num;i++)
		{
			// (int)(10*random) is 0 to 9, so %8 gives 0 to 7, with 0 and 1 twice as likely as the
			// other values.
			color = ((int)(10*Math.random()))%8;
			r = 1;
			ver_v = -40+20*Math.random();
			hor_v = 10 - 20*(Math.random()*10);
			// x falls between -49 and w-50, so -49 to 1030 for w = 1080; y falls between -99 and
			// 0.
			x = (int) (w-(int)(w*Math.random())-50);
			y = (int) (-100*Math.random());
			Particle particle = new Particle(color,r,ver_v,hor_v,x,y,startTime);	
			particleSet.add(particle);

		}
	}
	//粒子的颜色
	public int getColor(int i)
	{
		int color = Color.RED;
		switch(i%4){
			case 0:
				color = Color.RED;
				break;
			case 1:
				color = Color.BLUE;
				break;
			case 2:
				color = Color.YELLOW;
				break;
			case 3:
				color = Color.GRAY;
				break;
		}
		return color;
	}
}
