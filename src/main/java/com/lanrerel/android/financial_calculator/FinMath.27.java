package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.webkit.WebViewDatabase;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Activity base holding the shared screen setup for the finance and scientific calculators.
 */
@SuppressLint({ "NewApi", "NewApi" })
public class FinMath extends Activity
{
	TextView tv	;
	TextView tv1;
	TextView tv2;
	TextView tv3;
	TextView[] textviews;
	//Lines of text shown in the finance display
	String[] txtmsg;
	//For the ads
	private AdView adView;
	//Scroll view
	ScrollView scrollview;
	//For rotation
	private OnLayoutChangeListener mOnLayoutChangeListener;
	
	LinearLayout buttonlayout;

	//state maintenance variables
	String tv2_message 		= "  ";

	// Height of buttonlayout in pixels, set only by the scientific setup's layout callbacks.
	int display_layout  	= 0;
	
	//Finance format
	double cp_freq = 0.0;
	// Payments per year; stays 0 until a known payments setting is mapped.
	double pay_freq = 0.0;

	//Scientific format
	int trig = 2;
	//Finance format
	int compounding = 4;
	// Settings 1 to 8 map to 1, 2, 4, 12, 26, 52, 360 and 365 periods per year in doFinanceSetup.
	int payments 	= 4;
	
	//Screen orientation
	boolean landscape	= false;
	
