/*
 * Offers save, save as and cancel choices in a dialog and reports the one chosen. onCreate lays
 * the three buttons over a background through AdaptScreen, each tagged with its own view id. A
 * click stores that id and dismisses the dialog, and the caller reads it back with getSelectId.
 */
package com.AlmeVex.cmecy.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.AlmeVex.cmecy.AdaptScreen;
import com.AlmeVex.cmecy2.R;

public class Dia_saveEdit extends Dialog implements View.OnClickListener {
	LinearLayout layout;
	TextView bg;
	TextView save, saveAs, cancel;
	AdaptScreen ads;
	/**
	 * 4 for save, 5 for save as, 6 for cancel, and -1 if the dialog is closed without a button.
	 */
	private int id = -1;

	public Dia_saveEdit(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ads = new AdaptScreen(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_file);

		layout = (LinearLayout) findViewById(R.id.LinearLayout01);

		bg = new TextView(getContext());
		bg.setBackgroundResource(R.drawable.c44);
		save = new TextView(getContext());
		save.setOnClickListener(this);
		save.setId(4);
		save.setBackgroundResource(R.drawable.d_sa);
		saveAs = new TextView(getContext());
		saveAs.setOnClickListener(this);
		saveAs.setId(5);
		saveAs.setBackgroundResource(R.drawable.d_saas);
		cancel = new TextView(getContext());
		cancel.setOnClickListener(this);
		cancel.setId(6);
		cancel.setBackgroundResource(R.drawable.d_cancel);
		RelativeLayout rl = new RelativeLayout(getContext());
		ads.addView(bg, new int[] { 398, 428, 0, 0 }, rl);
		ads.addView(save, new int[] { 118, 33, 134, 105 }, rl);
		ads.addView(saveAs, new int[] { 192, 32, 103, 192 }, rl);
		ads.addView(cancel, new int[] { 180, 32, 116, 280 }, rl);

		layout.addView(rl);

		Window w = getWindow();
		w.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams lp = w.getAttributes();
		w.setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		// Set before dismiss so a dismiss listener already gets the chosen id.
		id = v.getId();
		dismiss();
	}
	/**
	 * Still -1 when read before any click or after a close by another route.
	 */
	public int getSelectId(){return id;}
}
