package com.lanrerel.android.financial_calculator;

import android.annotation.SuppressLint;
import android.app.Activity;

@SuppressLint({"NewApi", "NewApi"})
public class FinMath extends Activity{
	String previous_result =""; //holds the previous returned result	
	String point = ".";//decimal separator	
	//Initialize variables for inputs
	String	p_text=""; 
	String	f_text=""; 
	String 	n_text=""; 
	String	y_text=""; 
	String	r_text=""; 
	String	t_text="";
	String	inv_text="";
	String	cf_text="";
	String	r1_text="";
	String	n1_text="";
	String	n2_text="";
	// Both are used as divisors in the rate conversions below.
	double cp_freq =0; //compounding frequency and payment frequency
	double pay_freq =0; 
	// size, pmt, balance and interest are outputs of the schedule cases 17 and 18, read after the
	// call returns.
	int size=0;
	double pmt=0;
	double balance[];
	double interest[];
	// Number of decimals for the Greeks in case 41.
	int decimals=4;
	int date_format = 1;

	// Selects a computation by function_type and returns it as text: a Double.toString number, a
	// formatted string, "divide by zero", "Infinity", "NaN", or "" for the schedule cases. Text
	// that does not parse throws NumberFormatException, and nothing here catches it.
	public String doFunction_Computations(int function_type){
	String result="";
	// dt and t are reset on every call. A t_text other than "1" or "2" leaves dt at 0 or t false.
	double dt =0;
	boolean t = false;
	//check if input involves computation using expression
			String p_text_temp = "";
			String f_text_temp = "";
			String y_text_temp = "";
			String n_text_temp = "";
			String n1_text_temp = "";
			String inv_text_temp = "";
			
			// Only these six inputs may hold a "~" expression and are evaluated first. r_text,
			// t_text, r1_text, n2_text and cf_text are always parsed as plain numbers.
			if (p_text.length()>0 && p_text.contains("~")){
				p_text_temp = Standardcalc.doStandardcalc(p_text, 1, "undefined");
			}
			if (f_text.length()>0 && f_text.contains("~")){
			 f_text_temp = Standardcalc.doStandardcalc(f_text, 1, "undefined");
			}
			if (y_text.length()>0 && y_text.contains("~")){
				y_text_temp = Standardcalc.doStandardcalc(y_text, 1, "undefined");
			}
			if (n_text.length()>0 && n_text.contains("~")){
				 n_text_temp = Standardcalc.doStandardcalc(n_text, 1, "undefined");
			}
			if (n1_text.length()>0 && n1_text.contains("~")){
				n1_text_temp = Standardcalc.doStandardcalc(n1_text, 1, "undefined");
			}
			if (inv_text.length()>0 && inv_text.contains("~")){
				inv_text_temp = Standardcalc.doStandardcalc(inv_text, 1, "undefined");
			}

		// A "divide by zero" from any evaluated input stops the computation. It is checked before
		// the infinity symbol, so it wins when both occur. Neither branch updates previous_result.
		if (p_text_temp.equals("divide by zero") || f_text_temp.equals("divide by zero") || y_text_temp.equals("divide by zero") || n_text_temp.equals("divide by zero") || n1_text_temp.equals("divide by zero") || inv_text_temp.equals("divide by zero")){
			result = "divide by zero";	
		} else if (p_text_temp.equals(Character.toString('\u221E')) || f_text_temp.equals(Character.toString('\u221E')) || y_text_temp.equals(Character.toString('\u221E')) || n_text_temp.equals(Character.toString('\u221E')) || n1_text_temp.equals(Character.toString('\u221E')) || inv_text_temp.equals(Character.toString('\u221E'))){
			result = "Infinity";
		} else{
			switch (function_type){		
			
			case 1: //simple rate of investment					 	
				double p=0;
				if (p_text.contains("~")){
					 p = Double.parseDouble(p_text_temp);
				} else{
					 p = Double.parseDouble(p_text);
				}
				
				double n=0;
				if ( n_text.contains("~")){
					 n = Double.parseDouble(n_text_temp);
				} else {
					 n = Double.parseDouble(n_text);
				}  
					
				if (t_text.equals("1"))//365-day year
				{
					dt = 365;
				}else if (t_text.equals("2"))//360-day year
				{
					dt = 360;
				}
				double r = Double.parseDouble(r_text) /100.000000d;//convert to decimal
				double fv = FinComputations.smpl(r, n, dt, p);	
				result = Double.toString(fv);
				break;
				
			case 2: //compound rate of investment
				if (p_text.contains("~")){
					 // Sign convention: the amount and payment are negated so cash paid out is
					 // negative before FinComputations sees it.
					 p = -Double.parseDouble(p_text_temp);
				} else{
					 p = -Double.parseDouble(p_text);
				}
				
				 n = 0;				
				if ( n_text.contains("~")){//-- contains expression
					 n = Double.parseDouble(n_text_temp);
				} else{
					n = Double.parseDouble(n_text);
				}	
				
				double y = 0;
				if ( y_text.contains("~")){
					 y = -Double.parseDouble(y_text_temp);
				} else{
					 y = -Double.parseDouble(y_text);
				}	
				
				// When both frequencies are 1 the power step is skipped and the rate is just the
				// percentage over 100. If either frequency is left at 0, the formula divides by
				// zero and gives NaN or Infinity rather than throwing.
				if (cp_freq == 1 && pay_freq ==1){
					r = Double.parseDouble(r_text) /100.000000d;
				} else{
				 // Converts the nominal annual rate into a rate per payment period: (1 +
				 // nominal/cp_freq)^(cp_freq/pay_freq) - 1. For 12% compounded monthly with
				 // quarterly payments, 1.01^3 - 1 = 0.030301. Every case with the same two-branch
				 // block follows this rule.
				 r = Math.pow((1 + ((Double.parseDouble(r_text)/100.000000d)/cp_freq)), (cp_freq/pay_freq))-1d;
				}
				
				if (t_text.equals("1")) //payments in arrears
				{
					t = false;
				}else if (t_text.equals("2"))//payments in advance
				{
					t = true;
				}
				fv = FinComputations.fv(r,n,y,p,t);
				result = Double.toString(fv);
			    break;
			case 3: //PV
				double f=0;
				if (f_text.contains("~")){
					 f = Double.parseDouble(f_text_temp);
				} else{
					 f = Double.parseDouble(f_text);
				}
				
				 n = 0;				
				if ( n_text.contains("~")){
					 n = Double.parseDouble(n_text_temp);
				} else{
					n = Double.parseDouble(n_text);
				}	
				
				 y = 0;
				if ( y_text.contains("~")){
					 y = -Double.parseDouble(y_text_temp);
				} else{
					 y = -Double.parseDouble(y_text);
				}
				
				if (cp_freq == 1 && pay_freq ==1){
					r = Double.parseDouble(r_text) /100.000000d;
				} else{
					r = Math.pow((1 + ((Double.parseDouble(r_text)/100.000000d)/cp_freq)), (cp_freq/pay_freq))-1d;
				}

				if (t_text.equals("1")) //payments in arrears
				{
					t = false;
				}else if (t_text.equals("2"))//payments in advance
				{
					t = true;
				}
				
				// The result is negated back so a positive amount is shown.
				double pv = -FinComputations.pv(r,n,y,f,t);
				result = Double.toString(pv);
			    break;
			case 4://PMT
				if (p_text.contains("~")){
					 p = -Double.parseDouble(p_text_temp);
				} else{
					 p = -Double.parseDouble(p_text);
				}
				
				f=0;
				if (f_text.contains("~")){
					 f = Double.parseDouble(f_text_temp);
				} else{
					 f = Double.parseDouble(f_text);
				}
				
				 n = 0;				
				if ( n_text.contains("~")){
					 n = Double.parseDouble(n_text_temp);
				} else{
					n = Double.parseDouble(n_text);
				}	
				
				if (cp_freq == 1 && pay_freq ==1){
					r = Double.parseDouble(r_text) /100.000000d;
				} else{
					r = Math.pow((1 + ((Double.parseDouble(r_text)/100.000000d)/cp_freq)), (cp_freq/pay_freq))-1d;
					}

				
				if (t_text.equals("1")) //payments in arrears
				{
					t = false;
				}else if (t_text.equals("2"))//payments in advance
				{
					t = true;
				}
				
				double payment = -FinComputations.pmt(r,n,p,f,t);
				result = Double.toString(payment);
			    break;
			case 5://Periods
				if (p_text.contains("~")){
					 p = -Double.parseDouble(p_text_temp);
				} else{
					 p = -Double.parseDouble(p_text);
				}
				
				f=0;
				if (f_text.contains("~")){
					 f = Double.parseDouble(f_text_temp);
				} else{
					 f = Double.parseDouble(f_text);
				}
				
				 y = -Double.parseDouble(y_text);	
				
				if (cp_freq == 1 && pay_freq ==1){
					r = Double.parseDouble(r_text) /100.000000d;
				} else{
					r = Math.pow((1 + ((Double.parseDouble(r_text)/100.000000d)/cp_freq)), (cp_freq/pay_freq))-1d;
				}

				if (t_text.equals("1")) //payments in arrears
				{
					t = false;
				}else if (t_text.equals("2"))//payments in advance
				{
					t = true;
				}
				
				double nper = FinComputations.nper(r,y,p,f,t);
				result = Double.toString(nper);
			    break;
			case 6: //NPV
				// Cash flows are "|"-separated; cfs[0] holds the negated initial investment.
				// Investment 250 and "100|200" give {-250, 100, 200}. An empty cf_text splits to
				// one empty string and fails to parse, while trailing empty entries are dropped by
				// split.
				String[] temp = cf_text.split("\\|");
				double[] cfs = new double[temp.length + 1];				
				if (inv_text.contains("~")){
					cfs[0] = -Double.parseDouble(inv_text_temp);
				}else {
					cfs[0] = -Double.parseDouble(inv_text);
				}					
								
				for(int i=0; i<temp.length; i++){
					cfs[i+1] = Double.parseDouble(temp[i]);
				}
				if (cp_freq == 1 && pay_freq ==1){
					r = Double.parseDouble(r_text) /100.000000d;
				} else{
					r = Math.pow((1 + ((Double.parseDouble(r_text)/100.000000d)/cp_freq)), (cp_freq/pay_freq))-1d;	
				}			

				double npvamt = FinComputations.npv(r,cfs);
				result = Double.toString(npvamt);
			    break;
			case 7: //IRR   -  	
				String[] temp1 = cf_text.split("\\|");
				double[] cfs1 = new double[temp1.length + 1];				
				if (inv_text.contains("~")){
					cfs1[0] = -Double.parseDouble(inv_text_temp);
				}else {
					cfs1[0] = -Double.parseDouble(inv_text);
				}					
				
				for(int i=0; i<temp1.length; i++){
					cfs1[i+1] = Double.parseDouble(temp1[i]);
					}
			    // 0.1 is the starting guess for the solver; the result is shown as a percentage.
			    double irrr = FinComputations.irr(cfs1, 0.1);
			    result = Double.toString(irrr*100d);	
			    break;
			case 8: //MIRR  -  		
				String[] temp2 = cf_text.split("\\|");
				double[] cfs2 = new double[temp2.length + 1];				
				if (inv_text.contains("~")){
					cfs2[0] = -Double.parseDouble(inv_text_temp);
				}else {
					cfs2[0] = -Double.parseDouble(inv_text);
				}		
				for(int i=0; i<temp2.length; i++){
					cfs2[i+1] = Double.parseDouble(temp2[i]);
							}	
				if (cp_freq == 1 && pay_freq ==1){
					r = Double.parseDouble(r_text) /100.000000d;
				} else{
					r = Math.pow((1 + ((Double.parseDouble(r_text)/100.000000d)/cp_freq)), (cp_freq/pay_freq))-1d;
				}
				
				double r1 = 0;				
				if (cp_freq == 1 && pay_freq ==1){
					r1 = Double.parseDouble(r1_text) /100.000000d;
				} else{
					r1 = Math.pow((1 + ((Double.parseDouble(r1_text)/100.000000d)/cp_freq)), (cp_freq/pay_freq))-1d;
				}

			    double mirr = FinComputations.mirr(r, r1, cfs2);
			    result = Double.toString(mirr*100d);				
			    break;
			    
			case 9: //DPP
				String[] temp3 = cf_text.split("\\|");
				double[] cfs3 = new double[temp3.length + 1];				
				if (inv_text.contains("~")){
					cfs3[0] = -Double.parseDouble(inv_text_temp);
				}else {
					cfs3[0] = -Double.parseDouble(inv_text);
				}		
				
				for(int i=0; i<temp3.length; i++){
					cfs3[i+1] = Double.parseDouble(temp3[i]);
				}		
				if (cp_freq == 1 && pay_freq ==1){
					r = Double.parseDouble(r_text) /100.000000d;
				} else{
					r = Math.pow((1 + ((Double.parseDouble(r_text)/100.000000d)/cp_freq)), (cp_freq/pay_freq))-1d;
				}	
									
				double ppp = FinComputations.dpp(r, cfs3);
				result = Double.toString(ppp);
				// A payback period of exactly 0 is shown as the no_payback text instead.
				if (Double.parseDouble(result) == 0){
					result = getString(R.string.no_payback);
				}
			    break;
			    
			 case 10: //PVN
				String[] temp4 = cf_text.split("\\|");
				double[] cfs4 = new double[temp4.length + 1];				
				if (inv_text.contains("~")){
					cfs4[0] = -Double.parseDouble(inv_text_temp);
				}else {
					cfs4[0] = -Double.parseDouble(inv_text);
				}		
				
				for(int i=0; i<temp4.length; i++){
					cfs4[i+1] = Double.parseDouble(temp4[i]);
				}		
								
				if (cp_freq == 1 && pay_freq ==1){
					r = Double.parseDouble(r_text) /100.000000d;
				} else{
					r = Math.pow((1 + ((Double.parseDouble(r_text)/100.000000d)/cp_freq)), (cp_freq/pay_freq))-1d;
				}
				
				// The exponent counts the initial investment too. Three cash flows plus the
				// investment give (1+r)^4.
				double exponent = cfs4.length;							
				double pvn = FinComputations.npv(r, cfs4) * Math.pow((1d+r), exponent);					
				result = Double.toString(pvn);
			    break;
			    
			case 11: //Series Payment
				if (p_text.contains("~")){
					 p = Double.parseDouble(p_text_temp);
				} else {
					 p = Double.parseDouble(p_text);
				}

				if ( n_text.contains("~")){
					 n = Double.parseDouble(n_text_temp);
				} else {
					 n = Double.parseDouble(n_text);
				}  
				
				if (cp_freq == 1 && pay_freq ==1){
					r = Double.parseDouble(r_text) /100.000000d;
				} else{
					r = Math.pow((1 + ((Double.parseDouble(r_text)/100.000000d)/cp_freq)), (cp_freq/pay_freq))-1d;
				}
				
				double pay = FinComputations.a_pmt(r, n, pay_freq, p);				
				result = Double.toString(pay);	
			    break;
			    
			case 12://Series Balance - Method 1	
				if (p_text.contains("~")){
					 p = Double.parseDouble(p_text_temp);
				} else {
					 p = Double.parseDouble(p_text);
				}

				if ( n_text.contains("~")){
					 n = Double.parseDouble(n_text_temp);
				} else {
					 n = Double.parseDouble(n_text);
				}  
				
				if (cp_freq == 1 && pay_freq ==1){
					r = Double.parseDouble(r_text) /100.000000d;
				} else{
					r = Math.pow((1 + ((Double.parseDouble(r_text)/100.000000d)/cp_freq)), (cp_freq/pay_freq))-1d;
				}
				
				double payno = Double.parseDouble(n1_text);

				double bal = FinComputations.a_bal_1(r, n, payno, pay_freq, p);				
				result = Double.toString(bal);
				
			    break;
			    
			case 13://Series Interest - Method 1
				if (p_text.contains("~")){
					 p = Double.parseDouble(p_text_temp);
				} else {
					 p = Double.parseDouble(p_text);
				}

				if ( n_text.contains("~")){
					 n = Double.parseDouble(n_text_temp);
				} else {
					 n = Double.parseDouble(n_text);
				}  
				
				if (cp_freq == 1 && pay_freq ==1){
					r = Double.parseDouble(r_text) /100.000000d;
				} else{
					r = Math.pow((1 + ((Double.parseDouble(r_text)/100.000000d)/cp_freq)), (cp_freq/pay_freq))-1d;
				}
				
				payno = Double.parseDouble(n1_text);
				double itr = FinComputations.a_int_1(r, n, payno, pay_freq, p);				
				result = Double.toString(itr);
			    break;
			   
			case 14://Series Principal - Method 1
				if (p_text.contains("~")){
					 p = Double.parseDouble(p_text_temp);
				} else {
					 p = Double.parseDouble(p_text);
				}

				if ( n_text.contains("~")){
					 n = Double.parseDouble(n_text_temp);
				} else {
					 n = Double.parseDouble(n_text);
				}  
				
				if (cp_freq == 1 && pay_freq ==1){
					r = Double.parseDouble(r_text) /100.000000d;
				} else{
					r = Math.pow((1 + ((Double.parseDouble(r_text)/100.000000d)/cp_freq)), (cp_freq/pay_freq))-1d;
				}
				
				payno = Double.parseDouble(n1_text);				
				double prnpl = FinComputations.a_prn_1(r, n, payno, pay_freq, p);				
				result = Double.toString(prnpl);
			    break;
			    
			case 15: //Series Interest- - Method 2
				if (p_text.contains("~")){
					 p = Double.parseDouble(p_text_temp);
				} else {
					 p = Double.parseDouble(p_text);
				}

				if ( n_text.contains("~")){
					 n = Double.parseDouble(n_text_temp);
				} else {
					 n = Double.parseDouble(n_text);
				}  
				
				if (cp_freq == 1 && pay_freq ==1){
					r = Double.parseDouble(r_text) /100.000000d;
				} else{
					r = Math.pow((1 + ((Double.parseDouble(r_text)/100.000000d)/cp_freq)), (cp_freq/pay_freq))-1d;
				}
				
				int strt = Integer.parseInt(n1_text);
				int fnsh = Integer.parseInt(n2_text);

				double[] a_prn_2 = new double[(int) (pay_freq * n)];				
				double[] a_int_2 = FinComputations.a_int(r, n, pay_freq, p);
				
				double interst =0;
				// Sums interest for payments strt to fnsh inclusive, numbered from 1. strt 3 and
				// fnsh 5 sum indexes 2 to 4, which must lie inside the returned array.
				for (int ii = strt -1; ii<fnsh ;ii++ ){
					interst = interst + a_int_2[ii];
				}
				result = Double.toString(interst);
			    break;
			    
			case 16: //Series Principal - Method 2
				if (p_text.contains("~")){
					 p = Double.parseDouble(p_text_temp);
				} else {
					 p = Double.parseDouble(p_text);
				}

				if ( n_text.contains("~")){
					 n = Double.parseDouble(n_text_temp);
				} else {
					 n = Double.parseDouble(n_text);
				}  
				
				if (cp_freq == 1 && pay_freq ==1){
					r = Double.parseDouble(r_text) /100.000000d;
				} else{
					r = Math.pow((1 + ((Double.parseDouble(r_text)/100.000000d)/cp_freq)), (cp_freq/pay_freq))-1d;
				}
				
				strt = Integer.parseInt(n1_text);
				fnsh = Integer.parseInt(n2_text);
				
				// Payment times the number of payments in the range. strt 3 and fnsh 5 give 3
				// payments.
				double amt_pmts = FinComputations.a_pmt(r, n, pay_freq, p) * (fnsh-strt +1);
				
				double[] a_prn_22 = new double[(int) (pay_freq * n)];				
				double[] a_int_22 = FinComputations.a_int(r, n, pay_freq, p);
				
				double prin_payments =0;
				for (int jj = strt -1; jj<fnsh ;jj++ ){
					prin_payments = prin_payments + a_int_22[jj];
				}

				double prin= amt_pmts - prin_payments; 	
				result = Double.toString(prin);
			    break;
			    
			case 17: //Generate all
				if (p_text.contains("~")){
					 p = Double.parseDouble(p_text_temp);
				} else {
					 p = Double.parseDouble(p_text);
				}

				if ( n_text.contains("~")){
					 n = Double.parseDouble(n_text_temp);
				} else {
					 n = Double.parseDouble(n_text);
				}  
				
				if (cp_freq == 1 && pay_freq ==1){
					r = Double.parseDouble(r_text) /100.000000d;
				} else{
					r = Math.pow((1 + ((Double.parseDouble(r_text)/100.000000d)/cp_freq)), (cp_freq/pay_freq))-1d;
				}
				
				// pay_freq * n is truncated. 12 payments a year for 2.5 years gives 30, and 12 *
				// 0.1 = 1.2 gives 1. Size 0 makes p/size in the reducing-balance branch Infinity.
				size = (int) (pay_freq * n);				
				interest = new double[size];
				balance = new double[size];				
				int system = Integer.parseInt(t_text);	
				
				
				// t_text chooses the repayment system. Any value other than 1 to 4 leaves interest
				// and balance as fresh zero arrays and pmt as it was after the last call.
				switch (system)//a_pmt - method
				{
				case  1://simple interest
					pmt = FinComputations.a_pmt(r, n, pay_freq, p);					
					interest = FinComputations.a_int(r, n, pay_freq, p);
					balance = FinComputations.a_bal(r, n, pay_freq, p);						
					break;
				case 2://diminishing/reducing balance
							
					pmt = p/size;									
					interest = FinComputations.a_int_c(r, n, pay_freq,p);						
					balance = FinComputations.a_bal_c(r, n, pay_freq, p);										
					break;
				case 3://graduated - increasing
					pmt = FinComputations.a_pmt_g(r, n, pay_freq, p);
					interest = FinComputations.a_int_g(r, n, pay_freq, p);					
					balance = FinComputations.a_bal_g(r, n, pay_freq, p);						
					break;
				case 4://interest only
					pmt = p * r;							
					for (int i=0; i<size; i++){
        					// Balance stays at the full principal until the last period, when it
        					// drops to 0.
        					if (i == size-1){
        						interest[i]=p*r;balance[i]=0;
        					}else{
        						interest[i]=p*r;balance[i]=p;
        					}					
				     }
					break;
				}				
			    // The schedule is returned through the fields, so the text result is empty, and
			    // previous_result becomes "".
			    result ="";
			    break;		  
			
			case 18://Friendly Payments Schedule
				if (p_text.contains("~")){
					 p = Double.parseDouble(p_text_temp);
				} else {
					 p = Double.parseDouble(p_text);
				}

				if ( n_text.contains("~")){
					 n = Double.parseDouble(n_text_temp);
				} else {
					 n = Double.parseDouble(n_text);
				}  
				
				if (cp_freq == 1 && pay_freq ==1){
					r = Double.parseDouble(r_text) /100.000000d;
				} else{
					r = Math.pow((1 + ((Double.parseDouble(r_text)/100.000000d)/cp_freq)), (cp_freq/pay_freq))-1d;
				}
				// This pmt is replaced by each system branch below.
				pmt = FinComputations.a_pmt(r, n, pay_freq, p);
				
				size = (int) (pay_freq * n);
				// Only interest is rebuilt here. balance keeps whatever an earlier call left in
				// it.
				interest = new double[size];								
				int system_c = Integer.parseInt(t_text);	
				
				switch (system_c)//a_pmt - method
				{
				case  1://simple interest
					pmt = FinComputations.a_pmt(r, n, pay_freq, p);					
					interest = FinComputations.a_int(r, n, pay_freq, p);					
					break;
				case 2://diminishing/reducing balance
							
					pmt = p/size;					
					interest = FinComputations.a_int_c(r, n, pay_freq,p);
					break;
				case 3://graduated - increasing
					pmt = FinComputations.a_pmt_g(r, n, pay_freq, p);
					interest = FinComputations.a_int(r, n, pay_freq, p);					
					break;
				case 4://interest only
					pmt = p * r;							
					for (int i=0; i<size; i++){	
   						interest[i] = p*r;				
				     }
					break;
				}				
			    result ="";			    
			    break;	    
			    
			case 19: //EAR via compounding frequency
				
				// EAR = (1 + nominal/m)^m - 1, as a percentage. 12% with m = 12 gives 1.01^12 - 1
				// ≈ 12.6825%.
				double ear = (Math.pow((1d + ((Double.parseDouble(r_text)/100.000000d)/cp_freq)), (cp_freq))-1d)*100d;				
				result = Double.toString(ear);
			    break;
			    
			case 20: //APR via compounding frequency
				
				// The inverse of case 19: r_text is taken as the effective rate. 12.6825% with m =
				// 12 gives (1.126825^(1/12) - 1) * 12 ≈ 12%.
				double apr = (Math.pow((1d + ((Double.parseDouble(r_text)/100.000000d))), (1d/cp_freq))-1d)*cp_freq*100d;				
				result = Double.toString(apr);				
			    break;
			    
			case 21: //Discount via Price
				if (p_text.contains("~")){
					 p = Double.parseDouble(p_text_temp);
				} else {
					 p = Double.parseDouble(p_text);
				}
				
				r = Double.parseDouble(r_text) /100.000000d;	
				// 200 at 25% gives 150.
				double disc = (1d-r)*p;				
				result = Double.toString(disc);				
			    break;
			    
			case 22: // Mark up via Price
				if (p_text.contains("~")){
					 p = Double.parseDouble(p_text_temp);
				} else {
					 p = Double.parseDouble(p_text);
				}
				
				r = Double.parseDouble(r_text) /100.000000d;	
				// 150 at 25% gives 200. A rate of 100% divides by zero and gives Infinity.
				double markup = p/(1d-r);				
				result = Double.toString(markup);				
			    break;
			    
			case 23: // Mark up (Price and Cost)
				p = Double.parseDouble(p_text);					
				f = Double.parseDouble(f_text);
				
				// p 150 and f 200 give (1 - 0.75) * 100 = 25.
				double markup1 = (1d-(p/f))*100d;				
				result = Double.toString(markup1);				
			    break;
			    
			case 24: // Days between dates					
				// Date inputs are passed as raw text with date_format. DateFunctions builds the
				// result text.
				String d =	DateFunctions.days_between_dates(p_text, f_text, date_format);				
				result = d;				
			    break;
			    
			case 25: // Date after days				
				String d1 =	DateFunctions.datenday_after_days(p_text, f_text, date_format);				
				result = d1;				
			    break;
			   
			case 26: 
				
				// Cases 26 to 30 return "", which also clears previous_result.
				result = "";			
			    break;
			    
			case 27: 

				result = "";				
			    break;
			    
			case 28: 

				result = "";				
			    break;
			    
			case 29: 

				result = "";				
			    break;
			case 30: 
				
				result = "";			
			    break;
			    
			case 31: // Clean Bond Price
								
				if (p_text.contains("~")){
					 p = Double.parseDouble(p_text_temp);
				} else {
					 p = Double.parseDouble(p_text);
				}
				
				// Here both rates are passed as entered percentages, not divided by 100.
				double cln_bnd_p = FinComputations.clean_bond_price(Double.parseDouble(r_text), Double.parseDouble(r1_text), p, n1_text, n2_text, t_text, date_format);
				result = Double.toString(cln_bnd_p);				
			    break;
			    
			case 32://Yield to maturity
				if (p_text.contains("~")){
					 p = Double.parseDouble(p_text_temp);
				} else {
					 p = Double.parseDouble(p_text);
				}
				if (f_text.contains("~")){
					 f = Double.parseDouble(f_text_temp);
				} else {
					 f = Double.parseDouble(f_text);
				}
				double yield = FinComputations.yield_to_maturity(Double.parseDouble(r_text), f, p, n1_text, n2_text, t_text, date_format);
				
				// The yield is scaled to a percentage.
				result = Double.toString(yield*100d);			
			    break;
			    
			case 33: //yield to call
				if (p_text.contains("~")){
					 p = Double.parseDouble(p_text_temp);
				} else {
					 p = Double.parseDouble(p_text);
				}
				if (f_text.contains("~")){
					 f = Double.parseDouble(f_text_temp);
				} else {
					 f = Double.parseDouble(f_text);
				}
				double yield_c = FinComputations.yield_to_call(Double.parseDouble(r_text), f, p, Double.parseDouble(y_text), n1_text, n2_text, t_text, date_format);
				
				result = Double.toString(yield_c*100d);			
			    break;
			 
			case 34: //Macaulay Duration
				
				if (p_text.contains("~")){
					 p = Double.parseDouble(p_text_temp);
				} else {
					 p = Double.parseDouble(p_text);
				}
				
				double mac_duration = FinComputations.macaulay_duration(Double.parseDouble(r_text), Double.parseDouble(r1_text), p, n1_text, n2_text, t_text, date_format);
				result = Double.toString(mac_duration);				
			    break;
			    
			case 35://Convexity
				
				if (p_text.contains("~")){
					 p = Double.parseDouble(p_text_temp);
				} else {
					 p = Double.parseDouble(p_text);
				}
				
				double com_convx = FinComputations.convexity(Double.parseDouble(r_text), Double.parseDouble(r1_text), p, n1_text, n2_text, t_text, date_format);
				result = Double.toString(com_convx);				
			    break;
			    
			case 36: //Break even 
				
				if (p_text.contains("~")){
					 p = Double.parseDouble(p_text_temp);
				} else {
					 p = Double.parseDouble(p_text);
				}				
				if (f_text.contains("~")){
					 f = Double.parseDouble(f_text_temp);
				} else {
					 f = Double.parseDouble(f_text);
				}				
				if (y_text.contains("~")){
					 y = Double.parseDouble(y_text_temp);
				} else {
					 y = Double.parseDouble(y_text);
				}				

				double breakeven = FinComputations.operating_breakeven(p, f, y);
				result = Double.toString(breakeven);				
			    break;
			    
			case 37: //Break even 2
				
				if (p_text.contains("~")){
					 p = Double.parseDouble(p_text_temp);
				} else {
					 p = Double.parseDouble(p_text);
				}				
				if (f_text.contains("~")){
					 f = Double.parseDouble(f_text_temp);
				} else {
					 f = Double.parseDouble(f_text);
				}				
				if (y_text.contains("~")){
					 y = Double.parseDouble(y_text_temp);
				} else {
					 y = Double.parseDouble(y_text);
				}				
				if (n_text.contains("~")){
					 n = Double.parseDouble(n_text_temp);
				} else {
					 n = Double.parseDouble(n_text);
				}				
				// The interest amount is the rate percentage of n. 5% of 10000 gives 500.
				double interest_i = Double.parseDouble(r_text)*n/100d;
				double breakeven1 = FinComputations.interest_breakeven(p, f, y, interest_i);
				result = Double.toString(breakeven1);				
			    break;
			    
			case 38://Break even - investment analysis
				if (p_text.contains("~")){
					 p = Double.parseDouble(p_text_temp);
				} else {
					 p = Double.parseDouble(p_text);
				}				
				if (f_text.contains("~")){
					 f = Double.parseDouble(f_text_temp);
				} else {
					 f = Double.parseDouble(f_text);
				}				
				if (y_text.contains("~")){
					 y = Double.parseDouble(y_text_temp);
				} else {
					 y = Double.parseDouble(y_text);
				}				
				if (n_text.contains("~")){
					 n = Double.parseDouble(n_text_temp);
				} else {
					 n = Double.parseDouble(n_text);
				}				
				double n1_temp;
				if (n1_text.contains("~")){
					 n1_temp = Double.parseDouble(n1_text_temp);
				} else {
					 n1_temp = Double.parseDouble(n1_text);
				}
				double interest_i1 = Double.parseDouble(r_text)*n/100d;
				// Same rule for the return: r1_text percent of n1.
				double return_rate = Double.parseDouble(r1_text)*n1_temp/100d;
				double breakeven2 = FinComputations.investment_breakeven(p, f, y, interest_i1, return_rate);
				result = Double.toString(breakeven2);				
			    break; 
			    
			case 39://Date before days			
				String d2 =	DateFunctions.datenday_before_days(p_text, f_text, date_format);				
				result = d2;				
			    break;
			    
			case 40://Generate interest rate from PMT, NPER etc.
				
				if (p_text.contains("~")){
					 p = -Double.parseDouble(p_text_temp);
				} else {
					 p = -Double.parseDouble(p_text);
				}
				if (f_text.contains("~")){
					 f = Double.parseDouble(f_text_temp);
				} else {
					 f = Double.parseDouble(f_text);
				}
				
				// n is parsed literally here even if it holds a "~" expression.
				n = Double.parseDouble(n_text);				
				if (y_text.contains("~")){
					 y = -Double.parseDouble(y_text_temp);
				} else {
					 y = -Double.parseDouble(y_text);
				}
				if (t_text.equals("1")) //payments in arrears
				{
					t = false;
				}else if (t_text.equals("2"))//payments in advance
				{
					t = true;
				}				
				double rate = FinComputations.annual_interest(n, y, p, f, t, 0.05d);
				// A NaN from the solver is caught here, and the break skips the conversion below.
				if (Double.toString(rate).equals("NaN")){
					result = "NaN";
					break;
				}
				// Turns the solved rate into a nominal annual percentage. With rate 0.030301,
				// pay_freq 4 and cp_freq 12: 1.030301^(1/3) - 1 = 0.01, then times 12 times 100
				// gives 12.
				double myrate = Math.pow((1 + rate), (pay_freq/cp_freq))-1d;
				result = Double.toString(myrate*cp_freq*100d);				
			    break;
			    
			case 41://Black-Scholes - Implied Volatility 
				double S = Double.parseDouble(p_text); // price
				double X = Double.parseDouble(f_text); // Exercise price
				double RF = Double.parseDouble(r_text)/100d;	//risk free rate	
				// Time to expiry in years from the day count. 73 days gives 0.2. A non-numeric day
				// count throws here.
				double T = Double.parseDouble(DateFunctions.days_between_dates(n_text, n1_text, date_format))/365d;
				double YIELD = Double.parseDouble(r1_text)/100d;
				double MPR = Double.parseDouble(y_text);
				int ch = Integer.parseInt(t_text);
				double VOL= FinComputations.BlackScholesImpliedVolatility(S, X, RF, T, YIELD, MPR, ch);	

				if (Double.toString(VOL).equals("NaN")){
					// This returns at once, so previous_result keeps its old value.
					return "NaN";
				}
				
				double delta = FinComputations.BlackScholesDelta(S, X, RF, T, YIELD, VOL, ch);
				double gamma = FinComputations.BlackScholesGamma(S, X, RF, T, YIELD, VOL, ch);
				double vega = FinComputations.BlackScholesVega(S, X, RF, T, YIELD, VOL);
				double theta = FinComputations.BlackScholesTheta(S, X, RF, T, YIELD, VOL, ch);
				double rho = FinComputations.BlackScholesRho(S, X, RF, T, YIELD, VOL, ch);
			
				// Lines are joined with "<br />" for HTML display. Volatility is shown as a
				// percentage, and the Greeks use the decimals setting.
				StringBuilder myresult =  new StringBuilder();
				myresult.append(getString(R.string.implied_volatility)+" "+FormatNumber.doFormatNumber(Double.toString(VOL*100d), point, 4, 2, false)+"%<br />");
				myresult.append(getString(R.string.greek_delta)+" "+FormatNumber.doFormatNumber(Double.toString(delta), point, 1, decimals, false)+"<br />");
				myresult.append(getString(R.string.greek_gamma)+" "+FormatNumber.doFormatNumber(Double.toString(gamma), point, 1, decimals, false)+"<br />");
				myresult.append(getString(R.string.greek_vega)+" "+FormatNumber.doFormatNumber(Double.toString(vega), point, 1, decimals, false)+"<br />");
				myresult.append(getString(R.string.greek_theta)+" "+FormatNumber.doFormatNumber(Double.toString(theta), point, 1, decimals, false)+"<br />");
				myresult.append(getString(R.string.greek_rho)+" "+FormatNumber.doFormatNumber(Double.toString(rho), point, 1, decimals, false));
				result = myresult.toString();
			    break;
			
			}//switch (function_type)
			
		// Case 41 returns labelled HTML text, not a number, so it is not kept as previous_result.
		if (function_type != 41)
			previous_result = result;
		}//if check input and divide by zero
	
	
		return result;	
	
	}


}
