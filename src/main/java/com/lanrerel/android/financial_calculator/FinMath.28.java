package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.util.FloatMath;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import java.text.DecimalFormat;

/**
 * Activity holding the shared button-layout code of the calculator: it collects the keypad buttons
 * into one array, then sizes and colours them from the preference fields below.
 */
@SuppressLint({ "NewApi", "NewApi" })
public class FinMath extends Activity {
	
	// Button Names
	Button[] finlayoutbutton;
	
	// Basic Preference Settings
	// Text View
		TextView tv, tv1, tv2, tv3;
		
		// Switches for preferences
		int design = 1;
		// Both flags are read by doLayoutSize, so they must hold the current preferences before it
		// runs.
		boolean scientific = false, landscape = false;
		boolean divider = false;
		String point = ".", division_sign = "";
		// Starts at 0 and is only read here; in scientific mode it must be set before
		// doLayoutSize, or sizeComputed goes negative and so do the button heights.
		int display_layout = 0;// Height available for the button area
	
	// Sets up the keypad for the current mode, design and orientation. screenSize is compared
	// against 1 to 7, and anything above 5 takes the large-screen branches.
	@SuppressLint({ "NewApi", "NewApi", "NewApi", "NewApi", "NewApi", "NewApi", "NewApi", "NewApi", "NewApi" })
	public void doLayoutSize(int screenSize) {
		
		// Check if the point or comma should be displayed
		final DecimalFormat formatter = new DecimalFormat(
				"#,###.###");
		// 123.456 is below 1000, so no grouping separator is printed and the only separator in the
		// output is the locale's decimal separator. The check below therefore follows the decimal
		// separator, not the thousands one.
		String lang = formatter.format(Double.parseDouble("123.456"));
		
		// Set up the button layout for the scientific functions
		if(scientific){
			// The index order matters everywhere below: click listeners, row heights, text factors
			// and colours are all chosen by position in this array, so inserting or reordering
			// entries changes them.
			finlayoutbutton = new Button[62];
			finlayoutbutton[0] = (Button)findViewById(R.id.finbutton7);
			finlayoutbutton[1] = (Button)findViewById(R.id.finbutton8);
			finlayoutbutton[2] = (Button)findViewById(R.id.finbutton9);
			finlayoutbutton[3] = (Button)findViewById(R.id.finbutton10);
			finlayoutbutton[4] = (Button)findViewById(R.id.finbutton11);
			finlayoutbutton[5] = (Button)findViewById(R.id.finbutton12);
			finlayoutbutton[6] = (Button)findViewById(R.id.finbutton13);
			finlayoutbutton[7] = (Button)findViewById(R.id.finbutton14);
			finlayoutbutton[8] = (Button)findViewById(R.id.finbutton15);
			finlayoutbutton[9] = (Button)findViewById(R.id.finbutton16);
			finlayoutbutton[10] = (Button)findViewById(R.id.finbutton17);
			finlayoutbutton[11] = (Button)findViewById(R.id.finbutton18);
			finlayoutbutton[12] = (Button)findViewById(R.id.finbutton19);
			finlayoutbutton[13] = (Button)findViewById(R.id.finbutton20);
			finlayoutbutton[14] = (Button)findViewById(R.id.finbutton21);
			finlayoutbutton[15] = (Button)findViewById(R.id.finbutton22);
			finlayoutbutton[16] = (Button)findViewById(R.id.finbutton23);
			finlayoutbutton[17] = (Button)findViewById(R.id.finbutton24);
			finlayoutbutton[18] = (Button)findViewById(R.id.finbutton25);
			finlayoutbutton[19] = (Button)findViewById(R.id.finbutton26);
			finlayoutbutton[20] = (Button)findViewById(R.id.finbutton27);
			finlayoutbutton[21] = (Button)findViewById(R.id.finbutton1);
			finlayoutbutton[22] = (Button)findViewById(R.id.finbutton2);
			finlayoutbutton[23] = (Button)findViewById(R.id.finbutton3);
			finlayoutbutton[24] = (Button)findViewById(R.id.finbutton4);
			finlayoutbutton[25] = (Button)findViewById(R.id.finbutton28);
			finlayoutbutton[26] = (Button)findViewById(R.id.finbutton29);
			finlayoutbutton[27] = (Button)findViewById(R.id.finbutton30);
			finlayoutbutton[28] = (Button)findViewById(R.id.finbutton31);
			finlayoutbutton[29] = (Button)findViewById(R.id.finbutton32);
			finlayoutbutton[30] = (Button)findViewById(R.id.finbutton33);
			finlayoutbutton[31] = (Button)findViewById(R.id.finbutton34);
			finlayoutbutton[32] = (Button)findViewById(R.id.finbutton35);
			finlayoutbutton[33] = (Button)findViewById(R.id.finbutton36);
			finlayoutbutton[34] = (Button)findViewById(R.id.finbutton37);
			finlayoutbutton[35] = (Button)findViewById(R.id.finbutton38);
			finlayoutbutton[36] = (Button)findViewById(R.id.finbutton39);
			finlayoutbutton[37] = (Button)findViewById(R.id.finbutton40);
			finlayoutbutton[38] = (Button)findViewById(R.id.finbutton41);
			finlayoutbutton[39] = (Button)findViewById(R.id.finbutton42);
			finlayoutbutton[40] = (Button)findViewById(R.id.finbutton43);
			finlayoutbutton[41] = (Button)findViewById(R.id.finbutton44);
			finlayoutbutton[42] = (Button)findViewById(R.id.finbutton45);
			finlayoutbutton[43] = (Button)findViewById(R.id.finbutton46);
			finlayoutbutton[44] = (Button)findViewById(R.id.finbutton47);
			finlayoutbutton[45] = (Button)findViewById(R.id.finbutton48);
			finlayoutbutton[46] = (Button)findViewById(R.id.finbutton49);
			finlayoutbutton[47] = (Button)findViewById(R.id.finbutton50);
			finlayoutbutton[48] = (Button)findViewById(R.id.finbutton51);
			finlayoutbutton[49] = (Button)findViewById(R.id.finbutton52);
			finlayoutbutton[50] = (Button)findViewById(R.id.finbutton53);
			finlayoutbutton[51] = (Button)findViewById(R.id.finbutton54);
			finlayoutbutton[52] = (Button)findViewById(R.id.finbutton55);
			finlayoutbutton[53] = (Button)findViewById(R.id.finbutton56);
			finlayoutbutton[54] = (Button)findViewById(R.id.finbutton57);
			finlayoutbutton[55] = (Button)findViewById(R.id.finbutton58);
			finlayoutbutton[56] = (Button)findViewById(R.id.finbutton59);
			finlayoutbutton[57] = (Button)findViewById(R.id.finbutton60);
			finlayoutbutton[58] = (Button)findViewById(R.id.finbutton61);
			finlayoutbutton[59] = (Button)findViewById(R.id.finbutton62);
			finlayoutbutton[60] = (Button)findViewById(R.id.finbutton63);
			
			// The last slot gets the touch listener only; the click listener loop stops at index
			// 61.
			finlayoutbutton[61] = (Button)findViewById(R.id.finbutton67);
			
			// Check if the point or comma should be displayed
			if(lang.contains(getString(R.string.comma_point))){
				// Index 16 is finbutton23, the same view that index 17 labels in financial mode.
				finlayoutbutton[16].setText(Html.fromHtml(getString(R.string.comma_point)));
				point = getString(R.string.comma_point);
			}else {
				finlayoutbutton[16].setText(Html.fromHtml(getString(R.string.point)));
				point = ".";
			}
			// Check if Division sign should be displayed
			if(divider){
				// U+2215 is the division slash and U+00F7 the obelus sign.
				division_sign = "\u2215";
			}else {
				division_sign = "\u00F7";
			}
			// Set division sign
			finlayoutbutton[14].setText(division_sign);
		}else {
			
			// Set up the button layout for only the financial functions
			finlayoutbutton = new Button[29];
			finlayoutbutton[0] = (Button) findViewById(R.id.finbutton27);
			finlayoutbutton[1] = (Button) findViewById(R.id.finbutton1);
			finlayoutbutton[2] = (Button) findViewById(R.id.finbutton2);
			
			finlayoutbutton[3] = (Button) findViewById(R.id.finbutton6);
			finlayoutbutton[4] = (Button) findViewById(R.id.finbutton7);
			finlayoutbutton[5] = (Button) findViewById(R.id.finbutton8);
			finlayoutbutton[6] = (Button) findViewById(R.id.finbutton9);
			
			finlayoutbutton[7] = (Button) findViewById(R.id.finbutton10);
			finlayoutbutton[8] = (Button) findViewById(R.id.finbutton12);
			finlayoutbutton[9] = (Button) findViewById(R.id.finbutton13);
			finlayoutbutton[10] = (Button) findViewById(R.id.finbutton14);
			
			finlayoutbutton[11] = (Button) findViewById(R.id.finbutton11);
			finlayoutbutton[12] = (Button) findViewById(R.id.finbutton17);
			finlayoutbutton[13] = (Button) findViewById(R.id.finbutton18);
			finlayoutbutton[14] = (Button) findViewById(R.id.finbutton19);
			
			finlayoutbutton[15] = (Button) findViewById(R.id.finbutton4);
			finlayoutbutton[16] = (Button) findViewById(R.id.finbutton22);
			finlayoutbutton[17] = (Button) findViewById(R.id.finbutton23);
			finlayoutbutton[18] = (Button) findViewById(R.id.finbutton5);
			
			finlayoutbutton[19] = (Button) findViewById(R.id.finbutton26);
			finlayoutbutton[20] = (Button) findViewById(R.id.finbutton64);
			finlayoutbutton[21] = (Button) findViewById(R.id.finbutton65);
			finlayoutbutton[22] = (Button) findViewById(R.id.finbutton66);
			finlayoutbutton[23] = (Button) findViewById(R.id.finbutton49);
			
			finlayoutbutton[24] = (Button) findViewById(R.id.finbutton20);
			finlayoutbutton[25] = (Button) findViewById(R.id.finbutton21);
			
			finlayoutbutton[26] = (Button) findViewById(R.id.finbutton15);
			finlayoutbutton[27] = (Button) findViewById(R.id.finbutton16);
	
			finlayoutbutton[28] = (Button) findViewById(R.id.finbutton67);
	
			// Check if the point or comma should be displayed
			if(lang.contains(getString(R.string.comma_point))){
				finlayoutbutton[17].setText(Html.fromHtml(getString(R.string.comma_point)));
				point = getString(R.string.comma_point);
			}else {
				finlayoutbutton[17].setText(Html.fromHtml(getString(R.string.point)));
				point = ".";
			}
			// Check if Division sign should be displayed
			if(divider){
				division_sign = "\u2215";
			}else {
				division_sign = "\u00F7";
			}
			
			finlayoutbutton[25].setText(division_sign);
		}		
		// Clear Padding from within the buttons
		if(design == 3 || design == 4){
			
			// Only designs 3 and 4 touch margins. Each button's layout params must be
			// MarginLayoutParams, or the cast throws ClassCastException.
			final int MARGIN = 1;
			for (int i = 0; i < finlayoutbutton.length; i++) {

				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) finlayoutbutton[i].getLayoutParams();
				params.setMargins(pixelsToDp(this,MARGIN), pixelsToDp(this,MARGIN), pixelsToDp(this,MARGIN), pixelsToDp(this,MARGIN));
				
				finlayoutbutton[i].setLayoutParams(params);
				finlayoutbutton[i].setPadding(0, 0, 0, 0);
			}
		}else {
			for (int i = 0; i < finlayoutbutton.length; i++) {
				
				finlayoutbutton[i].setPadding(0, 0, 0, 0);
			}
		}

