/*
 * Asks for a yes or no answer over a preview of the given bitmap and records which button was
 * pressed. The constructor only keeps the bitmap. onCreate puts it in an ImageView between a
 * background and the two buttons, all placed into a RelativeLayout through AdaptScreen. The caller
 * reads getSelectId after the dialog closes.
 */
package com.AlmeVex.cmecy.View;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.AlmeVex.cmecy.AdaptScreen;
import com.AlmeVex.cmecy2.R;

public class Dia_dele extends Dialog implements View.OnClickListener {
	private Bitmap bitmap;
	LinearLayout layout;
	TextView bg;
	ImageView iv;
	TextView yes, no;
	AdaptScreen ads;
	/**
	 * 4 for yes, 5 for no, and it stays -1 when the dialog is closed any other way, such as by the
	 * back key.
	 */
	private int id = -1;

	public Dia_dele(Context context, Bitmap bitmap) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ads = new AdaptScreen(context);
		this.bitmap = bitmap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_file);

		layout = (LinearLayout) findViewById(R.id.LinearLayout01);

		bg = new TextView(getContext());
		bg.setBackgroundResource(R.drawable.c51);
		iv = new ImageView(getContext());
		iv.setImageBitmap(bitmap);
		yes = new TextView(getContext());
		yes.setOnClickListener(this);
		yes.setId(4);
		yes.setBackgroundResource(R.drawable.d_y);
		no = new TextView(getContext());
		no.setOnClickListener(this);
		no.setId(5);
		no.setBackgroundResource(R.drawable.d_n);
		RelativeLayout rl = new RelativeLayout(getContext());
		ads.addView(bg, new int[] { 301, 389, 0, 0 }, rl);
		ads.addView(iv, new int[] { 186, 208, 60, 148 }, rl);
		ads.addView(yes, new int[] { 76, 74, 45, 368 }, rl);
		ads.addView(no, new int[] { 76, 74, 183, 368 }, rl);

		layout.addView(rl);
		Window w = getWindow();
		w.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams lp = w.getAttributes();
		w.setAttributes(lp);

	}

	@Override
	public void onClick(View v) {
		// Either button ends the dialog. The id is saved first so it can still be read after
		// dismissal.
		id = v.getId();
		dismiss();
	}

	public int getSelectId() {
		return id;
	}

}
