/*
 * Feeds the photo grid: each cell is an ImageView whose background is the decoded file at that
 * index, with a highlight bitmap drawn over the selected cell. pre_pos holds the highlighted index
 * and viewPos the ImageView currently carrying the overlay. setSelect moves both, getView redraws
 * the overlay on recycled views by comparing against pre_pos, and setPaths swaps the path array
 * and clamps pre_pos.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.AlmeVex.cmecy2.R;

public class PhotoAdapter extends BaseAdapter{
	private int currentapiVersion=Build.VERSION.SDK_INT;
	private Context context;
	/**
	 * Cell width and height in pixels; setChildSize replaces these defaults and must run before
	 * the grid creates its first view, since getView sizes new cells and the overlay from them.
	 */
	private int W=165;
	private int H=185;
	private int pre_pos=-1;
	private View viewPos;
	/**
	 * Highlight overlay, rescaled to W by H whenever getView creates a new cell.
	 */
	private Bitmap bitmapSelect;
	
	private String[] pathRes;
	

	public PhotoAdapter(Context context, String[] path){
		this.context=context;
		this.pathRes=path;
		bitmapSelect=BitmapFactory.decodeResource(context.getResources(),R.drawable.photo_itemselect);
		if(path.length>0)
			pre_pos=0;
	}
	public void setChildSize(int w,int h)
	{
		W=w;
		H=h;
	}
	/**
	 * Clears the overlay from the previously marked view and draws it on the given one; view must
	 * be an ImageView produced by getView.
	 */
	public void setSelect(int pos,View view){
		//clear previous selection
		if(pre_pos>-1 && viewPos!=null)
			((ImageView)viewPos).setImageDrawable(null);
		//set current view
		((ImageView)view).setImageBitmap(bitmapSelect);
		pre_pos=pos;
		viewPos=view;
	}
	
	@Override
	public int getCount() {
		return pathRes.length;
	}

	public void setPaths(String[] paths) {
		this.pathRes = paths;
		// An empty array drives pre_pos to -1, so no cell is highlighted.
		if(pre_pos>=pathRes.length)
			pre_pos=pathRes.length-1;
		notifyDataSetInvalidated();
	}
	
	@Override
	public Object getItem(int position) {
		// Out-of-range positions, including -1, return the exception's text instead of throwing.
		String item="";
		try{
			item=pathRes[position];
		}catch(Exception e){
			item=e.toString();
		}
		return item;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint("NewApi") 
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv;

		if (convertView == null) {
			iv = new ImageView(context);
			iv.setLayoutParams(new AbsListView.LayoutParams(W, H));
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setPadding(1, 1, 1, 1);//左上右下	
			
			bitmapSelect=zoomDrawable(bitmapSelect,W,H);
			
			// The first cell ever created becomes viewPos, so the first setSelect has a view to
			// clear.
			if(viewPos==null)
				viewPos=iv;			
		} else {
			iv = (ImageView) convertView;
		}
		
		Bitmap bit=BitmapFactory.decodeFile(pathRes[position]);
		
		Drawable res = new BitmapDrawable(context.getResources(),bit);

		if (currentapiVersion<16) {
			iv.setBackgroundDrawable(res);
		} else {
			iv.setBackground(res);
		}

		// Recycled views may still carry an old overlay, so it is set or cleared on every bind.
		if(pre_pos==position)
			iv.setImageBitmap(bitmapSelect);
		else
			iv.setImageDrawable(null);		
		
		return iv;
	}
	
	/**
	 * Same stretch-to-size scaling as PhotoActivity.zoomDrawable, applied here to the overlay.
	 */
	public static Bitmap zoomDrawable(Bitmap oldbmp, int w, int h){
		int width = oldbmp.getWidth();
		int height = oldbmp.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidth = ((float) w) / width;
		float scaleHeight = ((float) h) / height;
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true);
		return newbmp;
	}
}
