/*
 * Runs a timed intro screen. It makes sure a myFace folder exists and loops background music while
 * in the foreground. TickThread posts numbered messages to mHandler, which swaps images, starts
 * slide animations, adds a particle view over a snapshot and finally auto-scrolls a ScrollView. A
 * touch, the end() callback or the scroll reaching its bottom calls startBtn, which stops the
 * ticks and opens MengActivity.
 */
package com.AlmeVex.cmecy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.AlmeVex.cmecy2.R;
import com.Zendetor.ParticleEnd;
import com.Zendetor.ParticleView;

import java.io.File;

public class MainActivity extends Activity implements  View.OnTouchListener,ParticleEnd{

	RelativeLayout rl;	
	ImageView iv1,iv2,iv3,iv4,iv5,iv6;
	LinearLayout line1,line2,line3;	
	ScrollView ll;
	/**
	 * Set by the first startBtn call, so later touches, callbacks or handler messages do not
	 * launch MengActivity again.
	 */
	private Boolean isTurn = false;
	private MediaPlayer bgMp3;
	
	private DisplayMetrics dm = new DisplayMetrics();
	private int windH,windW;
	
	/**
	 * Last scroll offset seen by the auto-scroll step; the start value of -1 means the first
	 * comparison can never match a real offset.
	 */
	private int y = -1;
	private Boolean flag = true;
	
