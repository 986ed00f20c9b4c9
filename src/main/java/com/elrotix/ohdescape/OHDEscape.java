/*
 * Hosts the Cocos2d-x game, works out where the letterboxed game area sits on screen, and layers a
 * WebView banner and ad views over it. onCreate picks a logical game height of 568 or 480 from the
 * aspect ratio and turns it into pixel offsets kept in static fields. The static show/hide methods
 * and the command dispatch in showDialog later read those fields through the static instance `me`,
 * and they post every view change to the UI thread. onResume and onPause start and stop the ad
 * loaders, and onResume reloads the campaign page each time. Because `me` is only set in onCreate,
 * the static methods need onCreate to have run first.
 */
package com.elrotix.ohdescape;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.util.Locale;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;
import jp.live_aid.aid.AdController;
import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

public class OHDEscape extends Cocos2dxActivity{

	/**
	 * Static methods reach the activity through this; it is null until onCreate and is not cleared
	 * in onDestroy.
	 */
	private static OHDEscape me = null;

	private WebView myWebView = null;

	static {
		
		// Runs once when the class loads, before any instance exists, so the native game library
		// is present when the activity starts; if it fails, the class cannot be loaded.
		System.loadLibrary("game");
		 
	}
	
	private AdController mAidAdController;
	private static View
		astAdView = null,
		adsWrapView = null;
	/**
	 * These pixel offsets are recomputed in onCreate; the initial values only matter if they are
	 * read before that.
	 */
	private static int
		topY = 0,		// Y座標（上）
		bottomY = 0,	// Y座標（下）
		adstirTopY = 0,			// adstir Y座標（上）
		adsMarginBottomY = 0,	// 広告wrapViewの余白高さ
		adsLayoutHeight = 50,	// 広告wrapViewの高さ
		adsAstLayoutTopY = -500,	// asticonレイアウトのY座標
		adsAstLayoutLeftX = 0,		// asticonレイアウトのX座標
		adsAstVisibleLeftX = 1000;		// asticonレイアウトのX座標（スライドアウト用）
	private static double myDPI = 1f;
	private static IconLoader<Integer> myIconLoader = null;
	/**
	 * Appended to every message sent through shareAction.
	 */
	private static String SHARE_MSG  = " 100 Dreams https://play.google.com/store/apps/details?id=com.elrotix.ohdescape ";
	private static AdfurikunLayout adfurikunView;
	/**
	 * Makes sure the error page is loaded at most once per campaign load; loadCampaign resets it.
	 */
	private boolean			showErrorHTML  = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		me = this;
		
		WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		disp.getMetrics(outMetrics);

		// Keeps the slide-out offset at least twice the screen width so the padded icon view is
		// pushed fully off screen; a width of 720 gives 1440 instead of 1000.
		if(outMetrics.widthPixels*2 > adsAstVisibleLeftX){
			adsAstVisibleLeftX = outMetrics.widthPixels * 2;
		}

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		double gamePixel;
		// Screens taller than about 16:9 use 568 logical rows; for example, 1080x1920 gives 1.777,
		// so 568 is chosen.
		if((double)outMetrics.heightPixels / outMetrics.widthPixels > 1.774){
			gamePixel = 568.0f;
		} else {
			gamePixel = 480.0f;
		}

		int wvHeight = 0;
		// Compares the vertical and horizontal scale factors against a 320-wide game; when height
		// has room to spare, width limits the fit. For example, 720x1200 gives 480 rows, 2.5 >
		// 2.25, gameDPI 2.25, wvHeight 112 and margin (1200-1080)/2 = 60.
		if(outMetrics.heightPixels/gamePixel >  (double)outMetrics.widthPixels/320.0f){
			double gameDPI = (double)outMetrics.widthPixels/320.0f;
			wvHeight = (int)(50.0f * gameDPI);
			adsMarginBottomY = (int) ((outMetrics.heightPixels  - (gameDPI * gamePixel)) / 2.0f);
		} else {
			// Height limits the fit here, so the game fills the height and no bottom margin is
			// needed.
			double gameDPI = outMetrics.heightPixels/gamePixel;
			wvHeight = (int)(50.0f * gameDPI);
			adsMarginBottomY = 0;
		}
		myDPI = this.getResources().getDisplayMetrics().density;
		// Uses the system density rather than gameDPI; with height 1200, density 2 and 480 rows
		// the band is 960 px, so topY is 120 and bottomY is 1080.
		topY = (int) ((outMetrics.heightPixels - (gamePixel * myDPI)) / 2.0f);
		bottomY = (int) (outMetrics.heightPixels - (outMetrics.heightPixels - (gamePixel * myDPI)) / 2.0f);

		adsLayoutHeight = (int)(50  * myDPI);
		adstirTopY = bottomY - adsLayoutHeight;

