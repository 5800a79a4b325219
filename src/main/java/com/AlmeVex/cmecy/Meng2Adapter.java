package com.AlmeVex.cmecy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The swatch bar: one square cell per colour picture. A click hands the swatch's colour, as a 4x5
 * colour matrix, and its position to onMyItemClick.
 */
public class Meng2Adapter extends BaseAdapter implements View.OnClickListener {

	private onMyItemClick myClick;
	private Context mContext;
	private int[] colorRes;
	private int W = 54, H = 54;

	public Meng2Adapter(Context c, onMyItemClick mC, int[] colorRes) {
		mContext = c;
		myClick = mC;
		this.colorRes = colorRes;
	}

	public void setChildSize(int w, int h) {
		this.W = w;
		this.H = h;
	}

	public int getCount() {
		return colorRes.length;
	}

	public Object getItem(int position) {
		return colorRes[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv = convertView == null ? new ImageView(mContext) : (ImageView) convertView;
		iv.setLayoutParams(new AbsListView.LayoutParams(W, H));
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setImageResource(colorRes[position]);
		// onClick reads this tag back to find the swatch.
		iv.setTag(position);
		iv.setOnClickListener(this);
		return iv;
	}

	@Override
	public void onClick(View v) {
		int pos = (Integer) v.getTag();
		// A swatch's colour is the colour at the middle of its picture.
		Bitmap bit = BitmapFactory.decodeResource(mContext.getResources(), colorRes[pos]);
		int color = bit.getPixel(bit.getWidth() / 2, bit.getHeight() / 2);
		myClick.onClick(ColorList.toMatrix(color), pos);
	}
}
