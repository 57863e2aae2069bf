package com.lanrerel.android.financial_calculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that holds the computed series and hands them to a web view chart through the
 * GraphHandler bridge.
 */
public class GraphDraw extends Activity
{
	//graph type and counts
	int type = 0;
	/**
	 * Number of periods. Case 2 plots this many points. Cases 3 to 7 plot size + 1 points, so bv2
	 * needs at least size entries.
	 */
	int size = 0;	
	/**
	 * Only consulted by case 2, where the value 2 makes the second series a flat line at pmt.
	 */
	int system = 0;
	
	double pmt = 0.0;
	/**
	 * Truncated with (int) wherever it is used as a point count, so a value of 4.9 plots 4 points.
	 */
	double n;
	
	//series values
	double[] values,cfs, fixed_cost;
	double[] var_cost, total_cost, sales;
	double[] total_return_rate_cost, total_interest_cost;
	
	/**
	 * Cases 3 to 7 read only element 0 of this array, as the starting point of the line.
	 */
	double[] bv1;
	/**
	 * Cases 3 to 7 read entries 0 to size - 1 of this array, as the points after the starting one.
	 */
	double[] bv2;
	double[] interest;	
	
	//step between x values of the cost and sales series
	int myindex = 1;
	
	//bundle returned as the result extras
	Bundle bundle = new Bundle();
	
	/* JavaScript bridge: builds the graph series as JSON
	 * and passes them to GotGraph in the web view
	 */
	public class GraphHandler
	{
		 /**
		  * Every GotGraph call is posted to this view, so it must be set before loadGraph runs.
		  */
		 private WebView mAppView;
				