	//Get preferences
	boolean screen_on 	= false;
	boolean full_screen = false;
	// Builds the finance screen from saved state and preferences; must run on the UI thread, as it
	// sets the content view.
	public boolean doFinanceSetup() {
		//Recall State
		boolean boolstate = readInstanceState(this);
		if (boolstate == false) {
			setInitialState();
		}
		//Get preferences
		getPrefs();
		//Set Orientation
		if (Build.VERSION.SDK_INT < 9) {
			if(landscape == true)	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			else					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else{
			// From API 9 the sensor variants let the device turn 180 degrees within the chosen
			// orientation.
			if(landscape == true)	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			else					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		//Set full or keep regular window
		if (full_screen) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		//Set screen on preference
		if (screen_on) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		//Set content view based on orientation of the phone
		if(landscape)
		{
			{
				// setContentView must run before any findViewById call below, or they return views
				// from no layout.
				setContentView(R.layout.fin_math_land);
			}
		}
		else
		{
			{
				setContentView(R.layout.fin_math);
			}		}

		//Map the compounding setting to periods per year
		switch (compounding) {
		case 1: cp_freq=1;
		break;
		case 2: cp_freq=2;
		break;
		case 3: cp_freq=4;
		break;
		case 4: cp_freq=12;
		break;
		case 5: cp_freq=26;
		break;
		case 6: cp_freq=52;
		break;
		case 7: cp_freq=360;
		break;
		case 8: cp_freq=365;
		break;
		// Any other setting leaves cp_freq as it was, 0 on first setup, and tv3 then shows 0.
		default:
		break;
		}
		//Map the payments setting to payments per year
		switch (payments) {
		case 1: pay_freq=1;
		break;
		case 2: pay_freq=2;
		break;
		case 3: pay_freq=4;
		break;
		case 4: pay_freq=12;
		break;
		case 5: pay_freq=26;
		break;
		case 6: pay_freq=52;
		break;
		case 7: pay_freq=360;
		break;
		case 8: pay_freq=365;
		break;
		// Any other setting leaves pay_freq unchanged, 0 on first setup.
		default:
		break;
		}
		// Final so the layout listeners below can capture it; values outside 1 to 7 leave the
		// layout's own text sizes.
		final int mysize = getSize();

		// Nine display lines, matching the nine entries of txtmsg.
		textviews = new TextView[9];
		textviews[0] = (TextView) findViewById(R.id.fin_text1);
		textviews[1] = (TextView) findViewById(R.id.fin_text2);
		textviews[2] = (TextView) findViewById(R.id.fin_text3);
		textviews[3] = (TextView) findViewById(R.id.fin_text4);
		textviews[4] = (TextView) findViewById(R.id.fin_text5);
		textviews[5] = (TextView) findViewById(R.id.fin_text6);
		textviews[6] = (TextView) findViewById(R.id.fin_text7);
		textviews[7] = (TextView) findViewById(R.id.fin_text8);
		textviews[8] = (TextView) findViewById(R.id.fin_text9);
		for (int i = 0; i < textviews.length; i++)
		{
			textviews[i].setTypeface(Typeface.SANS_SERIF);
			textviews[i].setClickable(true);
			textviews[i].setLongClickable(false);
			textviews[i].setOnClickListener(btn2Listener);
			textviews[i].setOnTouchListener(myOnTouchLister);
			switch (mysize) {
			case 1: textviews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			break;
			case 2: textviews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			break;
			case 3: textviews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			break;
			case 4: textviews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			break;
			case 5: textviews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			break;
			case 6: textviews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
			break;
			case 7: textviews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			break;
			}
		}
		// Empty lines to start
		txtmsg = new String [9];
		// Start every line as an empty string so later reads never meet null.
		for (int i=0; i< txtmsg.length; i++){
			txtmsg[i]="";
		}
		// Closes the activity when the package name lacks "ui"; any exception here is ignored and
		// setup continues.
		try {if (!getPackageName().contains("ui")) {
			finish();
		}}
		catch (Exception e){

		}

		tv1 = (TextView) findViewById(R.id.sub_text1);
		tv1.setTypeface(Typeface.SANS_SERIF);
		tv2 = (TextView) findViewById(R.id.sub_text2);
		tv2.setTypeface(Typeface.SANS_SERIF);
		tv3 = (TextView) findViewById(R.id.sub_text3);
		tv3.setTypeface(Typeface.SANS_SERIF);

		// The casts drop any fraction; every mapped value is a whole count per year.
		tv3.setText(getString(R.string.cpy)+"="+Integer.toString((int)cp_freq)+"  "+getString(R.string.ppy)+"="+Integer.toString((int)pay_freq));
		switch (mysize) {
		case 1: 
			tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);			
			break;
		case 2: 
			tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);		
			break;
		case 3:	tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);	
				tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);	
			break;
		case 4: 
			tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);	
			tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);	
			break;
		case 5: 
			tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);	
			tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			break;
		case 6: 
			tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
			tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
			tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
				break;
		case 7: 
			tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			break;
		}
		// Fixed height of 3.5 text lines, in pixels; e.g. a text size of 30px gives 105.
		tv1.setMinHeight((int) FloatMath.floor(tv1.getTextSize()*3.5f));
		tv1.setMaxHeight((int) FloatMath.floor(tv1.getTextSize()*3.5f));

		scrollview = (ScrollView) findViewById(R.id.textviewscrollview);
		//Horizontal menu

		ActionItem item1 = new ActionItem(8, getString(R.string.menu_cat1), getResources().getDrawable(R.drawable.help));
		ActionItem item2 = new ActionItem(9,getString(R.string.menu_cat2), getResources().getDrawable(R.drawable.settings));
		ActionItem item3 = new ActionItem(10, getString(R.string.menu_cat5), getResources().getDrawable(R.drawable.filing_cabinet));
		ActionItem item4 = new ActionItem(11, getString(R.string.menu_cat3), getResources().getDrawable(R.drawable.snow_squirrel));

		final QuickAction quickAction = new QuickAction(this, 1);
		quickAction.addActionItem(item1);
		quickAction.addActionItem(item2);
		quickAction.addActionItem(item3);
		quickAction.addActionItem(item4);

		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {			
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				if(actionId == 8)
				{
					doMenu(8);
				} else if(actionId == 9)
				{
					doMenu(9);
				} else if(actionId == 10)
				{
					doMenu(10);
				} else if(actionId == 11)
				{
					doMenu(11);
				}

			}
		});

		quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
			
			
			@Override
			public void onDismiss() {
				
			}
		});
		
		final Button menu_button = (Button) findViewById(R.id.finbutton67);
		menu_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				quickAction.show(v);

			}
		});

		final LinearLayout test = (LinearLayout) findViewById(R.id.linearLayout);
		if (Build.VERSION.SDK_INT >= 11) {
			//Re-size the layout whenever its bounds change, e.g. after rotation
			if (mOnLayoutChangeListener != null) {
				try{
					test.removeOnLayoutChangeListener(mOnLayoutChangeListener);
				}
				catch (Exception e){}
				mOnLayoutChangeListener = null;
			}
			mOnLayoutChangeListener = new OnLayoutChangeListener() {

				@Override
				public void onLayoutChange(View v, int left, int top,
						int right, int bottom, int oldLeft, int oldTop,
						int oldRight, int oldBottom) {
					// Disregard layout passes that leave the bounds unchanged
					if ( (left != oldLeft) || (top != oldTop) || (right != oldRight)| (bottom != oldBottom)){

						final ViewTreeObserver vto = test.getViewTreeObserver();
						// One-shot listener: it removes itself after its first run, so
						// doLayoutSize runs once per bounds change and not on every later layout
						// pass.
						vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
							@Override
							public void onGlobalLayout() {
								doLayoutSize(mysize);
								ViewTreeObserver obs = test.getViewTreeObserver();
								//Use the non-deprecated removal method from API 16 on
								if (android.os.Build.VERSION.SDK_INT  >= 16 ) {
									obs.removeOnGlobalLayoutListener(this);
								}
								else {
									obs.removeGlobalOnLayoutListener(this);
								}
							}		

						});
					}
				}
			};
			test.addOnLayoutChangeListener(mOnLayoutChangeListener);		
		}
		else {

			// OnLayoutChangeListener needs API 11, so older devices size the layout only once, at
			// the first global layout.
			final ViewTreeObserver vto = test.getViewTreeObserver();
			vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					doLayoutSize(mysize);
					ViewTreeObserver obs = test.getViewTreeObserver();
					obs.removeGlobalOnLayoutListener(this);

				}		

			});
		}



		// Ads load only with a network and a WebViewDatabase instance; all exceptions are
		// swallowed so an ad failure never stops setup, which always returns true.
		try {
			if (isNetworkAvailable() == true) {
				WebViewDatabase webViewDB;
				webViewDB = WebViewDatabase.getInstance(this);
				if (webViewDB != null) {
					adView = (AdView)this.findViewById(R.id.adView);
					AdRequest adRequest = new AdRequest.Builder().build();
					adView.loadAd(adRequest);

				}			} 
		}
		catch (Exception e) {
		}
		return true;
	}
	//Scientific
	public boolean doScientificSetup(){
		//Recall State
		boolean boolstate = readInstanceState(this);
		if (boolstate == false) {
			setInitialState();
		}
		//Get Prefs
		getPrefs();
		//Set Orientation
		if (Build.VERSION.SDK_INT < 9) {
			if(landscape == true)	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			else					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else{
			if(landscape == true)	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			else					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}		
		//Full screen or regular window
		if (full_screen) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		//Screen stays on?
		if (screen_on) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		if(landscape)
		{
			{
				setContentView(R.layout.sci_math_land);
			}
			
		}
		else
		{
			{
				setContentView(R.layout.sci_math);
			}	
		}
		final int mysize = getSize();

		
		// Table widths are set only in landscape, where the two tables sit side by side.
		if (landscape) {
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int width = metrics.widthPixels;
			float scale = getResources().getDisplayMetrics().density;
			int margin = (int) FloatMath.floor(10 * scale);

			TableLayout tableleft = (TableLayout) findViewById(R.id.TableLayout_left);
			TableLayout tableright = (TableLayout) findViewById(R.id.TableLayout_right);
			ViewGroup.LayoutParams paramsleft = tableleft.getLayoutParams();
			ViewGroup.LayoutParams paramsright = tableright.getLayoutParams();

			// Left table takes 55% of the screen width and the right one the rest minus a 10dp
			// margin; e.g. width 1080 at density 3 gives margin 30, left 594, right 456.
			paramsleft.width = (int) FloatMath.floor(width * 0.55f);
			paramsright.width = width - paramsleft.width - margin;
		}
		// Capture the display text views from layout
		tv = (TextView) findViewById(R.id.text1);
		tv.setTypeface(Typeface.SANS_SERIF);
		// Lets long results scroll inside the fixed height set below.
		tv.setMovementMethod(ScrollingMovementMethod.getInstance());
		tv.setClickable(false);
		tv.setLongClickable(false);
		
		tv1 = (TextView) findViewById(R.id.sub_text1);
		tv1.setTypeface(Typeface.SANS_SERIF);
		tv2 = (TextView) findViewById(R.id.sub_text2);
		tv2.setTypeface(Typeface.SANS_SERIF);
		tv3 = (TextView) findViewById(R.id.sub_text3);
		tv3.setTypeface(Typeface.SANS_SERIF);
		switch (mysize) {
		case 1: tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		break;
		case 2: tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		break;
		case 3:	tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);	
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		break;
		case 4: tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		break;
		case 5: tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
		tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
		break;
		case 6: tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
		tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
		break;
		case 7: tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
		tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
		break;
		}

		tv.setGravity(Gravity.RIGHT);
		if(mysize==7) {
			// Size 7 gets a six-line display, every other size three; e.g. 40px text gives 240 or
			// 120.
			tv.setMinHeight((int) FloatMath.floor(tv.getTextSize()*6));
			tv.setMaxHeight((int) FloatMath.floor(tv.getTextSize()*6));
		}
		else {
			tv.setMinHeight((int) FloatMath.floor(tv.getTextSize()*3));
			tv.setMaxHeight((int) FloatMath.floor(tv.getTextSize()*3));	
		}

		// 1 is degrees, 2 radians, any other value gradients.
		if (trig == 1) {
			tv2_message = getString(R.string.degrees);
		}  else if (trig == 2) {
			tv2_message = getString(R.string.radians);
		}  else {
			tv2_message = getString(R.string.gradients);
		}
		tv2.setText(tv2_message);
		ActionItem item1 = new ActionItem(8, getString(R.string.menu_cat1), getResources().getDrawable(R.drawable.help));
		ActionItem item2 = new ActionItem(9,getString(R.string.menu_cat2), getResources().getDrawable(R.drawable.settings));
		ActionItem item3 = new ActionItem(10, getString(R.string.menu_cat5), getResources().getDrawable(R.drawable.filing_cabinet));
		ActionItem item4 = new ActionItem(11, getString(R.string.menu_cat3), getResources().getDrawable(R.drawable.snow_squirrel));

		final QuickAction quickAction = new QuickAction(this, 1);
		quickAction.addActionItem(item1);
		quickAction.addActionItem(item2);
		quickAction.addActionItem(item3);
		quickAction.addActionItem(item4);

		quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {			
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				if(actionId == 8)
				{
					doMenu(8);
				} else if(actionId == 9)
				{
					doMenu(9);
				} else if(actionId == 10)
				{
					doMenu(10);
				} else if(actionId == 11)
				{
					doMenu(11);
				}

			}
		});

		quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
			
			
			@Override
			public void onDismiss() {
				
			}
		});
		
		final Button menu_button = (Button) findViewById(R.id.finbutton67);
		menu_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				quickAction.show(v);

			}
		});
		// Kept in a field because the layout callbacks read its height after this method returns.
		buttonlayout = (LinearLayout) findViewById(R.id.buttonlayout);
		final LinearLayout test;
		test  = (LinearLayout) findViewById(R.id.linearLayout);

		if (Build.VERSION.SDK_INT >= 11) {
			if (mOnLayoutChangeListener != null) {
				try{
					test.removeOnLayoutChangeListener(mOnLayoutChangeListener);
				}
				catch (Exception e){}
				mOnLayoutChangeListener = null;
			}			

			mOnLayoutChangeListener = new OnLayoutChangeListener() {				
				@Override
				public void onLayoutChange(View v, int left, int top,
						int right, int bottom, int oldLeft, int oldTop,
						int oldRight, int oldBottom) {
					// Disregard layout passes that leave the bounds unchanged
					if ( (left != oldLeft) || (top != oldTop) || (right != oldRight)| (bottom != oldBottom)){

						final ViewTreeObserver vto = test.getViewTreeObserver();
						vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
							@Override
							public void onGlobalLayout() {
								// Read the button area height inside the layout callback, because
								// measured heights are zero until the first layout pass has run;
								// doLayoutSize comes after it.
								display_layout = buttonlayout.getHeight();
								doLayoutSize(mysize);
								ViewTreeObserver obs = test.getViewTreeObserver();
								//Use the non-deprecated removal method from API 16 on
								if (android.os.Build.VERSION.SDK_INT  >= 16 ) {
									obs.removeOnGlobalLayoutListener(this);
								}
								else {
									obs.removeGlobalOnLayoutListener(this);
								}
							}		

						});
					}
				}
			};
			test.addOnLayoutChangeListener(mOnLayoutChangeListener);		
		}
		else {
			final ViewTreeObserver vto = test.getViewTreeObserver();
			vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					display_layout = buttonlayout.getHeight();
					doLayoutSize(mysize);
					ViewTreeObserver obs = test.getViewTreeObserver();
					obs.removeGlobalOnLayoutListener(this);

				}		

			});
		}
		try {
			if (isNetworkAvailable() == true) {
				WebViewDatabase webViewDB;
				webViewDB = WebViewDatabase.getInstance(this);
				if (webViewDB != null) {
					adView = (AdView)this.findViewById(R.id.adView );		 	
					AdRequest adRequest = new AdRequest.Builder().build();
					adView.loadAd(adRequest);
				}
			}	
		}
		catch (Exception e) {
		}
		return true;
	}

	//Miscellaneous 
   public static int pixelsToDp(Context context, int pixels) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                   pixels,
                   context.getResources().getDisplayMetrics());
    }
}
