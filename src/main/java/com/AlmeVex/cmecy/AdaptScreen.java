/*
 * Scales sizes and positions from a fixed 480 by 800 design grid to the real screen, using the
 * orientation read once in the constructor to pick which screen side each design axis maps to.
 */
package com.AlmeVex.cmecy;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

//屏幕适配
public class AdaptScreen {
	private DisplayMetrics dm = new DisplayMetrics();

	private Boolean isLANDSCAPE=false;// 横屏

	private Context context;

	private int windH;
	private int windW;

	/**
	 * The context must be an Activity, because it is cast to one to read the display metrics.
	 */
	public AdaptScreen(Context contexts) {

		context = contexts;

		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);// 屏幕尺寸

		// windH always holds the longer side and windW the shorter, so a 1280 by 720 landscape
		// screen gives windH 1280 and windW 720.
		windH = dm.widthPixels > dm.heightPixels ? dm.widthPixels
				: dm.heightPixels;
		windW = dm.heightPixels < dm.widthPixels ? dm.heightPixels
				: dm.widthPixels;

		if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isLANDSCAPE=true;
		} else if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			isLANDSCAPE=false;
		}

	}
	
	//宽度等比缩放图片
	public float ZoomW(int num){		
		if(!isLANDSCAPE){
			return windW * num * 1.0f / 480;
		}else{
			return windH * num * 1.0f / 800;	
		}
		
	}

	// 横竖屏高度转换(基于 480*800)
	public int screenTransformH(int num) {
		// In portrait, the 800 design height maps to the long side: on a 720 by 1280 screen, 400
		// becomes 1280*400/800 = 640, and the cast drops any fraction.
		if (!isLANDSCAPE) {
			return (int) (windH * num * 1.0f / 800);
		} else {
			return (int) (windW * num * 1.0f / 480);
		}

	}

	// 横竖屏宽度转换
	public int screenTransformW(int num) {
		if (!isLANDSCAPE) {
			return (int) (windW * num * 1.0f / 480);
		} else {
			return (int) (windH * num * 1.0f / 800);
		}

	}

	// 快速设置控件背景和坐标
	public void addView(View btn, int resId, int[] info, RelativeLayout pt) {

		addView(btn, info, pt);
		btn.setBackgroundResource(resId);

	}

	// 添加控件
	public void addView(View btn, int[] info, RelativeLayout pt) {

		// info holds width, height, left and top in design units, in that order, and needs at
		// least four entries.
		int w1 = screenTransformW(info[0]);
		int h1 = screenTransformH(info[1]);

		int x1 = screenTransformW(info[2]);
		int y1 = screenTransformH(info[3]);

		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(w1, h1);
		lp1.leftMargin = x1;
		lp1.topMargin = y1;

		pt.addView(btn, lp1);

	}
	

}