		 /**
		  * Without this annotation the method is not visible to JavaScript on newer WebView
		  * versions. Each type calls GotGraph with its own argument shape, so the page script has
		  * to match the type. Types outside 2 to 15 build nothing and never call GotGraph.
		  */
		 @JavascriptInterface
		 public void loadGraph()
		 {
			 // One string per series, holding a series after toString() so it can be spliced or
			 // trimmed before it goes into the URL.
			 String first;String second;String third;String fourth;String fifth;String sixth;
			 final JSONArray data = new JSONArray();
		     final JSONArray data1 = new JSONArray();
		     final JSONArray data2 = new JSONArray();
		     final JSONArray data3 = new JSONArray();
		     final JSONArray data4 = new JSONArray();
		     final JSONArray data5 = new JSONArray();
		     final JSONArray arr = new JSONArray();
		     final JSONArray arr1 = new JSONArray();
		     final JSONArray arr2 = new JSONArray();
		     final JSONArray arr3 = new JSONArray();
		     final JSONArray arr4 = new JSONArray();
		     final JSONArray arr5 = new JSONArray();
		     JSONObject result = new JSONObject();
		     JSONObject result1 = new JSONObject();
		     JSONObject result2 = new JSONObject();
		     JSONObject result3 = new JSONObject();
		     JSONObject result4 = new JSONObject();
		     JSONObject result5 = new JSONObject();
        	    // Exceptions thrown here, such as an index past the end of a series array, end in
        	    // the catch below, which returns the bundle and closes the activity. Code inside
        	    // the posted Runnables runs later on the UI thread, so its exceptions are not
        	    // caught here.
        	    try//any failure returns to the caller
        	    {
		         switch (type)
		         {
       	         case 2: 
       	         {
		        	 for (int i = 0; i < size; i++) 
		        	 {
		        	   // each row is a new array
		        	   JSONArray sub = new JSONArray();
		        	   int x = i + 1;
		        	   double y = interest[i];
		        	   // put(int) cannot fail, but put(double) throws for NaN or infinity. The
		        	   // empty catch then keeps the row with only its x value.
		        	   try 
		        	   {
		        	     sub.put(x);
		        	     sub.put(y);
		        	   } catch (JSONException e) { }
		        	   // Each point is an [x, y] pair. In this case x starts at 1, so period 1 is
		        	   // the first point.
		        	   data.put(sub);
		        	 }
		        	 
		        	 try 
		        	 {
		        	   result.put("data", data);
		        	   // Each series object carries its own color, and GotGraph receives the
		        	   // objects whole in cases 2 to 10.
		        	   result.put("color",  "#D15668"); 
		        	 } catch (JSONException e) { }
		        	 arr.put(result);
		        	 
		        	 for (int i = 0; i < size; i++) 
		        	 {
		        	    // each row is a new array
		        	    JSONArray sub = new JSONArray();
		        	    int x = i + 1;
		        	    double y;
		        	    // When system is 2 every point of this series equals pmt. Otherwise the
		        	    // point is pmt minus that period's interest.
		        	    if (system == 2)
		        	    	y = pmt;
		        	    else
		        	    	y = pmt - interest[i];
		        	    try
		        	    {
		        	        sub.put(x);
		        	        sub.put(y);
		        	    } 
		        	    catch (JSONException e) { }
		        	    data1.put(sub);
		        	 }
		        	    
		        	 try 
		        	 {
		        	    result1.put("data", data1);
		        	    result1.put("color",  "#68D156"); 
		        	 } 
		        	 catch (JSONException e) { }
		        	    
		        	 arr1.put(result1);
		        	    
		        	 first = arr.toString();
		        	 second = arr1.toString();
		        	 // Splices two one-element arrays into one two-element array by dropping the
		        	 // closing bracket of the first and the opening bracket of the second. For
		        	 // example [{A}] and [{B}] become [{A}, {B}], so GotGraph gets both series in
		        	 // a single argument.
		        	 final String url_output2 = first.substring(0, first.length() - 1) + ", " + second.substring(1);
		        		     
		        	 // WebView must be touched on the UI thread, and JavaScript bridge methods do
		        	 // not run there, so loadUrl is posted. The captured strings are final for
		        	 // that reason.
		        	 mAppView.post(new Runnable() 
		        		{
		        		 @Override
		        		 public void run() 
		        		 {
		        			 mAppView.loadUrl("javascript:GotGraph(" + url_output2 + ")");
		        		 }
		        		}); 
		        		break; 
       	         }
		         case 3: 	        	    
		         {
		        	 // Uses <= so the plot has size + 1 points, with x running from 0 to size.
		        	 for (int i = 0; i <= size; i++) 
		        	 {
		        	    // each row is a new array
		        	    JSONArray sub = new JSONArray();
		        	    int x = i;
		        	    double y;
		        	    // Point 0 comes from bv1[0] and point i from bv2[i - 1]. With size 3 the y
		        	    // values are bv1[0], bv2[0], bv2[1], bv2[2].
		        	    if (i == 0)
		        	    	y = bv1[i];
		        	    else
		        	    	y = bv2[i-1];
		        	    try 
		        	    {
		        	    	sub.put(x);
		        	    	sub.put(y);
		        	    } 
		        	    catch (JSONException e) { }
		        	    data.put(sub);
		        	 }
		        	 
		        	 try 
		        	 {
		        	   result.put("data", data);
		        	   result.put("color",  "#D15668"); 
		        	 } 
		        	 catch (JSONException e) { }
		        	    
		        	 arr.put(result);
		        	    		        	    
		        	    // Single series, so the whole array with its data and color object is
		        	    // passed unchanged.
		        	    mAppView.post(new Runnable() 
		        		{
		        		 @Override
		        		 public void run() 
		        		 {
		        			 mAppView.loadUrl("javascript:GotGraph(" + arr.toString() + ")");
		        		 }
		        		}); 
		        	    
		        	    break;
		         }
		         case 4:
		         {
		        	 // Same construction as case 3: size + 1 points from bv1[0] followed by bv2.
		        	 for (int i = 0; i <= size; i++) 
		        	 {
		        	    // each row is a new array
		        	    JSONArray sub = new JSONArray();
		        	    int x = i;
		        	    double y;
		        	    if (i == 0)
		        	    	y = bv1[i];
		        	    else
		        	    	y = bv2[i-1];
		        	    try 
		        	    {
		        	    	sub.put(x);
		        	    	sub.put(y);
		        	    } 
		        	    catch (JSONException e) { }
		        	    data.put(sub);
		        	 }
		        	 
		        	 try 
		        	 {
		        	   result.put("data", data);
		        	   result.put("color",  "#D15668"); 
		        	 } 
		        	 catch (JSONException e) { }
		        	    
		        	 arr.put(result);
		        	    		        	    
		        	    mAppView.post(new Runnable() 
		        		{
		        		 @Override
		        		 public void run() 
		        		 {
		        			 mAppView.loadUrl("javascript:GotGraph(" + arr.toString() + ")");
		        		 }
		        		});		        	    
		        	    break;
		         }
		         case 5:
		         {
		        	 // Same construction as case 3.
		        	 for (int i = 0; i <= size; i++) 
		        	 {
		        	    // each row is a new array
		        	    JSONArray sub = new JSONArray();
		        	    int x = i;
		        	    double y;
		        	    if (i == 0)
		        	    	y = bv1[i];
		        	    else
		        	    	y = bv2[i-1];
		        	    try 
		        	    {
		        	    	sub.put(x);
		        	    	sub.put(y);
		        	    } 
		        	    catch (JSONException e) { }
		        	    data.put(sub);
		        	 }
		        	 
		        	 try 
		        	 {
		        	   result.put("data", data);
		        	   result.put("color",  "#D15668"); 
		        	 } 
		        	 catch (JSONException e) { }
		        	    
		        	 arr.put(result);
		        	    		        	    
		        	    mAppView.post(new Runnable() 
		        		{
		        		 @Override
		        		 public void run() 
		        		 {
		        			 mAppView.loadUrl("javascript:GotGraph(" + arr.toString() + ")");
		        		 }
		        		});		        	    
		        	    break;		         
		         }
		         case 6:
		         {
		        	 // Same construction as case 3.
		        	 for (int i = 0; i <= size; i++) 
		        	 {
		        	    // each row is a new array
		        	    JSONArray sub = new JSONArray();
		        	    int x = i;
		        	    double y;
		        	    if (i == 0)
		        	    	y = bv1[i];
		        	    else
		        	    	y = bv2[i-1];
		        	    try 
		        	    {
		        	    	sub.put(x);
		        	    	sub.put(y);
		        	    } 
		        	    catch (JSONException e) { }
		        	    data.put(sub);
		        	 }
		        	 
		        	 try 
		        	 {
		        	   result.put("data", data);
		        	   result.put("color",  "#D15668"); 
		        	 } 
		        	 catch (JSONException e) { }
		        	    
		        	 arr.put(result);
		        	    		        	    
		        	    mAppView.post(new Runnable() 
		        		{
		        		 @Override
		        		 public void run() 
		        		 {
		        			 mAppView.loadUrl("javascript:GotGraph(" + arr.toString() + ")");
		        		 }
		        		});		        	    
		        	    break; 
		         }
		         case 7:
		         {
		        	 // Same construction as case 3.
		        	 for (int i = 0; i <= size; i++) 
		        	 {
		        	    // each row is a new array
		        	    JSONArray sub = new JSONArray();
		        	    int x = i;
		        	    double y;
		        	    if (i == 0)
		        	    	y = bv1[i];
		        	    else
		        	    	y = bv2[i-1];
		        	    try 
		        	    {
		        	    	sub.put(x);
		        	    	sub.put(y);
		        	    } 
		        	    catch (JSONException e) { }
		        	    data.put(sub);
		        	 }
		        	 
		        	 try 
		        	 {
		        	   result.put("data", data);
		        	   result.put("color",  "#D15668"); 
		        	 } 
		        	 catch (JSONException e) { }
		        	    
		        	 arr.put(result);
		        	    		        	    
		        	    mAppView.post(new Runnable() 
		        		{
		        		 @Override
		        		 public void run() 
		        		 {
		        			 mAppView.loadUrl("javascript:GotGraph(" + arr.toString() + ")");
		        		 }
		        		});		        	    
		        	    break;		        
		         }
		         case 8:	        	    
		         {
		        	 // values must hold at least (int) n entries. x starts at 0 here, not 1.
		        	 for (int i = 0; i < (int)n; i++) 
		        	 {
		        	    // each row is a new array
		        	    JSONArray sub = new JSONArray();
		        	    int x = i; 
		        	    double y = values[i]; 
		        	    try 
		        	    {
		        	    	sub.put(x);
		        	    	sub.put(y);
		        	    } 
		        	    catch (JSONException e) { }
		        	    data.put(sub);
		        	 }
		        	 
		        	 try 
		        	 {
		        	   result.put("data", data);
		        	   result.put("color",  "#D15668"); 
		        	 } 
		        	 catch (JSONException e) { }
		        	    
		        	 arr.put(result);
		        	    		        	    
		        	    mAppView.post(new Runnable() 
		        		{
		        		 @Override
		        		 public void run() 
		        		 {
		        			 mAppView.loadUrl("javascript:GotGraph(" + arr.toString() + ")");
		        		 }
		        		});
		        	    
		        	    break;
		         }
		         case 9:        	    
		         {
		        	 // Walks values from the last entry to the first while x counts up. With n = 3
		        	 // the points are (0, values[2]), (1, values[1]), (2, values[0]).
		        	 for (int i = (int)n - 1; i >= 0; i--) 
		        	 {
		        	    // each row is a new array
		        	    JSONArray sub = new JSONArray();
		        	    int x = (int)n - 1 - i; 
		        	    double y = values[i]; 
		        	    try 
		        	    {
		        	    	sub.put(x);
		        	    	sub.put(y);
		        	    } 
		        	    catch (JSONException e) { }
		        	    data.put(sub);
		        	 }
		        	 
		        	 try 
		        	 {
		        	   result.put("data", data);
		        	   result.put("color",  "#D15668"); 
		        	 } 
		        	 catch (JSONException e) { }
		        	    
		        	 arr.put(result);
		        	    		        	    
		        	    mAppView.post(new Runnable() 
		        		{
		        		 @Override
		        		 public void run() 
		        		 {
		        			 mAppView.loadUrl("javascript:GotGraph(" + arr.toString() + ")");
		        		 }
		        		});
		        	    
		        	    break; 
		         }
		         case 10: 	        	    
		         {
		        	 // Same construction as case 8.
		        	 for (int i = 0; i < (int)n; i++) 
		        	 {
		        	    // each row is a new array
		        	    JSONArray sub = new JSONArray();
		        	    int x = i; 
		        	    double y = values[i]; 
		        	    try 
		        	    {
		        	    	sub.put(x);
		        	    	sub.put(y);
		        	    } 
		        	    catch (JSONException e) { }
		        	    data.put(sub);
		        	 }
		        	 
		        	 try 
		        	 {
		        	   result.put("data", data);
		        	   result.put("color",  "#D15668"); 
		        	 } 
		        	 catch (JSONException e) { }
		        	    
		        	 arr.put(result);
		        	    		        	    
		        	    mAppView.post(new Runnable() 
		        		{
		        		 @Override
		        		 public void run() 
		        		 {
		        			 mAppView.loadUrl("javascript:GotGraph(" + arr.toString() + ")");
		        		 }
		        		});
		        	    
		        	    break;
		         }
		         case 11: 
		         {
		        	 // Plots every entry of values, with x starting at 1.
		        	 for (int i = 0; i < values.length; i++) 
		        	 {
		        	    // each row is a new array
		        	    JSONArray sub = new JSONArray();
		        	    int x = i+1; 
		        	    double y = values[i]; 
		        	    try 
		        	    {
		        	    	sub.put(x);
		        	    	sub.put(y);
		        	    } 
		        	    catch (JSONException e) { }
		        	    data.put(sub);
		        	 }
		        	 
		        	 // No color key is added. The trimming further down cuts from the first colon
		        	 // to the last two characters, so a second key would end up inside the text
		        	 // sent to GotGraph.
		        	 try 
		        	 {
		        	   result.put("data", data);
		        	 } 
		        	 catch (JSONException e) { }
		        	    
		        	 arr.put(result);       	    
		        
		        	    // cfs points start at x = 0, one step left of the values series.
		        	    for (int i = 0; i < cfs.length; i++) 
		        	    {
		        	    	// each row is a new array
		        	    	JSONArray sub = new JSONArray();
		        	    	int x = i; 
		        	    	double y = cfs[i]; 
		        	    	try 
		        	    	{
		        	    		sub.put(x);
		        	    		sub.put(y);
		        	    	}
		        	    	catch (JSONException e) { }
		        	    	data1.put(sub);
		        	     }
		        	     
		        	     try 
		        	     {
		        	    	 result1.put("data", data1);
		        	     } 
		        	     catch (JSONException e) { } 
		        	     arr1.put(result1);

		        	     first = arr.toString();
		        	     second = arr1.toString();
		        	     
		        	     //parse to send only the string we need
		        	     int begin_index = first.indexOf(":");
		        	     int end_index = first.length() - 2;
		        	     final String first1 = first.substring(begin_index + 1, end_index);
		        	     begin_index = second.indexOf(":");
		        	     end_index = second.length() - 2;
		        	     final String second1 = second.substring(begin_index + 1, end_index);		        	     
		        	     
		        	     mAppView.post(new Runnable() 
		        		 {
		        		  @Override
		        		  public void run() 
		        		  {
		        			  // Each series goes to GotGraph as its own bare point array, not as
		        			  // an object.
		        			  mAppView.loadUrl("javascript:GotGraph(" + first1 + "," + second1 + ")");
		        		  }
		        		 }); 		        	    
		        	    break;
		         }
		         case 12:
		         {
		        	// Same construction as case 11: values from x = 1, cfs from x = 0, no color
		        	// keys.
		        	for (int i = 0; i < values.length; i++) 
		        	{
		        	   // each row is a new array
		        	   JSONArray sub = new JSONArray();
		        	   int x = i+1; 
		        	   double y = values[i]; 
		        	   try 
		        	   {
		        	       sub.put(x);
		        	       sub.put(y);
		        	   } 
		        	   catch (JSONException e) { }
		        	   data.put(sub);
		        	}
		        	 
		        	try 
		        	{
		        	   result.put("data", data);
		        	} 
		        	catch (JSONException e) { }
		        	    
		        	arr.put(result);       	    
		        
		        	for (int i = 0; i < cfs.length; i++) 
		        	{
		        	     // each row is a new array
		        	    JSONArray sub = new JSONArray();
		        	    int x = i; 
		        	    double y = cfs[i]; 
		        	    try 
		        	    {
		        	    	sub.put(x);
		        	    	sub.put(y);
		        	    }
		        	    catch (JSONException e) { }
		        	    data1.put(sub);
		        	}
		        	     
		        	try 
		        	{
		        	   result1.put("data", data1);
		        	} 
		        	catch (JSONException e) { } 
		        	arr1.put(result1);

		        	first = arr.toString();
		        	second = arr1.toString();
		        	
		        	//parse to send only the string we need
		        	int begin_index = first.indexOf(":");
		        	int end_index = first.length() - 2;
		        	final String first2 = first.substring(begin_index + 1, end_index);
		        	begin_index = second.indexOf(":");
		        	end_index = second.length() - 2;
		        	final String second2 = second.substring(begin_index + 1, end_index);		        	     
		        	     
		        	mAppView.post(new Runnable() 
		        	{
		        		 @Override
		        		 public void run() 
		        		 {
		        			 mAppView.loadUrl("javascript:GotGraph(" + first2 + "," + second2 + ")");
		        		 }
		        	 }); 		        	    
		         break;  	     
		         }
		        case 13: 					       				         
		        {
		        for (int i = 0; i < fixed_cost.length; i++) 
		        {
		        	// each row is a new array
		        	JSONArray sub = new JSONArray();
		        	// x advances by myindex per entry. With myindex 5 the points sit at x = 0, 5,
		        	// 10, and so on. The four series may differ in length, since each loop uses
		        	// its own array's length.
		        	int x = i*myindex; 
		        	double y = fixed_cost[i]; 
		        	try 
		        	{
		        	   sub.put(x);
		        	   sub.put(y);
		        	} 
		        	catch (JSONException e) { }
		        	data.put(sub);
		        }
		        	 
		        try 
		        {
		        	result.put("data", data);
		        } 
		        catch (JSONException e) { }
		        	    
		        arr.put(result);       	    
		        
		        for (int i = 0; i < var_cost.length; i++) 
		        {
		        	// each row is a new array
		        	JSONArray sub = new JSONArray();
		        	int x = i*myindex; 
		        	double y = var_cost[i]; 
		        	try 
		        	{
		        		sub.put(x);
		        		sub.put(y);
		        	}
		        	catch (JSONException e) { }
		        	data1.put(sub);
		        }
		        	     
		        try 
		        {
		        	result1.put("data", data1);
		        } 
		        catch (JSONException e) { } 
		        arr1.put(result1);
		        
		        for (int i = 0; i < total_cost.length; i++) 
		        {
		        	// each row is a new array
		        	JSONArray sub = new JSONArray();
		        	int x = i*myindex; 
		        	double y = total_cost[i]; 
		        	try 
		        	{
		        		sub.put(x);
		        		sub.put(y);
		        	}
		        	catch (JSONException e) { }
		        	data2.put(sub);
		        }
		        	     
		        try 
		        {
		        	result2.put("data", data2);
		        } 
		        catch (JSONException e) { } 
		        arr2.put(result2);
		        
		        for (int i = 0; i < sales.length; i++) 
		        {
		        	// each row is a new array
		        	JSONArray sub = new JSONArray();
		        	int x = i*myindex; 
		        	double y = sales[i]; 
		        	try 
		        	{
		        		sub.put(x);
		        		sub.put(y);
		        	}
		        	catch (JSONException e) { }
		        	data3.put(sub);
		        }
		        	     
		        try 
		        {
		        	result3.put("data", data3);
		        }
		        catch (JSONException e) { } 
		        arr3.put(result3);
		        
		        first = arr.toString();
		        second = arr1.toString();
		        third = arr2.toString();
		        fourth = arr3.toString();
		        
		        //parse to send only the string we need 
		        int begin_index = first.indexOf(":");
		        int end_index = first.length() - 2;
		        final String first3 = first.substring(begin_index + 1, end_index);
		        //fix the second string
		        begin_index = second.indexOf(":");
		        end_index = second.length() - 2;
		        final String second3 = second.substring(begin_index + 1, end_index);
		        //fix the third string
		        begin_index = third.indexOf(":");
		        end_index = third.length() - 2;
		        final String third1 = third.substring(begin_index + 1, end_index);
		        //fix the fourth string
		        begin_index = fourth.indexOf(":");
		        end_index = fourth.length() - 2;
		        final String fourth1 = fourth.substring(begin_index + 1, end_index);
		        		     
		        mAppView.post(new Runnable() 
		        {
		        	 @Override
		        	 public void run() 
		        	 {
		        	   // GotGraph receives four arguments in the order fixed, variable, total
		        	   // cost, sales.
		        	   mAppView.loadUrl("javascript:GotGraph(" + first3 + ","
		        				 + second3 + "," + third1 + "," + fourth1 + ")");
		        	 }
		        }); 				     				         				         
		        break;
		        }
		        case 14:					         
		        {
		         // Same as case 13, with total_interest_cost as a fourth series placed before
		         // sales.
		         for (int i = 0; i < fixed_cost.length; i++) 
		         {
		        	// each row is a new array
		        	JSONArray sub = new JSONArray();
		        	int x = i*myindex; 
		        	double y = fixed_cost[i]; 
		        	try 
		        	{
		        	   sub.put(x);
		        	   sub.put(y);
		        	} 
		        	catch (JSONException e) { }
		        	data.put(sub);
		         }
		        	 
		         try 
		         {
		        	result.put("data", data);
		         } 
		         catch (JSONException e) { }
		        	    
		         arr.put(result);       	    
		        
		         for (int i = 0; i < var_cost.length; i++) 
		         {
		        	// each row is a new array
		        	JSONArray sub = new JSONArray();
		        	int x = i*myindex; 
		        	double y = var_cost[i]; 
		        	try 
		        	{
		        		sub.put(x);
		        		sub.put(y);
		        	}
		        	catch (JSONException e) { }
		        	data1.put(sub);
		         }
		        	     
		         try 
		         {
		        	result1.put("data", data1);
		         } 
		         catch (JSONException e) { } 
		         arr1.put(result1);
		        
		         for (int i = 0; i < total_cost.length; i++) 
		         {
		        	// each row is a new array
		        	JSONArray sub = new JSONArray();
		        	int x = i*myindex; 
		        	double y = total_cost[i]; 
		        	try 
		        	{
		        		sub.put(x);
		        		sub.put(y);
		        	}
		        	catch (JSONException e) { }
		        	data2.put(sub);
		         }
		        	     
		         try 
		         {
		        	 result2.put("data", data2);
		         } 
		         catch (JSONException e) { } 
		         arr2.put(result2);
		        
		         for (int i = 0; i < total_interest_cost.length; i++) 
		         {
		        	// each row is a new array
		        	JSONArray sub = new JSONArray();
		        	int x = i*myindex; 
		        	double y = total_interest_cost[i]; 
		        	try 
		        	{
		        		sub.put(x);
		        		sub.put(y);
		        	}
		        	catch (JSONException e) { }
		        	data3.put(sub);
		         }
		        	     
		         try 
		         {
		        	 result3.put("data", data3);
		         }
		         catch (JSONException e) { } 
		         arr3.put(result3);
		         
		         for (int i = 0; i < sales.length; i++) 
		         {
		        	// each row is a new array
		        	JSONArray sub = new JSONArray();
		        	int x = i*myindex; 
		        	double y = sales[i]; 
		        	try 
		        	{
		        		sub.put(x);
		        		sub.put(y);
		        	}
		        	catch (JSONException e) { }
		        	data4.put(sub);
		         }
		        	     
		         try 
		         {
		        	 result4.put("data", data4);
		         }
		         catch (JSONException e) { } 
		         arr4.put(result4);
		         
		         first = arr.toString();
		         second = arr1.toString();
		         third = arr2.toString();
		         fourth = arr3.toString();
		         fifth = arr4.toString();
		        
		         //parse to send only the string we need 
		         int begin_index = first.indexOf(":");
		         int end_index = first.length() - 2;
		         final String first4 = first.substring(begin_index + 1, end_index);
		         //fix the second string
		         begin_index = second.indexOf(":");
		         end_index = second.length() - 2;
		         final String second4 = second.substring(begin_index + 1, end_index);
		         //fix the third string
		         begin_index = third.indexOf(":");
		         end_index = third.length() - 2;
		         final String third2 = third.substring(begin_index + 1, end_index);
		         //fix the fourth string
		         begin_index = fourth.indexOf(":");
		         end_index = fourth.length() - 2;
		         final String fourth2 = fourth.substring(begin_index + 1, end_index);
		         //fix the fifth string
		         begin_index = fifth.indexOf(":");
		         end_index = fifth.length() - 2;
		         final String fifth1 = fifth.substring(begin_index + 1, end_index);
		        		     
		         mAppView.post(new Runnable() 
		         {
		          @Override
		          public void run() 
		          {
		        	  // Five arguments in the order fixed, variable, total cost, total interest
		        	  // cost, sales.
		        	  mAppView.loadUrl("javascript:GotGraph(" + first4 + ","
		        			  + second4 + "," + third2 + "," + fourth2 + ","
		        			  + fifth1 + ")");
		          }
		         }); 					         
		        break;   
		        }
		        case 15:					         
		        {
			         // Same as case 14, with total_return_rate_cost placed between
			         // total_interest_cost and sales.
			         for (int i = 0; i < fixed_cost.length; i++) 
			         {
			        	// each row is a new array
			        	JSONArray sub = new JSONArray();
			        	int x = i*myindex; 
			        	double y = fixed_cost[i]; 
			        	try 
			        	{
			        	   sub.put(x);
			        	   sub.put(y);
			        	} 
			        	catch (JSONException e) { }
			        	data.put(sub);
			         }
			        	 
			         try 
			         {
			        	result.put("data", data);
			         } 
			         catch (JSONException e) { }
			        	    
			         arr.put(result);       	    
			        
			         for (int i = 0; i < var_cost.length; i++) 
			         {
			        	// each row is a new array
			        	JSONArray sub = new JSONArray();
			        	int x = i*myindex; 
			        	double y = var_cost[i]; 
			        	try 
			        	{
			        		sub.put(x);
			        		sub.put(y);
			        	}
			        	catch (JSONException e) { }
			        	data1.put(sub);
			         }
			        	     
			         try 
			         {
			        	result1.put("data", data1);
			         } 
			         catch (JSONException e) { } 
			         arr1.put(result1);
			        
			         for (int i = 0; i < total_cost.length; i++) 
			         {
			        	// each row is a new array
			        	JSONArray sub = new JSONArray();
			        	int x = i*myindex; 
			        	double y = total_cost[i]; 
			        	try 
			        	{
			        		sub.put(x);
			        		sub.put(y);
			        	}
			        	catch (JSONException e) { }
			        	data2.put(sub);
			         }
			        	     
			         try 
			         {
			        	 result2.put("data", data2);
			         } 
			         catch (JSONException e) { } 
			         arr2.put(result2);
			        
			         for (int i = 0; i < total_interest_cost.length; i++) 
			         {
			        	// each row is a new array
			        	JSONArray sub = new JSONArray();
			        	int x = i*myindex; 
			        	double y = total_interest_cost[i]; 
			        	try 
			        	{
			        		sub.put(x);
			        		sub.put(y);
			        	}
			        	catch (JSONException e) { }
			        	data3.put(sub);
			         }
			        	     
			         try 
			         {
			        	 result3.put("data", data3);
			         }
			         catch (JSONException e) { } 
			         arr3.put(result3);
			         
			         for (int i = 0; i < total_return_rate_cost.length; i++) 
			         {
			        	// each row is a new array
			        	JSONArray sub = new JSONArray();
			        	int x = i*myindex; 
			        	double y = total_return_rate_cost[i]; 
			        	try 
			        	{
			        		sub.put(x);
			        		sub.put(y);
			        	}
			        	catch (JSONException e) { }
			        	data4.put(sub);
			         }
			        	     
			         try 
			         {
			        	 result4.put("data", data4);
			         }
			         catch (JSONException e) { } 
			         arr4.put(result4);
			         
			         for (int i = 0; i < sales.length; i++) 
			         {
			        	// each row is a new array
			        	JSONArray sub = new JSONArray();
			        	int x = i*myindex; 
			        	double y = sales[i]; 
			        	try 
			        	{
			        		sub.put(x);
			        		sub.put(y);
			        	}
			        	catch (JSONException e) { }
			        	data5.put(sub);
			         }
			        	     
			         try 
			         {
			        	 result5.put("data", data5);
			         }
			         catch (JSONException e) { } 
			         arr5.put(result5);
			         
			         first = arr.toString();
			         second = arr1.toString();
			         third = arr2.toString();
			         fourth = arr3.toString();
			         fifth = arr4.toString();
			         sixth = arr5.toString();
			        
			         //parse to send only the string we need 
			         int begin_index = first.indexOf(":");
			         int end_index = first.length() - 2;
			         final String first5 = first.substring(begin_index + 1, end_index);
			         //fix the second string
			         begin_index = second.indexOf(":");
			         end_index = second.length() - 2;
			         final String second5 = second.substring(begin_index + 1, end_index);
			         //fix the third string
			         begin_index = third.indexOf(":");
			         end_index = third.length() - 2;
			         final String third3 = third.substring(begin_index + 1, end_index);
			         //fix the fourth string
			         begin_index = fourth.indexOf(":");
			         end_index = fourth.length() - 2;
			         final String fourth3 = fourth.substring(begin_index + 1, end_index);
			         //fix the fifth string
			         begin_index = fifth.indexOf(":");
			         end_index = fifth.length() - 2;
			         final String fifth2 = fifth.substring(begin_index + 1, end_index);
			         //fix the sixth string
			         begin_index = sixth.indexOf(":");
			         end_index = sixth.length() - 2;
			         final String sixth1 = sixth.substring(begin_index + 1, end_index);
			         
			         mAppView.post(new Runnable() 
			         {
			          @Override
			          public void run() 
			          {
			        	  // Six arguments in the order fixed, variable, total cost, total interest
			        	  // cost, total return rate cost, sales.
			        	  mAppView.loadUrl("javascript:GotGraph(" + first5 + ","
			        			  + second5 + "," + third3 + "," + fourth3 + ","
			        			  + fifth2 + "," + sixth1 + ")");
			          }
			         });						         
			        break;
		        }
		        }
        	   } 
        	   catch (Exception e)//on any failure return the bundle and close the activity
        	   {
        		   // The result is RESULT_OK even on failure, with whatever the bundle holds, so
        		   // the caller cannot tell a failed graph from a normal return by the result
        		   // code.
        		   Intent returnvalue = new Intent();
        		   //put the bundle
        		   returnvalue.putExtras(bundle);    	
        		   // Set the result 
        		   setResult(RESULT_OK, returnvalue);
        		   //end this activity
        		   finish();
        	   }  		 		
		  }
	}
}
