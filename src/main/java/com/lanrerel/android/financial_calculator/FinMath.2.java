package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.widget.ScrollView;
import android.widget.TextView;

@SuppressLint({ "NewApi", "NewApi" })
public class FinMath extends Activity
{	
	int open_brackets = 0;
	int open_power_brackets = 0;
	int commas = 0;
	int digits = 0;
	int dec_digits = 0;
	int fin_digits = 0;
	int log = 0;
	// Selects which mode doAllClear() resets: scientific or financial
	boolean scientific = false;
	boolean memory = false;
	boolean operators = false;
	boolean fin_operators = false;
	boolean openbrackets = false;
	boolean closedbrackets = false;
	boolean sci_number = false;
	boolean sci_decimal_point = false;
	boolean fin_decimal_point = false;
	boolean percentage = false;
	boolean equals = false;
	boolean from_equals = false;
	boolean reg_memory = false;
	boolean seriesmade = false;
	boolean graphreturn = false;
	boolean constants = false;
	boolean mod = false;
	boolean pi = false;
	boolean e = false;
	boolean power = false;
	boolean root = false;
	boolean factorial = false;
	boolean perm = false;
	boolean comb = false;
	boolean stats = false;
	boolean exp = false;
	boolean trig_calc = false;
	boolean log_x = false;
	boolean computed_number = false;
	boolean openpowerbrackets = false;
	boolean function_made = false;
	String tv1_message = "  ";
	String tv2_message = "  ";
	String tv3_message = "  ";
	int function_type = 0;
	int statistics_type = 0;
	int type_position = 0;
	boolean at_end = false;
	StringBuilder calctext = new StringBuilder("");
	StringBuilder convert_text = new StringBuilder("");
	String x = "";
	String finance_result = "";
	String convert_output = "";
	String convert_input = "";
	int periods = 0;
	String p_text = "";
	String f_text = "";
	String n_text = "";
	String y_text = "";
	String r_text = "";
	String t_text = "";
	String inv_text = "";
	String cf_text = "";
	String t1_text = "";
	String r1_text = "";
	String n1_text = "";
	String n2_text = "";
	boolean conversion_requested = false;
	int format = 1;
	boolean fin_number = false;
	ScrollView scrollview;
	TextView tv;
	TextView tv1;
	TextView tv2;
	TextView tv3;
	TextView[] textviews;
	String[] txtmsg;
	
	// Resets the calculator state for either scientific or financial mode.
	public boolean doAllClear()
	{
		// Each branch touches only its own views: tv, tv1 and tv3 here, and scrollview, tv1, tv2
		// and textviews below. Those views must already be assigned, or the calls throw
		// NullPointerException.
		if(scientific)
		{
			sci_decimal_point = false;
			equals = false;
			sci_number = false;
			openbrackets = false;
			closedbrackets = false;
			open_brackets = 0;
			percentage = false;
			operators = false;
			digits = 0;
			equals = false;
			from_equals = false;
			// setLength(0) empties the builder in place, so any code holding this builder sees the
			// cleared text.
			calctext.setLength(0);
			statistics_type = 0;
			computed_number = false;
			constants = false;
			pi = false;
			e = false;
			stats = false;
			commas = 0;
			open_power_brackets = 0;
			x = "";
			convert_input = "";
			convert_output = "";
			power = false;
			root = false;
			perm = false;
			comb = false;
			mod = false;
			exp = false;
			seriesmade = false;
			factorial = false;
			closedbrackets = false;
			openpowerbrackets = false;
			function_made = false;
			trig_calc = false;
			log_x = false;
			log = 0;
			reg_memory = false;
			tv.setText("");
			// Resets any scroll offset left by a long expression, so the cleared display starts at
			// the origin.
			tv.scrollTo(0, 0);
			tv.setGravity(Gravity.RIGHT);
			tv1_message = "  ";
			tv1.setText(tv1_message);
			
			// Only formats 1 to 3 rebuild the status line; any other value leaves tv3_message as
			// it was, and that text is shown again.
			switch(format)
			{
				case 1:
				{
					// The memory flag is not cleared here, so a stored memory value and its
					// indicator survive All Clear.
					if(memory == true)
					{
						tv3_message = getString(R.string.memory_on);
					}
					
					else
					{
						tv3_message = "  ";
					}
					
					break;
				}
				
				case 2:
				{
					if(memory == true)
					{
						tv3_message = getString(R.string.sci_on) + "   " + getString(R.string.memory_on);
					}
					
					else
					{
						tv3_message = getString(R.string.sci_on);
					}
					
					break;
				}
				
				case 3:
				{
					if(memory == true)
					{
						tv3_message = getString(R.string.eng_on) + "   " + getString(R.string.memory_on);
					}
					
					else
					{
						tv3_message = getString(R.string.eng_on);
					}
					
					break;
				}
			}
			
			tv3.setText(tv3_message);
		}
		
		else
		{
			function_type = 0;
			fin_decimal_point = false;
			equals = false;
			fin_number = false;
			fin_digits = 0;
			dec_digits = 0;
			conversion_requested = false;
			fin_operators = false;
			p_text = "";
			f_text = "";
			n_text = "";
			y_text = "";
			r_text = "";
			t_text = "";
			t1_text = "";
			inv_text = "";
			cf_text = "";
			r1_text = "";
			finance_result = "";
			n1_text = "";
			n2_text = "";
			periods = 0;
			convert_text.setLength(0);
			type_position = 0;
			graphreturn = false;
			at_end = false;
			// Scroll back to the top once the view is ready
			scrollview.post(new Runnable()
			{
			    @Override
			    public void run()
			    {
			    	scrollview.fullScroll(ScrollView.FOCUS_UP);
			    }
			});
			tv1_message = getString(R.string.finance_opener);
			tv1.setText(tv1_message);
			tv2_message = "";
			tv2.setText(tv2_message);
			
			// txtmsg must have at least as many entries as textviews, or this loop throws
			// ArrayIndexOutOfBoundsException.
			for(int i = 0; i < textviews.length; i++)
			{
				txtmsg[i] = "";
				textviews[i].setText(txtmsg[i]);
			}
			
			// Only the first field gets its right alignment restored; the other fields keep
			// whatever gravity they had.
			textviews[0].setGravity(Gravity.RIGHT);
			type_position = 0;
			setTextViewBackground();
		}
		
		// Always returns true; no failure is ever signalled.
		return true;
	}
}