	private String rootPath;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main2);
		
		//检查目录
		if(getExternalFilesDir(null)==null)	rootPath = getFilesDir().getPath()+ File.separator + "myFace";
		else rootPath = getExternalFilesDir(null).getPath()+ File.separator + "myFace";
		File file = new File(rootPath);
		if(!file.exists())  file.mkdir();	//创建自定脸文件夹
		
		
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		windH =dm.heightPixels;
		windW=dm.widthPixels;
		
		rl =(RelativeLayout) findViewById(R.id.relativeLayout1);
		iv1 =(ImageView) findViewById(R.id.imageView1);
		iv2 =(ImageView) findViewById(R.id.imageView2);
		iv3 =(ImageView) findViewById(R.id.imageView3);
		iv4 =(ImageView) findViewById(R.id.imageView4);
		iv5 =(ImageView) findViewById(R.id.imageView5);
		iv6 =(ImageView) findViewById(R.id.imageView6);
		line1=(LinearLayout) findViewById(R.id.linearLayout1);
		line2=(LinearLayout) findViewById(R.id.linearLayout2);
		line3=(LinearLayout) findViewById(R.id.linearLayout3);
		ll =(ScrollView) findViewById(R.id.scrollView1);
		ll.setVerticalScrollBarEnabled(false);
		
		// The root and all three strips share this listener, so touching any of them skips the
		// rest of the intro.
		rl.setOnTouchListener(this);
		line1.setOnTouchListener(this);
		line2.setOnTouchListener(this);
		line3.setOnTouchListener(this);

		th = new TickThread();
		th.start();
		



	}
	/**
	 * Any touch ends the intro, and returning false leaves the event unconsumed.
	 */
	@Override
    public boolean onTouch(View v, MotionEvent event) {		
        startBtn();
		return false;
	}
	@Override
	public void onBackPressed(){
		
		th.stops();
		super.onBackPressed();
	}
	@Override
	protected void onResume() {
		
		// A new looping player is created on every resume. onStop stops and releases it.
		bgMp3 = MediaPlayer.create(this, R.raw.ks);
	    bgMp3.setLooping(true);	    
	    bgMp3.start();
		super.onResume();
	}
	@Override
	protected void onStop() {
		
        bgMp3.stop();
        bgMp3.release();
		super.onStop();
	}
	public void startBtn(){
		
		// Stopping th halts further ticks and also makes a running auto-scroll thread exit and
		// post -2, which calls back here and is ignored because isTurn is already true.
		if(!isTurn){
			isTurn =true;	
			th.stops(); //停止动画 
			 
			Intent intent = new Intent(MainActivity.this, MengActivity.class);
			startActivity(intent);	
			
			overridePendingTransition(R.anim.fade, R.anim.hold);
			finish();

		}
	}
	
	protected Bitmap snapshot(View view){
		// Drop the old cache so the capture shows the view's current background.
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true); 		
		return view.getDrawingCache(true);
	}

	@Override
	public void end() {
		startBtn();
	}
	
	/**
	 * Decodes a drawable resource and returns it scaled by zoomImg(Bitmap,int), or null when
	 * decoding fails.
	 */
	public static Drawable zoomImg(Context cont,int old,int windW){
		Bitmap bm =BitmapFactory. decodeResource(cont.getResources(), old);
		if(bm!=null){
			BitmapDrawable db= new BitmapDrawable(zoomImg(bm,windW));
			return db;
		}else{
			return null;
		}

	}
	public static Bitmap zoomImg(Bitmap bm,int windW){
		// 获得图片的宽高
		int width = bm.getWidth();
		int height = bm.getHeight();

		// 设置图片新的宽高
		
		float scaleWidth = windW*1.0f/width;
		float scaleHeight = scaleWidth*1.5f;

		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		// 得到新的图片
		Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
		System.out.println(width+","+height+","+scaleWidth+","+scaleHeight+","+newbm.getWidth()+","+newbm.getHeight());
		return newbm;
	}

	
	/**
	 * Background ticker that, at fixed counts, posts message codes 1 to 7 and 9 to mHandler so the
	 * view work runs on the main thread.
	 */
	class TickThread extends Thread {

		/**
		 * Volatile so that stops() called on the main thread is seen by this loop and by the
		 * auto-scroll thread through state().
		 */
		private volatile Boolean running = true;
		private int i = 0;

		public void run() {

			// Each pass sleeps about 100 ms, so tick 5 is about 0.5 s and tick 80 is about 8 s.
			while (running) {
				i++;
				

				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Each count matches once, so each message is sent once; after tick 80 the loop
				// keeps running without posting until stops() is called.
				if (i == 5) {

					mHandler.sendEmptyMessageDelayed(UPDATE_UI, 0);
				}else if ( i == 20) {
					mHandler.sendEmptyMessageDelayed(2, 0);
				}else if ( i == 35) {
					mHandler.sendEmptyMessageDelayed(3, 0);
				}else if ( i == 40) {
					mHandler.sendEmptyMessageDelayed(4, 0);
				}else if ( i == 45) {
					mHandler.sendEmptyMessageDelayed(5, 0);
				}else if ( i == 50) {
					mHandler.sendEmptyMessageDelayed(6, 0);
				}else if ( i == 54) {
					mHandler.sendEmptyMessageDelayed(7, 0);
				}else if ( i == 80) {
					mHandler.sendEmptyMessageDelayed(9, 0);
				}

			}
			super.run();
		}

		public Boolean stops() {
			running = false;
			return running;
		}

		public Boolean state() {
			return running;
		}
	}
	TickThread th;
	private final int UPDATE_UI = 1;
    
	private ParticleView lz;
	
    /**
     * Created on the main thread, so every view change here runs on the UI thread; -1 comes from
     * the auto-scroll thread and -2 when that thread exits.
     */
    private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {			
			case -2:
				startBtn();
				break;
			case-1: //屏幕异动
				ll.scrollBy(0, 2);
				// A two-pixel step that leaves getScrollY unchanged means the bottom is reached,
				// and clearing flag then ends the auto-scroll loop.
				if (y==ll.getScrollY()) {
					flag=false;
				}else{
					y=ll.getScrollY();
				}
				break;
			case UPDATE_UI: // 界面偏移
				// At tick 5, iv1 slides from one own height above to one below while iv2 moves the
				// opposite way, each linearly over 1.5 s.
				TranslateAnimation tra1 = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 1);
				tra1.setDuration(1500);
				tra1.setInterpolator(getApplicationContext(),android.R.anim.linear_interpolator);

				TranslateAnimation tra2 = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, -1);
				tra2.setDuration(1500);
				tra2.setInterpolator(getApplicationContext(),android.R.anim.linear_interpolator);

				iv1.setAnimation(tra1);
				iv2.setAnimation(tra2);

				iv1.setBackgroundResource(R.drawable.anim2);
				iv2.setBackgroundResource(R.drawable.anim3);
				break;
			case 0:
				startBtn();
				break;				
			case 2: //右侧滑动,动画一
				line1.setVisibility(View.GONE);
				// At tick 20 (about 2 s) the first strip is hidden, and iv3 and iv4 cross one own
				// width horizontally in opposite directions.
				TranslateAnimation tra3 = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, -1,
						Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 0);
				tra3.setDuration(1500);// 设置动画持续的时长
				tra3.setInterpolator(getApplicationContext(),android.R.anim.linear_interpolator);

				TranslateAnimation tra4 = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 1,
						Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 0);
				tra4.setDuration(1500);// 设置动画持续的时长
				tra4.setInterpolator(getApplicationContext(),android.R.anim.linear_interpolator);

				iv3.setAnimation(tra3);
				iv4.setAnimation(tra4);

				iv3.setBackgroundResource(R.drawable.anim4);
				iv4.setBackgroundResource(R.drawable.anim5);
				break;
			case 3: //显示大图，上边 右边 第一次变化
				 // Ticks 35, 40, 45 and 50 (about 3.5 to 5 s) step iv6 through four backgrounds,
				 // and the first step also hides the second strip.
				 line2.setVisibility(View.GONE); 
				 iv6.setBackgroundResource(R.drawable.anim6);
				break;
			case 4: //显示大图，上边 右边 第二次变化
				 iv6.setBackgroundResource(R.drawable.anim7);
				break;	
			case 5: //显示大图，上边 右边 第三次变化
				 iv6.setBackgroundResource(R.drawable.anim8);
				break;	
			case 6: //显示大图，上边 右边 第四次变化
				 iv6.setBackgroundResource(R.drawable.anim9);
				break;					
			case 7: //粒子效果
				// At tick 54 the current iv6 image is captured and passed on with this activity as
				// the ParticleEnd listener, whose end() leads to startBtn.
				lz =new ParticleView(MainActivity.this,
						Bitmap.createBitmap(snapshot(iv6)),MainActivity.this);
				line3.addView(lz);
				break;
			case 9: //图面滚动，上边 第一次变化				
				// At tick 80 the scroll view is shown with a width-fitted image. A worker then
				// posts -1 about every 10 ms until flag clears or th stops, and finally posts -2.
				ll.setVisibility(ScrollView.VISIBLE);
				iv5.setBackgroundDrawable(zoomImg(MainActivity.this,R.drawable.anim11,windW));
				
				new Thread(new Runnable() {

					@Override
					public void run() {
						while(flag && th.state()){

						try {
								Thread.sleep(10);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							
							mHandler.sendEmptyMessageDelayed(-1, 0);
							
						}
						
						mHandler.sendEmptyMessageDelayed(-2, 0);
					}
				}).start();				
				break;
			}

		}
	};

}
