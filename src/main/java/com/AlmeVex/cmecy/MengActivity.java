/*
 * Drives an editor where the user stacks picture layers on a FaceChangView, recolours some of
 * them, and saves or shares the composed result. Tapping a grid item loads an XML menu from assets
 * or applies and removes a layer. Each change goes to the view and to the static layer list, which
 * is replayed when the activity is rebuilt or a saved photo is reopened. Saving writes a JPEG
 * snapshot of the frame, plus the layer list alongside on a worker thread. A Google Mobile Ads
 * interstitial is requested on creation and after long pauses, and a looping background track
 * plays while the screen is resumed.
 */
package com.AlmeVex.cmecy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.AlmeVex.cmecy.View.Dia_col;
import com.AlmeVex.cmecy.View.Dia_save;
import com.AlmeVex.cmecy.View.Dia_saveEdit;
import com.AlmeVex.cmecy.View.FaceChangView;
import com.AlmeVex.cmecy.xml.DataNode;
import com.AlmeVex.cmecy.xml.XML;
import com.AlmeVex.cmecy2.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Several layout and background calls used below need newer API levels; setBackground is only
 * reached on API levels above 16.
 */
@SuppressLint("NewApi")
public class MengActivity extends Activity implements OnClickListener,
		onMyItemClick {
	private Button btnphoto;
	private Button btnsave;
	private ImageView btn1, btn2, btn3, btn4, btn5, btn6;
	/**
	 * Layered drawing surface; every layer added, removed or recoloured here goes through this
	 * view by its integer position.
	 */
	private FaceChangView face;
	private MediaPlayer bgMp3;
	private SoundPool soundPool;
	private int soundId;
	/**
	 * Backs the first grid, which holds menus config1 to config4; backBtn and most menu navigation
	 * work on this adapter.
	 */
	private Meng1Adapter adapter;
	private Meng1Adapter adapter1;
	private String rootPath;// 图片保存总目录
	private FrameLayout fLayout;
	/**
	 * True once a saved photo has been reopened; saveBtn then asks whether to overwrite photoPath
	 * or save a new file.
	 */
	private Boolean photoIsEdit = false;
	private String photoPath = null;
	private Button reset;
	private Button back;
	private Button btnshare;
	private GridView gridView, gridView1;// 顶层控件
	private GridView gridView2;
	private HorizontalScrollView hs;
	/**
	 * Static, so the layer list outlives this activity instance and findView can redraw the same
	 * composition on recreation; it holds one entry per layer position.
	 */
	private static ArrayList<ImageInfo> list = new ArrayList<ImageInfo>();
	private TranslateAnimation mShowAction;
	private TranslateAnimation mHiddenAction;
	/**
	 * Records whether the colour bar is currently shown, so repeated show or hide calls do not
	 * replay the slide animation.
	 */
	private Boolean isShowAnimation = false;
	/**
	 * Layer position that colour changes target, taken from the tips value of the first node of
	 * the last loaded menu; -1 until a menu loads.
	 */
	int posSences = -1;
	Boolean isEnablEdit = false;
	/**
	 * Starts true so the first save writes a file; a save clears it and any layer or colour change
	 * sets it again.
	 */
	private Boolean isEdited = true;

	/**
	 * Creates the interstitial and sets its unit id but does not load it;
	 * createAdmobInterstitialAd does that.
	 */
	protected void addAdmobInterstitialAd() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd
		.setAdUnitId(myAdmobInterstitialid);
	}
	
	/**
	 * Attaches a fresh listener, counts the request in mAdsRequest and starts a load; onAdLoaded
	 * shows the ad, resets the counter and never calls this again itself.
	 */
	protected void createAdmobInterstitialAd() {
		if (interstitialAd == null) {
			addAdmobInterstitialAd();
		}
		interstitialAd.setAdListener(new gameAdmobAdLister(this));
		mAdsRequest++;
		interstitialAd.loadAd((new AdRequest.Builder()).build());
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meng);
		// Prefers the app's external files directory and falls back to internal storage when
		// external storage is unavailable; both give a private myFace folder.
		if (getExternalFilesDir(null)==null) {
			rootPath = getFilesDir().getPath() + "/myFace";
		}else {
			rootPath = getExternalFilesDir(null).getPath() + "/myFace";
		}
		new File(rootPath).mkdirs();

		// Up to 4 simultaneous streams on the music stream; the single ding sample is played on
		// every click and dialog dismissal.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 2);
		soundId = soundPool.load(this, R.raw.ding, 1);
		// findView must run before the ad code and before onResume, which reads btnphoto.
		findView();
		
		// interstitialAd is static, so only the first instance in a process loads one
		// unconditionally; later instances reuse the object.
		if (interstitialAd == null) {
			this.mPauseMs = System.currentTimeMillis();
			addAdmobInterstitialAd();
			createAdmobInterstitialAd();
		} else {
			mPauseMs = System.currentTimeMillis();
			// 1000*60*10 ms is ten minutes since an ad was last opened or closed; then
			// (int)(Math.random()*5) gives 0 to 4 and only 0 or 1 pass, a two-in-five chance of
			// requesting a new ad.
			if (mPauseMs - mShowAdsActTime > 1000 * 60 * 10) {
				if ((int) (Math.random() * 5) < 2) {
					createAdmobInterstitialAd();
				}						
			}
		}
	}

	/**
	 * Time of the last pause, also set in onCreate, so the first onResume after creation does not
	 * request another ad.
	 */
	private long mPauseMs = 0;
	private long mTmpMs = 0;
	private long mAdsRequest = 0;
	/**
	 * Shared by all instances so the loaded ad and its listener survive activity recreation.
	 */
	private static InterstitialAd interstitialAd;
	private String myAdmobInterstitialid = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
	public int mShowInterstitialAd = 1;
	public int mShowAdsAct = 0;
	/**
	 * Static time stamp set when an interstitial opens or closes; onCreate uses it to space out
	 * ads.
	 */
	public static long mShowAdsActTime = 0;
	
	@Override
	protected void onPause() {
		super.onPause();
		mPauseMs = System.currentTimeMillis();
	}

	@Override
	protected void onResume() {
		mTmpMs = System.currentTimeMillis();
		// A request is made only when the gap since the last pause exceeds ten minutes (600000
		// ms); resetting mPauseMs stops a second request until the next pause.
		if(mTmpMs - mPauseMs > 1000*60*10)
		{
			createAdmobInterstitialAd();
			mPauseMs = mTmpMs;
		}
		// A new player is created on every resume and released in onStop.
		bgMp3 = MediaPlayer.create(this, R.raw.gmbg);
		bgMp3.setLooping(true);
		bgMp3.start();
		// The photo button only shows when the myFace folder already holds at least one saved
		// file.
		btnphoto.setVisibility(new File(rootPath).list().length > 0 ? View.VISIBLE
				: View.INVISIBLE);

		super.onResume();
	}

	@Override
	protected void onStop() {
		// Pairs with the player created in onResume, so each visible period owns exactly one
		// MediaPlayer.
		bgMp3.stop();
		bgMp3.release();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		soundPool.release();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the photo picker started by photoBtn; it returns the path of a saved
		// photo under the extra "Key".
		switch (requestCode) {
		case 1:

			if (data != null) {
				// Clears the current layers and draws the default set before the saved layers are
				// applied over it.
				resetBtn(null);
				Bundle extras = data.getExtras();
				String path = extras.getString("Key");
				try {
					photoIsEdit = true;
					photoPath = path;
					// Reads the layer list stored for that photo; if reading fails, the list is
					// emptied and the default layers are drawn again.
					list = (ArrayList<ImageInfo>) PropertiesConfig.getInstance()
							.read(path);

				} catch (Exception e) {
					e.printStackTrace();
					list = new ArrayList<ImageInfo>();
					resetBtn(null);

				}
				// Replays each saved layer and then its stored colour, which rebuilds both the
				// view and the static list.
				for (int i = 0; i < list.size(); i++) {
					ImageInfo imageInfo = list.get(i);
					addSences(imageInfo.Filename, imageInfo.sencePos);
					face.setColors(imageInfo.color, imageInfo.sencePos);
				}
			}
		default:
			break;
		}
	}

	/**
	 * Converts dp to pixels with rounding; for example 3 dp at density 2.0 gives 3*2.0+0.5 = 6.5,
	 * cast to 6.
	 */
	private static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Builds the whole screen in code; each int array passed to AdaptScreen.addView is a size and
	 * position pair that AdaptScreen maps to the real screen.
	 */
	private void findView() {
		setContentView(R.layout.activity_meng);
		LinearLayout layout = (LinearLayout) findViewById(R.id.LinearLayout01);// 根控件
		RelativeLayout relativeLayout = new RelativeLayout(this);
		AdaptScreen ads = new AdaptScreen(this);

		
		
		fLayout = new FrameLayout(this);// 主流层

		ads.addView(fLayout, new int[] { 425, 480, 0, 0 }, relativeLayout);
		face = new FaceChangView(this);
		fLayout.addView(face);
		// 初始化face
		if (list.size() > 0) {
			// A non-empty static list means the activity is being recreated, so the previous
			// composition is replayed instead of the defaults.
			for (int i = 0; i < list.size(); i++) {
				ImageInfo imageInfo = list.get(i);
				addSences(imageInfo.Filename, imageInfo.sencePos);
				face.setColors(imageInfo.color, imageInfo.sencePos);
			}
		} else {
			resetBtn(null);
		}

		ImageView right_bg = new ImageView(this);// 右侧背景
		ads.addView(right_bg, new int[] { 375, 480, 425, 0 }, relativeLayout);
		right_bg.setBackgroundResource(R.drawable.right_bg);

		btnshare = new Button(this);
		ads.addView(btnshare, new int[] { 85, 31, 340, 10 }, relativeLayout);
		btnshare.setBackgroundResource(R.drawable.btn_share);
		btnshare.setOnClickListener(this);
		btnshare.setId(201);

		// Unstyled TextView with id 2201 routes to the same share action as the button beside it
		// in onClick; v2 to v4 do the same for save, photo and reset.
		TextView v1 = new TextView(this);
		ads.addView(v1, new int[] { 95, 51, 330, 0 }, relativeLayout);
		v1.setOnClickListener(this);
		v1.setId(2201);

		btnsave = new Button(this);
		ads.addView(btnsave, new int[] { 85, 31, 340, 60 }, relativeLayout);
		btnsave.setBackgroundResource(R.drawable.btn_save);
		btnsave.setOnClickListener(this);
		btnsave.setId(202);

		TextView v2 = new TextView(this);
		ads.addView(v2, new int[] { 95, 51, 330, 50 }, relativeLayout);
		v2.setOnClickListener(this);
		v2.setId(2202);

		btnphoto = new Button(this);
		ads.addView(btnphoto, new int[] { 85, 31, 340, 110 }, relativeLayout);
		btnphoto.setBackgroundResource(R.drawable.btn_photo);
		btnphoto.setOnClickListener(this);
		btnphoto.setId(204);

		TextView v3 = new TextView(this);
		ads.addView(v3, new int[] { 95, 51, 330, 100 }, relativeLayout);
		v3.setOnClickListener(this);
		v3.setId(2204);

		reset = new Button(this);
		ads.addView(reset, new int[] { 85, 31, 0, 10 }, relativeLayout);
		reset.setBackgroundResource(R.drawable.btn_reset);
		reset.setOnClickListener(this);
		reset.setId(203);
		TextView v4 = new TextView(this);
		ads.addView(v4, new int[] { 95, 51, 10, 0 }, relativeLayout);
		v4.setOnClickListener(this);
		v4.setId(2203);

		back = new Button(this);
		ads.addView(back, new int[] { 70, 30, 720, 448 }, relativeLayout);
		back.setBackgroundResource(R.drawable.btn_back);
		back.setOnClickListener(this);
		back.setId(102);

		// The six tab images get ids 301 to 306; setBackground finds them again by these ids, so
		// the numbers must stay consecutive.
		btn1 = new ImageView(this);
		ads.addView(btn1, new int[] { 57, 56, 434, 32 }, relativeLayout);
		btn1.setBackgroundResource(R.drawable.a11);
		btn1.setOnClickListener(this);
		btn1.setId(301);

		btn2 = new ImageView(this);
		ads.addView(btn2, new int[] { 57, 56, 494, 32 }, relativeLayout);
		btn2.setBackgroundResource(R.drawable.a2);
		btn2.setOnClickListener(this);
		btn2.setId(302);

		btn3 = new ImageView(this);
		ads.addView(btn3, new int[] { 57, 56, 554, 32 }, relativeLayout);
		btn3.setBackgroundResource(R.drawable.a3);
		btn3.setOnClickListener(this);
		btn3.setId(303);

		btn4 = new ImageView(this);
		ads.addView(btn4, new int[] { 57, 56, 614, 32 }, relativeLayout);
		btn4.setBackgroundResource(R.drawable.a4);
		btn4.setOnClickListener(this);
		btn4.setId(304);

		btn5 = new ImageView(this);
		ads.addView(btn5, new int[] { 57, 56, 674, 32 }, relativeLayout);
		btn5.setBackgroundResource(R.drawable.a5);
		btn5.setOnClickListener(this);
		btn5.setId(305);

		btn6 = new ImageView(this);
		ads.addView(btn6, new int[] { 57, 56, 734, 32 }, relativeLayout);
		btn6.setBackgroundResource(R.drawable.a6);
		btn6.setOnClickListener(this);
		btn6.setId(306);

		ImageView tab_bg = new ImageView(this);
		ads.addView(tab_bg, new int[] { 377, 38, 423, 0 }, relativeLayout);
		tab_bg.setBackgroundResource(R.drawable.tabbg);
		gridView = new GridView(this);
		// Item height is the grid height minus 3 dp of spacing, both converted to screen pixels.
		adapter = new Meng1Adapter(this, this);
		adapter.setChildSize(ads.screenTransformW(344),
				ads.screenTransformH(238 - dip2px(this, 3)));
		gridView.setAdapter(adapter);
		gridView.setNumColumns(4);
		gridView.setHorizontalSpacing(1);
		gridView.setVerticalSpacing(1);
		gridView.setVerticalScrollBarEnabled(true);
		// Loads the first menu at start, which also sets posSences, isEnablEdit and the back
		// button state.
		setAdapter1date("config1.xml", adapter);

		gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		ads.addView(gridView, new int[] { 344, 238, 440, 92 }, relativeLayout);
		gridView.setSelector(android.R.drawable.btn_radio);

		// Second grid, taller, used for tabs 305 and 306 and hidden until one of them is tapped.
		gridView1 = new GridView(this);
		gridView1.setVisibility(View.INVISIBLE);
		adapter1 = new Meng1Adapter(this, this);
		adapter1.setChildSize(ads.screenTransformW(344),
				ads.screenTransformH(357 - dip2px(this, 6)));
		gridView1.setAdapter(adapter1);
		gridView1.setNumColumns(4);
		adapter1.setSplit(3);// 多了3个
		gridView1.setHorizontalSpacing(1);
		gridView1.setVerticalSpacing(1);
		gridView1.setVerticalScrollBarEnabled(true);
		gridView1.setOverScrollMode(View.OVER_SCROLL_NEVER);
		ads.addView(gridView1, new int[] { 344, 357, 440, 92 }, relativeLayout);

		gridView1.setSelector(android.R.drawable.btn_radio);

		gridView2 = new GridView(this);

		// 25个连续的颜色图片资源ID
		int colorRes[] = new int[25];
		for (int i = 0; i < colorRes.length; i++) {
			colorRes[i] = R.drawable.color00 + i;
		}
		Meng2Adapter adapter2 = new Meng2Adapter(this, this, colorRes);
		// Each colour cell is one sixth of the transformed bar width, giving square cells.
		int s = ads.screenTransformW(325) / 6;
		adapter2.setChildSize(s, s);
		gridView2.setColumnWidth(s);
		gridView2.setHorizontalSpacing(1);
		gridView2.setVerticalSpacing(1);
		gridView2.setStretchMode(GridView.NO_STRETCH);
		// With 25 colours, (25+1)/2 = 13 columns, so the two rows hold 13 and 12 cells and the
		// grid is 13*(s+1) pixels wide inside the horizontal scroll view.
		int col = (adapter2.getCount() + 1) / 2;// 2行平分所有元素
		int width1 = col * (s + 1);
		LinearLayout.LayoutParams layout4hs = new LinearLayout.LayoutParams(
				width1, LinearLayout.LayoutParams.WRAP_CONTENT);
		gridView2.setAdapter(adapter2);
		gridView2.setLayoutParams(layout4hs);
		gridView2.setNumColumns(col);

		hs = new HorizontalScrollView(this);
		LinearLayout li = new LinearLayout(this);
		li.setOrientation(LinearLayout.HORIZONTAL);
		li.addView(gridView2);
		hs.addView(li);
		li.setHorizontalScrollBarEnabled(false);
		hs.setHorizontalScrollBarEnabled(false);
		ads.addView(hs, new int[] { 330, 110, 447, 336 }, relativeLayout);
		gridView2.setSelector(android.R.drawable.btn_radio);
		hs.setVisibility(View.INVISIBLE);

		layout.addView(relativeLayout);
		// Slides the colour bar up from 1.4 times its own height below its place to its place over
		// 500 ms; mHiddenAction below reverses the slide.
		mShowAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1.4f,
				Animation.RELATIVE_TO_SELF, 0);
		mShowAction.setDuration(500);
		mHiddenAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1.4f);
		mHiddenAction.setDuration(500);
	}

	/**
	 * The colour bar is a no-op until findView has created it.
	 */
	private void showColorBar() {
		if (hs != null && isShowAnimation == false) {
			isShowAnimation = true;
			hs.startAnimation(mShowAction);
			hs.setVisibility(View.VISIBLE);
		}
	}

	private void hideColorBar() {
		if (hs != null && isShowAnimation == true) {
			isShowAnimation = false;
			hs.startAnimation(mHiddenAction);
			hs.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Only the first grid's menu is used; a first node of type 1 carries the previous menu file
	 * name in its preUrl.
	 */
	public void backBtn(View v) {
		DataNode dataNode = adapter.getImages().get(0);
		System.out.println(dataNode);
		if (dataNode.getType() == 1) {
			String file = dataNode.getPreUrl();
			setAdapter1date(file, adapter);// 后退
		} else
			Toast.makeText(getApplication(), "no back", Toast.LENGTH_SHORT)
					.show();
	}

	/**
	 * Also clears photoIsEdit, so a reopened photo is no longer overwritten; the default face is
	 * one background at position 0 and six layers at fixed positions.
	 */
	public void resetBtn(View v) {
		photoIsEdit = false;
		resetImage();// 清空集合
		face.clearSence();// 清空图层
		addSences("icon/F/f2.png", 0);
		addSences("icon/A/a11.png", 4);
		addSences("icon/A/a35.png", 10);
		addSences("icon/A/a414.png", 7);
		addSences("icon/A/a55.png", 6);
		addSences("icon/B/b11.png", 17);
		addSences("icon/C/c19.png", 11);
		face.invalidate();
	}

	public void shareBtn(View v) {

		// 获得截图
		String path = rootPath + "image.jpg";
		// Drawing cache must be enabled before getDrawingCache returns the frame's current
		// rendering.
		fLayout.setDrawingCacheEnabled(true);// 设置可以截屏
		saveImage(fLayout.getDrawingCache(true), path);
		fLayout.destroyDrawingCache();// 销毁截图
		SharePhoto(path, MengActivity.this);// 直接调用分享

	}

	/**
	 * A new timestamped file is written only when something changed since the last save; the
	 * confirmation dialog shows either way.
	 */
	public void saveBtn(View v) {
		if (!photoIsEdit) {
			String path;
			if (isEdited) {
				path = rootPath + "/photo" + System.currentTimeMillis()
						+ ".jpg";
				saveBtn(path);
				isEdited = false;
				btnphoto.setVisibility(new File(rootPath).list().length > 0 ? View.VISIBLE
						: View.INVISIBLE);
			}
			showSaveedAlert();
		} else {
			showSaveedAlert2();
		}
	}

	/**
	 * Captures the frame as a bitmap and writes the JPEG on the calling thread; storing the layer
	 * file and registering the image with the media store run on a worker.
	 */
	protected void saveBtn(String path) {
		fLayout.setDrawingCacheEnabled(true);// 设置可以截屏
		final Bitmap bitmap = fLayout.getDrawingCache(true);
		saveImage(bitmap, path);
		// The worker writes a copy, so layer changes made meanwhile on the UI thread cannot touch it.
		final ArrayList<ImageInfo> layers = new ArrayList<ImageInfo>(list);
		// The worker passes the folder part of the path as the image title when inserting into
		// MediaStore, then broadcasts a scan request for the saved file.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					PropertiesConfig.getInstance().write(path, layers);
				} catch (IOException e) {
					e.printStackTrace();
				}// 保存配置文件
				MediaStore.Images.Media.insertImage(getContentResolver(),
						bitmap, path.substring(0, path.lastIndexOf("/")), "");// 加入媒体库。强制更新
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
						.fromFile(new File(path))));// 更新图库，应该先判断能否保存
				fLayout.destroyDrawingCache();

			}
		}).start();

	}

	/**
	 * The ding plays when the confirmation dialog is dismissed; tapping outside does not dismiss
	 * it.
	 */
	private void showSaveedAlert() {// 保存数据
		final Dia_save sf = new Dia_save(this);
		sf.setCanceledOnTouchOutside(false);
		sf.show();
		sf.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// 当dialog消失的时候触发事件
				soundPool.play(soundId, 1, 1, 0, 0, 1);

			}

		});
	}

	/**
	 * The listener is attached before show so the user's choice is read when the dialog closes.
	 */
	private void showSaveedAlert2() {// 是否保存
		final Dia_saveEdit sf = new Dia_saveEdit(this);
		sf.setCanceledOnTouchOutside(false);
		sf.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// 当dialog消失的时候触发事件
				soundPool.play(soundId, 1, 1, 0, 0, 1);
				int id = sf.getSelectId();
				// Choice 5 saves as a new timestamped file; choice 4 overwrites the file the photo
				// was opened from; any other id saves nothing.
				switch (id) {
				case 5:
					saveBtn(rootPath + "/photo" + System.currentTimeMillis()
							+ ".jpg");
					break;
				case 4:

					saveBtn(photoPath);
					break;

				}
			}
		});
		sf.show();
	}

	/**
	 * The result comes back in onActivityResult with request code 1.
	 */
	public void photoBtn(View v) {
		Intent intent = new Intent(this, PhotoActivity.class);
		startActivityForResult(intent, 1);
	}

	// 分享图片
	public void SharePhoto(String filename, Activity activity) {
		// Shares the file through a system chooser titled with the given activity's title, as a
		// file URI of type image/jpeg.
		Intent share = new Intent(Intent.ACTION_SEND);
		Uri uri = Uri.fromFile(new File(filename));
		share.putExtra(Intent.EXTRA_STREAM, uri);
		share.setType("image/jpeg");
		startActivity(Intent.createChooser(share, activity.getTitle()));
	}

	// 保存图片
	public Boolean saveImage(Bitmap photo, String spath) {

		try {

			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(spath, false));

			photo.compress(Bitmap.CompressFormat.JPEG, 100, bos); // 可以调整图片质量，选择第二个参数

			bos.flush();

			bos.close();

		} catch (Exception e) {

			e.printStackTrace();

			return false;

		}

		return true;
	}

	/**
	 * Loads assets/xml/<string> into the given adapter; the first node's tips, edit flag and type
	 * decide the colour target, whether colour editing is allowed and whether back shows.
	 */
	private void setAdapter1date(String string, Meng1Adapter adapter) {
		try {
			ArrayList<DataNode> datalist = XML.readConfig(getAssets()
					.open("xml/" + string));
			adapter.setImages(datalist);
			DataNode dataNode = datalist.get(0);
			posSences = dataNode.getTips();
			isEnablEdit = dataNode.getEdit();
			int type = dataNode.getType();
			// Types 0 and 3 hide the back button; any other type shows it.
			if (type == 0 || type == 3)
				back.setVisibility(View.INVISIBLE);
			else
				back.setVisibility(View.VISIBLE);
			// The colour bar appears only when the menu allows editing and the target layer is
			// present in the view.
			if (isEnablEdit && face.containsSence(posSences)) {
				showColorBar();
			} else
				hideColorBar();
			System.out.println("Type: "+type);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Every tap plays the ding before being dispatched by view id.
		soundPool.play(soundId, 1, 1, 0, 0, 1);
		switch (v.getId()) {
		case 102:
			backBtn(v);
			break;
		case 201:
		case 2201:
			shareBtn(v);
			break;
		case 202:
		case 2202:
			saveBtn(v);
			break;
		case 203:
		case 2203:
			resetBtn(v);
			break;
		case 204:
		case 2204:
			photoBtn(v);
			break;
		case 301:
		case 302:
		case 303:
		case 304:
			if (gridView.getVisibility() == View.INVISIBLE) {
				gridView.setVisibility(View.VISIBLE);
				gridView1.setVisibility(View.INVISIBLE);
			}
			// Tab ids map to menu files by subtracting 300, so id 303 loads config3.xml.
			setBackground(v.getId());
			setAdapter1date("config" + (v.getId() - 300) + ".xml", adapter);
			break;
		case 305:
		case 306:
			// Tabs 305 and 306 switch to the taller second grid and load config5.xml or
			// config6.xml into adapter1.
			if (gridView.getVisibility() == View.VISIBLE) {
				gridView.setVisibility(View.INVISIBLE);
				gridView1.setVisibility(View.VISIBLE);
			}
			setBackground(v.getId());
			setAdapter1date("config" + (v.getId() - 300) + ".xml", adapter1);
			break;
		default:
			break;
		}
		Log.i("wp==", "View ID: " + v.getId());
	}

	/**
	 * Row i holds the normal and highlighted image of tab 301+i; only the tapped tab gets the
	 * highlighted one.
	 */
	private void setBackground(int id) {
		int[][] res = { { R.drawable.a1, R.drawable.a11 },
				{ R.drawable.a2, R.drawable.a22 },
				{ R.drawable.a3, R.drawable.a33 },
				{ R.drawable.a4, R.drawable.a44 },
				{ R.drawable.a5, R.drawable.a55 },
				{ R.drawable.a6, R.drawable.a66 } };
		for (int i = 0; i < 6; i++) {
			ImageView imageView = (ImageView) findViewById(i + 301);
			if (id == i + 301) {
				imageView.setBackgroundResource(res[i][1]);
			} else {
				imageView.setBackgroundResource(res[i][0]);
			}
		}
	}

	// 多个sences的添加
	private void addSences(String filename, int sencePos) {
		if (sencePos == 19) {
			del(sencePos);// 删除原有layers,保证结束动画层在最上面
			// One part: the whole value is drawn at 20 and 19 stays empty; two parts: the first
			// goes to 19 and 20 is cleared; three parts: the first two go to 19 and 20.
			int l = filename.split(",").length;
			switch (l) {
			case 1:
				del(sencePos);
				add(filename, sencePos + 1);
				break;
			case 2:
				add(filename.split(",")[0], sencePos);// 添加右边动画
				del(sencePos + 1);
				break;
			case 3:
				add(filename.split(",")[0], sencePos);// 添加右边动画
				add(filename.split(",")[1], sencePos + 1);// 添加左边动画
				break;
			}
			// The full comma-separated string is stored under 19, so replaying the list runs this
			// same split again.
			addImage(filename, sencePos);
		} else {
			// Recorded in the list before the asset opens, so the entry exists even if the asset
			// read fails.
			addImage(filename, sencePos);
			try {
				InputStream inputStream = getAssets().open(filename);
				// Position 0 is not a view layer: it becomes the frame's background drawable.
				if (sencePos == 0) {
					int currentapiVersion = android.os.Build.VERSION.SDK_INT;
					Drawable drawable = new BitmapDrawable(getResources(),
							inputStream);
					if (currentapiVersion > 16)
						fLayout.setBackground(drawable);
					else
						fLayout.setBackgroundDrawable(drawable);
				} else {
					// Keeps only digits, signs and dots from the path and parses them; for example
					// "icon/A/a11.png" becomes "11.", which is 11, selecting ColorList.colorf[0].
					if (sencePos == 4) {
						int pos=(int) Float.parseFloat(filename
								.replaceAll("[^-+.\\d]", ""));
						face.setFuSe2ShouShiColsors(ColorList.colorf[pos - 11]);
					}

					face.addSence(BitmapFactory.decodeStream(inputStream),
							sencePos);
				}
				inputStream.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Draws an asset at a position without touching the static list, used for the extra parts
	 * split out for position 19.
	 */
	private void add(String filename, int sencePos) {

		try {
			InputStream inputStream = getAssets().open(filename);
			face.addSence(BitmapFactory.decodeStream(inputStream), sencePos);
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Removes a view layer only; the list entry stays.
	 */
	private void del(int sencePos) {

		face.deleteSence(sencePos);
	}

	/**
	 * Removes the layer from both the view and the static list, keeping them in step.
	 */
	private void deleteSences(int sencePos) {

		face.deleteSence(sencePos);
		delImage(sencePos);
	}

	// 图层信息的保存
	private void addImage(String filename, int sencePos) {// 手动更新表单
		Boolean flag = false;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSencePos() == sencePos) {

				list.get(i).setFilename(filename);
				flag = true;
				break;
			}
		}
		if (!flag) {
			ImageInfo imageInfo = new ImageInfo(sencePos, filename);
			list.add(imageInfo);
		}
	}

	/**
	 * Removes only the first entry at that position; a missing position changes nothing.
	 */
	private void delImage(int sencePos) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSencePos() == sencePos) {
				list.remove(i);
				break;
			}
		}

	}

	/**
	 * A colour for a position with no list entry is applied to the view but not remembered.
	 */
	private void setColImage(float c[], int sencePos) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSencePos() == sencePos) {
				list.get(i).setColor(c);
				break;
			}
		}

	}

	private void resetImage() {
		list.clear();
	}

	@Override
	public void onClick(DataNode dataNode) {
		soundPool.play(soundId, 1, 1, 0, 0, 1);
		if (dataNode.getType() == 0) {
			System.out.println("data.getType()==0");
			String file = dataNode.getNextUrl();
			setAdapter1date(file, adapter);// 后进

		} else if (dataNode.getType() == 1 || dataNode.getType() == 3) {
			System.out.println("data.getType()==1");
			isEdited = true;
			// Deleting position 19 also deletes 20, since addSences may have drawn a second part
			// there.
			if (!dataNode.getDelete()) {
				isEnablEdit = dataNode.getEdit();
				addSences(dataNode.getIcon(), dataNode.getTips());
			} else {
				deleteSences(dataNode.getTips());
				if (dataNode.getTips() == 19) {
					deleteSences(dataNode.getTips() + 1);
				}
			}
			// posSences still comes from the menu; the layer just changed may have added or
			// removed the colour target.
			if (isEnablEdit && face.containsSence(posSences))
				showColorBar();
			else
				hideColorBar();
		} else {
			System.out.println("data.getType()!=any");
		}
	}

	@Override
	public void onClick(float[] c, int pos) {
		soundPool.play(soundId, 1, 1, 0, 0, 1);
		// Colour changes need both an editable menu and the target layer in the view; otherwise a
		// toast explains that the colour cannot change.
		if (face.containsSence(posSences) && isEnablEdit) {
			isEdited = true;
			if (pos == 0) {
				final Dia_col dia = new Dia_col(MengActivity.this);
				dia.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						soundPool.play(soundId, 1, 1, 0, 0, 1);

					}
				});

				dia.show();

			} else {

				// 改变颜色
				face.setColors(c, posSences);
				setColImage(c, posSences);
			}

		} else {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Toast_noChangColor),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Applies a colour under the same editable and present-layer conditions as the colour cells,
	 * without the ding or marking the face as changed.
	 */
	public void setColor(float[] c) {
		if (face.containsSence(posSences) && isEnablEdit) {
			// 改变颜色
			face.setColors(c, posSences);
			setColImage(c, posSences);
		} else {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.Toast_noChangColor),
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Returns the colour stored for the current target layer, or null when no entry exists or none
	 * was ever set.
	 */
	public float[] getColor() {

		float c[] = null;
		for (int i = 0; i < list.size(); i++) {
			ImageInfo imageInfo = list.get(i);
			if (imageInfo.getSencePos() == posSences) {
				c = imageInfo.getColor();
				break;
			}

		}
		return c;

	}
	
	/**
	 * Inner listener, so it reads and writes the activity's ad fields directly.
	 */
	protected class gameAdmobAdLister extends AdListener {
		private Context mContext;		
		
		public gameAdmobAdLister(Context context)
		{
			mContext = context;
		}

		@Override
		public void onAdLoaded() {
			// 如果允许显示插屏广告，载入后立即显示
			mAdsRequest = 0;
			// mShowInterstitialAd starts at 1, so each loaded ad is shown at once.
			if (mShowInterstitialAd == 1)
				interstitialAd.show();

		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			// 载入失败，不做处理
			switch (errorCode) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR:
				break;
			case AdRequest.ERROR_CODE_INVALID_REQUEST:
				break;
			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				break;
			case AdRequest.ERROR_CODE_NO_FILL:
				break;
			default:
				break;
			}
		}

		@Override
		public void onAdOpened() {
			// Opening and closing both stamp mShowAdsActTime, which onCreate compares against its
			// ten-minute gap.
			Toast.makeText(mContext, "onAdOpened()", Toast.LENGTH_SHORT).show();
			
			mShowAdsActTime = System.currentTimeMillis();
		}
		

		@Override
		public void onAdClosed() {
			// 广告关闭，用户回到app
			mShowAdsActTime = System.currentTimeMillis();
		}

		@Override
		public void onAdLeftApplication() {
			// 用户离开app时调用
		}
	}
}
