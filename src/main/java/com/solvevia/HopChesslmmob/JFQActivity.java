/*
 * Gates play behind a coin cost through AdvertSDK: onCreate starts the SDK and asks for the
 * balance, and the answers arrive through the UpdateScordNotifier callbacks. A type 1 reply stores
 * the balance and runs needToBuy unless HopChess.validUser is already set; a type 2 reply sets
 * validUser only when the change equals my_Cost. Too few coins, or a mismatched change, shows the
 * ad wall and finishes.
 */
package com.solvevia.HopChesslmmob;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.quametra.advertSdk.AdvertSDK;
import com.quametra.advertSdk.UpdateScordNotifier;

public class JFQActivity extends Activity implements UpdateScordNotifier {
	int my_Cost=50;
	int score=0;
	boolean debug=false;

	@Override
	public void updateScoreFailed(int type, String error) {
		if(debug)
			Log.e("DevLog", "JFQActivity updateScoreFailed type:"+type+" msg:"+error);
		Toast.makeText(this, "你的金币状态：错误："+error, Toast.LENGTH_LONG).show();
	}

	@Override
	public void updateScoreSuccess(int type, int currentScore, int changeScore) {
		Log.e("DevLog", "JFQActivity updateScoreSuccess type: "+type+" currentScore: "+currentScore+" changeScore: "+changeScore);
        // Type 1 only records the balance; in type 2 a change of exactly 50 unlocks, and any other
        // amount shows ads instead.
        if(type==1){
        	score=currentScore;
        	if(!HopChess.validUser)
        		needToBuy();
        }
        else if(type==2){
        	score=currentScore;
        	if(changeScore==my_Cost){
        		Toast.makeText(this, "你的金币状态："+score+" 购买成功，你可以操作了!", Toast.LENGTH_LONG).show();
        		HopChess.validUser=true;
        		finish();
        	}
        	else{
        		Toast.makeText(this, "你的金币状态："+score+" 购买错误："+changeScore, Toast.LENGTH_LONG).show();
        		AdvertSDK.getInstance(this).showAdWall(this);
        		AdvertSDK.getInstance(this).pushAd();
        		finish();
        	}
        }
	}

	@Override
	protected void onDestroy() {
		AdvertSDK.getInstance(this).recordAppClose();
		super.onDestroy();
	}
	
	void needToBuy() {
		if(debug)
			Log.e("DevLog", "score="+score);
		// With 50 or more coins the SDK verification prompt for my_Cost opens and the activity
		// stays; with fewer, the user goes to the ad wall.
		if(score>=my_Cost){
			AdvertSDK.getInstance(this).showVerify(this, my_Cost);
		}
		else{
			Toast.makeText(this, "你的金币状态："+score+" 你没有足够的金币来进行这个操作! 你需要"+my_Cost+"个金币，你知道该怎么做!", Toast.LENGTH_LONG).show();
			AdvertSDK.getInstance(this).showAdWall(this);
    		AdvertSDK.getInstance(this).pushAd();
    		finish();
		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        AdvertSDK.getInstance(this).initInstance(this);
        AdvertSDK.getInstance(this).querryBalance(this);
    }
}
