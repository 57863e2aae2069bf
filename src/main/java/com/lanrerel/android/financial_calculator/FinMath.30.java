package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Locale;

@SuppressLint("NewApi")
public class FinMath extends Activity
{

    boolean scientific = false;
    StringBuilder calctext = new StringBuilder("");
    StringBuilder convert_text = new StringBuilder("");
    String x="";
	String convert_output="";
    String convert_input = "";
	String undefined = "\u00f7";
	int open_power_brackets=0;
    boolean operators=false;
    boolean openbrackets=false;
	boolean closedbrackets=false;
    boolean sci_number=false;
    boolean sci_decimal_point=false;
    boolean fin_decimal_point = false;
    boolean equals=false;
	boolean reg_memory=false;
	boolean function_made=false;
    int dec_digits=0;
	boolean exp=false;
	boolean openpowerbrackets=false;
	boolean constants=false;
	boolean power=false;
	boolean root=false;
	boolean perm=false;
	boolean comb=false;
	boolean stats=false;
	boolean graphreturn=false;
    String point=".";
	String[] currencies=null;
	String[] rates=null;
    int function_type = 0;
    int previous_function_type = 0;
    int statistics_type = 0;
    int type_position = 0;
	boolean conversion_requested=false;
    int trig=2;
    DatabaseHelper dh;

	
	/**
	 * This dispatches on the request code: 1 history result, 2 conversion, 3 memory recall, 4
	 * function choice, 5 statistics choice, 6 physical constant, 7 graph return. Nothing changes
	 * unless the result is OK and back_key is "notback".
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==Activity.RESULT_OK)
		{
			Bundle bundle=data.getExtras();
			if(bundle.getString("back_key").equals("notback"))
			{
                String result;

                switch (requestCode)
				{
				case 1:
                    // A history result is taken only in scientific mode, with no statistics type
                    // set, and only when it is non-empty.
                    if (scientific && statistics_type == 0 && bundle.getString("result").length() > 0)
					{
						// A number is already being typed after something other than equals, so a
						// hint is shown and nothing is appended.
						if(sci_number && !equals)
						{
                            String prompt = getString(R.string.hist_result);
                            showLongToast(prompt);
						}
						else
						{
                            // After equals the old expression is cleared, so the recalled result
                            // starts a new one.
                            if(equals)
							{
                                doAllClear();
                            }
                            String returned_result = bundle.getString("result");
                            // This turns the HTML scientific notation back into E notation. For
                            // example "1.2×<small>10</small><sup><small>5</small></sup>" becomes
                            // "1.2E5", and all whitespace is then removed.
                            returned_result = returned_result.replaceAll("\u00d7<small>10</small><sup><small>", "E");
                            returned_result = returned_result.replaceAll("</small></sup>", "");
                            returned_result = returned_result.replaceAll("\\s", "");
                            // A comma is a grouping separator only if the default locale groups
                            // with commas and uses a dot for decimals. Formatting -1234.56 and
                            // comparing the result with "-1,234.56" tells the two cases apart.
                            // Otherwise replaceUnwanted deals with the separators.
                            if(returned_result.contains(","))
                            {
                                double testNumber = -1234.56;
                                DecimalFormat df = new DecimalFormat("#,###.##");
                                if(Locale.getDefault().getLanguage().equalsIgnoreCase("ar"))
                                {
                                    // This changes the default locale for the whole process, not
                                    // just for this check. It stays changed after this method
                                    // returns.
                                    Locale.setDefault(Locale.ENGLISH);
                                }
                                String myNumber = df.format(testNumber);
                                if (myNumber.equals("-1,234.56"))  //US decimal separators
                                {
                                    returned_result = returned_result.replaceAll(",", "");
                                }
                                else
                                {
                                    returned_result = replaceUnwanted(returned_result);
                                }

                            }
                            result = returned_result;
							// Infinity, NaN and empty results are not appended.
							if (!result.equals("\u221e") && !result.equals("NaN") && !result.equals(""))
							{
								calctext.append(result);
                                sci_number = true;
                                operators = false;
                                writeInstanceState(this);
                            }
                        }
                    }
					break;
				case 2:
                    int from_position = Integer.parseInt(bundle.getString("from_position"));
					int to_position = Integer.parseInt(bundle.getString("to_position"));
					String[] unit_type = bundle.getStringArray("rates");
					rates=unit_type;
                    String[] convert_type = bundle.getStringArray("currencies");
					currencies=convert_type;
					// Each rate is relative to a common base, so output = input × rate[to] /
					// rate[from]. For example input 10 with rate[from] 2 and rate[to] 5 gives 25.
					// Both rates and convert_input must parse as doubles.
					convert_output = Double.toString(Double.parseDouble(convert_input) * Double.parseDouble(unit_type[to_position])/Double.parseDouble(unit_type[from_position]));
					String choice_from = convert_type[from_position];
					String choice_to = convert_type[to_position];
					// The unit label is the text between the first "(" and the last ")" of the
					// entry, with a leading space. For example "Meter (m)" gives " m".
					String unit_from = " "+choice_from.substring(choice_from.indexOf("(")+1,choice_from.lastIndexOf(")"));
					String unit_to = " "+choice_to.substring(choice_to.indexOf("(")+1, choice_to.lastIndexOf(")"));
					convert_text.append(FormatNumber.doFormatNumber(convert_input, point, 4, 2, exp)+ unit_from+" = "+FormatNumber.doFormatNumber(convert_output, point, 4, 2, exp)+unit_to+"<br />");
					conversion_requested=true;
                    // Each conversion starts with the decimal-point flag cleared.
                    fin_decimal_point=false;
                    writeInstanceState(this);
				break;
				case 3:
				String memory_id = bundle.getString("memory_id");
				if(scientific)
				{
                    try
                    {
                        // Any exception from the lookup or from parsing is swallowed by the catch
                        // below. Whatever was appended before the failure stays in calctext.
                        dh = new DatabaseHelper(this);
                        result = dh.selectSciMemoryValue(memory_id);
                        dh.close();
                        // A stored value containing "~" is an expression, not a plain number. If
                        // the current mode needs a number, the expression is evaluated first.
                        // Otherwise it is inserted as a bracketed sub-expression.
                        if(result.contains("~"))
                        {
                            if (exp||perm||comb||stats||function_type>0)
                            {
                                result = Standardcalc.doCalculations(result, trig,undefined);
                                // Exponent, permutation and combination take whole numbers.
                                // Cutting at the dot truncates toward zero, so "5.9" gives "5" and
                                // "-2.5" gives "-2".
                                if((exp||perm||comb))
                                {
                                    if(result.contains("."))
                                    {
                                        result=result.substring(0, result.indexOf("."));
                                    }
                                }
                                if (result.contains("."))
                                {
                                    sci_decimal_point=true;
                                }
                                else if(!stats&&statistics_type<=0)
                                {

                                    calctext.append(result);
                                }
                                else
                                {
                                    // In these modes the value is gathered in x rather than
                                    // calctext. The break leaves the whole request-code switch, so
                                    // operators and the saved state are not updated here.
                                    if(stats||statistics_type==40||statistics_type==16)
                                    {
										x=x+result;
                                        reg_memory=true;
                                        sci_number=true;
                                        break;
                                    }
                                    else
                                    {
										// Negative values are refused for statistics types 18–23,
										// 25–39 and 41, and the user is asked to reverse the sign.
										// Types 24 and 40 accept them.
										if(new BigDecimal(result).compareTo(BigDecimal.ZERO)<0&&((statistics_type>17&&statistics_type<24)||(statistics_type>24&&statistics_type<40)||statistics_type==41))
										{
                                            String prompt = getString(R.string.rev_sign);
                                            showLongToast(prompt);
											break;
										}
										else
										{
											// This checks whether the value starts an argument
											// list: the text ends with "~", or its second-last
											// character is the "$" of a marker appended by a
											// request-code 5 selection (such as "$Q"), or it is
											// empty.
											if(calctext.substring(calctext.length()-1).equals("~")||calctext.substring(calctext.length()-2,calctext.length()-1).equals("$")||calctext.length()==0)
											{
												// These types take a whole number as their first
												// argument. Type 20 also truncates the second
												// argument, as the later branch shows.
												if(statistics_type==7||statistics_type==10||statistics_type==15||statistics_type==17||statistics_type==20)
												{
													if(result.contains("."))
													{
														result = result.substring(0, result.indexOf("."));
													}
													calctext.append(result);
												}
												else
												{
													calctext.append(result);
												}
											}
											else
											{
												if(statistics_type==7||statistics_type==10||statistics_type==15||statistics_type==17)
												{
													//Only the first value is truncated to a whole number
													if(!calctext.substring(calctext.lastIndexOf("$")+2).contains(","))
													{
														if(result.contains("."))
														{
															result = result.substring(0, result.indexOf("."));
														}
														calctext.append(result);
													}
													else
													{
														calctext.append(result);
													}
												}
												else if(statistics_type==27||statistics_type==29)
												{
                                                    //Values after the first are truncated to whole numbers
													if(!calctext.substring(calctext.lastIndexOf("$")+2).contains(","))
													{
														calctext.append(result);
													}
													else
													{
														if(result.contains("."))
														{
															result = result.substring(0, result.indexOf("."));
														}
														calctext.append(result);
													}
												}
												else if(statistics_type==20)
												{
                                                    //The first two values are truncated to whole numbers
													if(!calctext.substring(calctext.lastIndexOf("$")+2).substring(calctext.substring(calctext.lastIndexOf("$")+2).indexOf(",")+1).contains(","))
													{
														if(result.contains("."))
														{
															result = result.substring(0, result.indexOf("."));
														}
														calctext.append(result);
													}
													else
													{
														calctext.append(result);
													}
												}
												else
												{
                                                    calctext.append(result);
												}
											}
                                        }

										
                                        reg_memory=true;
                                    }
                                }

                                reg_memory=true;
                                sci_number=true;
                                // This break also leaves the switch, so the steps after the try
                                // block (operators reset and writeInstanceState) do not run for
                                // evaluated expressions.
                                break;
                            }
                            else
                            {
                                // "#" and "@" markers in a stored expression decide how it is
                                // bracketed. At top level it is wrapped in "#[...]#" and
                                // closedbrackets is set. Inside power brackets, round brackets are
                                // used instead.
                                if (result.contains("#"))
                                {
                                    result=result.replaceAll("#", "");
                                    if (openpowerbrackets) {
                                        // Inside an open power bracket, square brackets are
                                        // switched to round ones so the nesting matches the "@("
                                        // already opened.
                                        result = result.replace("[", "(").replace("]", ")");
                                        calctext.append(result);
                                    } else if (openbrackets) {
                                        calctext.append(result);
                                    }
                                    else {
                                        calctext.append("#[" + result + "]#");
                                        closedbrackets = true;
                                    }
                                } else if (result.contains("@")) {
                                    if (openpowerbrackets) {
                                        result = result.replaceAll("@", "");
                                        calctext.append(result);
                                    } else if (openbrackets) {
                                        calctext.append("[" + result + "]");
                                    }
                                    else {
                                        calctext.append("#[" + result + "]#");
                                        closedbrackets = true;
                                    }
                                } else if (openbrackets) {
                                    calctext.append("[" + result + "]");
                                } else if (power || root) {
                                    if (!openpowerbrackets) {
                                        calctext.append("@(" + result + ")@");
                                        closedbrackets = true;
                                    } else {
                                        calctext.append("(" + result + ")");
                                    }
                                } else {
                                    if (openpowerbrackets) {
                                        calctext.append("(" + result + ")");
                                    } else {
                                        calctext.append("#[" + result + "]#");
                                        closedbrackets = true;
                                    }
                                }
                            }
                        }
                        else
                        {
                            // For example "#[12.5]#" gives "12.5". The text runs from the last "["
                            // to the first "]", so only the innermost pair is kept.
                            if (result.contains("#")) //Keep only the number inside the brackets
                            {
                                result = result.substring(result.lastIndexOf("[") + 1, result.indexOf("]"));
                            }
                            if (exp||perm||comb)
                            {
                                if(result.contains("."))
                                {
                                    result = result.substring(0,result.indexOf("."));
                                }
                            }
                            if (result.contains("."))
                            {
                                sci_decimal_point=true;
                            }
                            if(!stats&&statistics_type<=0)
                            {
                                calctext.append(result);
                                reg_memory=true;
                            }
                            else
                            {
                                if(stats||statistics_type==40||statistics_type==16)
                                {
									x=x+result;
                                    reg_memory=true;
                                    sci_number=true;
                                    break;
                                }
                                else
                                {
									if(new BigDecimal(result).compareTo(BigDecimal.ZERO)<0&&((statistics_type>17&&statistics_type<24)||(statistics_type>24&&statistics_type<40)||statistics_type==41))
									{
                                        String prompt = getString(R.string.rev_sign);
                                        showLongToast(prompt);
										break;
									}
									else
									{
										if(calctext.substring(calctext.length()-1).equals("~")||calctext.substring(calctext.length()-2,calctext.length()-1).equals("$")||calctext.length()==0)
										{
											if(statistics_type==7||statistics_type==10||statistics_type==15||statistics_type==17||statistics_type==20)
											{
												if(result.contains("."))
												{
													result = result.substring(0, result.indexOf("."));
												}
												calctext.append(result);
											}
											else
											{
												calctext.append(result);
											}
										}
										else
										{
											if(statistics_type==7||statistics_type==10||statistics_type==15||statistics_type==17)
											{
                                    			//Only the first value is truncated to a whole number
												if(!calctext.substring(calctext.lastIndexOf("$")+2).contains(","))
												{
													if(result.contains("."))
													{
														result = result.substring(0, result.indexOf("."));
													}
													calctext.append(result);
												}
												else
												{
													calctext.append(result);
												}
											}
											else if(statistics_type==27||statistics_type==29)
											{
                                    			//Values after the first are truncated to whole numbers
												if(!calctext.substring(calctext.lastIndexOf("$")+2).contains(","))
												{
													calctext.append(result);
												}
												else
												{
													if(result.contains("."))
													{
														result = result.substring(0, result.indexOf("."));
													}
													calctext.append(result);
												}
											}
											else if(statistics_type==20)
											{
                                    			//The first two values are truncated to whole numbers
												if(!calctext.substring(calctext.lastIndexOf("$")+2).substring(calctext.substring(calctext.lastIndexOf("$")+2).indexOf(",")+1).contains(","))
												{
													if(result.contains("."))
													{
														result = result.substring(0, result.indexOf("."));
													}
													calctext.append(result);
												}
												else
												{
													calctext.append(result);
												}
											}
											else
											{
												calctext.append(result);
											}
										}
										
										
										reg_memory=true;
									}
                                }
                            }
                        }
                        sci_number=true;
                        operators=false;
                        writeInstanceState(this);
                    }
                    catch(Exception e)
                    {
                        //Do nothing
                    }
                }
				else
				{
                    try
                    {
                        dh = new DatabaseHelper(this);
                        result = dh.selectMemoryValue(memory_id);
                        dh.close();
                        if(result.contains("."))
                        {
                            // When the value holds "|" and the part after the last "|" has a dot,
                            // decimals are counted from that part. For example "3|12.345" gives 3.
                            // Otherwise the digits after the first dot are counted, so "12.50"
                            // gives 2.
                            if(result.contains("|") && result.substring(result.lastIndexOf("|")).contains("."))
                            {
                                String temp = result.substring(result.lastIndexOf("|")+1);
                                dec_digits = temp.substring(temp.indexOf(".")+1).length();
                                fin_decimal_point=true;
                            }
                            else
                            {
                                dec_digits = result.substring(result.indexOf(".")+1).length();
                                fin_decimal_point=true;
                            }
                        }
                        doInsertValue(result);
                        writeInstanceState(this);
                    }
                    catch(Exception e)
                    {
                        //Do nothing
                    }
                }
				break;
                case 4:
                    // sort_position picks the group and type_position the item. Each pair maps to
                    // a function_type code that is not in sequence: group 1 item 4 gives 40, and
                    // group 2 item 1 gives 10 while item 2 gives 7.
                    int function_sort_position = bundle.getInt("sort_position");
					int function_type_position = bundle.getInt("type_position");
					// Payments are reset for the group even when the item matches no case. In that
					// case function_type keeps its old value.
					doResetPayments(function_sort_position);
                    switch(function_sort_position)
                    {
                        case 0:
                            switch(function_type_position)
                            {
                                case 0:
                                    doAllClear();
									function_type=1;
									type_position=1;
                                break;
                                default:
                            }
                        break;
                        case 1:
                            switch(function_type_position)
                            {
                                case 0:
                                    doAllClear();
									function_type=2;
									type_position=1;
                                break;
							    case 1:
									doAllClear();
									function_type=3;
									type_position=1;
								break;
								case 2:
									doAllClear();
									function_type=4;
									type_position=1;
								break;	
								case 3:
									doAllClear();
									function_type=5;
									type_position=1;
								break;	
								case 4:
									doAllClear();
									function_type=40;
									type_position=1;
								break;	
								default:
							}
						break;
						case 2:
							switch(function_type_position)
                            {
                                case 0:
                                    doAllClear();
									function_type=6;
									type_position=1;
                                break;
							    case 1:
									doAllClear();
									function_type=10;
									type_position=1;
								break;
								case 2:
									doAllClear();
									function_type=7;
									type_position=1;
								break;	
								case 3:
									doAllClear();
									function_type=8;
									type_position=1;
								break;	
								case 4:
									doAllClear();
									function_type=9;
									type_position=1;
								break;	
								default:
							}
						break;
					    case 3:
							switch(function_type_position)
                            {
                                case 0:
                                    doAllClear();
									function_type=11;
									type_position=1;
                                break;
							    case 1:
									doAllClear();
									function_type=12;
									type_position=1;
								break;
								case 2:
									doAllClear();
									function_type=13;
									type_position=1;
								break;	
								case 3:
									doAllClear();
									function_type=14;
									type_position=1;
								break;	
								case 4:
									doAllClear();
									function_type=15;
									type_position=1;
								break;	
								case 5:
									doAllClear();
									function_type=16;
									type_position=1;
								break;
								case 6:
									doAllClear();
									function_type=17;
									type_position=1;
								break;		
								case 7:
									doAllClear();
									function_type=18;
									type_position=1;
								break;
								default:
							}
						break;
						case 4:
							switch(function_type_position)
                            {
                                case 0:
                                    doAllClear();
									function_type=21;
									type_position=1;
                                break;
							    case 1:
									doAllClear();
									function_type=22;
									type_position=1;
								break;
								case 2:
									doAllClear();
									function_type=23;
									type_position=1;
								break;	
								default:
							}
						break;
						case 5:
							switch(function_type_position)
                            {
                                case 0:
                                    doAllClear();
									function_type=36;
									type_position=1;
                                break;
							    case 1:
									doAllClear();
									function_type=37;
									type_position=1;
								break;
								case 2:
									doAllClear();
									function_type=38;
									type_position=1;
								break;	
								default:
							}
						break;
						case 6:
							switch(function_type_position)
                            {
                                case 0:
                                    doAllClear();
									function_type=26;
									type_position=1;
                                break;
							    case 1:
									doAllClear();
									function_type=27;
									type_position=1;
								break;
								case 2:
									doAllClear();
									function_type=28;
									type_position=1;
								break;	
								case 3:
									doAllClear();
									function_type=29;
									type_position=1;
								break;
								case 4:
									doAllClear();
									function_type=30;
									type_position=1;
								break;	
								default:
							}
						break;
						case 7:
							switch(function_type_position)
                            {
                                case 0:
                                    doAllClear();
									function_type=31;
									type_position=1;
                                break;
							    case 1:
									doAllClear();
									function_type=32;
									type_position=1;
								break;
								case 2:
									doAllClear();
									function_type=33;
									type_position=1;
								break;	
								case 3:
									doAllClear();
									function_type=34;
									type_position=1;
								break;
								case 4:
									doAllClear();
									function_type=35;
									type_position=1;
								break;
								default:
							}
						break;
						case 8:
							switch(function_type_position)
                            {
                                case 0:
                                    doAllClear();
									function_type=24;
									type_position=1;
                                break;
							    case 1:
									doAllClear();
									function_type=25;
									type_position=1;
								break;	
								case 2:
									doAllClear();
									function_type=39;
									type_position=1;
								break;		
								default:
							}
						break;
						case 9:
							switch(function_type_position)
                            {
                                case 0:
									doAllClear();
									function_type=19;
									type_position=1;
                                break;
							    case 1:
									doAllClear();
									function_type=20;
									type_position=1;
                                break;
								
                                default:
                            }
						break;
						case 10:
							switch(function_type_position)
                            {
                                case 0:
									doAllClear();
									function_type=41;
									type_position=1;
                                break;
                                default:
                            }
						break;
                        default:
                    }
					// This stores the group position, not a function_type code.
					previous_function_type=function_sort_position;
                    writeInstanceState(this);
				break;
				case 5:
                    // Each choice sets statistics_type and appends "$" plus one marker character.
                    // Later memory recalls read that marker to find the first argument. Group 0
                    // positions 0 and 8 and group 1 position 0 append nothing; those modes collect
                    // into x.
                    int statistics_sort_position = bundle.getInt("sort_position");
                    int statistics_type_position = bundle.getInt("type_position");
                    switch(statistics_sort_position)
                    {
                        case 0:
                            switch(statistics_type_position)
                            {
								case 0:
									stats=true;
								break;
								case 2:
									statistics_type=33;
									calctext.append("$\u03b7");
								break;
								case 3:
									statistics_type=18;
									calctext.append("$Q");
								break;
								case 4:
									statistics_type=19;
									calctext.append("$R");
								break;
								case 5:
									statistics_type=20;
									calctext.append("$S");
								break;
								case 6:
									statistics_type=21;
									calctext.append("$T");
								break;
								case 7:
									statistics_type=27;
									calctext.append("$\u03b1");
								break;
								case 8:
									statistics_type=40;
								break;
								case 9:
									statistics_type=37;
									calctext.append("$\u03bc");
								break;
								case 10:
									statistics_type=41;
									calctext.append("$\u03c8");
								break;
								case 11:
									statistics_type=35;
									calctext.append("$\u03ba");
								break;
								case 12:
									statistics_type=36;
									calctext.append("$\u03bb");
								break;
								case 13:
									statistics_type=30;
									calctext.append("$\u03b4");
								break;
								case 14:
									statistics_type=31;
									calctext.append("$\u03b5");
								break;
								case 15:
									statistics_type=34;
									calctext.append("$\u03b8");
								break;
								case 16:
									statistics_type=28;
									calctext.append("$\u03b2");
								break;
								case 17:
									statistics_type=32;
									calctext.append("$\u03b6");
								break;
								case 18:
									statistics_type=22;
									calctext.append("$U");
								break;
								case 19:
									statistics_type=23;
									calctext.append("$V");
								break;
								case 20:
									statistics_type=42;
									calctext.append("$\u03c6");
								break;
								case 21:
									statistics_type=24;
									calctext.append("$W");
								break;
								case 22:
									statistics_type=43;
									calctext.append("$\u03c9");
								break;
								case 23:
									statistics_type=25;
									calctext.append("$Y");
								break;
								case 24:
									statistics_type=26;
									calctext.append("$Z");
								break;
								case 25:
									statistics_type=29;
									calctext.append("$\u03b3");
								break;
								case 26:
									statistics_type=38;
									calctext.append("$\u03be");
								break;
								case 27:
									statistics_type=39;
									calctext.append("$\u03c3");
								break;
                            }
                        break;
                        case 1:
                            switch(statistics_type_position)
                            {
								case 0:
									statistics_type=16;
								break;
								case 1:
									statistics_type=1;
									calctext.append("$\u0114");
								break;
								case 2:
									statistics_type=3;
									calctext.append("$F");
								break;
								case 3:
									statistics_type=17;
									calctext.append("$G");
								break;
								case 4:
									statistics_type=5;
									calctext.append("$H");
								break;
								case 5:
									statistics_type=6;
									calctext.append("$I");
								break;
								case 6:
									statistics_type=7;
									calctext.append("$J");
								break;
								case 7:
									statistics_type=8;
									calctext.append("$N");
								break;
								case 8:
									statistics_type=9;
									calctext.append("$O");
								break;
								case 9:
									statistics_type=10;
									calctext.append("$P");
								break;
								case 10:
									statistics_type=11;
									calctext.append("$K");
								break;
								case 11:
									statistics_type=13;
									calctext.append("$L");
								break;
								case 12:
									statistics_type=15;
									calctext.append("$M");
								break;
								
                            }
                        break;
                    }
                    // This is set even when no position matched, and then statistics_type is left
                    // unchanged.
                    function_made=true;
                    writeInstanceState(this);
					break;
				case 6:
					// The names and units arrays are parallel, so both are read at the same
					// position.
					int constant_position = bundle.getInt("sort_position");
                    String[] physical_constants = getResources().getStringArray(R.array.physical_constants);
                    String[] physical_constant_units = getResources().getStringArray(R.array.physical_constants_ratios);
                    String physical_constant = physical_constants[constant_position];
					String physical_constant_unit = physical_constant_units[constant_position];
					boolean trig_log = false;
					if (calctext.length() > 0)
					{
						// A trailing letter from a to o gets an opening bracket before the
						// constant. trig_log records this so the bracket is closed after it.
						if (calctext.substring(calctext.length() - 1).equals("a") || calctext.substring(calctext.length() - 1).equals("b") || calctext.substring(calctext.length() - 1).equals("c") || calctext.substring(calctext.length() - 1).equals("d") || calctext.substring(calctext.length() - 1).equals("e") || calctext.substring(calctext.length() - 1).equals("f") || calctext.substring(calctext.length() - 1).equals("g") || calctext.substring(calctext.length() - 1).equals("h") || calctext.substring(calctext.length() - 1).equals("i") || calctext.substring(calctext.length() - 1).equals("j") || calctext.substring(calctext.length() - 1).equals("k") || calctext.substring(calctext.length() - 1).equals("l") || calctext.substring(calctext.length() - 1).equals("m") || calctext.substring(calctext.length() - 1).equals("n") || calctext.substring(calctext.length() - 1).equals("o"))
						{
							if (openbrackets)
							{
								calctext.append("[");
							}
							else
							{
								calctext.append("#[");
							}
							trig_log = true;
						}
					}
					// An open power or root gets a "@(" bracket that is counted in
					// open_power_brackets. It is not closed here.
					if ((power || root) && !openpowerbrackets)
					{
						calctext.append("@(");
						openpowerbrackets = true;
						open_power_brackets++;
					}
					if(physical_constant.contains("~"))
					{
						// The constant is inserted as "$Ω_unit§[label~=~unit value]§". The label
						// is the text inside the first parentheses, and the value is the text from
						// two characters past "~".
						calctext.append("$\u03A9_" + physical_constant_unit+"\u00A7[" + physical_constant.substring(physical_constant.indexOf("(") + 1, physical_constant.indexOf(")")) + "~=~" + physical_constant_unit + " "+ physical_constant.substring(physical_constant.indexOf("~") + 2)+"]\u00A7");
					}
					else
					{
						calctext.append("$\u03A9_" + physical_constant_unit+"\u00A7[" + physical_constant.substring(physical_constant.indexOf("(") + 1, physical_constant.indexOf(")")) + "~=~" + physical_constant_unit + "]\u00A7");
					}
					if(trig_log)
					{
						if(openbrackets)
						{
								calctext.append("]");
						}
						else
						{
							calctext.append("]#");
						}
					}
                    sci_number=true;
                    constants=true;
                    operators=false;
                    writeInstanceState(this);
                    break;
				case 7: //Graph
					// The graph screen returns one step back in type_position, and equals is
					// cleared so input can continue.
					type_position--;
                    equals=false;
					graphreturn=true;
					writeInstanceState(this);
				break;
				}
			}
		}
    }


}
