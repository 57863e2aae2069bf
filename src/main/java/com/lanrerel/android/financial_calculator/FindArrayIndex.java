package com.lanrerel.android.financial_calculator;

public class FindArrayIndex {
	   /*
    Return the index in arr of the first element that matches target,
    or -1 if no matching element is found.
	*/
	public static int findIndex( String arr[], String target) {
	    if (arr == null) {
	        return -1;
	    }

	    int len = arr.length;
	    int i = 0;
        
	    while (i < len) {
	        // A null element throws NullPointerException here; a null target never matches and
	        // gives -1.
	        if (arr[i].equals(target)) {
	            return i;
	        } else {
	            ++i;
	        }
	    }

	    return -1;
	}
	
}
