/*
 * Binds a list of DataNode entries to grid cells. Each cell loads the asset named by getLog(),
 * scales it to W/4 by H/WSplit and sets it as the cell background. A click passes the node to the
 * onMyItemClick callback and marks the cell with an overlay when its type is non-zero. pre_pos and
 * viewPos remember that selection, so the overlay can be cleared or restored as views are
 * recycled.
 */
package com.AlmeVex.cmecy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.AlmeVex.cmecy.xml.DataNode;
import com.AlmeVex.cmecy2.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class Meng1Adapter extends BaseAdapter implements View.OnClickListener {

	//自定义view的点击事件
	private onMyItemClick myClick;

	private int currentapiVersion = Build.VERSION.SDK_INT;
	private int WSplit=2;//宽度，高度的比例2：1
	/**
	 * With the defaults W 344, H 240 and WSplit 2, each cell image is scaled to 86 by 120 pixels;
	 * setChildSize and setSplit affect views bound afterwards.
	 */
	private int W=344,H=240;
	
	private ArrayList<DataNode> images = new ArrayList<DataNode>();
	private Context mContext;

	/**
	 * Position of the last clicked item, or -1 for none; viewPos is the ImageView currently bound
	 * to that position.
	 */
	private int pre_pos = -1;
	private View viewPos;
	private LayoutInflater mInflater;

	public Meng1Adapter(Context c,onMyItemClick mC) {
		mContext = c;
		myClick =mC;
		mInflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public void setSplit(int Split){
		WSplit=Split;
	}
	public ArrayList<DataNode> getImages() {
		return images;
	}
	public void setImages(ArrayList<DataNode> images) {
		
		// Clears the overlay from the old selection before the list is replaced, because the same
		// positions will hold different items.
		if(pre_pos>-1) ((ImageView) viewPos).setImageDrawable(null);
		viewPos=null;
		pre_pos=-1;
		
		this.images = images;
		notifyDataSetInvalidated();
		
	}
	public int getCount() {
		return images.size();
	}

	public Object getItem(int position) {
		return images.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}
	public void setChildSize(int w,int h){
		this.W=w;
		this.H=h;
	}
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.gridview_item1, null);
		}
		ImageView ib = (ImageView) convertView.findViewById(R.id.ImageView1);

		try {
			InputStream is = mContext.getAssets().open(
					images.get(position).getLog());
			Bitmap bit = zoomDrawable(
					BitmapFactory.decodeStream(is),
					W/4, H/WSplit);
			is.close();
			Drawable drawable = new BitmapDrawable(mContext.getResources(),
					bit);

			// setBackground exists only from API 16, so older devices use setBackgroundDrawable.
			if (currentapiVersion < 16) {

				ib.setBackgroundDrawable(drawable);

			} else {

				ib.setBackground(drawable);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		// A recycled view shows the overlay only when it now holds the selected item.
		if (pre_pos == position) viewPos = ib;
		if (pre_pos == position && images.get(position).getType() != 0) ib.setImageResource(R.drawable.gird1item_bg);
		else ib.setImageDrawable(null);

		// The position is stored as the tag so that onClick can look the node up again.
		ib.setTag(position);
		ib.setOnClickListener(this);
		System.out.println(position);
		return convertView;

	}

	/**
	 * Scales each axis on its own, so the aspect ratio is not kept: a 172 by 240 image scaled to
	 * 86 by 120 uses factors 0.5 and 0.5.
	 */
	static Bitmap zoomDrawable(Bitmap oldbmp, int w, int h) {// 图片大小改变
		int width = oldbmp.getWidth();// 获取宽度
		int height = oldbmp.getHeight();// 获取高度
		Matrix matrix = new Matrix();
		float scaleWidth = (float) w / width;// 获取宽度的缩放比例
		float scaleHeight = (float) h / height;// 获取高度的缩放比例
		matrix.postScale(scaleWidth, scaleHeight);// 设置宽度和高度缩放比例
		Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height,
				matrix, true);// 创建一个新的图片和oldbmp格式和大小一样,缩放依赖于Matrix
		return newbmp;// 返回处理好的newbmp
	}


	@Override
	public void onClick(View v) {
		int pos = Integer.parseInt(v.getTag().toString());
		DataNode node = images.get(pos);	
		myClick.onClick(node);

		// The old overlay is cleared before viewPos is replaced, and pre_pos moves to the new item
		// even when a type 0 node gets no overlay.
		if(pre_pos>-1) ((ImageView) viewPos).setImageDrawable(null);
		
		if (node.getType() != 0)((ImageView) v).setImageResource(R.drawable.gird1item_bg);

		
		pre_pos = pos;		
		viewPos = v;	

	
		Log.i("wp==","v1: "+pos + "," + node.toString());
	}
	

}
