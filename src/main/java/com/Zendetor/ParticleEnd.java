/*
 * One-method callback that ParticleView's three-argument constructor hands to ParticleThread.
 */
package com.Zendetor;

/**动画结束事件
 */
public interface ParticleEnd {
	public void end();
}
