/*
 * Connects to Google Play Games through one static GoogleApiClient and exposes static leaderboard,
 * achievement and sign-in calls to the native game. Results go back through native methods posted
 * to the GL thread. init must run first, since it builds the client and stores the activity that
 * the other calls dereference. is_connecting keeps several paths from starting a second connect,
 * and the connection callbacks clear it. Scores seen while offline are kept per leaderboard in
 * shared preferences, and onConnected resubmits every positive stored score for the ids in
 * SCORE_LEADERBOARD_ID. Leaderboard rows reach native code as
 * "playerId,name,iconUri,rawScore,rank" strings, joined with "|" for lists.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.Players;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.plus.Plus;

import org.cocos2dx.lib.Cocos2dxHelper;

public class RankGoogleServer {
	/**
	 * Name of the shared-preferences file; its keys are leaderboard ids and its values the best
	 * score kept while offline.
	 */
	public final static String SAVE_ROOT_NODE = "tankfiring_save";
    static GoogleApiClient mGoogleApiClient;
    static String mAccountName;
    /**
     * Assigned at the end of init; TopReturn, MySocreReturn and MySocreCenterReturn return early
     * while it is null.
     */
    static AppActivity context;
    /**
     * True from a connect request until a connection callback runs, and it stays true while a
     * sign-in resolution started in onConnectionFailed is pending; setIsConnecting lets other code
     * change it.
     */
    static boolean is_connecting=false;
	/**
	 * Request code passed to startResolutionForResult, so the activity gets the sign-in resolution
	 * result back under this value.
	 */
	static 	int RC_SIGN_IN = 10002;
    private static final int REQUEST_LEADERBOARD = 10001;
 
    /**
     * Set to 1 only by loginRankCallback. The next onConnected or onConnectionFailed then sends
     * "success" or "fail" once and resets it to 0. Every other connect path sets 0 so it triggers
     * no login result; the score, achievement and leaderboard calls do so only while no connect is
     * in progress, so a pending login result is kept.
     */
    static int CallBackFlag=0;
    
    /**
     * Only leaderboards listed here have their offline scores resubmitted by onConnected.
     */
    static  String[] SCORE_LEADERBOARD_ID={"YOUR_LEADERBOARD_ID"};
 
     // loginCallback receives "success" or "fail"
         public static native void loginCallback(String str);
         /**
          * Receives a "|"-joined list of rows; mySocreReturn receives the single row of the
          * current player.
          */
         public static native void topReturn(String leaderboardId,String infos);
         public static native void mySocreReturn(String lead_id,String scorestr); 
         
         /**
          * Unlike the other return helpers, this does not check context for null, so it relies on
          * init having run.
          */
         public static  void LoginCallbackdo(final String result) {
         	context.runOnGLThread(new Runnable(){
     			 		@Override
     						public void run(){
    				    	RankGoogleServer.loginCallback(result);
     			 			}
 						}
     			    		);	
         }
         public static  void	TopReturn(final String leaderboardId,final String infos) {
        	
        	  if(context==null)return;
    		
         	context.runOnGLThread(new Runnable(){
     			 		@Override
     						public void run(){
    				    	RankGoogleServer.topReturn(leaderboardId,infos); 			 			}
 						}
     			    		);	
         }
        
         
         
         public static  void	MySocreReturn(final String lead_id,final String scorestr) {
             if(context==null)return;
             context.runOnGLThread(new Runnable(){
                 @Override
                 public void run(){
                     RankGoogleServer.mySocreReturn(lead_id,scorestr);

                 }
             }
             );
         }

         
         public static  void	MySocreCenterReturn(final String leaderboardId,final String filename,final  long score) {
        	 if(context==null)return;
             context.runOnGLThread(new Runnable(){
         			 		@Override
         						public void run(){
 				}
 						}
     			    		);	
         }
         
 	
		 /**
		  * When not connected, this starts at most one connect. The leaderboard is not opened
		  * after the connection comes up, so the caller must call again.
		  */
		 public static void showLeaderboards(String LEADERBOARD_ID )
		    {  
			    	if(mGoogleApiClient.isConnected())			    
						context.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,LEADERBOARD_ID),
			                REQUEST_LEADERBOARD);
			    	       else{
			    	    	   if(is_connecting==true){
			    	       		
			    	       }else{
			    	       		is_connecting=true;
			    	       		CallBackFlag=0;
			    	       		mGoogleApiClient.connect(); 
			    	       }
			    	       }
		     } 	 
		 public static void setIsConnecting(boolean connecting){
			   is_connecting =connecting;
		 }
		 
		 /**
		  * Unlike showLeaderboards, this connects even while a connect is in progress and does not
		  * set is_connecting.
		  */
		 public static void getAllLeaderboards(){ 
			    if(mGoogleApiClient.isConnected()){
				    context.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient),
		                     REQUEST_LEADERBOARD);		        
			    }
			    else {
			    	if(!is_connecting) CallBackFlag=0;
	    			mGoogleApiClient.connect();  
	    		}
		 }
		 
		/**
		 * Loads 25 all-time public scores centred on the player, with the force-reload flag set.
		 * When offline it only starts a connect unless one is running, and sends nothing.
		 */
		public static  void getPlayerCenterScore(final String LEADERBOARD_ID){
	    	    if(!mGoogleApiClient.isConnected())	{
	    	    	   if(is_connecting==true){
	    	       		
					   }else{
					   		is_connecting=true;
					   		CallBackFlag=0;
					   		mGoogleApiClient.connect(); 
					   }
	    			  return;
	    		}
	    	    
	    	    com.google.android.gms.common.api.PendingResult<Leaderboards.LoadScoresResult> rst=
	    	    		    Games.Leaderboards.loadPlayerCenteredScores(mGoogleApiClient, 
	    						LEADERBOARD_ID, 
							    LeaderboardVariant.TIME_SPAN_ALL_TIME,
							    LeaderboardVariant.COLLECTION_PUBLIC,25,true);	    	    	
	    	    
	    	    // A null buffer sends nothing to native code; an empty buffer sends an empty
	    	    // string.
	    	    rst.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
	    			@Override
	    			public void onResult(Leaderboards.LoadScoresResult scoresResult) {    			
	    				Log.e("---onResult>", "getAllPlayerScore onResult");
	    				LeaderboardScoreBuffer buffer=scoresResult.getScores();   				
	    				if (buffer != null) {
	    	                        	String	 rankstr = "";
	    		    				String s="";
	    			               for (LeaderboardScore item : buffer) {
 		                        		   s=item.getScoreHolder().getPlayerId() + 
		                        	                 "," + item.getScoreHolderDisplayName() + 
		                        	                 "," + item.getScoreHolderIconImageUri() +
		                        	                 "," + item.getRawScore() +"," +
		                        	                  item.getRank();
	    		    				 
	    		    				// Two rows build "p1,NameA,uriA,500,1|p2,NameB,uriB,420,2",
	    		    				// with no separator before the first row.
	    		    				if(rankstr=="")	{
	    		    		 		   rankstr=s;	
	    		    				}else{
	    		    		   			rankstr=rankstr+"|"+s;
	    		    				} 					
 	    				 }
	    			buffer.release();
	    			TopReturn(LEADERBOARD_ID, rankstr);
	    			}		
	    			}
	    		 }	);
	    	 		 	 
	    }
	    
	 	/**
	 	 * Loads the top 10 all-time public scores and also saves each holder's icon. Icon loads
	 	 * are asynchronous, so the files may appear after TopReturn has already been sent.
	 	 */
	 	public static void getAllPlayerScore(final String LEADERBOARD_ID) {
	    	  
		    if(!mGoogleApiClient.isConnected())	{
	    	    	  if(!is_connecting) CallBackFlag=0;	
 	    			  mGoogleApiClient.connect();
	    			  return;
	    		}
	    	    
  				com.google.android.gms.common.api.PendingResult<Leaderboards.LoadScoresResult> rst=
	    							Games.Leaderboards.loadTopScores(mGoogleApiClient, 
	    							LEADERBOARD_ID, 
	    					        LeaderboardVariant.TIME_SPAN_ALL_TIME,
	    							LeaderboardVariant.COLLECTION_PUBLIC,
										10);	    			
	    			
	    	    rst.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
	    			@Override
	    			public void onResult(Leaderboards.LoadScoresResult scoresResult) {
	    			 
	    				Log.e("---onResult>", "getAllPlayerScore onResult");
	    				LeaderboardScoreBuffer buffer=scoresResult.getScores();
	    				if (buffer != null) {
	    	                        	String	 rankstr = "";
	    		    				String s="";
	    			               for (LeaderboardScore item : buffer) {
		                        		   s=item.getScoreHolder().getPlayerId() + 
		                        	                 "," + item.getScoreHolderDisplayName() + 
		                        	                 "," + item.getScoreHolderIconImageUri() +
		                        	                 "," + item.getRawScore() +"," +
		                        	                  item.getRank();
	    		    				 
	    		    				if(rankstr=="")	{
	    		    		 		   rankstr=s;	
	    		    				}else{
	    		    		   			rankstr=rankstr+"|"+s;
	    		    				}   		   		
	    		    				
	    		    				 // save the player's icon under the writable path, named after the last URI segment
	    		    				 ImageManager.create(context).loadImage(
	    		                          new  ImageManager.OnImageLoadedListener() {

	    		                                @Override
	    		                                 public void onImageLoaded(Uri uri,  Drawable drawable, boolean isRequestedDrawable) {
 	    		                                     // The file name is the last URI path segment plus
 	    		                                     // ".png": a URI ending in "/abc" is saved as
 	    		                                     // writable path + "/abc.png", so native code can
 	    		                                     // find the file from the icon URI in the row.
 	    		                                     Bitmap bitmap=FileUtil.drawableToBitmap(drawable);
	                                            	     String path = Cocos2dxHelper.getCocos2dxWritablePath(); 
	                                            	     String[] segments=uri.toString().split("/");
	                                            	     
	                                            	     if(segments.length>0){
	                                            	    	 FileUtil.saveImage(bitmap,path+"/"+segments[segments.length-1]+".png");
	                                            	     } 	
	                                                 }
	    		                          }
	    		                       , item.getScoreHolderIconImageUri());
	    			}	    				
	    			buffer.release();
	    	    			 Log.e("rankStr = ", rankstr);
	    	    			TopReturn(LEADERBOARD_ID, rankstr); 	
 	    				} 
	    			}		
	    		 }	);
	    	 		 
	    }
		 
		  /**
		   * Returns false without loading anything when not connected, and true once the load has
		   * been started.
		   */
		  public static boolean getConnectedPlayers() {
			  if(!mGoogleApiClient.isConnected()) {
				  return false;
			  }
			  Games.Players.loadConnectedPlayers(mGoogleApiClient, false)
			  .setResultCallback(new ResultCallback<Players.LoadPlayersResult>() {
				  @Override
				  public void onResult(Players.LoadPlayersResult playersResult) {
					  playersResult.getPlayers().getCount();
					  for (Player player : playersResult.getPlayers()) {
					  }
				  }
			  });
			  return true;
		  }
		  
		  public static void disconnect()
		    {
			  if(mGoogleApiClient!=null)
		         mGoogleApiClient.disconnect();
		    }	 
		    
		  /**
		   * Clears CallBackFlag, so a login started here never reports a login result;
		   * is_connecting is set only when a connect actually starts.
		   */
		  public static void login(){
			   CallBackFlag=0;
			   if(!mGoogleApiClient.isConnected())
		    	{
				    mGoogleApiClient.connect();
				    is_connecting=true;
		    	}
		  }
		  
		  public static boolean islogin() { 
	   		    return mGoogleApiClient.isConnected();
		  }
		 
		    /**
		     * When offline, the score is kept only if it beats the stored value: with 300 stored,
		     * a score of 250 leaves 300, and 400 replaces it. A connect starts only when
		     * needConnect is true and none is in progress.
		     */
		    public static  void commit(String LEADERBOARD_ID,int score,boolean isbest,boolean needConnect){
		       if(!mGoogleApiClient.isConnected())
		       {
		    	    // keep the best score locally until a connection is available
		    	    SharedPreferences sp =
		    	    		context.getSharedPreferences(SAVE_ROOT_NODE, Context.MODE_PRIVATE);
		    	    int oldscore=0;
		    	    oldscore=sp.getInt(LEADERBOARD_ID,0);
		    	    if(score>oldscore){
		    	    	sp.edit().putInt(LEADERBOARD_ID, score).commit();
		    	    }
		    	    
		    	    if(!is_connecting){
		    	    	if(needConnect){
		    	    		is_connecting=true;
		    	    		CallBackFlag=0;
		    	    		mGoogleApiClient.connect();
		    	    	} 
		    	    }
		       	return;
		       }
		       // A best score is submitted immediately, and on success a kept offline score no higher
		       // than it is zeroed and the player's own score and the top list are reloaded.
		       // Otherwise the submit is not followed up.
		       if(isbest){
		    	   Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, LEADERBOARD_ID,score)
		    	   .setResultCallback(new ResultCallback<Leaderboards.SubmitScoreResult>() {
		    		   @Override
		    		   public void onResult(Leaderboards.SubmitScoreResult submitScoreResult) {	
		    			   Log.e("---onResult>", "submitScoreImmediate onResult");
		    			   ScoreSubmissionData result = submitScoreResult.getScoreData();
		    			   if (null != result) {
		    				   String  	leaderboardId=result.getLeaderboardId();
		    				   SharedPreferences sp = context.getSharedPreferences(SAVE_ROOT_NODE, Context.MODE_PRIVATE);
		    				   // The stored value is zeroed only when it does not exceed the
		    				   // submitted score. If 500 is stored and 400 is submitted, 500 stays
		    				   // for the next onConnected. The reloads use the leaderboard id from
		    				   // the result.
		    				   if(sp.getInt(LEADERBOARD_ID,0)<=score) sp.edit().putInt(LEADERBOARD_ID, 0).commit();
		    				     getMyScore(leaderboardId);
		    					 getAllPlayerScore(leaderboardId); 
		    			   }
		    		   }	 
		    		   });	     
		        }else{
		        	// A non-best score is submitted without a callback and leaves the stored
		        	// offline score untouched.
		        	Games.Leaderboards.submitScore(mGoogleApiClient, LEADERBOARD_ID,score);
	            }

		    }
		    
 		    
		   /**
		    * When connected, this sends one row for the current player and saves their icon the
		    * same way getAllPlayerScore does. When the result holds no score, nothing is sent to
		    * native code.
		    */
		   public static void  getMyScore(final String LEADERBOARD_ID){
 			    
			   if(!mGoogleApiClient.isConnected())	{ 
				    if(!is_connecting) CallBackFlag=0;
	    			mGoogleApiClient.connect();
	    			return;
	    		}
	    		   
	    		  com.google.android.gms.common.api.PendingResult<Leaderboards.LoadPlayerScoreResult> rst=
	    				Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mGoogleApiClient, 
	    							LEADERBOARD_ID, 
	    					        LeaderboardVariant.TIME_SPAN_ALL_TIME, 
	    							LeaderboardVariant.COLLECTION_PUBLIC);      
	    	
	    		  rst.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() { 
				
	    			@Override
					public void onResult(final Leaderboards.LoadPlayerScoreResult scoreResult) { 
						String s="";
						
						LeaderboardScore item;
						item = scoreResult.getScore();
						if(item!=null){	 				
		                        		   s=item.getScoreHolder().getPlayerId() + 
	                        	                 "," + item.getScoreHolderDisplayName() + 
	                        	                 "," + item.getScoreHolderIconImageUri() +
	                        	                 "," + item.getRawScore() +"," +
	                        	                   item.getRank();
						
		                   	    ImageManager.create(context).loadImage(
			                       new   ImageManager.OnImageLoadedListener() {
		                        @Override
		                        public void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable) {
		                       	  Bitmap bitmap=FileUtil.drawableToBitmap(drawable);
		                     
		                	     String path = Cocos2dxHelper.getCocos2dxWritablePath(); 
		                	     String[] segments=uri.toString().split("/");
		                	     if(segments.length>0){
		                	    	 FileUtil.saveImage(bitmap,path+"/"+segments[segments.length-1]+".png");
		                	     } 	
		                        }		 		
						}, item.getScoreHolderIconImageUri());
						MySocreReturn(LEADERBOARD_ID, s) ;
		                }  
					}
				 }
	    	 );
	    		  
		   }
		   
	/**
	 * When offline, the unlock is not queued; only a connect is started, so the call must be
	 * repeated once connected.
	 */
	static public void unlock(String id){
		if(!mGoogleApiClient.isConnected())	{ 
		    if(!is_connecting) CallBackFlag=0;
			mGoogleApiClient.connect();
			return;
		}
		Games.Achievements.unlock(mGoogleApiClient, id);
	}
		
     static public void increment(String id){
           if(!mGoogleApiClient.isConnected())	{ 
		    if(!is_connecting) CallBackFlag=0;
			mGoogleApiClient.connect();
			return;
		}
		// Each call adds exactly one step; like unlock, it is dropped when not connected.
		Games.Achievements.incrementImmediate(mGoogleApiClient, id, 1);
	}
		
	/**
	 * The client requests the Games, Plus and Drive app-folder scopes. The callbacks use the
	 * context parameter for preferences and toasts, while commit reads the static field set at the
	 * end.
	 */
	public static void init(final AppActivity context) {
		is_connecting=false;
		mGoogleApiClient = new GoogleApiClient.Builder(context)
		.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
			@Override
			public void onConnected(Bundle connectionHint) {
				is_connecting=false;
				// submit the scores stored while offline
				SharedPreferences sp = context.getSharedPreferences(SAVE_ROOT_NODE, Context.MODE_PRIVATE);
				for(int i=0;i<SCORE_LEADERBOARD_ID.length;i++){
					String leaderboardId=SCORE_LEADERBOARD_ID[i];
					int savedScore=sp.getInt(leaderboardId,0);
					if(savedScore>0){
						// needConnect is false so this call can never start another connect. commit
						// zeroes the stored value once the submit succeeds, so a failed submit keeps it
						// for the next connect.
						commit(leaderboardId,savedScore,true,false);
					}
				}
				if(CallBackFlag==1){
					CallBackFlag=0;
					LoginCallbackdo("success");
				}
			}

			// After a suspension, a reconnect is requested at once and the flag marks it as in
			// progress.
			@Override
			public void onConnectionSuspended(int cause) {
				is_connecting=false;
				mGoogleApiClient.connect();
				is_connecting=true;
			}
		})
		.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
			@Override
			public void onConnectionFailed(ConnectionResult result) {
				// The flag is cleared first and set back to true only when a resolution or a retry
				// connect is started.
				is_connecting=false;
				if(result.hasResolution()){
					try{
						result.startResolutionForResult(context, RC_SIGN_IN);
						is_connecting=true;
					}catch(IntentSender.SendIntentException ex){
						is_connecting=true;
						mGoogleApiClient.connect();
					}
				}
				if(result.getErrorCode()==ConnectionResult.SERVICE_MISSING){
					Toast.makeText(context, "This device is not installed google server", Toast.LENGTH_SHORT).show();
				}else{
					result.getErrorCode();
					result.toString();
				}
				// A pending login reports "fail" even when a resolution activity was just started,
				// so native code can get "fail" before the user finishes signing in.
				if(CallBackFlag==1){
					CallBackFlag=0;
					LoginCallbackdo("fail");
				}
			}
		})
		.addApi(Games.API).addScope(Games.SCOPE_GAMES)
		.addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
		.addApi(Drive.API).addScope(Drive.SCOPE_APPFOLDER)
		.build();
		RankGoogleServer.context = context;
	}
	
	   /**
	    * Sets CallBackFlag only when not connected. If the client is already connected, no login
	    * result is sent at all, so callers should check islogin first.
	    */
	   public static void loginRankCallback(){
		
	        	 if(!mGoogleApiClient.isConnected())
	        	 {
	        		 CallBackFlag=1;
	        		 mGoogleApiClient.connect(); 
	        		 is_connecting=true;
	        	 }
	         }
		    
}
