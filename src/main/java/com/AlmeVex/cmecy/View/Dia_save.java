/*
 * Shows a background image with a single OK button that closes the dialog, and keeps no result.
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

public class Dia_save extends Dialog implements View.OnClickListener {
	LinearLayout layout; 
	TextView bg;
	TextView ok; 
	AdaptScreen ads;
	
	public Dia_save(Context context) {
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
		bg.setBackgroundResource(R.drawable.c39);
		ok = new TextView(getContext());
		ok.setOnClickListener(this);
		ok.setId(4);
		ok.setBackgroundResource(R.drawable.d_ok);
		
		RelativeLayout rl = new RelativeLayout(getContext());
		// Every layout value is multiplied by 0.85 and cut to an int, so 469 by 197 becomes 398 by
		// 167 and the button's 102 becomes 86.
		float Scale=.85f;
		ads.addView(bg, new int[] { (int) (Scale*469), (int) (Scale*197), 0, 0 }, rl);
		// The button's other values are scaled the same way: 184 gives 156, and 210 gives 178.5,
		// cut to 178.
		ads.addView(ok, new int[] {(int)(Scale*102), (int)(Scale*102), (int)(Scale*184), (int)(Scale*210)}, rl);
		
		layout.addView(rl);
		
		Window w = getWindow();
		w.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams lp = w.getAttributes();
		w.setAttributes(lp);
	}

	

	@Override
	public void onClick(View v) {
		// Only ok has this listener, so a click just closes the dialog.
		dismiss();
	}

	

}