		int buttonheight = 0;

		// Vertical space reserved outside the button rows
		float heightpixels;
		// Dips are converted to pixels with the display density. At density 2.0, 15 dp gives 15 *
		// 2 + 0.5 = 30.5 px. The value stays a float, so the 0.5 is added rather than rounded
		// away.
		float scale = getResources().getDisplayMetrics().density;
		if(design > 2 && scientific){
			if (screenSize > 5) {
				if (landscape) {
					heightpixels = (float) (15 * scale + 0.5f);
				} else {
					heightpixels = (float) (50 * scale + 0.5f);
				}
			} else {
				heightpixels = (float) (15 * scale + 0.5f);
			}
		}else{
			if (screenSize > 5) {
				if (landscape) {
					heightpixels = (float) (5 * scale + 0.5f);
				} else {
					heightpixels = (float) (40 * scale + 0.5f);
				}
			} else {
				heightpixels = (float) (5 * scale + 0.5f);
			}
		}
		
		// Set button parameters
		for (int i = 0; i < finlayoutbutton.length; i++) {
			// Set Button Clicked listener; the last button is left out
			if(scientific){
				if(i < 61){
					finlayoutbutton[i].setOnClickListener(btn1Listener);
				}
			}else {
				if(i < 28){
					finlayoutbutton[i].setOnClickListener(btn1Listener);
				}
			}
				finlayoutbutton[i].setOnTouchListener(myOnTouchLister);
				
				// Button height
				ViewGroup.LayoutParams params = finlayoutbutton[i].getLayoutParams();
				if(scientific){
					
					// This is the pixel height left for the rows after the reserved space is
					// subtracted.
					float sizeComputed = display_layout - heightpixels;
					
					// Divide the available size by the number of rows; in portrait the top rows are a little taller
					if (landscape) {
						// The first 20 buttons form the upper block and the rest form the lower
						// block. With sizeComputed 600, landscape gives 150 and 100 px, while
						// portrait gives floor(60 * 1.1) = 66 and floor(60 * 0.9) = 54 px.
						if (i < 20) {
							buttonheight = (int) FloatMath.floor((sizeComputed / 4));
						} else {
							buttonheight = (int) FloatMath.floor((sizeComputed / 6));
						}
					} else {
						if (i < 20) {
							buttonheight = (int) FloatMath.floor((sizeComputed / 10) * 1.1f);
						} else {
							buttonheight = (int) FloatMath.floor((sizeComputed / 10) * 0.9f);
						}
					}	

					params.height = buttonheight;
					finlayoutbutton[i].setLayoutParams(params);
					long textsize;
					// The text size comes from the button's own height in dp. With a height of 66
					// px at density 2.0 and the 0.5 factor, that is floor(33 * 0.5) = 16 sp.
					// Indices 3 and 4 use smaller factors than the rest of the upper block.
					if(design > 2){
						if (i < 20) {
							if (landscape) {
								if(i == 3 || i == 4){
									textsize = (long) FloatMath.floor((params.height / scale) * 0.32f);
								}else {
									textsize = (long) FloatMath.floor((params.height / scale) * 0.42f);
								}								
							} else {
								if(i == 3 || i == 4){
									textsize = (long) FloatMath.floor((params.height / scale) * 0.45f);
								}else {
									textsize = (long) FloatMath.floor((params.height / scale) * 0.5f);
								}								
							}
						}else {
							textsize = (long) FloatMath.floor((params.height / scale) * 0.4f);
						}
						// In landscape on size 7, the lower block shrinks to 70 % and the upper
						// block to 90 %. Size 6 shrinks only the lower block, to 80 %. Each step
						// floors again.
						if(screenSize == 7 && landscape){
							if(i > 19){
								textsize = (long) FloatMath.floor((textsize * 0.7f));
							}
							else {
								textsize = (long) FloatMath.floor((textsize * 0.9f));
							}
						}else if(screenSize == 6 && landscape){
							if(i > 19){
								textsize = (long) FloatMath.floor((textsize * 0.8f));
							}
						}
					}else {
						if (i < 20) {
							if (landscape) {
								if(i == 3 || i == 4){
									textsize = (long) FloatMath.floor((params.height / scale) * 0.35f);
								}else {
									textsize = (long) FloatMath.floor((params.height / scale) * 0.45f);
								}								
							} else {
								if(i == 3 || i == 4){
									textsize = (long) FloatMath.floor((params.height / scale) * 0.5f);
								}else {
									textsize = (long) FloatMath.floor((params.height / scale) * 0.55f);
								}								
							}
						}else {
							textsize = (long) FloatMath.floor((params.height / scale) * 0.4f);
						}
						if(screenSize == 7 && landscape){
							if(i > 19){
								textsize = (long) FloatMath.floor((textsize * 0.7f));
							}
							else {
								textsize = (long) FloatMath.floor((textsize * 0.9f));
							}
						}else if(screenSize == 6 && landscape){
							if(i > 19){
								textsize = (long) FloatMath.floor((textsize * 0.8f));
							}
						}
					}
					if(landscape && screenSize > 5 && i > 19){
						if(screenSize == 6){
							textsize = (long) FloatMath.floor((textsize * 0.8f));
						}else {
							textsize = (long) FloatMath.floor((textsize * 0.7f));
						}
					}
					// The value is applied in sp, so the user's font scale still enlarges it.
					finlayoutbutton[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, textsize);
				}else {
					// Financial mode uses fixed sizes for each screen class. Index 20
					// (finbutton64) always gets a smaller size, and a screenSize outside 1 to 7
					// leaves the text size as it was.
					switch (screenSize) {
						case (1): {
							if (i == 20) {
								finlayoutbutton[i].setTextSize(TypedValue.COMPLEX_UNIT_SP,
										12f);
							} else {
								finlayoutbutton[i].setTextSize(TypedValue.COMPLEX_UNIT_SP,
										15f);
							}
		
							break;
						}
						case (2): {
							if (i == 20) {
								finlayoutbutton[i].setTextSize(TypedValue.COMPLEX_UNIT_SP,
										13f);
							} else {
								finlayoutbutton[i].setTextSize(TypedValue.COMPLEX_UNIT_SP,
										18f);
							}
		
							break;
						}
						case (3): {
							if (i == 20) {
								finlayoutbutton[i].setTextSize(TypedValue.COMPLEX_UNIT_SP,
										15f);
							} else {
								finlayoutbutton[i].setTextSize(TypedValue.COMPLEX_UNIT_SP,
										20f);
							}
		
							break;
						}
						case (4): {
							if (i == 20) {
								finlayoutbutton[i].setTextSize(TypedValue.COMPLEX_UNIT_SP,
										20f);
							} else {
								finlayoutbutton[i].setTextSize(TypedValue.COMPLEX_UNIT_SP,
										23f);
							}
		
							break;
						}
						case (5): {
							if (i == 20) {
								finlayoutbutton[i].setTextSize(TypedValue.COMPLEX_UNIT_SP,
										25f);
							} else {
								finlayoutbutton[i].setTextSize(TypedValue.COMPLEX_UNIT_SP,
										30f);
							}
		
							break;
						}
						case (6): {
							if (i == 20) {
								finlayoutbutton[i].setTextSize(TypedValue.COMPLEX_UNIT_SP,
										35f);
							} else {
								finlayoutbutton[i].setTextSize(TypedValue.COMPLEX_UNIT_SP,
										40f);
							}
							break;
						}
						case (7): {
							if (i == 20) {
								finlayoutbutton[i].setTextSize(TypedValue.COMPLEX_UNIT_SP,
										20f);
							} else {
								finlayoutbutton[i].setTextSize(TypedValue.COMPLEX_UNIT_SP,
										23f);
							}
		
							break;
						}
					}
					
					// Button height follows the text size of the first button
					if (i == 0) {
						if (screenSize == 3 && landscape) {
							buttonheight = (int) (1.5f * finlayoutbutton[i].getTextSize());
						} else {
							buttonheight = (int) (2 * finlayoutbutton[i].getTextSize());
						}
					}

					// Set the height of buttons
					params.height = buttonheight;
				}
	
			}
			
