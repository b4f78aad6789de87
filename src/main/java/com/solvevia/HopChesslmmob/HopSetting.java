/*
 * Player setup screen: six name fields and six tappable type boxes sit over a background drawn by
 * HopSettingView, with hit areas given as fixed pixel polygons. Tapping a type box cycles that
 * slot's entry in the static sType array and redraws the view, which reads sType directly. Confirm
 * copies the edited names into sName, packs names and types as '#'-joined strings into the result
 * Intent and finishes; cancel finishes with CANCEL_RETURN_CODE and no extras. Because sName and
 * sType are static, choices carry over to the next opening of the screen in the same process.
 */
package com.solvevia.HopChesslmmob;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

public class HopSetting extends Activity{
	public static final int SUCCESS_RETURN_CODE = 1;
	public static final int CANCEL_RETURN_CODE = 2;
	
	/**
	 * Seven entries, but only indexes 0 to 5 are read or written here; "N/A" marks a slot with no
	 * name and leaves its field blank.
	 */
	public static String[] sName = {"你", "计算机", "N/A", "N/A", "N/A", "N/A", "N/A"};
	public static int[] sType = {1, 0, 2, 2, 2, 2, 2};
	private final int maxNumPlayers=6;

	
	public static int[] editID={R.id.myEdit1, R.id.myEdit2, R.id.myEdit3, R.id.myEdit4, R.id.myEdit5, R.id.myEdit6};
	
	private boolean debug=false;
	
	private HopSettingView hsv=null;
	private Polygon confirmPolygon=null;
	private Polygon cancelPolygon=null;
	private Polygon namePolygon[]=new Polygon[maxNumPlayers];
	private Polygon typePolygon[]=new Polygon[maxNumPlayers];
	private int touchedName=-1;
	private int touchedType=-1;
	private EditText editText[]=new EditText[maxNumPlayers];
	
	private ImageView imgView=null;
	
	private static final int UPDATE_TYPE = 0x0103;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting);
		/*being full screen*/
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		Resources r=getResources();
		hsv=(HopSettingView)findViewById(R.id.hsv);
		hsv.init(r);
		hsv.setOnTouchListener(mTouchListener);
		
		// Confirm and cancel hit boxes are 94 by 40 rectangles side by side, at x 23 to 117 and
		// 147 to 241, both spanning y 259 to 299.
		Point[] pConfirm = new Point[] {
				new Point(23, 259),
				new Point(117, 259),
				new Point(117, 299),
				new Point(23, 299)
		};
		confirmPolygon = new Polygon(pConfirm);
		Point[] pCancel = new Point[] {
				new Point(147, 259),
				new Point(241, 259),
				new Point(241, 299),
				new Point(147, 299)
		};
		cancelPolygon=new Polygon(pCancel);
		
		
		// Each row is 34 pixels below the last; for i = 2 the type box spans y 118 to 149, around
		// the type image HopSettingView draws at y 124.
		for(int i=0;i<maxNumPlayers;i++){
			Point[] pName = new Point[] {
					new Point(68, 56+34*i),
					new Point(185, 56+34*i),
					new Point(185, 73+34*i),
					new Point(68, 73+34*i)
			};
			namePolygon[i]= new Polygon(pName);
			Point[] pType = new Point[] {
					new Point(200, 50+34*i),
					new Point(247, 50+34*i),
					new Point(247, 81+34*i),
					new Point(200, 81+34*i)
			};
			typePolygon[i]= new Polygon(pType);
			editText[i]=(EditText)findViewById(editID[i]);
			if(!sName[i].equals("N/A"))
				editText[i].setText(sName[i]);

		}
		editText[0].setFocusable(true);
		editText[0].setFocusableInTouchMode(true);
		editText[0].requestFocus();
		doUpdate(UPDATE_TYPE);
	}
	
	/**
	 * Posts the redraw through the handler instead of invalidating directly, so it runs later on
	 * the handler's looper thread.
	 */
	private void doUpdate(int updateType){
		Message m=new Message();
		m.what=updateType;
		settingViewUpdateHandler.sendMessage(m);
	}
	
	Handler settingViewUpdateHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_TYPE:
				hsv.invalidate();
				break;
			}
			super.handleMessage(msg);
		}
		
	};
	
	private void doConfirm(){
		for(int i=0;i<maxNumPlayers;i++){
			// An empty field becomes "N/A", otherwise the text is kept; names A, B and four blanks
			// give the extra "A#B#N/A#N/A#N/A#N/A".
			String tmp=editText[i].getText().toString();
			if(tmp.equals("")){
				sName[i]="N/A";
			}
			else
				sName[i]=tmp;
		}
		String name = sName[0] + "#" + sName[1] + "#"
				+ sName[2] + "#" + sName[3] + "#"
				+ sName[4] + "#" + sName[5];
		String type=""+sType[0] + "#" + sType[1] + "#"
					+ sType[2] + "#" + sType[3] + "#"
					+ sType[4] + "#" + sType[5];
		Intent i = new Intent();
		Bundle b = new Bundle();
		b.putString("SETTING_NAME", name);
		b.putString("SETTING_TYPE", type);
		i.putExtras(b);
		this.setResult(SUCCESS_RETURN_CODE, i);
		this.finish();
	}
	
	private void doCancel(){
		Intent i = new Intent();
		this.setResult(CANCEL_RETURN_CODE, i);
		this.finish();
	}
	
	View.OnTouchListener mTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent e) {
			int x = (int) e.getX();
			int y = (int) e.getY();
			// Only ACTION_DOWN acts; returning true keeps the rest of the gesture coming to this
			// listener.
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				Point temp = new Point(x, y);
				if (confirmPolygon.contains(temp)) {
					doConfirm();
				} else if (cancelPolygon.contains(temp)) {
					doCancel();
				} else {
					// Both indexes are reset on every press, so a press outside every box leaves
					// them at -1 and changes nothing.
					touchedName=-1;
					touchedType=-1;
					for(int i=0;i<maxNumPlayers;i++){
						if(typePolygon[i].contains(temp)){
							touchedType=i;
							if(debug)
								Log.e(getString(R.string.app_name), "touchedType = "+touchedType);
						}
					}
					if(touchedName!=-1)
						doNameChange();
					if(touchedType!=-1)
						doTypeChange();
				}
			} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			} else if (e.getAction() == MotionEvent.ACTION_UP) {
			}
			return true;
		}
	};
	
	private void doNameChange(){

	}
	
	// Cycles the player's type through 0, 1, 2
	private void doTypeChange(){
		int temp=sType[touchedType];
		++temp;
		// Wraps after 2, so 2 becomes 0; the value also indexes HopSettingView's three type
		// images, so it must stay in 0 to 2.
		if(temp>2)
			temp=0;
		sType[touchedType]=temp;
		doUpdate(UPDATE_TYPE);
	}
}
