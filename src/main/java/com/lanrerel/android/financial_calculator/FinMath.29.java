package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * Lint's NewApi check is off for the whole class, so calls newer than the minimum SDK are not
 * flagged here. Check the API level by hand when adding framework calls.
 */
@SuppressLint({ "NewApi", "NewApi" })
public class FinMath extends Activity {

	
	// Must be assigned before setTextViewVisibility runs and must hold at least nine non-null
	// views. Every numbered case touches indices 0 to 8, so a shorter array throws
	// ArrayIndexOutOfBoundsException and a null slot throws NullPointerException.
	TextView[] textviews;
	
	
	/*
	 * Shows the label text views needed by the given mode and hides the rest.
	 * Unknown modes leave the visibilities unchanged.
	 */
	public void setTextViewVisibility(int type){
		// Every mode shows a leading run of labels and hides the rest, never leaving a gap: labels
		// 0 to k-1 are VISIBLE and k to 8 are GONE. GONE rather than INVISIBLE takes the hidden
		// labels out of layout, so they leave no blank space. Each numbered case writes all nine
		// indices, so the result does not depend on the mode set before. Adding a tenth label
		// means extending the array and every case.
		switch(type){
			// Five labels, 0 to 4. Modes 12 to 14, 17, 18 and 30 give the same layout.
			case 1:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.VISIBLE);
				textviews[4].setVisibility(View.VISIBLE); textviews[5].setVisibility(View.GONE);
				textviews[6].setVisibility(View.GONE);    textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);    textviews[8].setVisibility(View.GONE);
				break;
			// Six labels, 0 to 5. Modes 3 to 5, 8, 15, 16, 37 and 40 give the same layout.
			case 2:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.VISIBLE);
				textviews[4].setVisibility(View.VISIBLE); textviews[5].setVisibility(View.VISIBLE);
				textviews[6].setVisibility(View.GONE);    textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);
				break;
			case 3:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE);
				textviews[3].setVisibility(View.VISIBLE);
				textviews[4].setVisibility(View.VISIBLE); textviews[5].setVisibility(View.VISIBLE);
				textviews[6].setVisibility(View.GONE);    textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);
				break;
			case 4:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE);
				textviews[3].setVisibility(View.VISIBLE);
				textviews[4].setVisibility(View.VISIBLE); textviews[5].setVisibility(View.VISIBLE);
				textviews[6].setVisibility(View.GONE);    textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);
				break;
			case 5:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE);
				textviews[3].setVisibility(View.VISIBLE);
				textviews[4].setVisibility(View.VISIBLE); textviews[5].setVisibility(View.VISIBLE);
				textviews[6].setVisibility(View.GONE);    textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);
				break;
			// Four labels, 0 to 3. Modes 9 to 11, 26 to 29 and 36 give the same layout.
			case 6:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.VISIBLE);
				textviews[4].setVisibility(View.GONE);    textviews[5].setVisibility(View.GONE);
				textviews[6].setVisibility(View.GONE);    textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);
				break;
			// Three labels, 0 to 2. Modes 21 to 25 and 39 give the same layout.
			case 7:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.GONE);
				textviews[4].setVisibility(View.GONE);    textviews[5].setVisibility(View.GONE);
				textviews[6].setVisibility(View.GONE);    textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);
				break;
			case 8:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.VISIBLE);
				textviews[4].setVisibility(View.VISIBLE); textviews[5].setVisibility(View.VISIBLE);
				textviews[6].setVisibility(View.GONE);    textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);
				break;
			case 9:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.VISIBLE);
				textviews[4].setVisibility(View.GONE); textviews[5].setVisibility(View.GONE);
				textviews[6].setVisibility(View.GONE);    textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);
				break;
			case 10:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.VISIBLE);
				textviews[4].setVisibility(View.GONE);    textviews[5].setVisibility(View.GONE);
				textviews[6].setVisibility(View.GONE);    textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);
				break;
			case 11:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.VISIBLE);
				textviews[4].setVisibility(View.GONE);    textviews[5].setVisibility(View.GONE);
				textviews[6].setVisibility(View.GONE);    textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);
				break;
			case 12 :
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.VISIBLE);
				textviews[4].setVisibility(View.VISIBLE); textviews[5].setVisibility(View.GONE);
				textviews[6].setVisibility(View.GONE);    textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);
				break;
			case 13 :
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.VISIBLE);
				textviews[4].setVisibility(View.VISIBLE); textviews[5].setVisibility(View.GONE);
				textviews[6].setVisibility(View.GONE);    textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);
				break;
			case 14 :
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.VISIBLE);
				textviews[4].setVisibility(View.VISIBLE); textviews[5].setVisibility(View.GONE);
				textviews[6].setVisibility(View.GONE);    textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);
				break;
			case 15:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.VISIBLE);
				textviews[4].setVisibility(View.VISIBLE); textviews[5].setVisibility(View.VISIBLE);
				textviews[6].setVisibility(View.GONE);    textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);
				break;
			case 16:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.VISIBLE);
				textviews[4].setVisibility(View.VISIBLE); textviews[5].setVisibility(View.VISIBLE);
				textviews[6].setVisibility(View.GONE);    textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);
				break;
			case 17:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.VISIBLE);
				textviews[4].setVisibility(View.VISIBLE); textviews[5].setVisibility(View.GONE);
				textviews[6].setVisibility(View.GONE);    textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);
				break;
			case 18:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.VISIBLE);
				textviews[4].setVisibility(View.VISIBLE); textviews[5].setVisibility(View.GONE);
				textviews[6].setVisibility(View.GONE);    textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);
				break;
			// Two labels, the fewest of any mode. Mode 20 gives the same layout, so labels 0 and 1
			// are visible in every mode.
			case 19:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.GONE);    textviews[3].setVisibility(View.GONE);
				textviews[4].setVisibility(View.GONE);    textviews[5].setVisibility(View.GONE);
				textviews[6].setVisibility(View.GONE);    textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);
				break;
			case 20:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.GONE);    textviews[3].setVisibility(View.GONE);
				textviews[4].setVisibility(View.GONE);    textviews[5].setVisibility(View.GONE);
				textviews[6].setVisibility(View.GONE);    textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);
				break;
			case 21:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.GONE);
				textviews[4].setVisibility(View.GONE);    textviews[5].setVisibility(View.GONE);
				textviews[6].setVisibility(View.GONE);    textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);
				break;
			case 22:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.GONE);
				textviews[4].setVisibility(View.GONE);    textviews[5].setVisibility(View.GONE);
				textviews[6].setVisibility(View.GONE);    textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);
				break;
			case 23:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.GONE);
				textviews[4].setVisibility(View.GONE);    textviews[5].setVisibility(View.GONE);
				textviews[6].setVisibility(View.GONE);    textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);
				break;
			case 24:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.GONE);
				textviews[4].setVisibility(View.GONE);    textviews[5].setVisibility(View.GONE);
				textviews[6].setVisibility(View.GONE);    textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);
				break;
			case 25:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.GONE);
				textviews[4].setVisibility(View.GONE);    textviews[5].setVisibility(View.GONE);
				textviews[6].setVisibility(View.GONE);    textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);
				break;
			case 26:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.VISIBLE);
				textviews[4].setVisibility(View.GONE);    textviews[5].setVisibility(View.GONE);
				textviews[6].setVisibility(View.GONE);    textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);
				break;
			case 27:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.VISIBLE);
				textviews[4].setVisibility(View.GONE);    textviews[5].setVisibility(View.GONE);
				textviews[6].setVisibility(View.GONE);    textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);
				break;
			case 28:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.VISIBLE);
				textviews[4].setVisibility(View.GONE);    textviews[5].setVisibility(View.GONE);
				textviews[6].setVisibility(View.GONE);    textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);
				break;
			case 29:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.VISIBLE);
				textviews[4].setVisibility(View.GONE);    textviews[5].setVisibility(View.GONE);
				textviews[6].setVisibility(View.GONE);    textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);
				break;
			case 30:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.VISIBLE);
				textviews[4].setVisibility(View.VISIBLE); textviews[5].setVisibility(View.GONE);
				textviews[6].setVisibility(View.GONE);    textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);
				break;
			// Eight labels, 0 to 7. Modes 33 and 38 give the same layout.
			case 31:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.VISIBLE);
				textviews[4].setVisibility(View.VISIBLE); textviews[5].setVisibility(View.VISIBLE);
				textviews[6].setVisibility(View.VISIBLE); textviews[7].setVisibility(View.VISIBLE);
				textviews[8].setVisibility(View.GONE);
				break;
			// Seven labels, 0 to 6. Modes 34 and 35 give the same layout.
			case 32: 
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.VISIBLE);
				textviews[4].setVisibility(View.VISIBLE); textviews[5].setVisibility(View.VISIBLE);
				textviews[6].setVisibility(View.VISIBLE); textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);
				break;
			case 33:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.VISIBLE);
				textviews[4].setVisibility(View.VISIBLE); textviews[5].setVisibility(View.VISIBLE);
				textviews[6].setVisibility(View.VISIBLE); textviews[7].setVisibility(View.VISIBLE);
				textviews[8].setVisibility(View.GONE);
				break;
			case 34:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.VISIBLE);
				textviews[4].setVisibility(View.VISIBLE); textviews[5].setVisibility(View.VISIBLE);
				textviews[6].setVisibility(View.VISIBLE); textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);
				break;
			case 35:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.VISIBLE);
				textviews[4].setVisibility(View.VISIBLE); textviews[5].setVisibility(View.VISIBLE);
				textviews[6].setVisibility(View.VISIBLE); textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);
				break;
			case 36:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.VISIBLE);
				textviews[4].setVisibility(View.GONE);    textviews[5].setVisibility(View.GONE);
				textviews[6].setVisibility(View.GONE);    textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE); 
				break;
			case 37:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.VISIBLE);
				textviews[4].setVisibility(View.VISIBLE); textviews[5].setVisibility(View.VISIBLE);
				textviews[6].setVisibility(View.GONE);    textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);
				break;
			case 38:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.VISIBLE);
				textviews[4].setVisibility(View.VISIBLE); textviews[5].setVisibility(View.VISIBLE);
				textviews[6].setVisibility(View.VISIBLE); textviews[7].setVisibility(View.VISIBLE);
				textviews[8].setVisibility(View.GONE);    
				break;
			case 39:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.GONE);
				textviews[4].setVisibility(View.GONE);    textviews[5].setVisibility(View.GONE);
				textviews[6].setVisibility(View.GONE);    textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);  
				break;
			case 40:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.VISIBLE);
				textviews[4].setVisibility(View.VISIBLE); textviews[5].setVisibility(View.VISIBLE);
				textviews[6].setVisibility(View.GONE);    textviews[7].setVisibility(View.GONE);
				textviews[8].setVisibility(View.GONE);  
				break;
			// The only mode that shows label 8. Every other numbered case hides it, so any view
			// placed at index 8 appears in this mode alone.
			case 41:
				textviews[0].setVisibility(View.VISIBLE); textviews[1].setVisibility(View.VISIBLE);
				textviews[2].setVisibility(View.VISIBLE); textviews[3].setVisibility(View.VISIBLE);
				textviews[4].setVisibility(View.VISIBLE); textviews[5].setVisibility(View.VISIBLE);
				textviews[6].setVisibility(View.VISIBLE); textviews[7].setVisibility(View.VISIBLE);
				textviews[8].setVisibility(View.VISIBLE);  
				break;
			// Zero, negative values and values above 41 land here and write nothing. A new mode
			// therefore needs its own case, or the labels keep whatever the previous call set.
			default:
				break;
		}
	}
}