			// Set background and text colour for buttons
			switch (design) {
			case (1): {
				// Black
				for (int i = 0; i < finlayoutbutton.length; i++) {
					finlayoutbutton[i].setBackgroundResource(R.drawable.my_black_selector_button);
					finlayoutbutton[i].setTextColor(Color.WHITE);
				}
				break;
			}
			case (2): {
				// 3D
				for (int i = 0; i < finlayoutbutton.length; i++) {
					// Colours are keyed to array positions, so the index sets here must change
					// together with the findViewById order above. Any index not listed falls
					// through to blue.
					if (scientific) {
						// Purple
						if(i == 20 || i == 21 || i == 22 || i == 33 || i == 34 || i == 47 || i == 48 || i == 61){
							finlayoutbutton[i].setBackgroundResource(R.drawable.threed_purple_selector_button_2);
						}
						else if(i == 39 || i == 40 || i == 44 || i == 45 || i == 46){
							// Orange
							finlayoutbutton[i].setBackgroundResource(R.drawable.threed_orange_selector_button_2);
						}
						else if(i == 3 || i == 4){
							// Red
							finlayoutbutton[i].setBackgroundResource(R.drawable.threed_red_selector_button_2);
						}
						else if(i < 3 || i == 5 || i == 6 || i == 7 || i == 10 || i == 11 || i == 12 || i == 15 || i == 16){
							// Green
							finlayoutbutton[i].setBackgroundResource(R.drawable.threed_green_selector_button_2);
						}else if(i == 17 || i == 18){
							// Violet
							finlayoutbutton[i].setBackgroundResource(R.drawable.threed_violet_selector_button_2);
						}else if(i == 8 || i == 9 || i == 13 || i == 14 || i == 19){
							// Yellow
							finlayoutbutton[i].setBackgroundResource(R.drawable.threed_yellow_selector_button_2);
						}else {
							finlayoutbutton[i].setBackgroundResource(R.drawable.threed_blue_selector_button_2);
						}
					}else {
						// Purple
						
						if(i < 3 || i == 28){
							finlayoutbutton[i].setBackgroundResource(R.drawable.threed_purple_selector_button_2);
						}
						else if(i == 3 || i == 18 || i == 20 || i == 21 || i == 22 || i == 23){
							// Orange
							finlayoutbutton[i].setBackgroundResource(R.drawable.threed_orange_selector_button_2);
						}
						else if(i == 7 || i == 11){
							// Red
							finlayoutbutton[i].setBackgroundResource(R.drawable.threed_red_selector_button_2);
						}
						else if(i > 23 && i < 28){
							// Yellow
							finlayoutbutton[i].setBackgroundResource(R.drawable.threed_yellow_selector_button_2);
						}
						else if(i == 15){
							// Blue
							finlayoutbutton[i].setBackgroundResource(R.drawable.threed_blue_selector_button_2);
						}
						else {
							finlayoutbutton[i].setBackgroundResource(R.drawable.threed_green_selector_button_2);
						}
					}					
					// Design 2 uses black text on every button.
					finlayoutbutton[i].setTextColor(Color.BLACK);
				}
				break;
			}
			case (3): {
				// Standard 3D design
				for (int i = 0; i < finlayoutbutton.length; i++) {
					if (scientific) {
						
						// Indices 3 and 4 get the clear-button background. The number set repeats
						// the green set of design 2, and the operation set repeats its yellow and
						// violet indices.
						if(i != 3 && i != 4){
							if(i < 3 || i == 5 || i == 6 || i == 7 || i == 10 || i == 11 || i == 12 || i == 15 || i == 16){
								// Number Buttons
								finlayoutbutton[i].setBackgroundResource(R.drawable.standard1_nums_3d);
								finlayoutbutton[i].setTextColor(Color.BLACK);
							}else if(i != 8 && i != 9 && i != 13 && i != 14 && i != 17 && i != 18 && i != 19){
								// Functions
								finlayoutbutton[i].setBackgroundResource(R.drawable.standard1_funcs_3d);
								finlayoutbutton[i].setTextColor(Color.WHITE);
							}else {
								// Operations
								finlayoutbutton[i].setBackgroundResource(R.drawable.standard1_ops_3d);
								finlayoutbutton[i].setTextColor(Color.WHITE);
							}
						}else {
							// Redo and clear buttons
							finlayoutbutton[i].setBackgroundResource(R.drawable.standard1_clrs_3d);
							finlayoutbutton[i].setTextColor(Color.WHITE);
						}
					}else {
						// i < 3 || i == 3 covers indices 0 to 3.
						if(i < 3 || i == 3 || i == 15 || i == 18 || i == 19 || i == 20 || i == 21  || i == 22 || i == 23 || i == 28){
							// Function buttons
							finlayoutbutton[i].setBackgroundResource(R.drawable.standard1_funcs_3d);
							finlayoutbutton[i].setTextColor(Color.WHITE);
						}
						else if(i == 7 || i == 11){
							// Redo and clear buttons
							finlayoutbutton[i].setBackgroundResource(R.drawable.standard1_clrs_3d);
							finlayoutbutton[i].setTextColor(Color.WHITE);
						}
						else if(i > 23 && i < 28){
							// Operations
							finlayoutbutton[i].setBackgroundResource(R.drawable.standard1_ops_3d);
							finlayoutbutton[i].setTextColor(Color.WHITE);
						}else {
							// Number Buttons
							finlayoutbutton[i].setBackgroundResource(R.drawable.standard1_nums_3d);
							finlayoutbutton[i].setTextColor(Color.BLACK);
						}
					}
					
				}
				break;
			}
			
			// Design 4 uses the same grouping as design 3; only the function and clear backgrounds
			// use the standard2 drawables.
			case (4): {
				// Alternative standard 3D design
				for (int i = 0; i < finlayoutbutton.length; i++) {
					
					if (scientific) {
						if(i != 3 && i != 4){
							if(i < 3 || i == 5 || i == 6 || i == 7 || i == 10 || i == 11 || i == 12 || i == 15 || i == 16){
								// Number Buttons
								finlayoutbutton[i].setBackgroundResource(R.drawable.standard1_nums_3d);
								finlayoutbutton[i].setTextColor(Color.BLACK);
							}else if(i != 8 && i != 9 && i != 13 && i != 14 && i != 17 && i != 18 && i != 19){
								// Functions
								finlayoutbutton[i].setBackgroundResource(R.drawable.standard2_funcs_3d);
								finlayoutbutton[i].setTextColor(Color.WHITE);
							}else {
								// Operations
								finlayoutbutton[i].setBackgroundResource(R.drawable.standard1_ops_3d);
								finlayoutbutton[i].setTextColor(Color.WHITE);
							}
						}else {
							// Redo and clear buttons
							finlayoutbutton[i].setBackgroundResource(R.drawable.standard2_clrs_3d);
							finlayoutbutton[i].setTextColor(Color.WHITE);
						}
					}else {
						if(i < 3 || i == 3 || i == 15 || i == 18 || i == 19 || i == 20 || i == 21  || i == 22 || i == 23 || i == 28){
							// Function buttons
							finlayoutbutton[i].setBackgroundResource(R.drawable.standard2_funcs_3d);
							finlayoutbutton[i].setTextColor(Color.WHITE);
						}
						else if(i == 7 || i == 11){
							// Redo and clear buttons
							finlayoutbutton[i].setBackgroundResource(R.drawable.standard2_clrs_3d);
							finlayoutbutton[i].setTextColor(Color.WHITE);
						}
						else if(i > 23 && i < 28){
							// Operations
							finlayoutbutton[i].setBackgroundResource(R.drawable.standard1_ops_3d);
							finlayoutbutton[i].setTextColor(Color.WHITE);
						}else {
							// Number Buttons
							finlayoutbutton[i].setBackgroundResource(R.drawable.standard1_nums_3d);
							finlayoutbutton[i].setTextColor(Color.BLACK);
						}
					}
				}
				break;
			}
			}
			
