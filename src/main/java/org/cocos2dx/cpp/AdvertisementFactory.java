/*
 * Bridges the native game to ad and privacy-dialog calls on Android. Static entry points move the
 * work onto the UI thread. Each result bound for native code is posted back through runOnGLThread.
 * init must run first, because it stores the activity in the static field that nearly every other
 * method reads; the static _show wrappers also need the singleton made by getInstance. Rewarded
 * video keeps its state in video_load: 2 after a load request, 1 once the loaded callback finds
 * the ad ready, and 0 after a failed load.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.ijoysoft.adv.BannerAdsContainer;
import com.ijoysoft.adv.a_2;
import com.ijoysoft.adv.b_2;
import com.ijoysoft.adv.d.i;
import com.ijoysoft.privacy.d_2;
import com.ijoysoft.privacy.e;

import org.cocos2dx.lib.Cocos2dxActivity;

@SuppressLint("NewApi")
public class AdvertisementFactory
{
	public static final String ADMOB_BANNER_MAIN = "ADMOB_BANNER_MAIN";
	public static final String ADMOB_INTERSTITIAL_MAIN = "ADMOB_INTERSTITIAL_MAIN";
	public static final String ADMOB_NATIVE_MAIN = "ADMOB_NATIVE_MAIN";
	public static final String ADMOB_RECT_MAIN = "ADMOB_RECT_MAIN";
	public static final String ADMOB_REWARDED_MAIN = "ADMOB_REWARDED_MAIN";
 
	/**
	 * Set by init and read by nearly every method here, so calls made before init throw a
	 * NullPointerException.
	 */
	private static Activity activity;
	
	/**
	 * These are implemented on the native side, and the listeners here invoke them only from
	 * inside runOnGLThread runnables.
	 */
	public static native void RewardedVideoAdvLoaded();
	public static native void RewardedVideoComplete(String type, int amount);
	public static native void RewardedVideoClose();
	public static native void Gameexit();
	public static native void EnterAdvShowCompelete(String advName);
	private static AdvertisementFactory instance;
	
	
	/**
	 * Assigned in initRewardedVideoAdListener and possibly null, so each use checks it first.
	 */
	private static RewardedVideoAd mRewardedVideoAd;
	private static boolean advloaded=false;
	public static AdvertisementFactory getInstance()
	{
		if (instance == null)
		{
			instance = new AdvertisementFactory();
		}
		return instance;
	} 
	
	
	
	/**
	 * Only 1 means a video can be shown; 2 means a load was requested and 0 means the last load
	 * failed.
	 */
	static int video_load=0;
	
	public static boolean isEnterAdvExcuted(){
	    return b_2.b().c(); 
	}
 
 
    /**
     * Builds the listener, fetches the ad for "ADMOB_VIDEO_REWARD" and attaches the listener only
     * when that ad is non-null. It then requests the first load, which still sets state 2 even
     * when the ad is null.
     */
    public static RewardedVideoAdListener initRewardedVideoAdListener(){
	    RewardedVideoAdListener mRewardedVideoAdListener=new RewardedVideoAdListener()
		{
			@Override
			public void onRewarded(RewardItem item) {
				// Type and amount are read here, so the GL-thread runnable captures only plain
				// final values rather than the reward item.
				final String type=item.getType();
				final int amount=item.getAmount();
				((Cocos2dxActivity)activity).runOnGLThread(
						new Runnable(){
							public void run(){
								RewardedVideoComplete(type,amount);
							}
							
						}
						);
			}
			@Override
			public void onRewardedVideoAdClosed() {					
				// The next load starts before the close is handed to the GL thread, so the state is
				// already 2 then.
				loadRewardedVideoAd();
				((Cocos2dxActivity)activity).runOnGLThread(
						new Runnable(){
							public void run(){
								RewardedVideoClose();
							}
						}
						);
			}
			@Override
			public void onRewardedVideoAdFailedToLoad(int errorCode) {
				// A failed load only resets the state to 0 and starts no retry; the next request
				// comes from a close or a direct call to loadRewardedVideoAd.
				setRewardAdvLoad(0);
			}
			@Override
			public void onRewardedVideoAdLeftApplication() {
			}
			@Override
			public void onRewardedVideoAdLoaded() {
				if(mRewardedVideoAd!=null){
					// isLoaded is checked again before the state becomes 1, so native code is told
					// only about an ad that can actually be shown.
					if(mRewardedVideoAd.isLoaded() ){
						setRewardAdvLoad(1);
						((Cocos2dxActivity)activity).runOnGLThread(
								new Runnable(){
									public void run(){
										RewardedVideoAdvLoaded();
									}
								}
						);	
					}
				}
					
			}
			@Override
			public void onRewardedVideoAdOpened() {				
			}
			@Override
			public void onRewardedVideoCompleted() {			
			}
			@Override
			public void onRewardedVideoStarted() {
			}
		};
 
		mRewardedVideoAd=b_2.b().a(activity, "ADMOB_VIDEO_REWARD");
	 
	
			if (mRewardedVideoAd != null) {
				mRewardedVideoAd.setRewardedVideoAdListener(mRewardedVideoAdListener);
			} 		 
		
	    loadRewardedVideoAd();
	    return mRewardedVideoAdListener;
	}
	/**
	 * Sets 2 after issuing the request, so isRewardAdvLoad reports false until the loaded callback
	 * sets 1.
	 */
	public static void loadRewardedVideoAd() { 
 				b_2.b().b(activity,"ADMOB_VIDEO_REWARD");     
				setRewardAdvLoad(2);
	}
 
	
	/**
	 * Forwards the activity lifecycle to the rewarded ad; the parameter shadows the static
	 * activity field.
	 */
	public static void mRewardedVideoAdResume(Activity activity){		 
		if(null!=mRewardedVideoAd)  mRewardedVideoAd.resume(activity);
	}
	
	public static void mRewardedVideoAdDestroy(Activity activity){	 
		if(null!=mRewardedVideoAd)  mRewardedVideoAd.destroy(activity);
	}
		
	public static void mRewardedVideoAdPause(Activity activity){
		
		if(null!=mRewardedVideoAd) mRewardedVideoAd.pause(activity);
	}
	 	
	public static boolean isRewardAdvLoad(){
	 	if(video_load==1)
		{
			return true;
		}
		return false;
	}
	
	
	public static boolean isInterstitialAdvLoaded(){		
		return b_2.b().a("ADMOB_INTERSTITIAL_FEATURES",true);
	}
    /**
     * Finishes the activity and ends the process; showExitAdv hands it to the
     * ADMOB_INTERSTITIAL_EXIT object.
     */
    Runnable exitCallback=new Runnable(){
		@Override
		public void run() {
			activity.finish(); 
			System.exit(0);
		}		
	};
	
	
 	public static void  showRectAdv(final int num){
 		 advDialog dlg = new advDialog(activity,num,true);	 
 		 dlg.show();
	}
	
	 

	/**
	 * Uses the activity passed in rather than the static one, so this works before init.
	 */
	public  View getBannerAdView(Activity activity) {
		BannerAdsContainer banner=new BannerAdsContainer(activity);
		banner.setGroupName("ADMOB_BANNER");
		banner.setAutoControl(true);
		banner.setLoadNextAd(true);
		return banner;
	}
	
	
	
	/**
	 * The static activity is stored first because initRewardedVideoAdListener and
	 * loadRewardedVideoAd read it.
	 */
	public void init(AppActivity activity) {
		 		AdvertisementFactory.activity = activity;	
		 
			a_2 parameter = new a_2();
			parameter.a(true);	 
			b_2.b().a(activity, parameter);	
			b_2.b().a("ADMOB_BANNER","ADMOB_INTERSTITIAL_FEATURES","ADMOB_INTERSTITIAL_EXIT");			 
			initRewardedVideoAdListener(); 
			b_2.b().d(); 
	}
	
	 
	public  void	initBannerAdv(ViewGroup layBottom){ 	 
	}
	/**
	 * Calls showfullScreenAdv through the instance field, which stays null unless getInstance was
	 * called.
	 */
	public   void  showEnterAdv() {
			activity.runOnUiThread(new Runnable() { 
				@Override
				public void run() {
					AdvertisementFactory.instance.showfullScreenAdv();
				}
			});		
	}

	public void _showInterstitialAfterMain() {
	}
	
	 
	public static void showInterstitialAfterMain() {
		activity.runOnUiThread(new Runnable() { 
			@Override
			public void run() { 
			}
		});		
 	}
	 

	public static  void  _showEnterAdv() {
		activity.runOnUiThread(new Runnable() { 
			@Override
			public void run() {
				AdvertisementFactory.instance.showEnterAdv();
		 
			}
		});		
	}
	 
	
	  /**
	   * advName is captured in the runnable so the native side learns which request finished,
	   * through EnterAdvShowCompelete on the GL thread.
	   */
	  public void  showEnterfullAdv(final String  advName) {  
		  com.ijoysoft.adv.d.b_2 interstitialAd=new com.ijoysoft.adv.d.b_2(activity);		 
		  interstitialAd.a(new Runnable(){

			@Override
			public void run() {
				 ((Cocos2dxActivity)activity).runOnGLThread(new Runnable(){
					 public void run() {
						 EnterAdvShowCompelete(advName);
					 }
				 });
			}		  
		  }
		  );
	      b_2.b().a("ADMOB_INTERSTITIAL_FEATURES",interstitialAd);
	   
    }	 
	
	public static void _showExitAdv() {
		activity.runOnUiThread(new Runnable() { 
			@Override
			public void run() {
				AdvertisementFactory.instance.showExitAdv();
		 
			}
		});		
	}
 
	public static void _showfullScreenAdv() {
		activity.runOnUiThread(new Runnable() { 
			@Override
			public void run() {
				AdvertisementFactory.instance.showfullScreenAdv();
 			}
		});		
	}
	

	public static void _showExitFullAdv() {
		activity.runOnUiThread(new Runnable() { 
			@Override
			public void run() {
				AdvertisementFactory.instance.showExitFullAdv();
 			}
		});		
	}
	
   
	
	public static void _showPauseRectAdv() {		
		activity.runOnUiThread(new Runnable() { 
			@Override
			public void run() {
			}
		});	
	}
	

	public static void setRewardAdvLoad(int t){
		video_load=t;
	}
	
	/**
	 * Shows the video only when it is non-null and loaded; otherwise nothing happens and no
	 * callback reaches native code, so callers should check isRewardAdvLoad first.
	 */
	public static void _showRewardAdv() {		
		activity.runOnUiThread(new Runnable() { 
			@Override
			public void run() {
				if (mRewardedVideoAd != null) {
							if (mRewardedVideoAd.isLoaded()) {
								mRewardedVideoAd.show();
							}
				}
			}
		});	
	}
	
	
	public static void   _showAdvDialog() { 
	}
	 
	
	/**
	 * When d_2.a(activity) is true, a listener is passed to d_2.a. Refusing finishes the activity
	 * and exits the process, while agreeing reports "PrivacyPolicy". The else branch reports the
	 * same name at once, so native code continues either way.
	 */
	public static void showPrivacyPolicyDialog(){  
		activity.runOnUiThread(new Runnable() { 
			@Override
			public void run() { 
				
				if(d_2.a(activity)) d_2.a(activity, 
						new e() { 
							@Override
							public void onRefuse() {
								Log.e("--->", "showPrivacyPolicyDialog onRefuse");
								activity.finish();
								System.exit(0);
							}

							@Override
							public void onAgree() {
								Log.e("--->", "showPrivacyPolicyDialog onAgree");
								   ((Cocos2dxActivity)activity)
								   .runOnGLThread(new Runnable(){
										public void run() {
											EnterAdvShowCompelete("PrivacyPolicy");
										}
								   }
								           
								   );
							}        
		});else{
			((Cocos2dxActivity)activity).runOnGLThread(new Runnable(){
				public void run() {
					EnterAdvShowCompelete("PrivacyPolicy");
				}
			});
		}

			}
		});	 
	}
	 
	 public static void _showRateAdv(){}
	 public static void _showEnterfullAdv(final String advName){
		activity.runOnUiThread(new Runnable() { 
			@Override
			public void run() {
				AdvertisementFactory.instance.showEnterfullAdv(advName);
			}
		});
	 }
 	 /**
 	  * Registers exitCallback with the exit object, so completing that flow finishes the activity
 	  * and exits the process.
 	  */
 	 public   void showExitAdv() {
	 
			i exitAd=new i(activity);
			exitAd.b(true);
			exitAd.a(exitCallback); 
			b_2.b().a("ADMOB_INTERSTITIAL_EXIT",exitAd);		
			b_2.b().a(false);		
		 
 	}
	 
	 
	 /**
	  * Passes a null runnable, so unlike showEnterfullAdv, no completion is reported to native
	  * code.
	  */
	 public void showfullScreenAdv() { 
		 b_2.b().b(true);
		 com.ijoysoft.adv.d.e enterAd=new com.ijoysoft.adv.d.e(activity);		 
		 enterAd.b(false);
		  enterAd.a(null);  
		  b_2.b().a(ADMOB_INTERSTITIAL_MAIN,enterAd);
}
	 public void showExitFullAdv() {
}
 
	 public int getAdSizeHeightInPixel(){
		 // A full-width, auto-height size, so the pixel height depends on the screen of this
		 // activity.
		 AdSize adSize=new AdSize(AdSize.FULL_WIDTH,AdSize.AUTO_HEIGHT);
		 Log.e("c++",""+adSize.getHeightInPixels(activity));	 
		 return adSize.getHeightInPixels(activity);
	 }
	 
}
