/*
 * Shows a color picker dialog for the MengActivity and puts back the activity's earlier color when
 * the choice is abandoned. The constructor keeps the array from getColor and sets the window
 * position. onCreate builds the picker and two buttons into a RelativeLayout through AdaptScreen.
 * Cancel or the back key passes that array back to setColor, and getSelectId then tells which
 * button closed the dialog.
 */
package com.AlmeVex.cmecy.View;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.AlmeVex.cmecy.AdaptScreen;
import com.AlmeVex.cmecy.MengActivity;
import com.AlmeVex.cmecy2.R;

public class Dia_col extends Dialog implements View.OnClickListener {
	LinearLayout layout;
	TextView bg;
	TextView ok, cancel;
	ColorPickerView cpv;
	AdaptScreen ads;
	/**
	 * Array from context.getColor, taken when the dialog is built and before any picking; it is
	 * handed back on cancel or back.
	 */
	private float[] color;
	/**
	 * 4 after OK, 6 after cancel, and it stays -1 if the dialog closes without a button click.
	 */
	private int id = -1;
	MengActivity context;

	public Dia_col(MengActivity context) {
		super(context, R.style.DialogStyle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		ads = new AdaptScreen(context);
		this.context = context;
		color = context.getColor();

		// Outside touches must not close the dialog, because that path would skip the color
		// restore done for back and cancel.
		setCanceledOnTouchOutside(false);

		AdaptScreen as = new AdaptScreen(context);
		Window w = getWindow();
		WindowManager.LayoutParams l = w.getAttributes();
		l.x = as.screenTransformW(212);
		l.y = as.screenTransformH(45);
		w.setAttributes(l);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_file);

		layout = (LinearLayout) findViewById(R.id.LinearLayout01);

		cpv = new ColorPickerView(context, Color.parseColor("#FFFFFF"),
				1.2 * ads.ZoomW(1), null, context);
		bg = new TextView(getContext());
		bg.setBackgroundResource(R.drawable.c42);
		ok = new TextView(getContext());
		ok.setOnClickListener(this);
		ok.setId(4);
		ok.setBackgroundResource(R.drawable.c43);
		cancel = new TextView(getContext());
		cancel.setOnClickListener(this);
		cancel.setId(6);
		cancel.setBackgroundResource(R.drawable.d_cancel);
		RelativeLayout rl = new RelativeLayout(getContext());
		ads.addView(bg, new int[] { 350, 380, 0, 0 }, rl);
		ads.addView(cpv, new int[] { 222, 200, 30, 20 }, rl);
		ads.addView(ok, new int[] { 100, 61, 50, 300 }, rl);
		ads.addView(cancel, new int[] { 100, 61, 200, 300 }, rl);

		layout.addView(rl);

		Window w = getWindow();
		w.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams lp = w.getAttributes();
		w.setAttributes(lp);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back puts back the saved color before the superclass handles the key.
			context.setColor(color);
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// Set before dismiss so a dismiss listener already sees the button id.
		id = v.getId();
		if (id == 6)
			context.setColor(color);
		dismiss();
	}

	public int getSelectId() {
		return id;
	}

}