			// Now test for scientific calculator to set the display and main background
			if (scientific) {
	
				int display_text_color;
				int display_small_color, display_background_color;
	
				// Set backgrounds based on design
				LinearLayout main_background = (LinearLayout)findViewById(R.id.linearLayout);
				// Designs 1 and 2 share one display palette, and every other design value uses the
				// grey one. The colours are ARGB with a full 0xFF alpha.
				if (design == 1 || design == 2) {
					display_background_color = 0xFF6CA793;
					display_small_color = 0xFF000022;
	
					display_text_color = 0xFF000000;
	
					main_background.setBackgroundColor(0xFF434F60);
					// tv to tv3 are only read here, so in scientific mode they must be assigned
					// before this call.
					tv.setBackgroundColor(display_background_color);
					tv.setTextColor(display_text_color);
					tv1.setBackgroundColor(display_background_color);
					tv1.setTextColor(display_small_color);
					tv2.setBackgroundColor(display_background_color);
					tv2.setTextColor(display_small_color);
					tv3.setBackgroundColor(display_background_color);
					tv3.setTextColor(display_small_color);
				} else {
					display_background_color = 0xFFBABABA;
					display_small_color = 0xFF8A1C1C;
	
					display_text_color = 0xFF333333;
	
					main_background.setBackgroundColor(0xFF333333);
					tv.setBackgroundColor(display_background_color);
					tv.setTextColor(display_text_color);
					tv1.setBackgroundColor(display_background_color);
					tv1.setTextColor(display_small_color);
					tv2.setBackgroundColor(display_background_color);
					tv2.setTextColor(display_small_color);
					tv3.setBackgroundColor(display_background_color);
					tv3.setTextColor(display_small_color);
				}
			}else {
				// Financial layout: tables and texts
	
				int display_text_color;
				int display_small_color, display_background_color;
	
				LinearLayout main_background = (LinearLayout) findViewById(R.id.linearLayout);
	
				TableLayout table1 = (TableLayout) findViewById(R.id.TableLayout01);
				TableLayout table2 = (TableLayout) findViewById(R.id.TableLayout02);
				TableLayout table3 = (TableLayout) findViewById(R.id.TableLayout03);
	
				TextView sub_text[] = new TextView[2];
				sub_text[0] = (TextView) findViewById(R.id.sub_text3);
				// The order is sub_text3, then sub_text2. sub_text1 is in financial_text, so it
				// takes the main text colour rather than the small one.
				sub_text[1] = (TextView) findViewById(R.id.sub_text2);
	
				TextView financial_text[] = { (TextView) findViewById(R.id.fin_text1), (TextView) findViewById(R.id.fin_text2),
						(TextView) findViewById(R.id.fin_text3), (TextView) findViewById(R.id.fin_text4),
						(TextView) findViewById(R.id.fin_text5), (TextView) findViewById(R.id.fin_text6),
						(TextView) findViewById(R.id.fin_text7), (TextView) findViewById(R.id.fin_text8),
						(TextView) findViewById(R.id.fin_text9), (TextView) findViewById(R.id.sub_text1) };
	
				if (design == 1 || design == 2) {
					display_background_color = 0xFF6CA793;
					display_small_color = 0xFF000022;
					display_text_color = 0xFF000000;
					
					main_background.setBackgroundColor(0xFF434F60);
					
					table1.setBackgroundColor(display_background_color);
						table2.setBackgroundColor(display_background_color);
						table3.setBackgroundColor(display_background_color);
	
						for (int i = 0; i < sub_text.length; i++) {
							
							sub_text[i].setTextColor(display_small_color);
						}
	
					for (int i = 0; i < financial_text.length; i++) {
						
						financial_text[i].setTextColor(display_text_color);
					}
				} else {
					display_background_color = 0xFFBABABA;
					display_small_color = 0xFF8A1C1C;
					display_text_color = 0xFF333333;
					
					main_background.setBackgroundColor(0xFF333333);
					
					table1.setBackgroundColor(display_background_color);
					table2.setBackgroundColor(display_background_color);
					table3.setBackgroundColor(display_background_color);
	
						for (int i = 0; i < sub_text.length; i++) {
							
							sub_text[i].setTextColor(display_small_color);
						}
	
					for (int i = 0; i < financial_text.length; i++) {
						
						financial_text[i].setTextColor(display_text_color);
					}
				}
			}
	
	}

}