		adsAstLayoutTopY = outMetrics.heightPixels - topY - (int)(130  * myDPI);
		// Used as the left padding in showAstAd; a width of 720 at density 2 gives 360-320 = 40.
		adsAstLayoutLeftX = outMetrics.widthPixels/2 - (int)(80  * myDPI * 2.0f);

		if (mAidAdController == null) {
			// Created once per instance; the quit button lets the superclass handle the click and
			// then kills the whole process.
			mAidAdController = new AdController("com.elrotix.ohd", this){
		        @Override
		        protected void dialogQuitButtonWasClicked(Dialog dialog, View view) {
		            super.dialogQuitButtonWasClicked(dialog, view);
		            // アプリを終了させる
		            android.os.Process.killProcess(android.os.Process.myPid());
		        }
		    };
		}
		{
			// The banner spans the full width at wvHeight and has a transparent background, so the
			// game shows through any transparent parts of the page.
			if(myWebView == null){
				myWebView = (WebView) getLayoutInflater().inflate(R.layout.mywebview, null);
				myWebView.setWebViewClient(new ViewClient());
				myWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
				myWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));
				addContentView(
						myWebView,
						new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								wvHeight));
			}

		}

		LinearLayout adLayer = new LinearLayout(me);
		adLayer.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
		adLayer.setOrientation(LinearLayout.VERTICAL);
		// The bottom padding lifts the ad stack by the letterbox margin so it sits on the bottom
		// edge of the game area.
		adLayer.setPadding(0, 0 , 0, adsMarginBottomY);

		// The view is static and cleared in onDestroy; while it stays non-null, a new onCreate
		// skips building the icon block.
		if(astAdView == null){

			//アスト画像アドオン追加

			Locale loc = Locale.getDefault();
			// A Japanese locale gets the layout with two icon cells and any other locale gets
			// four; both create the loader only once.
			if ( loc.equals( Locale.JAPAN ) || loc.equals( Locale.JAPANESE ) ){

				astAdView = me.getLayoutInflater().inflate(R.layout.asticon, null);
				adLayer.addView(astAdView);

				if(myIconLoader == null){
					myIconLoader = new IconLoader<Integer>( "com.elrotix.ohd", me );

					((IconCell)astAdView.findViewWithTag("myCell1")).addToIconLoader(myIconLoader);
					((IconCell)astAdView.findViewWithTag("myCell2")).addToIconLoader(myIconLoader);
					myIconLoader.setRefreshInterval( 30 );
					myIconLoader.startLoading();
				}


			}else{

				astAdView = me.getLayoutInflater().inflate(R.layout.asticon_en, null);
				adLayer.addView(astAdView);
				if(myIconLoader == null){
					myIconLoader = new IconLoader<Integer>( "com.elrotix.ohd", me );

					((IconCell)astAdView.findViewWithTag("myCell1")).addToIconLoader(myIconLoader);
					((IconCell)astAdView.findViewWithTag("myCell2")).addToIconLoader(myIconLoader);

					((IconCell)astAdView.findViewWithTag("myCell3")).addToIconLoader(myIconLoader);

					((IconCell)astAdView.findViewWithTag("myCell4")).addToIconLoader(myIconLoader);

					myIconLoader.setRefreshInterval( 30 );
					myIconLoader.startLoading();
				}
			}

			// 画面外へスライドさせて隠す
			hideAstAd();
		}

		// Inflated on every onCreate and added after the icon view, so it sits below it in the
		// vertical stack.
		adsWrapView = me.getLayoutInflater().inflate(R.layout.adfurikun, null);
		adfurikunView = (AdfurikunLayout) adsWrapView.findViewWithTag("adfuri");
		adfurikunView.startRotateAd();
		adLayer.addView(adsWrapView);

		me.addContentView(adLayer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));


	}

	@Override
	public void showDialog(String pTitle, String pMessage) {
		// The first matching substring wins, so a message containing both "loadCampaign" and
		// "showCampaign" only loads. ExitAd also needs the title to be exactly "command". Any
		// other message does nothing, so no dialog is shown.
		if ( pMessage.indexOf("setupMyCampaign") >= 0 ){
		    me.setupMyCampaign();
		}else if ( pMessage.indexOf("loadCampaign") >= 0 ){
		    me.loadCampaign();
		}else if ( pMessage.indexOf("showCampaign") >= 0 ){
			me.showCampaign();
		}else if ( pMessage.indexOf("hideCampaign") >= 0 ){
		    me.hideCampaign();
		}else if( pTitle.equals("command") ==true && pMessage.indexOf("ExitAd") >= 0 ){
			showExitAd();
		}
		
	}
	
	public void showExitAd(){
		   me.runOnUiThread(new Runnable() {
			      public void run() {
			    	  if ( mAidAdController != null ){
			    	  mAidAdController.showDialog(AdController.DialogType.ON_EXIT);
			    	  }
			      }
			    });	
		}

	public void onDestroy(){
		super.onDestroy();
		// The static views and loader are cleared so the next onCreate rebuilds them.
		if( adfurikunView != null )	adfurikunView.destroy();
		astAdView = null;
		myIconLoader = null;
	}
	
	public static void startAd(){

	}
	
	public void onResume(){
		super.onResume();
		if( myIconLoader!= null )myIconLoader.startLoading();
		if(mAidAdController != null){
			mAidAdController.startPreloading();
		}
		// A WebView is only rebuilt here when it is missing, and this one is 50 dp tall instead of
		// wvHeight.
		if(myWebView == null){
			myWebView = (WebView) getLayoutInflater().inflate(R.layout.mywebview, null);
			myWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
			myWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));
			addContentView(
					myWebView,
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							(int)(50  * myDPI)));
		}
		if( adfurikunView != null )	adfurikunView.onResume();
		// Reloads the page on every resume, which also resets the error flag.
		loadCampaign();
	}
	
	public void onPause(){
	// 広告停止（管理クラスに対して実行する）
		if(mAidAdController != null){
			mAidAdController.stopPreloading();
		}
		if( myIconLoader!= null ) myIconLoader.stopLoading();
		if( adfurikunView != null )	adfurikunView.onPause();
		super.onPause();
	}
	
	public static void stopAd(){

	}
	
	public static void nextAd(){

	}
	
	/**
	 * Shows and hides by left padding alone: adsAstLayoutLeftX shifts the content into view and
	 * adsAstVisibleLeftX pushes it past the right edge.
	 */
	public static void showAstAd(){
		me.runOnUiThread(new Runnable() {
			public void run() {
				if(astAdView != null) astAdView.setPadding(adsAstLayoutLeftX, 0, 0, 0);
			}
		});
	}

	public static void hideAstAd(){
		me.runOnUiThread(new Runnable() {
			public void run() {
				if(astAdView != null) astAdView.setPadding(adsAstVisibleLeftX , 0, 0, 0);
			}
		});
	}


	public static void showGameFeat(){
		me.runOnUiThread(new Runnable() {
			public void run() {
				GameFeatAppController.show(me);
			}
		});
	}	 

	
	public static void showRevMobAds(){
	}


	public static void sendScore(String stgnum, String point){

	}
	
	public static void launchUrl( String path ){
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
		me.startActivity(i);
	}
	
	/**
	 * If no app handles ACTION_SEND, the exception is swallowed and nothing happens.
	 */
	public static void shareAction( String msg ){
		try {
		Intent myIntent = new Intent();
		myIntent.setAction(Intent.ACTION_SEND);
		myIntent.setType("text/plain");
	    myIntent.putExtra(Intent.EXTRA_TEXT, msg + SHARE_MSG);
		me.startActivity(myIntent);
		} catch (android.content.ActivityNotFoundException ex) {

		}
	}

	  public void setupMyCampaign() {
	  }

		public void loadCampaign() {
			//  バナーの入れ替え
			me.runOnUiThread(new Runnable() {
			      public void run() {
					if ( myWebView != null ){
						myWebView.loadUrl("http://xn--sckyeod912nieunqv31s.net/app/game_ohd_android.html");
						// The flag is reset after the load call so a failure in this load can
						// still show the fallback page.
						showErrorHTML = false;
					}
			      }
			    });
		}
		
		public void showCampaign() {		 
			me.runOnUiThread(new Runnable() {
			      public void run() {
					if ( myWebView != null ){
						myWebView.setVisibility(View.VISIBLE);
					}
			      }
			    });
		}

		public void hideCampaign() {
			me.runOnUiThread(new Runnable() {
			      public void run() {
						if ( myWebView != null ){
							// GONE, unlike INVISIBLE, also gives up the banner's layout space.
							myWebView.setVisibility(View.GONE);
						}
			      }
			    });
		}

		public final class ViewClient extends WebViewClient {
		    public void onPageFinished(WebView view, String url) {

		    }
		    
		    /**
		     * Every link followed inside the WebView opens in an external app; returning true
		     * keeps the WebView on its current page.
		     */
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {

		    	Uri jumpTo = Uri.parse(url);
		        Intent myIntent = new Intent(Intent.ACTION_VIEW, jumpTo);
		        try {
		        startActivity(myIntent);
		        } catch (android.content.ActivityNotFoundException ex) {
		        }
		        return true;
		    }
		    
		    public void onReceivedError ( WebView view, int errorCode, String description, String failingUrl){
				// Only the first error loads the bundled page, so a failing fallback cannot
				// trigger another reload.
				if( showErrorHTML == false ){
					showErrorHTML  = true;
					if ( myWebView != null ){
						myWebView.loadUrl("file:///android_asset/loaderror.html");
					}
				}
		    }
		}
}
