/*
 * Shows the photos stored in a myFace folder under the app's external files directory (or the
 * internal files directory when that is null) as a two-column grid beside a large preview.
 * iniSourse lists and sorts the paths, updates the count label and toggles the action buttons.
 * PhotoAdapter draws the grid. The shared field pos holds the index shown in the preview. Grid
 * taps move pos and the selection overlay; edit returns the chosen path to the caller as result
 * code 1, share sends it through a chooser, and delete asks through a Dia_dele dialog before
 * removing the file and rebuilding the list. Clicks play the ding sound loaded into soundPool,
 * which onDestroy releases.
 */
package com.AlmeVex.cmecy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.AlmeVex.cmecy.View.Dia_dele;
import com.AlmeVex.cmecy2.R;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

@SuppressLint("NewApi") public class PhotoActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	
	/**
	 * Select id that Dia_dele must report on dismissal for delBtn to run; any other value leaves
	 * the file alone.
	 */
	private static final int DELETE_CONFIRMED=4;
	/**
	 * Index of the photo in the preview and the target of edit, share and delete; -1 means nothing
	 * is selected, either because no photo exists or because the last one was deleted.
	 */
	private int pos = -1;	
	private PhotoAdapter adapter;
	private GridView gridView;
	private TextView fileNum;
	private FrameLayout fLayout;
	private Button btnback;
	private Button btndel;
	private Button btnshare;
	private Button btnedit;
	private SoundPool soundPool;
	private int soundId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 	
		//声音添加		
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 2);
		// Sound id played by onClick, onItemClick and the delete dialog's dismiss listener.
		soundId = soundPool.load(this, R.raw.ding, 1);
		setContentView(R.layout.activity_meng);
		findView();
	}
	
	/**
	 * Builds the whole screen in code inside LinearLayout01: a preview frame, four icon buttons
	 * each with a text label sharing its action, the photo count and the grid. Each view is placed
	 * through AdaptScreen with a four-int array and the parent layout. Order matters: fileNum and
	 * the action buttons are created before iniSourse runs, since iniSourse writes the count and
	 * changes their visibility.
	 */
	private void findView(){
		setContentView(R.layout.activity_meng);
		LinearLayout layout=(LinearLayout) findViewById(R.id.LinearLayout01);

		RelativeLayout relativeLayout = new RelativeLayout(this);
		relativeLayout.setBackgroundResource(R.drawable.photo_bg);
		AdaptScreen adaptScreen = new AdaptScreen(this);
		
		//add left frame
		fLayout = new FrameLayout(this);
		adaptScreen.addView(fLayout, new int[]{425,480,0,0}, relativeLayout);
		
		//add 4 btn to top right
		btnedit = new Button(this);
		adaptScreen.addView(btnedit, new int[]{33,33,570,3}, relativeLayout);
		btnedit.setBackgroundResource(R.drawable.pbtn_edit);
		btnedit.setOnClickListener(this);
		// Button ids 200..203 and label ids 100..103 are what onClick switches on; each label id
		// maps to the same action as the button with id 100 higher, so keep the pairs in step.
		btnedit.setId(200);
		TextView labelEdit = new TextView(this);
		adaptScreen.addView(labelEdit, new int[]{46,50,556,0}, relativeLayout);
		labelEdit.setOnClickListener(this);
		labelEdit.setId(100);
		btnshare = new Button(this);
		adaptScreen.addView(btnshare, new int[]{33,33,630,3}, relativeLayout);
		btnshare.setBackgroundResource(R.drawable.pbtn_share);
		btnshare.setOnClickListener(this);
		btnshare.setId(201);
		TextView labelShare = new TextView(this);
		adaptScreen.addView(labelShare, new int[]{46,50,616,0}, relativeLayout);
		labelShare.setOnClickListener(this);
		labelShare.setId(101);
		btndel = new Button(this);
		adaptScreen.addView(btndel, new int[]{33,33,690,3}, relativeLayout);
		btndel.setBackgroundResource(R.drawable.pbtn_del);
		btndel.setOnClickListener(this);
		btndel.setId(202);
		TextView labelDel = new TextView(this);
		adaptScreen.addView(labelDel, new int[]{46,50,676,0}, relativeLayout);
		labelDel.setOnClickListener(this);
		labelDel.setId(102);
		btnback = new Button(this);
		adaptScreen.addView(btnback, new int[]{33,33,750,3}, relativeLayout);
		btnback.setBackgroundResource(R.drawable.pbtn_back);
		btnback.setOnClickListener(this);
		btnback.setId(203);
		TextView labelBack = new TextView(this);
		adaptScreen.addView(labelBack, new int[]{46,50,736,0}, relativeLayout);
		labelBack.setOnClickListener(this);
		labelBack.setId(103);
		
		//add file number
		fileNum = new TextView(this);
		adaptScreen.addView(fileNum, new int[]{375,31,425,449}, relativeLayout);
		fileNum.setGravity(Gravity.CENTER);
		
		//add right listview
		int Spacing=6;
		gridView = new GridView(this); 		
		adapter = new PhotoAdapter(this,iniSourse());		
		// Cell height is the transformed 190 minus the 6-pixel gap, so one cell plus one vertical
		// gap spans the transformed 190.
		adapter.setChildSize(adaptScreen.screenTransformW(164), adaptScreen.screenTransformH(190)-Spacing);
		gridView.setAdapter(adapter);
		gridView.setNumColumns(2);
		gridView.setHorizontalSpacing(Spacing);
		gridView.setVerticalSpacing(Spacing);	
		gridView.setVerticalScrollBarEnabled(true);
		gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		adaptScreen.addView(gridView, new int[]{340,380,443,50}, relativeLayout);
		gridView.setOnItemClickListener(this);
		layout.addView(relativeLayout);
		
		// Preselect the first photo so the preview matches the adapter, whose constructor
		// highlights index 0 whenever the list is non-empty.
		if(adapter.getCount()>0)
		{
			pos=0;
			setLeftPhoto(pos);
		}
	}
	
	@Override
	protected void onDestroy() {
		soundPool.release();
		super.onDestroy();
	}

	/**
	 * Back stays visible in every case; only edit, share and delete follow isShow, which iniSourse
	 * sets from whether any photo exists.
	 */
	public void setBtnShow(Boolean isShow){
		btndel.setVisibility(isShow?View.VISIBLE:View.INVISIBLE);
		btnshare.setVisibility(isShow?View.VISIBLE:View.INVISIBLE);
		btnedit.setVisibility(isShow?View.VISIBLE:View.INVISIBLE);
	}
	
	/**
	 * Hands the selected path back to the calling activity under the extra key Key with result
	 * code 1, then closes; with nothing selected it does nothing.
	 */
	public void editBtn(){
		if(pos>-1){
			Bundle bundle = new Bundle();
			bundle.putString("Key",(String) this.adapter.getItem(pos));
			Intent intent = new Intent();
			intent.putExtras(bundle);
			setResult(1, intent);
			finish();
		}
	}

	/**
	 * Sends the selected file as an image/jpeg stream through a chooser titled with this
	 * activity's title. With pos at -1, getItem returns exception text rather than a path, so
	 * exists() is false and nothing is sent.
	 */
	public void shareBtn(){
		File file = new File((String) this.adapter.getItem(pos));
		if (file.exists()) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			intent.setType("image/jpeg");
			startActivity(Intent.createChooser(intent, this.getTitle()));
		}
	}
	/**
	 * After the file is deleted, the list is rebuilt. The next photo slides into pos; if pos is
	 * now past the end, it moves to the last photo; with no photos left, the preview is cleared and
	 * nothing is selected.
	 */
	public void delBtn(){
		File file = new File((String) this.adapter.getItem(pos));
		if (file.exists()) {
			file.delete();
			// Rebuilding through iniSourse also refreshes the count label and hides the action
			// buttons once the folder is empty.
			this.adapter.setPaths(iniSourse());
			if(adapter.getCount()>pos){
				setLeftPhoto(pos);
			}else if(adapter.getCount()>0){
				pos=adapter.getCount()-1;
				setLeftPhoto(pos);
			}else{
				fLayout.setBackgroundDrawable(null);
				pos=-1;
			}
		}
	}
	public void backBtn(){
		finish();
	}
	
	/**
	 * Reads every entry of the myFace folder, writes the count into fileNum, sorts the paths and
	 * shows or hides the action buttons. The external files directory is used unless
	 * getExternalFilesDir returns null.
	 */
	public String[] iniSourse() {		
		String rootPath;
		if (this.getExternalFilesDir(null)==null) {
			rootPath=this.getFilesDir().getPath()+ "/myFace";//内

		} else {
			rootPath=this.getExternalFilesDir(null).getPath()
					+ "/myFace";//外
		}
		File home = new File(rootPath);
		File[] listFiles = home.listFiles();
		String[] paths = new String[listFiles.length];
		for (int i = 0; i < listFiles.length; i++) {
			paths[i]=listFiles[i].getPath();
		}
		fileNum.setText(paths.length+"");
		
		// newest first, by the digits contained in each path
		Comparator c=new Comparator<String>(){
			public int compare(String a, String b) {
				// Every character other than digits, plus and minus is stripped and the rest
				// parsed; for paths whose only digits are 20 and 35, compare(20-path, 35-path)
				// returns 35 - 20 = 15, so the 35 path sorts first.
				Double ita=Double.parseDouble(a.replaceAll("[^-+\\d]",""));
				Double itb=Double.parseDouble(b.replaceAll("[^-+\\d]",""));
				return (int)(itb-ita);
			}
		};
		Arrays.sort(paths,c);
		
		setBtnShow(paths.length>0);
		
		return paths;
	}
	
	@SuppressWarnings("deprecation")
	private void setLeftPhoto(int pos){
		int currentapiVersion=Build.VERSION.SDK_INT;
		//显示大图
		Drawable leftFace = new BitmapDrawable(getResources(),
				BitmapFactory.decodeFile((String) this.adapter.getItem(pos)));
		if (currentapiVersion > 16) {
			fLayout.setBackground(leftFace);
		} else {
			fLayout.setBackgroundDrawable(leftFace);
		}
	}
	
	/**
	 * Returns a filtered copy stretched to exactly w by h, scaling each axis on its own, so aspect
	 * ratio is not kept; for example 100x50 to 200x200 scales x by 2 and y by 4.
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
	
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position,
			long id) {
		// The tapped index becomes pos, the preview follows it, and the adapter moves its
		// highlight overlay to the tapped cell.
		soundPool.play(soundId, 1, 1, 0, 0, 1);
		pos=position;
		
		setLeftPhoto(pos);
		
		adapter.setSelect(position,view);
	}
	
	@Override
	public void onClick(View v) {
		soundPool.play(soundId, 1, 1, 0, 0, 1);
		switch(v.getId()){
		case 100:
		case 200:
			editBtn();
			break;
		case 101:
		case 201:
			shareBtn();
			break;
		case 102:
		case 202:
			// When nothing is selected, getItem(-1) yields exception text instead of a path, the
			// existence check fails and the toast is shown instead of the dialog.
			File file = new File((String) this.adapter.getItem(pos));
			if (file.exists()) {
				showDeleteAlert((String) this.adapter.getItem(pos));
			}
			else{
				Toast.makeText(this, "file not exist or not select", Toast.LENGTH_SHORT).show();
			}
			break;
		case 103:
		case 203:
			backBtn();
			break;
		}	
		Log.i("wp==" ,"View ID: "+v.getId());
	}
	
	/**
	 * Opens the confirm dialog with a decoded preview of the photo; outside taps cannot dismiss
	 * it. The dismiss listener runs however the dialog closes, and only a select id equal to
	 * DELETE_CONFIRMED reaches delBtn, which deletes the file at pos.
	 */
	private void showDeleteAlert(String photo) {

		Bitmap preview = BitmapFactory.decodeFile(photo);
		final Dia_dele dia = new Dia_dele(PhotoActivity.this, preview);
		dia.setCanceledOnTouchOutside(false);
		dia.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				soundPool.play(soundId, 1, 1, 0, 0, 1);
				int ID = dia.getSelectId();

				switch (ID) {
				case DELETE_CONFIRMED:
					delBtn();
					break;
				default:
					break;
				}
			}
		});
		dia.show();
	}
}
