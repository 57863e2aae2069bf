/*
 * Rewrites an expression string that carries '$'-prefixed operator markers into readable
 * HTML-marked text, and can show computed values next to the parts that are complete.
 * doParseNumber is the entry point and runs fixed stages in order: it unwraps Σ and Ω segments,
 * evaluates Γ percentage segments when docompile is set, and calls doTrigLogs and its own loops
 * for exponentials, logs, powers, roots, reciprocals, factorials, MOD, RANDOM, nPr and nCr. It
 * then replaces π and e and hands the remaining markers to doFunctions_1, doFunctions_2 and
 * doFunctions_3. An evaluated part becomes a '£…~=~value¥' pair whose value comes from
 * Computations.doComputations, and those pairs become square brackets at the end, after any number
 * formatting through FormatNumber. The stages share static working fields (regex, pattern,
 * matcher, term1, term2, previous, before, after, compile), while doBrackets, findComma and
 * doColoredBrackets supply bracket evaluation, argument counting and coloured parentheses.
 */
package com.lanrerel.android.financial_calculator;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static except doExchangeBrackets, which can only be called on an instance. The
 * static fields below are working storage that several methods write and read while one call runs.
 */
public class ParseNumber {

	/**
	 * Set inside a match loop when the current match should be shown with its computed value. Each
	 * branch that reads it as true sets it back to false, so every match starts out unflagged.
	 */
	static boolean compile = false;

	/**
	 * Compiled by doTrigLogs, doFunctions_1/2/3 and the Ã and Ç loops of doParseNumber from the
	 * current regex. The pattern and matcher are replaced each time one of these stages starts.
	 */
	static Pattern pattern;
	/**
	 * The matcher keeps scanning the string it was created on even after input is reassigned,
	 * because Java strings are immutable. The replacement loops therefore find their matches in
	 * the old text and apply the changes to the new text.
	 */
	static Matcher matcher;
	/**
	 * Pattern text for the stage in progress. Each stage assigns it just before compiling.
	 */
	static String regex = "";
	/**
	 * In the doParseNumber loops these are the text written before and after an operand. In
	 * doTrigLogs and doFunctions_1/2/3, term1 is the marker escaped for regex use and term2 its
	 * replacement name, and both are read by the fallback replaceAll when nothing matched.
	 */
	static String term1="", term2="";
	/**
	 * Slices of input around the marker being rewritten: previous is the text left of a segment,
	 * before the text up to or around the marker, and after the text to the right of it. Stages
	 * assign them before reading them.
	 */
	static String previous="", before="", after="";

	/**
	 * Runs the stages in a fixed order because later stages look for text that earlier ones
	 * produce. π and e markers are replaced only after powers and roots have read '$y' and '$z' as
	 * operands, and '~' is removed or turned into spaces only after the format scan has used it as
	 * a number boundary. point replaces '.', format, decimals and exp go to FormatNumber, trig and
	 * undefined go to every evaluation call, and color_brackets requests doColoredBrackets at the
	 * end.
	 */
	public static String doParseNumber (String input, String point, int format, int decimals, 
			int trig, boolean docompile, boolean color_brackets, boolean exp, String undefined) {
		// Empty input is returned unchanged before any shared field is touched.
		if (input.length() == 0) return input;						
		// Unwrap the pilcrow-delimited segments
		while (input.contains("$\u03A3")) {
			// Each pass handles the first ']¶' in the string: before runs from the start through
			// that pair, and the '$Σ' inside it marks where the untouched prefix ends. The string
			// must hold '$Σ', '¶[' and ']¶' in that order; otherwise an indexOf of -1 reaches
			// substring and an exception is thrown.
			before = input.substring(0, input.indexOf("]\u00B6") + 2);
			if (input.indexOf("]\u00B6") == input.length() - 2) after = "";
			else after = input.substring(input.indexOf("]\u00B6") + 2);
			previous = before.substring(0, before.indexOf("$\u03A3"));
			// Segments holding '°' or an apostrophe are first cut to their bracketed part, like
			// the other branch. They then lose the text between their last '~' and the character
			// two past their last '='. For '[A~B=xC]', first is '[A~' and second is 'C]', which
			// gives '[A~C]'.
			if (before.contains("\u00B0") || before.contains("'")) {
				// Keeps the text from the '[' just after '¶' through the ']' just before '¶'. The
				// square brackets survive, while both pilcrows and any text between '$Σ' and '¶['
				// are dropped.
				before = before.substring(before.indexOf("\u00B6[") + 1, before.indexOf("]\u00B6") + 1);
				String first = before.substring(0, before.lastIndexOf("~") + 1);
				String second = before.substring(before.lastIndexOf("=") + 2);
				before = first + second;
			}
			else before = before.substring(before.indexOf("\u00B6[") + 1, before.indexOf("]\u00B6") + 1);
			// Joins the pieces, so the next pass works on the shortened string and finds the next
			// '$Σ'. For 'a$Σx¶[b]¶c' the result is 'a[b]c'. The scratch fields are then cleared.
			input = previous + before + after;
			previous = "";
			before = "";
			after = "";
		}			
		// Ω segments are unwrapped only after every Σ segment is gone and before the Γ stage runs,
		// so the percentage stage sees plain bracketed text.
		while (input.contains("$\u03A9")) {
			// Same unwrapping with '§' in place of '¶': 'a$Ωx§[b]§c' becomes 'a[b]c'. There is no
			// special case for '°' or apostrophes here.
			before = input.substring(0, input.indexOf("]\u00A7") + 2);
			if (input.indexOf("]\u00A7") == input.length() - 2) after = "";
			else after = input.substring(input.indexOf("]\u00A7") + 2);
			previous = before.substring(0, before.indexOf("$\u03A9"));
			before = before.substring(before.indexOf("\u00A7[") + 1, before.indexOf("]\u00A7") + 1);				
			input = previous + before + after;
			before = "";
			after = "";
		}
		// Expand the marked segments, evaluating percentages where possible
		if (docompile) {
			// Runs only when docompile is true. Otherwise the Γ markers stay in place until the
			// closing replaceAll calls remove '$Γ' and '}:'. Each pass takes the first '$Γ' and
			// the first '}:' in the string, which must come after it.
			while (input.contains("$\u0393")) {
				previous = input.substring(0, input.indexOf("$\u0393"));
				// before spans from '$Γ' through the first '}:', and after is everything beyond
				// it.
				before = input.substring(input.indexOf("$\u0393"), input.indexOf("}:") + 2);
				after = input.substring(input.indexOf("}:") + 2);
				// Evaluation is tried only when more than one character precedes the marker, that
				// text does not end in '[', and the input is not an 'SCI:' string with the marker
				// starting at index 5. In every other case the last branch strips '$Γ' and '}:'
				// and keeps the percentage text as written.
				if (!previous.equals("") && (previous.length() > 1 && !previous.substring(previous.length() - 1).equals("[")) &&
						!(input.contains("SCI:") && input.substring(5, 7).equals("$\u0393"))) {
					// When no '~' appears anywhere after the segment, the markers are removed and
					// nothing is computed.
					if (!after.contains("~")) {
						before = before.substring(2).replace("}:", "");
						input = previous + before + after;
					}
					else {
						int tilde = 0;
						int firstindex = 0, secondindex = 0, thirdindex = 0;
						boolean brackets = false, semi_brackets = false;
						String result_output = "";
						boolean compile_ok = true;
						// When the next token starts right after the segment, evaluation is
						// skipped if the token after it is another '$Γ' segment, or if the text
						// after the '~' starts with '='. For after '~plus~5', check is 'plus~5'
						// and its remaining '~5' is too short to hold a marker, so evaluation
						// stays allowed. The test needs a second '~' in after.
						if (after.substring(0, 1).equals("~")) {
							String check = after.substring(1);
							if (((check.substring(check.indexOf("~")).length() > 2) && check.substring(check.indexOf("~") + 1, check.indexOf("~") + 3).equals("$\u0393")) ||
									check.substring(0, 1).equals("="))
								compile_ok = false;
						}
						// test is the text between '$Γ' and '}:'. Every '%' is removed and
						// counted, so '$Γ10%%}:' gives test '10' and times 2. times sets how often
						// the percentage is applied below.
						String test = before.substring(2, before.indexOf("}:"));
						int initial = test.length();
						test = test.replaceAll("%", "");
						int times = initial - test.length();
						// Bracketed percentage text is computed through doBrackets, and evaluation
						// is then turned off, so the segment is shown without a '~=~' value. Text
						// that merely ends in ']' is wrapped in '#' first so doBrackets takes its
						// '#' branch.
						if (test.contains("]#")) {
							test = doBrackets(test, trig, undefined);	
							compile_ok = false;
						}
						else if (test.substring(test.length() - 1).equals("]")) {
							test = doBrackets("#" + test + "#", trig, undefined);
							compile_ok = false;
						}
						// Walks previous from its end to find the tokens before the segment. The
						// nearest '~' ends the operator, the second '~' starts it, and a third '~'
						// marks where the first operand begins. The walk stops early at ']#' or at
						// any other ']'. For previous '200~plus~', firstindex is 8, secondindex is
						// 3 and no third '~' exists, so thirdindex stays 0.
						for (int i=previous.length()-1; i>=0; i--) {
							if (previous.charAt(i) == '~') {
								tilde++;
								if (tilde == 1) firstindex = i;
								if (tilde == 2) secondindex = i;
								else if (tilde == 3) {
									thirdindex = i;
									break;
								}
							}
							// A '#' directly after ']' means the operand is a full '#[…]#'
							// bracket. A '#' without ']' before it is passed over.
							if (previous.charAt(i) == '#') {
								if (i>0 && previous.charAt(i - 1) == ']') {
									brackets = true;
									break;
								}
							}
							// Any other ']' means a bare bracketed operand, which the balanced
							// search below locates.
							if (previous.charAt(i) == ']') {
								semi_brackets = true;
								break;
							}
						}
						// The operator is the text between the second and the nearest '~', such as
						// 'plus', 'minus', '×', '÷' or '∕'. For '200~plus~' it is 'plus'.
						String operator = previous.substring(secondindex + 1, firstindex);
						String firstnumber;
						// The first operand depends on how the walk stopped. After a full bracket
						// it is the last '#[…]#' in input; after a bare ']' it is the balanced
						// '[…]' ending before the operator. After a third '~' it is the text
						// between the third and second '~', and otherwise it is everything before
						// the operator. Both bracket cases turn evaluation off.
						if (brackets) {
							// The full bracket is located again in input, from the last '#[' to
							// the last ']#', rather than in previous.
							firstnumber = doBrackets(input.substring(input.lastIndexOf("#["), input.lastIndexOf("]#") + 2), trig, undefined);
							compile_ok = false;
						}
						else if (semi_brackets) {
							// thirdindex is reset so that, if no unmatched '[' is found, the
							// operand starts at the beginning of previous. The scan starts two
							// characters before secondindex to skip the ']' that ends the operand,
							// and it counts inner ']' so nested pairs are passed over.
							thirdindex = 0;
							int num_brackets = 0;
							for (int i=previous.substring(0, secondindex).length()-2; i>=0; i--) {
								if (previous.charAt(i) == ']') num_brackets++;
								if (previous.charAt(i) == '[' && num_brackets > 0) num_brackets--;
								else if (previous.charAt(i) == '[' && num_brackets == 0) {
									thirdindex = i;
									break;
								}
							}
							// The bracket is wrapped in '#' so doBrackets takes its '#' branch.
							firstnumber = doBrackets ("#" + previous.substring(thirdindex, secondindex) + "#", trig, undefined);
							compile_ok = false;
						}
						else if (tilde==3) firstnumber = previous.substring(thirdindex + 1, secondindex);
						else firstnumber = previous.substring(0, secondindex);
						// Keeps only the number characters (digits, '.', '-', '+', 'E') of the
						// first operand. Any other character disables evaluation, so an operand
						// such as 'x' is shown but not computed.
						StringBuilder firstnumber_test = new StringBuilder();
						for (int i=0; i<firstnumber.length(); i++) {
							if (Character.isDigit(firstnumber.charAt(i)) || firstnumber.charAt(i)=='.' || firstnumber.charAt(i)=='-' || firstnumber.charAt(i)=='+' || firstnumber.charAt(i)=='E')
								firstnumber_test.append(firstnumber.charAt(i));
							else compile_ok = false;
						}
						// firstnumber keeps only the filtered characters. When anything was
						// dropped, evaluation is already off, so BigDecimal only sees text made of
						// number characters.
						firstnumber = firstnumber_test.toString();
						// A 0% divisor leaves the percentage unevaluated: the quotient has no value.
						if (compile_ok && (operator.equals("\u00F7") || operator.equals("\u2215")) && new BigDecimal(test).signum() == 0) compile_ok = false;
						if (compile_ok) {
							// For 'plus' and 'minus' the percentage is taken of the first operand:
							// 200 plus 10% gives interim 200×10/100 = 20 and a result of 220. Each
							// extra '%' multiplies by the operand and divides by 100 again, so 200
							// plus 10%% gives 20×200/100 = 40 and a result of 240. Division by 100
							// always has a finite decimal result, so divide without a MathContext
							// does not throw here.
							if (operator.equals("plus") || operator.equals("minus")) {
								BigDecimal interim = new BigDecimal(firstnumber).multiply(new BigDecimal(test)).divide(new BigDecimal("100"));
								for (int i=1; i<times; i++) interim = interim.multiply(new BigDecimal(firstnumber)).divide(new BigDecimal("100"));							
								test = interim.toString();
							}
							else {
								// For the other operators the percentage becomes a plain fraction:
								// '10' becomes 0.1, so 50 × 10% gives 5.0. Each extra '%' divides
								// by 100 once more.
								BigDecimal interim = new BigDecimal(test).divide(new BigDecimal("100"));
								for (int i=1; i<times; i++) interim = interim.divide(new BigDecimal("100"));
								test = interim.toString();
							}
							// An operator outside the four handled here leaves result_output
							// empty. Division uses a 308-digit MathContext because a quotient such
							// as 10 ÷ 30%, which is 10 / 0.3, has no finite decimal form, and
							// plain divide would throw ArithmeticException.
							if (operator.equals("plus")) result_output = new BigDecimal(firstnumber).add(new BigDecimal(test)).toString();
							else if (operator.equals("minus")) result_output = new BigDecimal(firstnumber).subtract(new BigDecimal(test)).toString();
							else if (operator.equals("\u00D7")) result_output = new BigDecimal(firstnumber).multiply(new BigDecimal(test)).toString();
							else if (operator.equals("\u00F7") || operator.equals("\u2215")) result_output = new BigDecimal(firstnumber).divide(new BigDecimal(test), new MathContext(308, RoundingMode.HALF_UP)).toString();
							before = before.substring(2).replace("}:", "");
							// The tokens from just after the third '~' up to the segment are
							// replaced by one '£…~=~…¥' pair. With no third '~', thirdindex is 0
							// and all of previous is consumed. Tracing '200~plus~$Γ10%}:~plus~5'
							// gives '£200 plus 10%~=~220¥~plus~5'.
							if (thirdindex == 0) previous = "";
							else previous = previous.substring(0, thirdindex + 1);
							input = previous + "\u00A3" + firstnumber + " " + operator + " " + before + "~=~" +
							result_output + "\u00A5" + after;
						}
						else {
							// Evaluation was refused, so only the '$Γ' and '}:' markers are
							// removed and the operands stay as written.
							before = before.substring(2).replace("}:", "");
							input = previous + before + after;
						}
					}
				}
				else input = previous + before.substring(2).replace("}:", "") + after;
			}
		}
		// Now do trig or logs for a, b, c, d, e, f, g, h, i, j, k, l, m, n
		while (input.contains("$a") || input.contains("$b") || input.contains("$c") ||
				input.contains("$d") || input.contains("$e") || input.contains("$f") || input.contains("$g") ||
				input.contains("$h") || input.contains("$i") || input.contains("$j") || input.contains("$k") ||
				input.contains("$l") || input.contains("$m") || input.contains("$n"))  {
			// Repeats until no marker from '$a' to '$n' is left. Each doTrigLogs call handles the
			// first of those kinds that is present, in alphabetical order.
			input = doTrigLogs(input, trig, docompile, undefined);
		} 
		// Now do powers, logs, roots, conversions etc for Ã, Ç, o, p, q, s, u, r, t, v, w
		while (input.contains("$Ã")) {
			term1 = "e<sup><small>";
			term2 = "</small></sup>";
			if (!input.contains("$Ã")) break;
			// Inside the square brackets every character is literal, parentheses included. Group 1
			// is therefore any run of digits, '.', 'E', '+', '-', '#', ']', '(', ')', '@', '$',
			// 'y', 'z' or 'x' right before '$Ã'. '[' is not in the set, so a match never reaches
			// back past an opening bracket.
			regex = "([#\\]\\)\\@\\d\\.(E\\d)(E\\+\\d)(E\\-\\d)(\\$y)(\\$z)x]+)(\\$Ã)";
			pattern = Pattern.compile(regex);
			matcher = pattern.matcher(input);
			boolean brackets = false;
			// input_length is the length when the scan began. Because the matcher keeps reading
			// the original string, each position from matcher.start() is shifted by how much input
			// has grown or shrunk since then.
			int insert_index = 0, input_length = input.length();
			// Every match of this scan is found in the string as it stood when the scan began.
			while (matcher.find()) {
				// An operand containing '#' ends in a full bracket. The search goes left from just
				// before the match to the nearest '#', normally the one in the opening '#[',
				// because the match itself cannot include that '['.
				if (matcher.group(0).contains("#")) {
					brackets = true;
					for (int i=matcher.start()+(input.length()-input_length)-1; i>=0; i--) {
						if (input.charAt(i) == '#') {
							insert_index = i;
							break;
						}
					}
				}
				else if (matcher.group(0).contains("]")) {
					brackets = true;
					for (int i=matcher.start()+(input.length()-input_length)+
							matcher.group(0).substring(0, matcher.group(0).indexOf("]") + 1).length()-1; i>=0; i--) {
						if (input.charAt(i) == '[') {
							insert_index = i;
							break;
						}
					}
				}
				else if (docompile) { // Are we compiling?
					// A plain operand is evaluated only when docompile is set and the match is
					// followed either by ')' or ']' as the last character of input, or by '~', ')'
					// or ']' elsewhere. An operand at the very end of input is left unevaluated.
					int endIndex = matcher.end();
					// The boundary check needs at least one character after the match. In the
					// single-character case the whole remainder is compared with ')' or ']'.
					if (endIndex < input.length()) {
						if (input.length()-endIndex==1) {
							if ((input.substring(endIndex).equals(")") ||
								input.substring(endIndex).equals("]")) && !matcher.group(0).contains("]") &&
								!matcher.group(0).contains("[") && !matcher.group(0).contains(")") &&
								!matcher.group(0).contains("(")) {
								compile = true;
							}
						}
						else if ((input.substring(endIndex, endIndex+1).equals("~") ||
								input.substring(endIndex, endIndex+1).equals(")") ||
								input.substring(endIndex, endIndex+1).equals("]")) &&
								!matcher.group(0).contains("]") && !matcher.group(0).contains("[") &&
								!matcher.group(0).contains(")") && !matcher.group(0).contains("(")) {
							compile = true;
						}
					}
				}
				// With a bracket operand, the text from insert_index up to the marker becomes the
				// exponent, and the whole match is passed to Computations.doComputations for the
				// value. A plain operand is replaced wherever its text occurs; String.replace
				// changes every occurrence, so an identical run elsewhere in input is rewritten in
				// the same step.
				if (compile) {
					if (brackets) {
						// The slices are taken with indexOf on the current input, so the first
						// remaining '$Ã' is the one rewritten.
						previous = input.substring(0, insert_index);
						before = input.substring(insert_index, input.indexOf("$Ã"));
						after = input.substring(input.indexOf("$Ã") + 2);
						input = previous + "\u00A3" + term1 + before + term2 + "~=~" + 
						Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5" + after; 
						brackets = false;
					}
					else input = input.replace(matcher.group(0), "\u00A3" + term1 + matcher.group(1) + term2 +
							"~=~" + Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
					compile = false;
				}				
				else if (brackets) {
					previous = input.substring(0, insert_index);
					before = input.substring(insert_index, input.indexOf("$Ã"));
					after = input.substring(input.indexOf("$Ã") + 2);
					input = previous + term1 + before + term2 + after;
					brackets = false;
				}
				else input = input.replace(matcher.group(0), term1 + matcher.group(1) + term2);
			}
		}
		// Same procedure as the '$Ã' loop with '10<sup><small>' as the base, so the operand
		// becomes a power of ten.
		while (input.contains("$Ç")) {
			term1 = "10<sup><small>";
			term2 = "</small></sup>";
			if (!input.contains("$Ç")) break;
			regex = "([#\\]\\)\\@\\d\\.(E\\d)(E\\+\\d)(E\\-\\d)(\\$y)(\\$z)x]+)(\\$Ç)";
			pattern = Pattern.compile(regex);
			matcher = pattern.matcher(input);
			boolean brackets = false;
			int insert_index = 0, input_length = input.length();
			while (matcher.find()) {
				if (matcher.group(0).contains("#")) {
					brackets = true;
					for (int i=matcher.start()+(input.length()-input_length)-1; i>=0; i--) {
						if (input.charAt(i) == '#') {
							insert_index = i;
							break;
						}
					}
				}
				else if (matcher.group(0).contains("]")) {
					brackets = true;
					for (int i=matcher.start()+(input.length()-input_length)+
							matcher.group(0).substring(0, matcher.group(0).indexOf("]") + 1).length()-1; i>=0; i--) {
						if (input.charAt(i) == '[') {
							insert_index = i;
							break;
						}
					}
				}
				else if (docompile) { // Are we compiling?
					int endIndex = matcher.end();
					if (endIndex < input.length()) {
						if (input.length()-endIndex==1) {
							if ((input.substring(endIndex).equals(")") ||
								input.substring(endIndex).equals("]")) && !matcher.group(0).contains("]") &&
								!matcher.group(0).contains("[") && !matcher.group(0).contains(")") &&
								!matcher.group(0).contains("(")) {
								compile = true;
							}
						}
						else if ((input.substring(endIndex, endIndex+1).equals("~") ||
								input.substring(endIndex, endIndex+1).equals(")") ||
								input.substring(endIndex, endIndex+1).equals("]")) &&
								!matcher.group(0).contains("]") && !matcher.group(0).contains("[") &&
								!matcher.group(0).contains(")") && !matcher.group(0).contains("(")) {
							compile = true;
						}
					}
				}
				if (compile) {
					if (brackets) {
						previous = input.substring(0, insert_index);
						before = input.substring(insert_index, input.indexOf("$Ç"));
						after = input.substring(input.indexOf("$Ç") + 2);
						input = previous + "\u00A3" + term1 + before + term2 + "~=~" + 
						Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5" + after; 
						brackets = false;
					}
					else input = input.replace(matcher.group(0), "\u00A3" + term1 + matcher.group(1) + term2 + 
							"~=~" + Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
					compile = false;
				}				
				else if (brackets) {
					previous = input.substring(0, insert_index);
					before = input.substring(insert_index, input.indexOf("$Ç"));
					after = input.substring(input.indexOf("$Ç") + 2);
					input = previous + term1 + before + term2 + after;
					brackets = false;
				}
				else input = input.replace(matcher.group(0), term1 + matcher.group(1) + term2);
			}
		}
		// '$o' takes a subscript operand on its left and an argument on its right, and writes
		// 'log<sub><small>first</small></sub>second'. The left operand can be a number, a full
		// '#[…]#' bracket or a bare balanced '[…]'; any other last character leaves first empty.
		// The marker must not start the string, because charAt(-1) throws on an empty left side.
		while (input.contains("$o")) {
			if (input.contains("$o")) {
				term1 = "log<sub><small>";
				term2 = "</small></sub>";
			}
			else break;
			// first is the subscript text and second the text after the marker; both default to
			// empty.
			String first = "", second = "";
			before = input.substring(0, input.indexOf("$o"));
			if (Character.isDigit(before.charAt(before.length() - 1))) {
				// Locate a number
				int firstindex = 0;
				boolean found = false;
				// Scans left over number characters. Signs and 'E' count, so '1.5E-3' stays whole.
				// For before '3~5.2' the scan stops at '~', which gives first '5.2' and before
				// '3~'.
				for (int i=before.length()-1; i>=0; i--) {
					if (!Character.isDigit(before.charAt(i)) && before.charAt(i)!='.' && before.charAt(i)!='-'
						&& before.charAt(i)!='+' && before.charAt(i)!='E') {
						firstindex = i;
						found = true;
						break;
					}
				}
				// When found is false, the number runs to the start of before, which then becomes
				// empty.
				if (found) {
					first = before.substring(firstindex + 1);
					before = before.substring(0, firstindex + 1);
				}
				else {
					first = before;
					before = "";
				}
			}
			else if (before.substring(before.length() - 1).equals("#")) {
				// Locate a bracket
				first = before.substring(before.lastIndexOf("#["));
				// Takes the text from the last '#[' onward as the operand.
				before = before.substring(0, before.lastIndexOf("#["));
			}
			else if (before.substring(before.length() - 1).equals("]")) {
				// Locate a semi-bracket
				int firstindex = 0;
				// Balanced search leftward: the closing ']' at the end is skipped, each inner ']'
				// raises the count and each '[' lowers it, and the first '[' met at count 0 opens
				// the operand. For '2~[1+[3]]' this yields '[1+[3]]'. If no such '[' exists,
				// firstindex stays 0.
				int num_brackets = 0;
				for (int i=before.length()-2; i>=0; i--) {
					if (before.charAt(i) == ']') num_brackets++;
					if (before.charAt(i) == '[' && num_brackets > 0) num_brackets--;
					else if (before.charAt(i) == '[' && num_brackets == 0) {
						firstindex = i;
						break;
					}
				}
				first = before.substring(firstindex);
				before = before.substring(0, firstindex);
			}
			// The argument right of '$o' is a number, a full bracket through the first ']#', or a
			// balanced '[…]'. An empty remainder gives an empty argument. Anything else leaves
			// second empty and after unchanged.
			after = input.substring(input.indexOf("$o") + 2);
			if (after.equals("")) second = "";
			else if (Character.isDigit(after.charAt(0))) {
				// Locate a number
				int firstindex = 0;
				boolean found = false;
				// The number scan checks indexes 1 through length-2. When none of them stops it,
				// the whole remainder is taken as the argument.
				for (int i=1; i<after.length()-1; i++) {
					if (!Character.isDigit(after.charAt(i)) && after.charAt(i)!='.' && after.charAt(i)!='-'
						&& after.charAt(i)!='+' && after.charAt(i)!='E') {
						firstindex = i;
						found = true;
						break;
					}
				}
				if (found) {
					second = after.substring(0, firstindex);
					after = after.substring(firstindex);
				}
				else {
					second = after;
					after = "";
				}
			}
			else if (after.substring(0, 1).equals("#")) {
				// Locate a bracket
				if (after.contains("]#")) {
					// A full bracket on the right runs through the first ']#'. If there is none,
					// the rest of the string is taken.
					second = after.substring(0, after.indexOf("]#") + 2);
					after = after.substring(after.indexOf("]#") + 2);
				}
				else {
					second = after;
					after = "";
				}
			}
			else if (after.substring(0, 1).equals("[")) {
				// Locate a semi-bracket
				int num_brackets = 0;
				boolean brackets_closed = false;
				int finalindex = 0;
				// Forward balanced search: each inner '[' raises the count, a ']' with a positive
				// count lowers it, and the first ']' at count 0 closes the argument. With no such
				// ']', the rest of the string is taken.
				for (int i=1; i<after.length(); i++) {
					if (after.charAt(i) == '[') num_brackets++;
					if (after.charAt(i) == ']' && num_brackets > 0) {
						num_brackets--;
						continue;
					}
					if (after.charAt(i) == ']' && num_brackets == 0) {
						brackets_closed = true;
						finalindex = i;
						break;
					}
				}						
				if (brackets_closed) {
					second = after.substring(0, finalindex + 1);
					after = after.substring(finalindex + 1);
				}
				else {
					second = after;
					after = "";
				}
			}
			// A '_' right after the argument starts a run of number characters that is appended to
			// second. Only when docompile is set and such a '_' is present is the log shown with a
			// value. The underscore pass near the end later removes each '_' with its run.
			if (after.length()>0 && after.substring(0, 1).equals("_")) {
				int firstindex = 0;
				boolean found = false;
				for (int i=1; i<after.length()-1; i++) {
					if (!Character.isDigit(after.charAt(i)) && after.charAt(i)!='.' && after.charAt(i)!='-'
						&& after.charAt(i)!='+' && after.charAt(i)!='E') {
						firstindex = i;
						found = true;
						break;
					}
				}
				if (found) {
					second += after.substring(0, firstindex);
					after = after.substring(firstindex);
				}
				else {
					second += after;
					after = "";
				}
			}
			// The value comes from Computations.doComputations applied to the rebuilt
			// 'first$osecond' text, with the '_' run included.
			if (docompile && second.contains("_")) {
				input = before + "\u00A3" + term1 + first + term2 +
				second + "~=~" + Computations.doComputations(first + "$o" + second,1, trig, undefined) +
				"\u00A5" + after;
			}
			else input = before + term1 + first + term2 + second + after;
		}
		// '$p' writes its left operand with the right one as a superscript:
		// 'number<sup><small>index</small></sup>'. The left side is found in the same three shapes
		// as for '$o' and must not be empty.
		while (input.contains("$p")) {
			term1 = "<sup><small>";
			term2 = "</small></sup>";
			if (!input.contains("$p")) break;
			String number = "", index = "";
			before = input.substring(0, input.indexOf("$p"));
			if (Character.isDigit(before.charAt(before.length() - 1))) {
				// Locate a number
				int firstindex = 0;
				boolean found = false;
				for (int i=before.length()-1; i>=0; i--) {
					if (!Character.isDigit(before.charAt(i)) && before.charAt(i)!='.' && before.charAt(i)!='-'
						&& before.charAt(i)!='+' && before.charAt(i)!='E') {
						firstindex = i;
						found = true;
						break;
					}
				}
				if (found) {
					number = before.substring(firstindex + 1);
					before = before.substring(0, firstindex + 1);
				}
				else {
					number = before;
					before = "";
				}
			}
			else if (before.substring(before.length() - 1).equals("#")) {
				// Locate a bracket
				number = before.substring(before.lastIndexOf("#["));
				before = before.substring(0, before.lastIndexOf("#["));
			}
			else if (before.substring(before.length() - 1).equals("]")) {
				// Locate a semi-bracket
				int firstindex = 0;
				int num_brackets = 0;
				for (int i=before.length()-2; i>=0; i--) {
					if (before.charAt(i) == ']') num_brackets++;
					if (before.charAt(i) == '[' && num_brackets > 0) num_brackets--;
					else if (before.charAt(i) == '[' && num_brackets == 0) {
						firstindex = i;
						break;
					}
				}
				number = before.substring(firstindex);
				before = before.substring(0, firstindex);
			}
			// Check for -ve numbers
			if (before.length()>0) {
				// A '-' directly before a bracket operand joins it, so '-#[1]#$p2' gives number
				// '-#[1]#'. For plain numbers, the leftward scan already includes the sign.
				if (before.substring(before.length() - 1).equals("-")) {
					String ender = before.substring(before.length() - 1);
					before = before.substring(0, before.length() - 1);
					number = ender + number;
				}
			}
			// The exponent can take several shapes: a power group '@…)@' through its first ')@',
			// or a balanced '(…)' with an optional leading '-'. It can also be 'x' or '-x', the
			// markers '$y' and '$z' with or without '-', or a run of number characters starting
			// with a digit or '-'. A remainder starting with anything else leaves index empty.
			after = input.substring(input.indexOf("$p") + 2);					
			if (after.equals("")) index = "";
			else if (after.substring(0, 1).equals("@") || (after.length()>1 && after.substring(0, 2).equals("-@"))) {
				// A power group without a closing ')@' takes the rest of the string as the
				// exponent.
				if (after.contains(")@")) {
					index = after.substring(0, after.indexOf(")@") + 2);
					after = after.substring(after.indexOf(")@") + 2);
				}
				else {
					index = after;
					after = "";
				}					
			}
			else if (after.substring(0, 1).equals("(") || (after.length()>1 && after.substring(0, 2).equals("-("))) {
				// Parentheses are matched like the square brackets for '$o', starting after the
				// '(' or '-('. For '(2(3))+1' the inner pair is passed over, index becomes
				// '(2(3))' and after becomes '+1'.
				int num_brackets = 0;
				boolean brackets_closed = false;
				int finalindex = 0;
				int start;
				// start skips the '(' or the two-character '-(' that opens the group.
				if (after.substring(0, 1).equals("(")) start = 1;
				else start = 2;
				for (int i=start; i<after.length(); i++) {
					if (after.charAt(i) == '(') num_brackets++;
					if (after.charAt(i) == ')' && num_brackets > 0) {
						num_brackets--;
						continue;
					}
					if (after.charAt(i) == ')' && num_brackets == 0) {
						brackets_closed = true;
						finalindex = i;
						break;
					}
				}						
				// An unclosed group takes the rest of the string as the exponent.
				if (brackets_closed) {
					index = after.substring(0, finalindex + 1);
					after = after.substring(finalindex + 1);
				}
				else {
					index = after;
					after = "";
				}
			}
			else if (after.substring(0, 1).equals("x")) {
				// Locate an independent variable
				index = after.substring(0, 1);
				after = after.substring(1);
			}
			else if (after.length()>1 && after.substring(0, 2).equals("-x")) {
				// Locate an independent variable
				index = after.substring(0, 2);
				after = after.substring(2);
			}
			else if (after.length()>2 && (after.substring(0, 3).equals("-$y") || after.substring(0, 3).equals("-$z"))) {
				// Locate a minus sign in front of pi or e
				index = after.substring(0, 3);
				after = after.substring(3);
			}
			else if (after.length()>1 && (after.substring(0, 2).equals("$y") || after.substring(0, 2).equals("$z"))) {
				// Locate pi or e
				index = after.substring(0, 2);
				after = after.substring(2);
			}
			else if (Character.isDigit(after.charAt(0)) || after.charAt(0) == '-') {
				// Locate a number
				int firstindex = 0;
				boolean found = false;
				for (int i=1; i<after.length()-1; i++) {
					if (!Character.isDigit(after.charAt(i)) && after.charAt(i)!='.' && after.charAt(i)!='-'
						&& after.charAt(i)!='+' && after.charAt(i)!='E') {
						firstindex = i;
						found = true;
						break;
					}
				}
				if (found) {
					index = after.substring(0, firstindex);
					after = after.substring(firstindex);
				}
				else {
					index = after;
					after = "";
				}
			}
			// When the exponent text still holds '$p', for instance inside a '(…)' group, those
			// inner powers are rewritten inside index first. The inner left operand may be a
			// number or a '(…)' group.
			if (index.contains("$p")) {
				// Handle the case of nested powers
				String thenumber = "", theindex = "";
				while (index.contains("$p") && index.contains("$p")) {
					// Each round works on the first '$p' still in index. The rewritten index
					// replaces the old one, and the loop ends when none is left.
					String thebefore = index.substring(0, index.indexOf("$p"));
					if (Character.isDigit(thebefore.charAt(thebefore.length() - 1))) {
						// Locate a number
						int firstindex = 0;
						boolean found = false;
						for (int i=thebefore.length()-1; i>=0; i--) {
							if (!Character.isDigit(thebefore.charAt(i)) && thebefore.charAt(i)!='.' && thebefore.charAt(i)!='-'
								&& thebefore.charAt(i)!='+' && thebefore.charAt(i)!='E') {
								firstindex = i;
								found = true;
								break;
							}
						}
						if (found) {
							thenumber = thebefore.substring(firstindex + 1);
							thebefore = thebefore.substring(0, firstindex + 1);
						}
						else {
							thenumber = thebefore;
							thebefore = "";
						}
					}
					else if (thebefore.substring(thebefore.length() - 1).equals(")")) {
						// Locate a bracket
						int firstindex = 0;
						int num_brackets = 0;
						for (int i=thebefore.length()-2; i>=0; i--) {
							if (thebefore.charAt(i) == ')') num_brackets++;
							if (thebefore.charAt(i) == '(' && num_brackets > 0) num_brackets--;
							else if (thebefore.charAt(i) == '(' && num_brackets == 0) {
								firstindex = i;
								break;
							}
						}
						thenumber = thebefore.substring(firstindex);
						thebefore = thebefore.substring(0, firstindex);
					}					
					// The inner exponent can be a '(…)' group, 'x', '-x' or a number run. Power
					// groups and the π and e markers are not recognised at this level.
					String theafter = index.substring(index.indexOf("$p") + 2);					
					if (theafter.equals("")) theindex = "";
					else if (theafter.substring(0, 1).equals("(") || (theafter.length()>1 && theafter.substring(0, 2).equals("-("))) {
						int num_brackets = 0;
						boolean brackets_closed = false;
						int finalindex = 0;
						int start;
						if (theafter.substring(0, 1).equals("(")) start = 1;
						else start = 2;
						for (int i=start; i<theafter.length(); i++) {
							if (theafter.charAt(i) == '(') num_brackets++;
							if (theafter.charAt(i) == ')' && num_brackets > 0) {
								num_brackets--;
								continue;
							}
							if (theafter.charAt(i) == ')' && num_brackets == 0) {
								brackets_closed = true;
								finalindex = i;
								break;
							}
						}						
						if (brackets_closed) {
							theindex = theafter.substring(0, finalindex + 1);
							theafter = theafter.substring(finalindex + 1);
						}
						else {
							theindex = theafter;
							theafter = "";
						}
					}
					else if (theafter.substring(0, 1).equals("x")) {
						// Locate an independent variable
						theindex = theafter.substring(0, 1);
						theafter = theafter.substring(1);
					}
					else if (theafter.length()>1 && theafter.substring(0, 2).equals("-x")) {
						theindex = theafter.substring(0, 2);
						theafter = theafter.substring(2);
					}
					else if (Character.isDigit(theafter.charAt(0)) || theafter.charAt(0) == '-') {
						// Locate a number
						int firstindex = 0;
						boolean found = false;
						for (int i=1; i<theafter.length()-1; i++) {
							if (!Character.isDigit(theafter.charAt(i)) && theafter.charAt(i)!='.' && theafter.charAt(i)!='-'
								&& theafter.charAt(i)!='+' && theafter.charAt(i)!='E') {
								firstindex = i;
								found = true;
								break;
							}
						}
						if (found) {
							theindex = theafter.substring(0, firstindex);
							theafter = theafter.substring(firstindex);
						}
						else {
							theindex = theafter;
							theafter = "";
						}
					}
					if (theafter.length()>0 && theafter.substring(0, 1).equals("_")) {
						int firstindex = 0;
						boolean found = false;
						for (int i=1; i<theafter.length()-1; i++) {
							if (!Character.isDigit(theafter.charAt(i)) && theafter.charAt(i)!='.' && theafter.charAt(i)!='-'
								&& theafter.charAt(i)!='+' && theafter.charAt(i)!='E') {
								firstindex = i;
								found = true;
								break;
							}
						}
						if (found) {
							theindex = theindex + theafter.substring(0, firstindex);
							theafter = theafter.substring(firstindex);
						}
						else {
							theindex += theafter;
							theafter = "";
						}
					}
					// Inner '_' runs and evaluation follow the same rule as for the outer power.
					if (docompile && theindex.contains("_")) {
						index = thebefore + "\u00A3" + thenumber + term1 + theindex + term2 +
						"~=~" + Computations.doComputations(thenumber + "$p" + theindex, 1, trig, undefined) +
						"\u00A5" + theafter;
					}
					else index = thebefore + thenumber + term1 + theindex + term2 + theafter;
				}
			}
			// A '_' run after the exponent is appended to index. With docompile set, it causes
			// 'number$pindex' to be evaluated through Computations.doComputations.
			if (after.length()>0 && after.substring(0, 1).equals("_")) {
				int firstindex = 0;
				boolean found = false;
				for (int i=1; i<after.length()-1; i++) {
					if (!Character.isDigit(after.charAt(i)) && after.charAt(i)!='.' && after.charAt(i)!='-'
						&& after.charAt(i)!='+' && after.charAt(i)!='E') {
						firstindex = i;
						found = true;
						break;
					}
				}
				if (found) {
					index = index + after.substring(0, firstindex);
					after = after.substring(firstindex);
				}
				else {
					index += after;
					after = "";
				}
			}
			if (docompile && index.contains("_")) {
				input = before + "\u00A3" + number + term1 + index + term2 +
				"~=~" + Computations.doComputations(number + "$p" + index, 1, trig, undefined) +
				"\u00A5" + after;
			}
			else input = before + number + term1 + index + term2 + after;
		}
		// '$q' writes a root with its index first: '<sup><small>index</small></sup>√number'. Here
		// number is the text left of the marker and index the text right of it.
		while (input.contains("$q")) {
			term1 = "<sup><small>";
			// term2 ends with '√', so the index appears as a raised figure just before the radical
			// sign, followed by the operand.
			term2 = "</small></sup>√";
			if (!input.contains("$q")) break;
			String number = "", index = "";
			before = input.substring(0, input.indexOf("$q"));
			// Besides numbers, the left operand may be 'x', the variables 'α' to 'η', or a run
			// mixing them with number characters. It may also be a full or bare bracket, or a π or
			// e marker.
			if (Character.isDigit(before.charAt(before.length() - 1)) || before.charAt(before.length()-1)=='x' ||
					before.charAt(before.length()-1)=='α' || before.charAt(before.length()-1)=='β' ||
					before.charAt(before.length()-1)=='γ' || before.charAt(before.length()-1)=='δ' ||
					before.charAt(before.length()-1)=='ε' || before.charAt(before.length()-1)=='ζ' ||
					before.charAt(before.length()-1)=='η') {
				// Locate a number
				int firstindex = 0;
				boolean found = false;
				for (int i=before.length()-1; i>=0; i--) {
					if (!Character.isDigit(before.charAt(i)) && before.charAt(i)!='.' && before.charAt(i)!='-'
						&& before.charAt(i)!='+' && before.charAt(i)!='E' && before.charAt(i)!='x'
						&& before.charAt(i)!='α' && before.charAt(i)!='β' && before.charAt(i)!='γ'
						&& before.charAt(i)!='δ' && before.charAt(i)!='ε' && before.charAt(i)!='ζ'
						&& before.charAt(i)!='η') {
						firstindex = i;
						found = true;
						break;
					}
				}
				if (found) {
					number = before.substring(firstindex + 1);
					before = before.substring(0, firstindex + 1);
				}
				else {
					number = before;
					before = "";
				}
			}
			else if (before.substring(before.length() - 1).equals("#")) {
				// Locate a bracket
				number = before.substring(before.lastIndexOf("#["));
				before = before.substring(0, before.lastIndexOf("#["));
			}
			else if (before.substring(before.length() - 1).equals("]")) {
				// Locate a semi-bracket
				int firstindex = 0;
				int num_brackets = 0;
				for (int i=before.length()-2; i>=0; i--) {
					if (before.charAt(i) == ']') num_brackets++;
					if (before.charAt(i) == '[' && num_brackets > 0) num_brackets--;
					else if (before.charAt(i) == '[' && num_brackets == 0) {
						firstindex = i;
						break;
					}
				}
				number = before.substring(firstindex);
				before = before.substring(0, firstindex);
			}
			else if (before.substring(before.length() - 1).equals("y") || before.substring(before.length() - 1).equals("z")) {
				// Locate π or e
				if (before.length()>2 && before.substring(before.length()-3, before.length()-2).equals("-")) {
					// A π or e operand is the last two characters '$y' or '$z', or the last three
					// when a '-' precedes them, so '2~-$y$q3' gives number '-$y'.
					number = before.substring(before.length()-3);
					before = before.substring(0, before.length()-3);
				}
				else {
					number = before.substring(before.length()-2);
					before = before.substring(0, before.length()-2);
				}
			}
			// A '-' right before the operand joins it, as for powers.
			if (before.length()>0) {
				if (before.substring(before.length() - 1).equals("-")) {
					String ender = before.substring(before.length() - 1);
					before = before.substring(0, before.length() - 1);
					number = ender + number;
				}
			}
			// The root index accepts the same shapes as a power exponent, plus the variables 'α'
			// to 'η' and their negatives.
			after = input.substring(input.indexOf("$q") + 2);
			
			if (after.equals("")) index = "";
			else if (after.substring(0, 1).equals("@") || (after.length()>1 && after.substring(0, 2).equals("-@"))) {
				if (after.contains(")@")) {
					index = after.substring(0, after.indexOf(")@") + 2);
					after = after.substring(after.indexOf(")@") + 2);
				}
				else {
					index = after;
					after = "";
				}					
			}
			else if (after.substring(0, 1).equals("(") || (after.length()>1 && after.substring(0, 2).equals("-("))) {
				int num_brackets = 0;
				boolean brackets_closed = false;
				int finalindex = 0;
				int start;
				if (after.substring(0, 1).equals("(")) start = 1;
				else start = 2;
				for (int i=start; i<after.length(); i++) {
					if (after.charAt(i) == '(') num_brackets++;
					if (after.charAt(i) == ')' && num_brackets > 0) {
						num_brackets--;
						continue;
					}
					if (after.charAt(i) == ')' && num_brackets == 0) {
						brackets_closed = true;
						finalindex = i;
						break;
					}
				}						
				if (brackets_closed) {
					index = after.substring(0, finalindex + 1);
					after = after.substring(finalindex + 1);
				}
				else {
					index = after;
					after = "";
				}
			}
			else if (after.substring(0, 1).equals("x") || after.substring(0, 1).equals("α") ||
					after.substring(0, 1).equals("β") || after.substring(0, 1).equals("γ") ||
					after.substring(0, 1).equals("δ") || after.substring(0, 1).equals("ε") ||
					after.substring(0, 1).equals("ζ") || after.substring(0, 1).equals("η")) {
				// Locate an independent variable
				index = after.substring(0, 1);
				after = after.substring(1);
			}
			else if (after.length()>1 && (after.substring(0, 2).equals("-x") ||
					after.substring(0, 2).equals("-α") || after.substring(0, 2).equals("-β") ||
					after.substring(0, 2).equals("-γ") || after.substring(0, 2).equals("-δ") ||
					after.substring(0, 2).equals("-ε") || after.substring(0, 2).equals("-ζ") ||
					after.substring(0, 2).equals("-η"))) {
				index = after.substring(0, 2);
				after = after.substring(2);
			}
			else if (after.length()>2 && (after.substring(0, 3).equals("-$y") || after.substring(0, 3).equals("-$z"))) {
				// Locate a minus sign in front of pi or e
				index = after.substring(0, 3);
				after = after.substring(3);
			}
			else if (after.length()>1 && (after.substring(0, 2).equals("$y") || after.substring(0, 2).equals("$z"))) {
				// Locate pi or e
				index = after.substring(0, 2);
				after = after.substring(2);
			}
			else if (Character.isDigit(after.charAt(0)) || after.charAt(0) == '-') {
				// Locate a number
				int firstindex = 0;
				boolean found = false;
				for (int i=1; i<after.length()-1; i++) {
					if (!Character.isDigit(after.charAt(i)) && after.charAt(i)!='.' && after.charAt(i)!='-'
						&& after.charAt(i)!='+' && after.charAt(i)!='E') {
						firstindex = i;
						found = true;
						break;
					}
				}
				if (found) {
					index = after.substring(0, firstindex);
					after = after.substring(firstindex);
				}
				else {
					index = after;
					after = "";
				}
			}
			// Nested roots inside the index are rewritten first, with the same operand rules as
			// the outer root.
			if (index.contains("$q")) {
				// Handle the case of nested roots
				String thenumber = "", theindex = "";
				while (index.contains("$q") && index.contains("$q")) {
					String thebefore = index.substring(0, index.indexOf("$q"));
					if (Character.isDigit(thebefore.charAt(thebefore.length() - 1)) || thebefore.charAt(thebefore.length()-1)=='x' ||
							thebefore.charAt(thebefore.length()-1)=='α' || thebefore.charAt(thebefore.length()-1)=='β' ||
							thebefore.charAt(thebefore.length()-1)=='γ' || thebefore.charAt(thebefore.length()-1)=='δ' ||
							thebefore.charAt(thebefore.length()-1)=='ε' || thebefore.charAt(thebefore.length()-1)=='ζ' ||
							thebefore.charAt(thebefore.length()-1)=='η') {
						// Locate a number
						int firstindex = 0;
						boolean found = false;
						for (int i=thebefore.length()-1; i>=0; i--) {
							if (!Character.isDigit(thebefore.charAt(i)) && thebefore.charAt(i)!='.' && thebefore.charAt(i)!='-'
								&& thebefore.charAt(i)!='+' && thebefore.charAt(i)!='E' && thebefore.charAt(i)!='x'
								&& thebefore.charAt(i)!='α' && thebefore.charAt(i)!='β' && thebefore.charAt(i)!='γ'
								&& thebefore.charAt(i)!='δ' && thebefore.charAt(i)!='ε' && thebefore.charAt(i)!='ζ'
								&& thebefore.charAt(i)!='η') {
								firstindex = i;
								found = true;
								break;
							}
						}
						if (found) {
							thenumber = thebefore.substring(firstindex + 1);
							thebefore = thebefore.substring(0, firstindex + 1);
						}
						else {
							thenumber = thebefore;
							thebefore = "";
						}
					}
					else if (thebefore.substring(thebefore.length() - 1).equals(")")) {
						// Locate a bracket
						int firstindex = 0;
						int num_brackets = 0;
						for (int i=thebefore.length()-2; i>=0; i--) {
							if (thebefore.charAt(i) == ')') num_brackets++;
							if (thebefore.charAt(i) == '(' && num_brackets > 0) num_brackets--;
							else if (thebefore.charAt(i) == '(' && num_brackets == 0) {
								firstindex = i;
								break;
							}
						}
						thenumber = thebefore.substring(firstindex);
						thebefore = thebefore.substring(0, firstindex);
					}					
					String theafter = index.substring(index.indexOf("$q") + 2);					
					if (theafter.equals("")) theindex = "";
					else if (theafter.substring(0, 1).equals("(") || (theafter.length()>1 && theafter.substring(0, 2).equals("-("))) {
						int num_brackets = 0;
						boolean brackets_closed = false;
						int finalindex = 0;
						int start;
						if (theafter.substring(0, 1).equals("(")) start = 1;
						else start = 2;
						for (int i=start; i<theafter.length(); i++) {
							if (theafter.charAt(i) == '(') num_brackets++;
							if (theafter.charAt(i) == ')' && num_brackets > 0) {
								num_brackets--;
								continue;
							}
							if (theafter.charAt(i) == ')' && num_brackets == 0) {
								brackets_closed = true;
								finalindex = i;
								break;
							}
						}						
						if (brackets_closed) {
							theindex = theafter.substring(0, finalindex + 1);
							theafter = theafter.substring(finalindex + 1);
						}
						else {
							theindex = theafter;
							theafter = "";
						}
					}
					else if (theafter.substring(0, 1).equals("x") || theafter.substring(0, 1).equals("α") ||
							theafter.substring(0, 1).equals("β") || theafter.substring(0, 1).equals("γ") ||
							theafter.substring(0, 1).equals("δ") || theafter.substring(0, 1).equals("ε") ||
							theafter.substring(0, 1).equals("ζ") || theafter.substring(0, 1).equals("η")) {
						// Locate an independent variable
						theindex = theafter.substring(0, 1);
						theafter = theafter.substring(1);
					}
					else if (theafter.length()>1 && (theafter.substring(0, 2).equals("-x") ||
							theafter.substring(0, 2).equals("-α") || theafter.substring(0, 2).equals("-β") ||
							theafter.substring(0, 2).equals("-γ") || theafter.substring(0, 2).equals("-δ") ||
							theafter.substring(0, 2).equals("-ε") || theafter.substring(0, 2).equals("-ζ") ||
							theafter.substring(0, 2).equals("-η"))) {
						theindex = theafter.substring(0, 2);
						theafter = theafter.substring(2);
					}
					else if (Character.isDigit(theafter.charAt(0)) || theafter.charAt(0) == '-') {
						// Locate a number
						int firstindex = 0;
						boolean found = false;
						for (int i=1; i<theafter.length()-1; i++) {
							if (!Character.isDigit(theafter.charAt(i)) && theafter.charAt(i)!='.' && theafter.charAt(i)!='-'
								&& theafter.charAt(i)!='+' && theafter.charAt(i)!='E') {
								firstindex = i;
								found = true;
								break;
							}
						}
						if (found) {
							theindex = theafter.substring(0, firstindex);
							theafter = theafter.substring(firstindex);
						}
						else {
							theindex = theafter;
							theafter = "";
						}
					}
					if (theafter.length()>0 && theafter.substring(0, 1).equals("_")) {
						int firstindex = 0;
						boolean found = false;
						for (int i=1; i<theafter.length()-1; i++) {
							if (!Character.isDigit(theafter.charAt(i)) && theafter.charAt(i)!='.' && theafter.charAt(i)!='-'
								&& theafter.charAt(i)!='+' && theafter.charAt(i)!='E') {
								firstindex = i;
								found = true;
								break;
							}
						}
						if (found) {
							theindex = theindex + theafter.substring(0, firstindex);
							theafter = theafter.substring(firstindex);
						}
						else {
							theindex += theafter;
							theafter = "";
						}
					}
					if (docompile && theindex.contains("_")) {
						index = thebefore + "\u00A3" + term1 + theindex + term2 +
						thenumber + "~=~" + Computations.doComputations(thenumber + "$q" + theindex, 1, trig, undefined) +
						"\u00A5" + theafter;
					}
					else index = thebefore + term1 + theindex + term2 + thenumber + theafter;
				}
			}
			if (after.length()>0 && after.substring(0, 1).equals("_")) {
				int firstindex = 0;
				boolean found = false;
				for (int i=1; i<after.length()-1; i++) {
					if (!Character.isDigit(after.charAt(i)) && after.charAt(i)!='.' && after.charAt(i)!='-'
						&& after.charAt(i)!='+' && after.charAt(i)!='E') {
						firstindex = i;
						found = true;
						break;
					}
				}
				if (found) {
					index = index + after.substring(0, firstindex);
					after = after.substring(firstindex);
				}
				else {
					index += after;
					after = "";
				}
			}
			// As with powers, evaluation needs both docompile and a '_' run. The value comes from
			// 'number$qindex'.
			if (docompile && index.contains("_")) {
				input = before + "\u00A3" + term1 + index + term2 +
				number + "~=~" + Computations.doComputations(number + "$q" + index, 1, trig, undefined) +
				"\u00A5" + after;
			}
			else input = before + term1 + index + term2 + number + after;
		}
		// '$s' writes '1/number' for the operand on its left.
		while (input.contains("$s") ) {
			term1 = "1/";
			if (!input.contains("$s")) break;
			String number = "", result = "";
			before = input.substring(0, input.indexOf("$s"));
			// The left operand search covers the same shapes as for '$o', plus the '¥' case below.
			if (Character.isDigit(before.charAt(before.length() - 1))) {
				// Locate a number
				int firstindex = 0;
				boolean found = false;
				for (int i=before.length()-1; i>=0; i--) {
					if (!Character.isDigit(before.charAt(i)) && before.charAt(i)!='.' && before.charAt(i)!='-'
						&& before.charAt(i)!='+' && before.charAt(i)!='E') {
						firstindex = i;
						found = true;
						break;
					}
				}
				if (found) {
					number = before.substring(firstindex + 1);
					before = before.substring(0, firstindex + 1);
				}
				else {
					number = before;
					before = "";
				}
			}
			else if (before.substring(before.length() - 1).equals("\u00A5")) {
				// Locate a number
				int firstindex = 0;
				boolean found = false;
				// The left side may also end in '¥', the close of an already evaluated pair. The
				// number before '¥' becomes the operand and the '¥' is dropped, so a left text of
				// '£x~=~0.5¥' gives number '0.5' and before '£x~=~'.
				for (int i=before.length()-2; i>=0; i--) {
					if (!Character.isDigit(before.charAt(i)) && before.charAt(i)!='.' && before.charAt(i)!='-'
						&& before.charAt(i)!='+' && before.charAt(i)!='E') {
						firstindex = i;
						found = true;
						break;
					}
				}
				if (found) {
					number = before.substring(firstindex + 1, before.length()-1);
					before = before.substring(0, firstindex + 1);
				}
				else {
					number = before;
					before = "";
				}
			}
			else if (before.substring(before.length() - 1).equals("#")) {
				// Locate a bracket
				number = before.substring(before.lastIndexOf("#["));
				before = before.substring(0, before.lastIndexOf("#["));
			}
			else if (before.substring(before.length() - 1).equals("]")) {
				// Locate a semi-bracket
				int firstindex = 0;
				int num_brackets = 0;
				for (int i=before.length()-2; i>=0; i--) {
					if (before.charAt(i) == ']') num_brackets++;
					if (before.charAt(i) == '[' && num_brackets > 0) num_brackets--;
					else if (before.charAt(i) == '[' && num_brackets == 0) {
						firstindex = i;
						break;
					}
				}
				number = before.substring(firstindex);
				before = before.substring(0, firstindex);
			}
			// On the right only a '_' run is read.
			after = input.substring(input.indexOf("$s") + 2);
			if (after.length()>0 && after.substring(0, 1).equals("_")) {
				int firstindex = 0;
				boolean found = false;
				for (int i=1; i<after.length()-1; i++) {
					if (!Character.isDigit(after.charAt(i)) && after.charAt(i)!='.' && after.charAt(i)!='-'
						&& after.charAt(i)!='+' && after.charAt(i)!='E') {
						firstindex = i;
						found = true;
						break;
					}
				}
				if (found) {
					result = after.substring(0, firstindex);
					after = after.substring(firstindex);
				}
				else {
					result = after;
					after = "";
				}
			}
			// The evaluated form shows '1/number' with the computed value. The '_' run is passed
			// to Computations.doComputations but not shown.
			if (docompile && result.contains("_")) {
				input = before + "\u00A3" + term1 + number + "~=~" +
				Computations.doComputations(number + "$s" + result, 1, trig, undefined) +
				"\u00A5" + after;
			}
			else input = before + term1 + number +  after;
		}
		// '$u' writes 'number!' using the same left-operand shapes as '$o'.
		while (input.contains("$u")) {
			term1 = "!";
			if (!input.contains("$u")) break;
			String number = "", result = "";
			before = input.substring(0, input.indexOf("$u"));
			if (Character.isDigit(before.charAt(before.length() - 1))) {
				// Locate a number
				int firstindex = 0;
				boolean found = false;
				for (int i=before.length()-1; i>=0; i--) {
					if (!Character.isDigit(before.charAt(i)) && before.charAt(i)!='.' && before.charAt(i)!='-'
						&& before.charAt(i)!='+' && before.charAt(i)!='E') {
						firstindex = i;
						found = true;
						break;
					}
				}
				if (found) {
					number = before.substring(firstindex + 1);
					before = before.substring(0, firstindex + 1);
				}
				else {
					number = before;
					before = "";
				}
			}
			else if (before.substring(before.length() - 1).equals("#")) {
				// Locate a bracket
				number = before.substring(before.lastIndexOf("#["));
				before = before.substring(0, before.lastIndexOf("#["));
			}
			else if (before.substring(before.length() - 1).equals("]")) {
				// Locate a semi-bracket
				int firstindex = 0;
				int num_brackets = 0;
				for (int i=before.length()-2; i>=0; i--) {
					if (before.charAt(i) == ']') num_brackets++;
					if (before.charAt(i) == '[' && num_brackets > 0) num_brackets--;
					else if (before.charAt(i) == '[' && num_brackets == 0) {
						firstindex = i;
						break;
					}
				}
				number = before.substring(firstindex);
				before = before.substring(0, firstindex);
			}
			after = input.substring(input.indexOf("$u") + 2);
			if (after.length()>0 && after.substring(0, 1).equals("_")) {
				// The '_' run ends at the next '~' rather than at the first character that is not
				// part of a number. For '_4~plus~1' the run is '_4' and after keeps '~plus~1'.
				if (after.contains("~")) {
					result = after.substring(0, after.indexOf("~"));
					after = after.substring(after.indexOf("~"));
				}
				else {
					result = after;
					after = "";
				}
				// A ']' inside the run goes back to after together with everything following it.
				if (result.contains("]")) {
					String ender = result.substring(result.indexOf("]"));
					result = result.substring(0, result.indexOf("]"));
					after = ender + after;
				}
			}
			// With docompile and a '_' run, the factorial is shown with its computed value.
			if (docompile && result.contains("_")) {
				input = before + "\u00A3" + number + term1 + "~=~" + 
				Computations.doComputations(number + "$u" + result, 1, trig, undefined) +
				"\u00A5" + after;
			}
			else input = before + number + term1 + after;
		}
		// '$r' places 'MOD' between its left and right operands. The right operand may be a run
		// starting with a digit or '-', a full bracket or a balanced '[…]', followed by an
		// optional '_' run that switches on evaluation.
		while (input.contains("$r")) {
			term1 = "MOD";
			if (!input.contains("$r")) break;
			String first = "", second = "";
			before = input.substring(0, input.indexOf("$r"));
			if (Character.isDigit(before.charAt(before.length() - 1))) {
				// Locate a number
				int firstindex = 0;
				boolean found = false;
				for (int i=before.length()-1; i>=0; i--) {
					if (!Character.isDigit(before.charAt(i)) && before.charAt(i)!='.' && before.charAt(i)!='-'
						&& before.charAt(i)!='+' && before.charAt(i)!='E') {
						firstindex = i;
						found = true;
						break;
					}
				}
				if (found) {
					first = before.substring(firstindex + 1);
					before = before.substring(0, firstindex + 1);
				}
				else {
					first = before;
					before = "";
				}
			}
			else if (before.substring(before.length() - 1).equals("#")) {
				// Locate a bracket
				first = before.substring(before.lastIndexOf("#["));
				before = before.substring(0, before.lastIndexOf("#["));
			}
			else if (before.substring(before.length() - 1).equals("]")) {
				// Locate a semi-bracket
				int firstindex = 0;
				int num_brackets = 0;
				for (int i=before.length()-2; i>=0; i--) {
					if (before.charAt(i) == ']') num_brackets++;
					if (before.charAt(i) == '[' && num_brackets > 0) num_brackets--;
					else if (before.charAt(i) == '[' && num_brackets == 0) {
						firstindex = i;
						break;
					}
				}
				first = before.substring(firstindex);
				before = before.substring(0, firstindex);
			}
			after = input.substring(input.indexOf("$r") + 2);					
			if (after.equals("")) second = "";
			else if (Character.isDigit(after.charAt(0)) || after.charAt(0) == '-') {
				// Locate a number
				int firstindex = 0;
				boolean found = false;
				for (int i=1; i<after.length()-1; i++) {
					if (!Character.isDigit(after.charAt(i)) && after.charAt(i)!='.' && after.charAt(i)!='-'
						&& after.charAt(i)!='+' && after.charAt(i)!='E') {
						firstindex = i;
						found = true;
						break;
					}
				}
				if (found) {
					second = after.substring(0, firstindex);
					after = after.substring(firstindex);
				}
				else {
					second = after;
					after = "";
				}
			}
			else if (after.substring(0, 1).equals("#")) {
				// Locate a bracket
				if (after.contains("]#")) {
					second = after.substring(0, after.indexOf("]#") + 2);
					after = after.substring(after.indexOf("]#") + 2);
				}
				else {
					second = after;
					after = "";
				}
			}
			else if (after.substring(0, 1).equals("[")) {
				// Locate a semi-bracket
				int num_brackets = 0;
				boolean brackets_closed = false;
				int finalindex = 0;
				for (int i=1; i<after.length(); i++) {
					if (after.charAt(i) == '[') num_brackets++;
					if (after.charAt(i) == ']' && num_brackets > 0) {
						num_brackets--;
						continue;
					}
					if (after.charAt(i) == ']' && num_brackets == 0) {
						brackets_closed = true;
						finalindex = i;
						break;
					}
				}						
				if (brackets_closed) {
					second = after.substring(0, finalindex + 1);
					after = after.substring(finalindex + 1);
				}
				else {
					second = after;
					after = "";
				}
			}
			if (after.length()>0 && after.substring(0, 1).equals("_")) {
				int firstindex = 0;
				boolean found = false;
				for (int i=1; i<after.length()-1; i++) {
					if (!Character.isDigit(after.charAt(i)) && after.charAt(i)!='.' && after.charAt(i)!='-'
						&& after.charAt(i)!='+' && after.charAt(i)!='E') {
						firstindex = i;
						found = true;
						break;
					}
				}
				if (found) {
					second += after.substring(0, firstindex);
					after = after.substring(firstindex);
				}
				else {
					second += after;
					after = "";
				}
			}
			if (docompile && second.contains("_")) {
				input = before + "\u00A3" + first + term1 + second + "~=~" + 
				Computations.doComputations(first + "$r" + second, 1, trig, undefined) + "\u00A5" + after;
			}
			else input = before + first + term1 + second + after;
		}
		// '$t' works like '$r' with 'RANDOM' between the operands, except that a right operand
		// starting with '-' is not read as a number.
		while (input.contains("$t")) {
			term1 = "RANDOM";
			if (!input.contains("$t")) break;
			String first = "", second = "";
			before = input.substring(0, input.indexOf("$t"));
			if (Character.isDigit(before.charAt(before.length() - 1))) {
				// Locate a number
				int firstindex = 0;
				boolean found = false;
				for (int i=before.length()-1; i>=0; i--) {
					if (!Character.isDigit(before.charAt(i)) && before.charAt(i)!='.' && before.charAt(i)!='-'
						&& before.charAt(i)!='+' && before.charAt(i)!='E') {
						firstindex = i;
						found = true;
						break;
					}
				}
				if (found) {
					first = before.substring(firstindex + 1);
					before = before.substring(0, firstindex + 1);
				}
				else {
					first = before;
					before = "";
				}
			}
			else if (before.substring(before.length() - 1).equals("#")) {
				// Locate a bracket
				first = before.substring(before.lastIndexOf("#["));
				before = before.substring(0, before.lastIndexOf("#["));
			}
			else if (before.substring(before.length() - 1).equals("]")) {
				// Locate a semi-bracket
				int firstindex = 0;
				int num_brackets = 0;
				for (int i=before.length()-2; i>=0; i--) {
					if (before.charAt(i) == ']') num_brackets++;
					if (before.charAt(i) == '[' && num_brackets > 0) num_brackets--;
					else if (before.charAt(i) == '[' && num_brackets == 0) {
						firstindex = i;
						break;
					}
				}
				first = before.substring(firstindex);
				before = before.substring(0, firstindex);
			}
			after = input.substring(input.indexOf("$t") + 2);					
			if (after.equals("")) second = "";
			else if (Character.isDigit(after.charAt(0))) {
				// Locate a number
				int firstindex = 0;
				boolean found = false;
				for (int i=1; i<after.length()-1; i++) {
					if (!Character.isDigit(after.charAt(i)) && after.charAt(i)!='.' && after.charAt(i)!='-'
						&& after.charAt(i)!='+' && after.charAt(i)!='E') {
						firstindex = i;
						found = true;
						break;
					}
				}
				if (found) {
					second = after.substring(0, firstindex);
					after = after.substring(firstindex);
				}
				else {
					second = after;
					after = "";
				}
			}
			else if (after.substring(0, 1).equals("#")) {
				// Locate a bracket
				if (after.contains("]#")) {
					second = after.substring(0, after.indexOf("]#") + 2);
					after = after.substring(after.indexOf("]#") + 2);
				}
				else {
					second = after;
					after = "";
				}
			}
			else if (after.substring(0, 1).equals("[")) {
				// Locate a semi-bracket
				int num_brackets = 0;
				boolean brackets_closed = false;
				int finalindex = 0;
				for (int i=1; i<after.length(); i++) {
					if (after.charAt(i) == '[') num_brackets++;
					if (after.charAt(i) == ']' && num_brackets > 0) {
						num_brackets--;
						continue;
					}
					if (after.charAt(i) == ']' && num_brackets == 0) {
						brackets_closed = true;
						finalindex = i;
						break;
					}
				}						
				if (brackets_closed) {
					second = after.substring(0, finalindex + 1);
					after = after.substring(finalindex + 1);
				}
				else {
					second = after;
					after = "";
				}
			}
			if (after.length()>0 && after.substring(0, 1).equals("_")) {
				int firstindex = 0;
				boolean found = false;
				for (int i=1; i<after.length()-1; i++) {
					if (!Character.isDigit(after.charAt(i)) && after.charAt(i)!='.' && after.charAt(i)!='-'
						&& after.charAt(i)!='+' && after.charAt(i)!='E') {
						firstindex = i;
						found = true;
						break;
					}
				}
				if (found) {
					second += after.substring(0, firstindex);
					after = after.substring(firstindex);
				}
				else {
					second += after;
					after = "";
				}
			}
			if (docompile && second.contains("_")) {
				input = before + "\u00A3" + first + term1 + second + "~=~" + 
				Computations.doComputations(first + "$t" + second, 1, trig, undefined) + "\u00A5" + after;
			}
			else input = before + first + term1 + second + after;
		}
		// '$v' writes 'nPr(first, second', with operands found as for '$t'. The evaluated form
		// always gets the closing ')'.
		while (input.contains("$v")) {
			term1 = "nPr(";
			if (!input.contains("$v")) break;
			String first = "", second = "";
			before = input.substring(0, input.indexOf("$v"));
			if (Character.isDigit(before.charAt(before.length() - 1))) {
				// Locate a number
				int firstindex = 0;
				boolean found = false;
				for (int i=before.length()-1; i>=0; i--) {
					if (!Character.isDigit(before.charAt(i)) && before.charAt(i)!='.' && before.charAt(i)!='-'
						&& before.charAt(i)!='+' && before.charAt(i)!='E') {
						firstindex = i;
						found = true;
						break;
					}
				}
				if (found) {
					first = before.substring(firstindex + 1);
					before = before.substring(0, firstindex + 1);
				}
				else {
					first = before;
					before = "";
				}
			}
			else if (before.substring(before.length() - 1).equals("#")) {
				// Locate a bracket
				first = before.substring(before.lastIndexOf("#["));
				before = before.substring(0, before.lastIndexOf("#["));
			}
			else if (before.substring(before.length() - 1).equals("]")) {
				// Locate a semi-bracket
				int firstindex = 0;
				int num_brackets = 0;
				for (int i=before.length()-2; i>=0; i--) {
					if (before.charAt(i) == ']') num_brackets++;
					if (before.charAt(i) == '[' && num_brackets > 0) num_brackets--;
					else if (before.charAt(i) == '[' && num_brackets == 0) {
						firstindex = i;
						break;
					}
				}
				first = before.substring(firstindex);
				before = before.substring(0, firstindex);
			}
			after = input.substring(input.indexOf("$v") + 2);					
			if (after.equals("")) second = "";
			else if (Character.isDigit(after.charAt(0))) {
				// Locate a number
				int firstindex = 0;
				boolean found = false;
				for (int i=1; i<after.length()-1; i++) {
					if (!Character.isDigit(after.charAt(i)) && after.charAt(i)!='.' && after.charAt(i)!='-'
						&& after.charAt(i)!='+' && after.charAt(i)!='E') {
						firstindex = i;
						found = true;
						break;
					}
				}
				if (found) {
					second = after.substring(0, firstindex);
					after = after.substring(firstindex);
				}
				else {
					second = after;
					after = "";
				}
			}
			else if (after.substring(0, 1).equals("#")) {
				// Locate a bracket
				if (after.contains("]#")) {
					second = after.substring(0, after.indexOf("]#") + 2);
					after = after.substring(after.indexOf("]#") + 2);
				}
				else {
					second = after;
					after = "";
				}
			}
			else if (after.substring(0, 1).equals("[")) {
				// Locate a semi-bracket
				int num_brackets = 0;
				boolean brackets_closed = false;
				int finalindex = 0;
				for (int i=1; i<after.length(); i++) {
					if (after.charAt(i) == '[') num_brackets++;
					if (after.charAt(i) == ']' && num_brackets > 0) {
						num_brackets--;
						continue;
					}
					if (after.charAt(i) == ']' && num_brackets == 0) {
						brackets_closed = true;
						finalindex = i;
						break;
					}
				}						
				if (brackets_closed) {
					second = after.substring(0, finalindex + 1);
					after = after.substring(finalindex + 1);
				}
				else {
					second = after;
					after = "";
				}
			}
			if (after.length()>0 && after.substring(0, 1).equals("_")) {
				int firstindex = 0;
				boolean found = false;
				for (int i=1; i<after.length()-1; i++) {
					if (!Character.isDigit(after.charAt(i)) && after.charAt(i)!='.' && after.charAt(i)!='-'
						&& after.charAt(i)!='+' && after.charAt(i)!='E') {
						firstindex = i;
						found = true;
						break;
					}
				}
				if (found) {
					second += after.substring(0, firstindex);
					after = after.substring(firstindex);
				}
				else {
					second += after;
					after = "";
				}
			}
			if (docompile && second.contains("_")) {
			input = before + "\u00A3" + term1 + first + ", " + second + ")~=~" + 
			Computations.doComputations(first + "$v" + second,1, trig, undefined) + "\u00A5" + after;
			}
			else {
				// The unevaluated form adds the closing ')' only when text follows, so with
				// nothing after the operands the parenthesis stays open.
				if (after.equals("")) input = before + term1 + first + ", " + second + after;
				else input = before + term1 + first + ", " + second + ")" + after;
			}
		}
		// Same as '$v', written as 'nCr('.
		while (input.contains("$w")) {
			term1 = "nCr(";
			if (!input.contains("$w")) break;
			String first = "", second = "";
			before = input.substring(0, input.indexOf("$w"));
			if (Character.isDigit(before.charAt(before.length() - 1))) {
				// Locate a number
				int firstindex = 0;
				boolean found = false;
				for (int i=before.length()-1; i>=0; i--) {
					if (!Character.isDigit(before.charAt(i)) && before.charAt(i)!='.' && before.charAt(i)!='-'
						&& before.charAt(i)!='+' && before.charAt(i)!='E') {
						firstindex = i;
						found = true;
						break;
					}
				}
				if (found) {
					first = before.substring(firstindex + 1);
					before = before.substring(0, firstindex + 1);
				}
				else {
					first = before;
					before = "";
				}
			}
			else if (before.substring(before.length() - 1).equals("#")) {
				// Locate a bracket
				first = before.substring(before.lastIndexOf("#["));
				before = before.substring(0, before.lastIndexOf("#["));
			}
			else if (before.substring(before.length() - 1).equals("]")) {
				// Locate a semi-bracket
				int firstindex = 0;
				int num_brackets = 0;
				for (int i=before.length()-2; i>=0; i--) {
					if (before.charAt(i) == ']') num_brackets++;
					if (before.charAt(i) == '[' && num_brackets > 0) num_brackets--;
					else if (before.charAt(i) == '[' && num_brackets == 0) {
						firstindex = i;
						break;
					}
				}
				first = before.substring(firstindex);
				before = before.substring(0, firstindex);
			}
			after = input.substring(input.indexOf("$w") + 2);					
			if (after.equals("")) second = "";
			else if (Character.isDigit(after.charAt(0))) {
				// Locate a number
				int firstindex = 0;
				boolean found = false;
				for (int i=1; i<after.length()-1; i++) {
					if (!Character.isDigit(after.charAt(i)) && after.charAt(i)!='.' && after.charAt(i)!='-'
						&& after.charAt(i)!='+' && after.charAt(i)!='E') {
						firstindex = i;
						found = true;
						break;
					}
				}
				if (found) {
					second = after.substring(0, firstindex);
					after = after.substring(firstindex);
				}
				else {
					second = after;
					after = "";
				}
			}
			else if (after.substring(0, 1).equals("#")) {
				// Locate a bracket
				if (after.contains("]#")) {
					second = after.substring(0, after.indexOf("]#") + 2);
					after = after.substring(after.indexOf("]#") + 2);
				}
				else {
					second = after;
					after = "";
				}
			}
			else if (after.substring(0, 1).equals("[")) {
				// Locate a semi-bracket
				int num_brackets = 0;
				boolean brackets_closed = false;
				int finalindex = 0;
				for (int i=1; i<after.length(); i++) {
					if (after.charAt(i) == '[') num_brackets++;
					if (after.charAt(i) == ']' && num_brackets > 0) {
						num_brackets--;
						continue;
					}
					if (after.charAt(i) == ']' && num_brackets == 0) {
						brackets_closed = true;
						finalindex = i;
						break;
					}
				}						
				if (brackets_closed) {
					second = after.substring(0, finalindex + 1);
					after = after.substring(finalindex + 1);
				}
				else {
					second = after;
					after = "";
				}
			}
			if (after.length()>0 && after.substring(0, 1).equals("_")) {
				int firstindex = 0;
				boolean found = false;
				for (int i=1; i<after.length()-1; i++) {
					if (!Character.isDigit(after.charAt(i)) && after.charAt(i)!='.' && after.charAt(i)!='-'
						&& after.charAt(i)!='+' && after.charAt(i)!='E') {
						firstindex = i;
						found = true;
						break;
					}
				}
				if (found) {
					second += after.substring(0, firstindex);
					after = after.substring(firstindex);
				}
				else {
					second += after;
					after = "";
				}
			}
			if (docompile && second.contains("_")) {
			input = before + "\u00A3" + term1 + first + ", " + second + ")~=~" + 
			Computations.doComputations(first + "$w" + second,1, trig, undefined) + "\u00A5" + after;
			}
			else {
				if (after.equals("")) input = before + term1 + first + ", " + second + after;
				else input = before + term1 + first + ", " + second + ")" + after;
			}
		}
		// Now replace the markers for π and e
		while (input.contains("$y") || input.contains("$z")) {
			// Signed forms are replaced before unsigned ones so that '-$y' keeps its sign inside
			// the '£…¥' pair; replacing '$y' first would leave the '-' outside. Each pass replaces
			// every occurrence of one form. With docompile, the values shown are the double values
			// of π and e.
			if (input.contains("-$y")) {
				if (docompile) input = input.replace("-$y", "\u00A3-\u03C0~=~-3.141592653589793\u00A5");
				else input = input.replace("-$y", "-\u03C0");
			}
			else if (input.contains("$y")) {
				if (docompile) input = input.replace("$y", "\u00A3\u03C0~=~3.141592653589793\u00A5");
				else input = input.replace("$y", "\u03C0");
			}
			else if (input.contains("-$z")) {
				if (docompile) input = input.replace("-$z", "\u00A3-e~=~-2.718281828459045\u00A5");
				else input = input.replace("-$z", "-e");
			}
			else {
				if (docompile) input = input.replace("$z", "\u00A3e~=~2.718281828459045\u00A5");
				else input = input.replace("$z", "e");
			}
		}// End of calculator functions
		// Now do bessel functions for Ĕ, F, G, H, I, J, K, L, M, N, O
		while (input.contains("$Ĕ") || input.contains("$F") || input.contains("$G")
				|| input.contains("$H") || input.contains("$I") || input.contains("$J")
				|| input.contains("$K") || input.contains("$L") || input.contains("$M")
				|| input.contains("$N") || input.contains("$O")) {
			// Each call handles every match of its family in one scan. If nothing matched, it
			// renames the first kind still present.
			input = doFunctions_1(input, trig, docompile, undefined);
		}
		// Now do probabilities, distributions etc for P, Q, R, S, T, U, V, W, Y, Z, α
		while (input.contains("$P") || input.contains("$Q") || input.contains("$R")
				|| input.contains("$S") || input.contains("$T") || input.contains("$U")
				|| input.contains("$V") || input.contains("$W") || input.contains("$Y")
				|| input.contains("$Z") || input.contains("$α")) { 
			// Same calling pattern for the second family.
			input = doFunctions_2(input, trig, docompile, undefined);
		}
		// Now do probabilities, distributions etc for β, γ, δ, ε, ζ, η, θ, κ, λ, μ, ξ, σ, ψ, φ, ω
		while (input.contains("$β") || input.contains("$γ") || input.contains("$δ")
				|| input.contains("$ε") || input.contains("$ζ") || input.contains("$η")
				|| input.contains("$θ") || input.contains("$κ") || input.contains("$λ")
				|| input.contains("$μ") || input.contains("$ξ") || input.contains("$σ")
				|| input.contains("$ψ") || input.contains("$φ") || input.contains("$ω")) { 
			// Same calling pattern for the Greek-letter family.
			input = doFunctions_3(input, trig, docompile, undefined);
		}		
		// Now remove underscores
		while (input.contains("_")) {
			before = input.substring(0, input.indexOf("_"));
			after = input.substring(input.indexOf("_") + 1);
			// i runs up to after.length() so that a run reaching the end of the string still ends
			// the loop, leaving after empty.
			for (int i=0; i<=after.length(); i++) {
				if (i == after.length() || !Character.isDigit(after.charAt(i)) && after.charAt(i)!='.' && after.charAt(i)!='E' &&
						after.charAt(i)!='-' && after.charAt(i)!='+') {
					after = after.substring(i);
					break;
				}
			}
			input = before + after;
		}
		// For format above 0, each number in the string is passed to FormatNumber.doFormatNumber.
		// A number starts at index 0 when that character is a digit, '-', '£' or '√'. Elsewhere it
		// starts after a boundary character ('~', '√', space, '[', '(', 'M', ';', '§', '|', '£',
		// 'n', 'h', '/', plus '>' for format 1 and 's' after 'o') when a digit or '-' follows.
		if (format>0) {
			if (input.length() == 0) return input;
			else {
				int start = 0;
				int i = 0;
				// The loop ends once i reaches input.length()-1.
				do {
					if (i>0 && i<input.length()-2 && (input.charAt(i)=='~' || input.charAt(i)=='\u221A' ||
							input.charAt(i)==' ' || input.charAt(i)=='[' || input.charAt(i)=='(' ||
							input.charAt(i)=='M' || input.charAt(i)==';' || (format==1 && input.charAt(i)=='>') ||
							input.charAt(i)=='\u00A7' || input.charAt(i)=='|' || input.charAt(i)=='\u00A3' ||
							input.charAt(i)=='n' || (input.charAt(i-1)=='o' && input.charAt(i)=='s') ||
							input.charAt(i)=='h' || input.charAt(i)=='/') &&
							(Character.isDigit(input.charAt(i+1)) || input.charAt(i+1)=='-') ||
							i==0 && (Character.isDigit(input.charAt(i)) || input.charAt(i)=='-' ||
									input.charAt(i)=='\u00A3' || input.charAt(i)=='\u221A')) {
						// start points past the boundary character. At index 0 it stays 0 for a
						// digit, '-' or '√', so a leading '√' ends up inside the run and is split
						// off below.
						if (i>0 || i==0 && input.charAt(i)=='\u00A3') start = i+1;
						do {
							i++;
						} while (i<input.length() && (Character.isDigit(input.charAt(i)) ||
								input.charAt(i)=='.' || input.charAt(i)=='E' || input.charAt(i)=='+' ||
								input.charAt(i)=='-'));
						// end is one past the last number character, so the run is the text from
						// start up to end.
						int end = i;
						String input_intermediate, input_previous, input_subsequent;
						if (start>0) input_previous = input.substring(0, start);
						else input_previous = "";
						// A run made of only a sign, 'E' or '.' is kept as it is rather than
						// formatted.
						if (input.substring(start, end).equals("-") || input.substring(start, end).equals("+")
							|| input.substring(start, end).equals("E") || input.substring(start, end).equals(".")) {
							input_intermediate = input.substring(start, end);
						}
						else if (!input.substring(start, end).contains("E") &&
							input.substring(start, end).contains(".") &&
							input.substring(start, end).substring(input.substring(start, end).length()-1).equals("0") &&
							end==input.length()) {
							// A plain decimal that ends in '0' and reaches the end of input has
							// only its whole part formatted. The point and the fraction are
							// appended as typed, so '2.50' at the end keeps '50' after point.
							input_intermediate = FormatNumber.doFormatNumber(input.substring(start, end).
								substring(0, input.substring(start, end).indexOf(".")), point, format, decimals, exp)
								+ point + input.substring(start, end).substring(input.substring(start, end).indexOf(".")+1);
						} 
						else if (input.substring(start, end).contains("\u221A")) {
							// A run beginning with '√', which only happens at index 0, keeps the
							// '√' in the prefix and formats the digits after it.
							input_previous = input_previous + "\u221A";
							input_intermediate = FormatNumber.doFormatNumber(input.substring(start+1, end),
								point, format, decimals, exp);
						} 
						else {
							input_intermediate = FormatNumber.doFormatNumber(input.substring(start, end), point,
								format, decimals, exp);
						}
						if (end<input.length()) input_subsequent = input.substring(end);
						else input_subsequent = "";
						// After splicing, i moves by the change in length so the scan resumes
						// right after the formatted run. If formatting makes input 2 characters
						// longer, an i of 5 becomes 7.
						int length = input.length();
						input = input_previous + input_intermediate + input_subsequent;
						i = (i + input.length()) - length;
					}
					else i++;
				} while (i < input.length() - 1);
				// Format 4 joins the '~'-separated tokens; every other positive format puts a
				// space between them.
				if (format==4) input = input.replaceAll("~", "");
				else input = input.replaceAll("~", " ");
			}
		}				
		else {
			// Without formatting, '~' is removed and every '.' becomes point. The backslash
			// escapes the first character of point, so a '$' or backslash there is inserted
			// literally by replaceAll.
			input = input.replaceAll("~", "");
			input = input.replaceAll("\\.", "\\" + point);
		}
		// Marker cleanup, where the order matters. '#[' and ']#' become parentheses before lone
		// '#' are deleted, and '@(' and ')@' are handled before lone '@'. Remaining '[' and ']'
		// become parentheses before '£' and '¥' turn into '[' and ']', so evaluation pairs end as
		// square brackets and everything else as round ones.
		input = input.replaceAll("plus", "+");
		input = input.replaceAll("minus", "-");
		input = input.replaceAll("\\$\u0393", "");
		input = input.replaceAll("\\}:", "");
		input = input.replaceAll("#\\[", "\\(");
		input = input.replaceAll("\\]#", "\\)");
		input = input.replaceAll("\\@\\(", "\\(");
		input = input.replaceAll("\\)\\@", "\\)"); 
		input = input.replaceAll("#", "");
		input = input.replaceAll("\\@", "");
		input = input.replaceAll("\\[", "\\(");
		input = input.replaceAll("\\]", "\\)");
		input = input.replaceAll("◁", "\\(");
		input = input.replaceAll("▷", "\\)");
		// Only at this point do '£' and '¥' become square brackets; the '[' and ']' replacement
		// has already run, so these brackets reach the output.
		input = input.replaceAll("\u00A3", "\\[");
		input = input.replaceAll("\u00A5", "\\]");
		input = input.replaceAll("<small><sup></small></sup>" + "√", "");
		// '×x' collapses to 'x', dropping the multiplication sign before the variable.
		input = input.replaceAll("×x", "x");
		input = input.replaceAll("®", " \u00A6\u00A6 ");
		input = input.replaceAll("§", "");
		// Colouring runs only when color_brackets is set and at least one '(' exists.
		if (input.contains("(") && color_brackets) input = doColoredBrackets(input);
		return input;
	}// End doParseNumber Method

	/**
	 * Rewrites one marker kind, the first of '$a' to '$n' present in that order, into its function
	 * name followed by its argument. A match is evaluated when docompile is set and either the
	 * argument holds '°', or a plain argument is followed by ')', ']' or '~'. If nothing matches,
	 * every marker of that kind is renamed with replaceAll.
	 */
	public static String doTrigLogs (String input, int trig, boolean docompile, String undefined) {
		if (input.contains("$a")) {
			// For the circular functions, group 2 also accepts angle notation: '°', apostrophe,
			// double quote, '=', space, '_', '◁' and '▷'. Inside the character class the
			// parenthesised words are single letters, so each of 's', 'u', 'p', 'm', 'a', 'l',
			// '<', '>', '/' and 'g' may appear anywhere in the run.
			regex = "(\\$a)([\\d\\.\\-#\\[\\]\\)(\\d\\.'\"\\u00B0\\=\\u0020\\_◁▷(sup)(small)\\>\\</g)(E\\d)(E\\+\\d)(E\\-\\d)(\\$y)(\\$z)x]+)";
			term1 = "\\$a";
			term2 = "sin";
		}
		else if (input.contains("$b")) {
			regex = "(\\$b)([\\d\\.\\-#\\[\\]\\)(\\d\\.'\"\\u00B0\\=\\u0020\\_◁▷(sup)(small)\\>\\</g)(E\\d)(E\\+\\d)(E\\-\\d)(\\$y)(\\$z)x]+)";
			term1 = "\\$b";
			term2 = "cos";
		}
		else if (input.contains("$c")) {
			regex = "(\\$c)([\\d\\.\\-#\\[\\]\\)(\\d\\.'\"\\u00B0\\=\\u0020\\_◁▷(sup)(small)\\>\\</g)(E\\d)(E\\+\\d)(E\\-\\d)(\\$y)(\\$z)x]+)";
			term1 = "\\$c";
			term2 = "tan";
		}
		else if (input.contains("$d")) {
			// The '$d' class lacks the letters from 'sup', so 'u' and 'p' cannot appear in its
			// argument.
			regex = "(\\$d)([\\d\\.\\-#\\[\\]\\)(\\d\\.'\"\\u00B0\\=\\u0020\\_◁▷(small)\\>\\</g)(E\\d)(E\\+\\d)(E\\-\\d)(\\$y)(\\$z)x]+)";
			term1 = "\\$d";
			term2 = "asin";
		}
		else if (input.contains("$e")) {
			regex = "(\\$e)([\\d\\.\\-#\\[\\]\\)(\\d\\.'\"\\u00B0\\=\\u0020\\_◁▷(sup)(small)\\>\\</g)(E\\d)(E\\+\\d)(E\\-\\d)(\\$y)(\\$z)x]+)";
			term1 = "\\$e";
			term2 = "acos";
		}
		else if (input.contains("$f")) {
			regex = "(\\$f)([\\d\\.\\-#\\[\\]\\)(\\d\\.'\"\\u00B0\\=\\u0020\\_◁▷(sup)(small)\\>\\</g)(E\\d)(E\\+\\d)(E\\-\\d)(\\$y)(\\$z)x]+)";
			term1 = "\\$f";
			term2 = "atan";
		}
		else if (input.contains("$g")) {
			// The hyperbolic and log markers use a narrower class: number characters, '#', '[',
			// ']', '(', ')', '$', 'y', 'z' and 'x' only.
			regex = "(\\$g)([\\d\\.\\-#\\[\\]\\)(E\\d)(E\\+\\d)(E\\-\\d)(\\$y)(\\$z)x]+)";
			term1 = "\\$g";
			term2 = "sinh";
		}
		else if (input.contains("$h")) {
			regex = "(\\$h)([\\d\\.\\-#\\[\\]\\)(E\\d)(E\\+\\d)(E\\-\\d)(\\$y)(\\$z)x]+)";
			term1 = "\\$h";
			term2 = "cosh";
		}
		else if (input.contains("$i")) {
			regex = "(\\$i)([\\d\\.\\-#\\[\\]\\)(E\\d)(E\\+\\d)(E\\-\\d)(\\$y)(\\$z)x]+)";
			term1 = "\\$i";
			term2 = "tanh";
		}
		else if (input.contains("$j")) {
			regex = "(\\$j)([\\d\\.\\-#\\[\\]\\)(E\\d)(E\\+\\d)(E\\-\\d)(\\$y)(\\$z)x]+)";
			term1 = "\\$j";
			term2 = "asinh";
		}
		else if (input.contains("$k")) {
			regex = "(\\$k)([\\d\\.\\-#\\[\\]\\)(E\\d)(E\\+\\d)(E\\-\\d)(\\$y)(\\$z)x]+)";
			term1 = "\\$k";
			term2 = "acosh";
		}
		else if (input.contains("$l")) {
			regex = "(\\$l)([\\d\\.\\-#\\[\\]\\)(E\\d)(E\\+\\d)(E\\-\\d)(\\$y)(\\$z)x]+)";
			term1 = "\\$l";
			term2 = "atanh";
		}
		else if (input.contains("$m")) {
			regex = "(\\$m)([\\d\\.\\-#\\[\\]\\)(E\\d)(E\\+\\d)(E\\-\\d)(\\$y)(\\$z)x]+)";
			term1 = "\\$m";
			term2 = "ln";
		}
		else if (input.contains("$n")) {
			regex = "(\\$n)([\\d\\.\\-#\\[\\]\\)(E\\d)(E\\+\\d)(E\\-\\d)(\\$y)(\\$z)x]+)";
			term1 = "\\$n";
			term2 = "log<sub><small>10</small></sub>";
		}
		pattern = Pattern.compile(regex);
		matcher = pattern.matcher(input);
		boolean found = false;
		// dms is set when a match holds '°' and is not cleared for later matches of the same call.
		boolean dms = false;
		// Each replacement goes to input and is located by the match text, not by position.
		while (matcher.find()) {
			found = true;
			if (docompile) {
				// A '°' in the match forces evaluation. Otherwise only an argument free of '#' and
				// '[' is evaluated, and only when ')' or ']' ends input right after it, or '~',
				// ')' or ']' follows it.
				if (matcher.group(0).contains("°")) {
					compile = true;
					dms = true;
				}
				else if (!matcher.group(0).contains("#") && !matcher.group(0).contains("[")) {
					int endIndex = matcher.end();
					if (endIndex < input.length()) {
						if (input.length()-endIndex==1) {
							if (input.substring(endIndex).equals(")") || input.substring(endIndex).equals("]")) {
								compile = true;
							}							
						}
						else {
							if (input.substring(endIndex, endIndex+1).equals("~") ||
									input.substring(endIndex, endIndex+1).equals(")") ||
									input.substring(endIndex, endIndex+1).equals("]")) {
								compile = true;
							}
						}
					}	
				}
			}
			if (compile) {
				// For '$a' to '$l' the match always contains the marker's own letter, so those
				// kinds take this branch. The '$m' and '$n' classes hold none of the letters 'a'
				// to 'l', so ln and log10 go to the plain evaluated form instead.
				if (matcher.group(0).contains("a") || matcher.group(0).contains("b") || matcher.group(0).contains("c") ||
						matcher.group(0).contains("d") || matcher.group(0).contains("e") || matcher.group(0).contains("f") ||
						matcher.group(0).contains("g") || matcher.group(0).contains("h") || matcher.group(0).contains("i") ||
						matcher.group(0).contains("j") || matcher.group(0).contains("k") || matcher.group(0).contains("l")) {
					// value is the text handed to Computations.doComputations, and myinput is the
					// argument shown after the function name. Both start as the raw match and
					// argument.
					String value = matcher.group(0);
					String myinput = matcher.group(2);
					String myafter = "";
					// With '°' present, closing text is moved out of the evaluated part and
					// re-appended after '¥'. For value '$a30°]#' the cut falls one character
					// before '#', so myafter is ']#' and value is '$a30°'; a bare ']' is cut at
					// the ']' itself.
					if (dms && value.contains("#")) {
						myafter = value.substring(value.indexOf("#") - 1);
						value = value.substring(0, value.indexOf("#") - 1);
					}
					if (dms && value.contains("]")) {
						myafter = value.substring(value.indexOf("]"));
						value = value.substring(0, value.indexOf("]"));
					}
					// myinput is trimmed the same way, so '30°]#' becomes '30°'.
					if (dms && myinput.contains("#"))
						myinput = myinput.substring(0, myinput.indexOf("#") - 1);
					if (dms && myinput.contains("]")) 
						myinput = myinput.substring(0, myinput.indexOf("]"));						
					// A match containing 'a', 'b' or 'c' gets the angle mark after its argument.
					// One containing 'd', 'e' or 'f' but none of those gets it after the result,
					// and any other match gets no mark. With trig 1 the mark is &ordm;, and with
					// trig 3 it is a superscript g.
					if (trig==1) {
						if (dms) input = input.replace(matcher.group(0), "\u00A3" + term2 + myinput +
						"~=~" + Computations.doComputations(value, 1, trig, undefined) + "\u00A5" + myafter);
						else {
							if (!matcher.group(0).contains("a") && !matcher.group(0).contains("b") && !matcher.group(0).contains("c")) {
								if (!matcher.group(0).contains("d") && !matcher.group(0).contains("e") && !matcher.group(0).contains("f"))
									input = input.replace(matcher.group(0), "\u00A3" + term2 + myinput + 
									"~=~" + Computations.doComputations(value, 1, trig, undefined) + "\u00A5");
								else input = input.replace(matcher.group(0), "\u00A3" + term2 + myinput +
								"~=~" + Computations.doComputations(value, 1, trig, undefined) + "&ordm;\u00A5");
							}
							else input = input.replace(matcher.group(0), "\u00A3" + term2 + myinput +
							"&ordm;~=~" + Computations.doComputations(value, 1, trig, undefined) + "\u00A5");
						}
					}
					else if (trig==3) {
						if (dms) input = input.replace(matcher.group(0), "\u00A3" + term2 + myinput +
						"~=~" + Computations.doComputations(value, 1, trig, undefined) + "\u00A5" + myafter);
						else {
							if (!matcher.group(0).contains("a") && !matcher.group(0).contains("b") && !matcher.group(0).contains("c")) {
								if (!matcher.group(0).contains("d") && !matcher.group(0).contains("e") && !matcher.group(0).contains("f"))
									input = input.replace(matcher.group(0), "\u00A3" + term2 + myinput + 
									"~=~" + Computations.doComputations(value, 1, trig, undefined) + "\u00A5");
								else input = input.replace(matcher.group(0), "\u00A3" + term2 + myinput +
								"~=~" + Computations.doComputations(value, 1, trig, undefined) + 
								"<sup><small><small>g</small></small></sup>\u00A5");
							}
							else input = input.replace(matcher.group(0), "\u00A3" + term2 + myinput +
							"<sup><small><small>g</small></small></sup>~=~" + Computations.doComputations(value, 1, trig, undefined) + "\u00A5");
						}
					}						
					else {
						// For any trig setting other than 1 or 3, no angle mark is added, but text
						// moved out for '°' is still re-appended.
						input = input.replace(matcher.group(0), "\u00A3" + term2 + myinput +
						"~=~" + Computations.doComputations(value, 1, trig, undefined) + "\u00A5" + myafter);
					}
				}
				else input = input.replace(matcher.group(0), "\u00A3" + term2 + matcher.group(2) +
						"~=~" + Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
				// compile is reset, so the next match must qualify on its own.
				compile = false;
			}
			else {
				// An unevaluated argument is shown only up to its first '_'; the '_' and the rest
				// of the match are dropped.
				if (matcher.group(2).contains("_")) {
					String value = matcher.group(2).substring(0, matcher.group(2).indexOf("_"));
					input = input.replace(matcher.group(0), term2 + value);
				}
				else input = input.replace(matcher.group(0), term2 + matcher.group(2));
			}
		}
		// No match at all means no marker of this kind has an argument the pattern accepts, so
		// each one is renamed in place. term1 escapes '$' because replaceAll treats its first
		// argument as a regex.
		if (!found) input = input.replaceAll(term1,term2);
		return input;
	}

	/**
	 * Rewrites the markers '$Ĕ' and '$F' to '$O', each followed by comma-separated numbers, into
	 * subscripted names. A trailing comma closes the argument list. For the one-argument kinds,
	 * one comma means the list is complete and the value is shown. For '$G', '$J' and '$M' the
	 * first number is the subscript order, and two commas mean complete. Incomplete lists are
	 * shown with an open '('.
	 */
	public static String doFunctions_1(String input, int trig, boolean docompile, String undefined) {
		// Group 1 is a run of '$', 'F' to 'O' and 'Ĕ', and group 2 a run of number characters and
		// commas. One scan handles every marker of this family, whatever term1 says. Group 1 has
		// to be exactly one constant name of mode, or valueOf throws IllegalArgumentException.
		regex = "([\\$F-OĔ]+)([\\d\\.E\\+\\-\\,]+)";
		pattern = Pattern.compile(regex);
		matcher = pattern.matcher(input);
		// term1 and term2 are read only by the replaceAll fallback after the scan. '$G', '$J' and
		// '$M' have an empty term2, so when nothing matches those markers are simply deleted.
		if (input.contains("$Ĕ")) {
			term1 = "\\$Ĕ"; // I0
			term2 = "I<sub><small>0</small></sub>(";
		}
		else if (input.contains("$F")) {
			term1 = "\\$F"; // I1
			term2 = "I<sub><small>1</small></sub>(";
		}
		else if (input.contains("$G")) {
			term1 = "\\$G"; // IN
			term2 = ""; 
		}
		else if (input.contains("$H")) {
			term1 = "\\$H"; // J0
			term2 = "J<sub><small>0</small></sub>(";
		}
		else if (input.contains("$I")) {
			term1 = "\\$I"; // J1
			term2 = "J<sub><small>1</small></sub>(";
		}
		else if (input.contains("$J")) {
			term1 = "\\$J"; // JN
			term2 = "";
		}
		else if (input.contains("$K")) {
			term1 = "\\$K"; // K0
			term2 = "K<sub><small>0</small></sub>(";
		}
		else if (input.contains("$L")) {
			term1 = "\\$L"; // K1
			term2 = "K<sub><small>1</small></sub>(";
		}
		else if (input.contains("$M")) {
			term1 = "\\$M"; // KN
			term2 = "";
		}
		else if (input.contains("$N")) {
			term1 = "\\$N"; // Y0
			term2 = "Y<sub><small>0</small></sub>(";
		}
		else if (input.contains("$O")) {
			term1 = "\\$O"; // Y1
			term2 = "Y<sub><small>1</small></sub>(";
		}
		boolean found = false;
		// Every match in the string is handled in this one scan, including markers of the other
		// kinds in the family.
		while (matcher.find()) {
			found = true;
			switch (mode.valueOf(matcher.group(1))) {
			case $Ĕ:	
				// One comma means the single argument is complete. '$Ĕ2.5,' becomes
				// '£I<sub><small>0</small></sub>(2.5)~=~value¥', with the trailing comma dropped.
				if (findComma(matcher.group(2))==1)
					input = input.replace(matcher.group(0), "\u00A3I<sub><small>0</small></sub>(" +
					matcher.group(2).substring(0, matcher.group(2).length()-1) + ")~=~" + 
					Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
				else input = input.replace(matcher.group(0), "I<sub><small>0</small></sub>(" + matcher.group(2));
				break;
			case $F:	
				if (findComma(matcher.group(2))==1)
					input = input.replace(matcher.group(0), "\u00A3I<sub><small>1</small></sub>(" +
					matcher.group(2).substring(0, matcher.group(2).length()-1) + ")~=~" + 
					Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
				else input = input.replace(matcher.group(0), "I<sub><small>1</small></sub>(" +  matcher.group(2));
				break;
			case $G:	
				// For the order-n kinds, zero commas give only the subscript, one comma opens the
				// argument, and two commas close it. '$G2,1.5,' becomes
				// '£I<sub><small>2</small></sub>(1.5)~=~value¥'.
				switch (findComma(matcher.group(2))) {
				case 0:
					input = input.replace(matcher.group(0), "I<sub><small>" +
					matcher.group(2) + "</small></sub>");
					break;
				case 1:
					input = input.replace(matcher.group(0), "I<sub><small>" + 
					matcher.group(2).substring(0, matcher.group(2).indexOf(",")) + "</small></sub>(" +
					matcher.group(2).substring(matcher.group(2).indexOf(",") + 1));
					break;
				case 2:
					input = input.replace(matcher.group(0), "\u00A3I<sub><small>" + 
					matcher.group(2).substring(0, matcher.group(2).indexOf(",")) + "</small></sub>(" +
					matcher.group(2).substring(matcher.group(2).indexOf(",") + 1, matcher.group(2).length()-1) + ")~=~" + 
					Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
					break;
				}
				break;
			case $H:	
				if (findComma(matcher.group(2))==1)
					input = input.replace(matcher.group(0), "\u00A3J<sub><small>0</small></sub>(" +
					matcher.group(2).substring(0, matcher.group(2).length()-1) + ")~=~" + 
					Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
				else input = input.replace(matcher.group(0), "J<sub><small>0</small></sub>(" + matcher.group(2));
				break;
			case $I:	
				if (findComma(matcher.group(2))==1)
					input = input.replace(matcher.group(0), "\u00A3J<sub><small>1</small></sub>(" +
					matcher.group(2).substring(0, matcher.group(2).length()-1) + ")~=~" + 
					Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
				else input = input.replace(matcher.group(0), "J<sub><small>1</small></sub>(" + matcher.group(2));
				break;
			case $J:	
				switch (findComma(matcher.group(2))) {
				case 0:
					input = input.replace(matcher.group(0), "J<sub><small>" +
					matcher.group(2) + "</small></sub>");
					break;
				case 1:
					input = input.replace(matcher.group(0), "J<sub><small>" + 
					matcher.group(2).substring(0, matcher.group(2).indexOf(",")) + "</small></sub>(" +
					matcher.group(2).substring(matcher.group(2).indexOf(",") + 1));
					break;
				case 2:
					input = input.replace(matcher.group(0), "\u00A3J<sub><small>" + 
					matcher.group(2).substring(0, matcher.group(2).indexOf(",")) + "</small></sub>(" +
					matcher.group(2).substring(matcher.group(2).indexOf(",") + 1, matcher.group(2).length()-1) + ")~=~" + 
					Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
					break;
				}
				break;
			case $K:	
				if (findComma(matcher.group(2))==1)
					input = input.replace(matcher.group(0), "\u00A3K<sub><small>0</small></sub>(" +
					matcher.group(2).substring(0, matcher.group(2).length()-1) + ")~=~" + 
					Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
				else input = input.replace(matcher.group(0), "K<sub><small>0</small></sub>(" + matcher.group(2));
				break;
			case $L:	
				if (findComma(matcher.group(2))==1)
					input = input.replace(matcher.group(0), "\u00A3K<sub><small>1</small></sub>(" +
					matcher.group(2).substring(0, matcher.group(2).length()-1) + ")~=~" + 
					Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
				else input = input.replace(matcher.group(0), "K<sub><small>1</small></sub>(" + matcher.group(2));
				break;
			case $M:	
				switch (findComma(matcher.group(2))) {
				case 0:
					input = input.replace(matcher.group(0), "K<sub><small>" +
					matcher.group(2) + "</small></sub>");
					break;
				case 1:
					input = input.replace(matcher.group(0), "K<sub><small>" + 
					matcher.group(2).substring(0, matcher.group(2).indexOf(",")) + "</small></sub>(" +
					matcher.group(2).substring(matcher.group(2).indexOf(",") + 1));
					break;
				case 2:
					input = input.replace(matcher.group(0), "\u00A3K<sub><small>" + 
					matcher.group(2).substring(0, matcher.group(2).indexOf(",")) + "</small></sub>(" +
					matcher.group(2).substring(matcher.group(2).indexOf(",") + 1, matcher.group(2).length()-1) + ")~=~" + 
					Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
					break;
				}
				break;
			case $N:	
				if (findComma(matcher.group(2))==1)
					input = input.replace(matcher.group(0), "\u00A3Y<sub><small>0</small></sub>(" +
					matcher.group(2).substring(0, matcher.group(2).length()-1) + ")~=~" + 
					Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
				else input = input.replace(matcher.group(0), "Y<sub><small>0</small></sub>(" + matcher.group(2));
				break;
			case $O:	
				if (findComma(matcher.group(2))==1)
					input = input.replace(matcher.group(0), "\u00A3Y<sub><small>1</small></sub>(" +
					matcher.group(2).substring(0, matcher.group(2).length()-1) + ")~=~" + 
					Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
				else input = input.replace(matcher.group(0), "Y<sub><small>1</small></sub>(" + matcher.group(2));
				break;
			}
		}
		if (!found) input = input.replaceAll(term1,term2);
		return input;
	}

	/**
	 * Same scan and fallback as doFunctions_1 for '$P' to '$W', '$Y', '$Z' and '$α', shown as
	 * distribution names with ';' between arguments. '$P' follows the order-n rule of '$G'. The
	 * others are evaluated once the comma count equals their argument count: 3 for betapdf,
	 * cum_betapdf, binod, neg_binod and cum_normd, 4 for hgd and cum_hgd, and 2 for poissond,
	 * cum_poissond and the chi-square form.
	 */
	public static String doFunctions_2(String input, int trig, boolean docompile, String undefined) {
		// The group 1 class covers '$', 'P' to 'W', 'Y', 'Z' and 'α'.
		regex = "([\\$P-WYZα]+)([\\d\\.E\\+\\-\\,]+)";
		pattern = Pattern.compile(regex);
		matcher = pattern.matcher(input);
		if (input.contains("$P")) {
			term1 = "\\$P"; // YN
			term2 = "";
		}
		else if (input.contains("$Q")) {
			term1 = "\\$Q"; // BetaPdf 
			term2 = "betapdf(";
		}
		else if (input.contains("$R")) {
			term1 = "\\$R"; // CumBetaPdf 
			term2 = "cum_betapdf(";
		}
		else if (input.contains("$S")) {
			term1 = "\\$S"; // Binomial
			term2 = "binod(";
		}
		else if (input.contains("$T")) {
			term1 = "\\$T"; // NegBinomial
			term2 = "neg_binod(";
		}
		else if (input.contains("$U")) {
			term1 = "\\$U"; // Hypergeometric
			term2 = "hgd(";
		}
		else if (input.contains("$V")) {
			term1 = "\\$V"; // CumHypergeometric
			term2 = "cum_hgd(";
		}
		else if (input.contains("$W")) {
			term1 = "\\$W"; // CumNormal
			term2 = "cum_normd(";
		}
		else if (input.contains("$Y")) {
			term1 = "\\$Y"; //Poisson
			term2 = "poissond(";
		}
		else if (input.contains("$Z")) {
			term1 = "\\$Z"; // CumPoisson
			term2 = "cum_poissond(";
		}
		else if (input.contains("$α")) {
			term1 = "\\$α"; // ChiSquare
			term2 = "X<sup><small>2</small></sup>(";
		}
		boolean found = false;
		while (matcher.find()) {
			found = true;
			switch (mode.valueOf(matcher.group(1))) {
			case $P:	
				switch (findComma(matcher.group(2))) {
				case 0:
					input = input.replace(matcher.group(0), "Y<sub><small>" +
					matcher.group(2) + "</small></sub>");
					break;
				case 1:
					input = input.replace(matcher.group(0), "Y<sub><small>" + 
					matcher.group(2).substring(0, matcher.group(2).indexOf(",")) + "</small></sub>(" +
					matcher.group(2).substring(matcher.group(2).indexOf(",") + 1));
					break;
				case 2:
					input = input.replace(matcher.group(0), "\u00A3Y<sub><small>" + 
					matcher.group(2).substring(0, matcher.group(2).indexOf(",")) + "</small></sub>(" +
					matcher.group(2).substring(matcher.group(2).indexOf(",") + 1, matcher.group(2).length()-1) + ")~=~" + 
					Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
					break;
				}
				break;
			case $Q:	
				// String.split drops trailing empty strings, so the piece count shows whether text
				// follows the last comma. '1,2,' splits into 2 pieces and is shown as
				// 'betapdf(1;2;', while '1,2,0.5' gives 3 pieces and 'betapdf(1;2;0.5'. Three
				// commas, as in '1,2,0.5,', complete the list and add the value.
				int comma = findComma(matcher.group(2));
				if (comma>0) {
					String[] splitstring = matcher.group(2).split(",");
					switch (comma) {
					case 1:
						if (splitstring.length==1) input = input.replace(matcher.group(0), "betapdf(" +
								splitstring[0] + ";");
						else input = input.replace(matcher.group(0), "betapdf(" + splitstring[0] + ";" + 
								splitstring[1]);
						break;
					case 2:
						if (splitstring.length==2) input = input.replace(matcher.group(0), "betapdf(" +
								splitstring[0] + ";" + splitstring[1] + ";");
						else input = input.replace(matcher.group(0), "betapdf(" + splitstring[0] + ";" + 
								splitstring[1] + ";" + splitstring[2]);
						break;
					case 3:
						input = input.replace(matcher.group(0), "\u00A3betapdf(" + splitstring[0] + ";" + 
								splitstring[1] + ";" + splitstring[2] + ")~=~" + 
								Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
						break;
					}
				}
				else input = input.replace(matcher.group(0), "betapdf(" + matcher.group(2));
				break;
			case $R:	
				comma = findComma(matcher.group(2));
				if (comma>0) {
					String[] splitstring = matcher.group(2).split(",");
					switch (comma) {
					case 1:
						if (splitstring.length==1) input = input.replace(matcher.group(0), "cum_betapdf(" +
								splitstring[0] + ";");
						else input = input.replace(matcher.group(0), "cum_betapdf(" + splitstring[0] + ";" + 
								splitstring[1]);
						break;
					case 2:
						if (splitstring.length==2) input = input.replace(matcher.group(0), "cum_betapdf(" +
								splitstring[0] + ";" + splitstring[1] + ";");
						else input = input.replace(matcher.group(0), "cum_betapdf(" + splitstring[0] + ";" + 
								splitstring[1] + ";" + splitstring[2]);
						break;
					case 3:
						input = input.replace(matcher.group(0), "\u00A3cum_betapdf(" + splitstring[0] + ";" + 
								splitstring[1] + ";" + splitstring[2] + ")~=~" + 
								Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
						break;
					}
				}
				else input = input.replace(matcher.group(0), "cum_betapdf(" + matcher.group(2));
				break;	
			case $S:	
				comma = findComma(matcher.group(2));
				if (comma>0) {
					String[] splitstring = matcher.group(2).split(",");
					switch (comma) {
					case 1:
						if (splitstring.length==1) input = input.replace(matcher.group(0), "binod(" +
								splitstring[0] + ";");
						else input = input.replace(matcher.group(0), "binod(" + splitstring[0] + ";" + 
								splitstring[1]);
						break;
					case 2:
						if (splitstring.length==2) input = input.replace(matcher.group(0), "binod(" +
								splitstring[0] + ";" + splitstring[1] + ";");
						else input = input.replace(matcher.group(0), "binod(" + splitstring[0] + ";" + 
								splitstring[1] + ";" + splitstring[2]);
						break;
					case 3:
						input = input.replace(matcher.group(0), "\u00A3binod(" + splitstring[0] + ";" + 
								splitstring[1] + ";" + splitstring[2] + ")~=~" + 
								Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
						break;
					}
				}
				else input = input.replace(matcher.group(0), "binod(" + matcher.group(2));
				break;
			case $T:	
				comma = findComma(matcher.group(2));
				if (comma>0) {
					String[] splitstring = matcher.group(2).split(",");
					switch (comma) {
					case 1:
						if (splitstring.length==1) input = input.replace(matcher.group(0), "neg_binod(" +
								splitstring[0] + ";");
						else input = input.replace(matcher.group(0), "neg_binod(" + splitstring[0] + ";" + 
								splitstring[1]);
						break;
					case 2:
						if (splitstring.length==2) input = input.replace(matcher.group(0), "neg_binod(" +
								splitstring[0] + ";" + splitstring[1] + ";");
						else input = input.replace(matcher.group(0), "neg_binod(" + splitstring[0] + ";" + 
								splitstring[1] + ";" + splitstring[2]);
						break;
					case 3:
						input = input.replace(matcher.group(0), "\u00A3neg_binod(" + splitstring[0] + ";" + 
								splitstring[1] + ";" + splitstring[2] + ")~=~" + 
								Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
						break;
					}
				}
				else input = input.replace(matcher.group(0), "neg_binod(" + matcher.group(2));
				break;	
			case $U:	
				comma = findComma(matcher.group(2));
				if (comma>0) {
					String[] splitstring = matcher.group(2).split(",");
					switch (comma) {
					case 1:
						if (splitstring.length==1) input = input.replace(matcher.group(0), "hgd(" +
							splitstring[0] + ";");
						else input = input.replace(matcher.group(0), "hgd(" + splitstring[0] + ";" + 
								splitstring[1]);
						break;
					case 2:
						if (splitstring.length==2) input = input.replace(matcher.group(0), "hgd(" +
							splitstring[0] + ";" + splitstring[1] + ";");
						else input = input.replace(matcher.group(0), "hgd(" + splitstring[0] + ";" + 
								splitstring[1] + ";" + splitstring[2]);
						break;
					case 3:
						if (splitstring.length==3) input = input.replace(matcher.group(0), "hgd(" +
							splitstring[0] + ";" + splitstring[1] + ";" + splitstring[2] + ";");
						else input = input.replace(matcher.group(0), "hgd(" + splitstring[0] + ";" + 
								splitstring[1] + ";" + splitstring[2] + ";" + splitstring[3]);
						break;
					case 4:
						// hgd and cum_hgd take four arguments, so they are computed at four commas
						// and keep an open list up to three.
						input = input.replace(matcher.group(0), "\u00A3hgd(" + splitstring[0] + ";" + 
							splitstring[1] + ";" + splitstring[2] + ";" + splitstring[3] + ")~=~" + 
							Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
						break;
					}
				}
				else input = input.replace(matcher.group(0), "hgd(" + matcher.group(2));
				break;	
			case $V:	
				comma = findComma(matcher.group(2));
				if (comma>0) {
					String[] splitstring = matcher.group(2).split(",");
					switch (comma) {
					case 1:
						if (splitstring.length==1) input = input.replace(matcher.group(0), "cum_hgd(" +
							splitstring[0] + ";");
						else input = input.replace(matcher.group(0), "cum_hgd(" + splitstring[0] + ";" + 
								splitstring[1]);
						break;
					case 2:
						if (splitstring.length==2) input = input.replace(matcher.group(0), "cum_hgd(" +
							splitstring[0] + ";" + splitstring[1] + ";");
						else input = input.replace(matcher.group(0), "cum_hgd(" + splitstring[0] + ";" + 
								splitstring[1] + ";" + splitstring[2]);
						break;
					case 3:
						if (splitstring.length==3) input = input.replace(matcher.group(0), "cum_hgd(" +
							splitstring[0] + ";" + splitstring[1] + ";" + splitstring[2] + ";");
						else input = input.replace(matcher.group(0), "cum_hgd(" + splitstring[0] + ";" + 
								splitstring[1] + ";" + splitstring[2] + ";" + splitstring[3]);
						break;
					case 4:
						input = input.replace(matcher.group(0), "\u00A3cum_hgd(" + splitstring[0] + ";" + 
							splitstring[1] + ";" + splitstring[2] + ";" + splitstring[3] + ")~=~" + 
							Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
						break;
					}
				}
				else input = input.replace(matcher.group(0), "cum_hgd(" + matcher.group(2));
				break;	
			case $W:	
				comma = findComma(matcher.group(2));
				if (comma>0) {
					String[] splitstring = matcher.group(2).split(",");
					switch (comma) {
					case 1:
						if (splitstring.length==1) input = input.replace(matcher.group(0), "cum_normd(" +
								splitstring[0] + ";");
						else input = input.replace(matcher.group(0), "cum_normd(" + splitstring[0] + ";" + 
								splitstring[1]);
						break;
					case 2:
						if (splitstring.length==2) input = input.replace(matcher.group(0), "cum_normd(" +
								splitstring[0] + ";" + splitstring[1] + ";");
						else input = input.replace(matcher.group(0), "cum_normd(" + splitstring[0] + ";" + 
								splitstring[1] + ";" + splitstring[2]);
						break;
					case 3:
						input = input.replace(matcher.group(0), "\u00A3cum_normd(" + splitstring[0] + ";" + 
								splitstring[1] + ";" + splitstring[2] + ")~=~" + 
								Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
						break;
					}
				}
				else input = input.replace(matcher.group(0), "cum_normd(" + matcher.group(2));
				break;	
			case $Y:	
				comma = findComma(matcher.group(2));
				if (comma>0) {
					String[] splitstring = matcher.group(2).split(",");
					switch (comma) {
					case 1:
						if (splitstring.length==1) input = input.replace(matcher.group(0), "poissond(" +
								splitstring[0] + ";");
						else input = input.replace(matcher.group(0), "poissond(" + splitstring[0] + ";" + 
								splitstring[1]);
						break;
					case 2:
						// For two-argument kinds the second comma completes the list, so '4,2,'
						// for poissond is shown as '£poissond(4;2)~=~value¥'.
						input = input.replace(matcher.group(0), "\u00A3poissond(" + splitstring[0] + ";" + 
								splitstring[1] + ")~=~" + 
								Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
						break;
					}
				}
				else input = input.replace(matcher.group(0), "poissond(" + matcher.group(2));
				break;	
			case $Z:	
				comma = findComma(matcher.group(2));
				if (comma>0) {
					String[] splitstring = matcher.group(2).split(",");
					switch (comma) {
					case 1:
						if (splitstring.length==1) input = input.replace(matcher.group(0), "cum_poissond(" +
								splitstring[0] + ";");
						else input = input.replace(matcher.group(0), "cum_poissond(" + splitstring[0] + ";" + 
								splitstring[1]);
						break;
					case 2:
						input = input.replace(matcher.group(0), "\u00A3cum_poissond(" + splitstring[0] + ";" + 
								splitstring[1] + ")~=~" + 
								Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
						break;
					}
				}
				else input = input.replace(matcher.group(0), "cum_poissond(" + matcher.group(2));
				break;	
			case $α:	
				comma = findComma(matcher.group(2));
				if (comma>0) {
					String[] splitstring = matcher.group(2).split(",");
					switch (comma) {
					case 1:
						if (splitstring.length==1) input = input.replace(matcher.group(0), "X<sup><small>2</small></sup>(" +
								splitstring[0] + ";");
						else input = input.replace(matcher.group(0), "X<sup><small>2</small></sup>(" + splitstring[0] + ";" + 
								splitstring[1]);
						break;
					case 2:
						input = input.replace(matcher.group(0), "\u00A3X<sup><small>2</small></sup>(" + splitstring[0] + ";" + 
								splitstring[1] + ")~=~" + 
								Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
						break;
					}
				}
				else input = input.replace(matcher.group(0), "X<sup><small>2</small></sup>(" + matcher.group(2));
				break;
			}
		}
		// If nothing matched, the first kind found above is renamed everywhere.
		if (!found) input = input.replaceAll(term1,term2);
		return input;
	}

	/**
	 * Same scan and fallback for the Greek markers '$β' to '$ω'. gammaf, erf, erfc and ψ take one
	 * argument closed by a comma, and st-d, epdf and betaf take two. gammapdf, fpdf, cum_gammapdf,
	 * conf, weibull, cum_weibull, normd and invcum_nd take three. Each is evaluated once that many
	 * commas are present.
	 */
	public static String doFunctions_3(String input, int trig, boolean docompile, String undefined) {
		// Group 1 is a run of '$' and the listed Greek letters. As in the other families, it must
		// name exactly one mode constant.
		regex = "([\\$βγδεζηθκλμξσψφω]+)([\\d\\.E\\+\\-\\,]+)";
		pattern = Pattern.compile(regex);
		matcher = pattern.matcher(input);
		if (input.contains("$β")) {
			term1 = "\\$β"; // GammaPdf 
			term2 = "gammapdf(";
		}
		else if (input.contains("$γ")) {
			term1 = "\\$γ"; // StudentT
			term2 = "st-d(";
		}
		else if (input.contains("$δ")) {
			term1 = "\\$δ"; // ExponentialPdf 
			term2 = "epdf(";
		}
		else if (input.contains("$ε")) {
			term1 = "\\$ε"; // FPdf 
			term2 = "fpdf(";
		}
		else if (input.contains("$ζ")) {
			term1 = "\\$ζ"; // CumGammaPdf 
			term2 = "cum_gammapdf(";
		}
		else if (input.contains("$η")) {
			term1 = "\\$η"; // Beta 
			term2 = "betaf(";
		}
		else if (input.contains("$θ")) {
			term1 = "\\$θ"; // Gamma 
			term2 = "gammaf(";
		}
		else if (input.contains("$κ")) {
			term1 = "\\$κ"; // Erf 
			term2 = "erf(";
		}
		else if (input.contains("$λ")) {
			term1 = "\\$λ"; // Erfc 
			term2 = "erfc(";
		}
		else if (input.contains("$μ")) {
			term1 = "\\$μ"; // Confluent
			term2 = "conf(";
		}
		else if (input.contains("$ξ")) {
			term1 = "\\$ξ"; // Weibull 
			term2 = "weibull(";
		}
		else if (input.contains("$σ")) {
			term1 = "\\$σ"; // CumWeibull 
			term2 = "cum_weibull(";
		}
		else if (input.contains("$ψ")) {
			term1 = "\\$ψ"; // Digamma 
			term2 = "ψ(";
		}
		else if (input.contains("$φ")) {
			term1 = "\\$φ"; // Normal 
			term2 = "normd(";
		}
		else if (input.contains("$ω")) {
			term1 = "\\$ω"; // InvCumNormal 
			term2 = "invcum_nd(";
		}
		boolean found = false;
		while (matcher.find()) {
			found = true;
			switch (mode.valueOf(matcher.group(1))) {
			// Now distributions etc
			case $β:	
				// comma is declared here and reused by the later cases, because a local declared
				// in one case stays in scope for the rest of the switch block. The same holds in
				// doFunctions_2.
				int comma = findComma(matcher.group(2));
				if (comma>0) {
					String[] splitstring = matcher.group(2).split(",");
					switch (comma) {
					case 1:
						if (splitstring.length==1) input = input.replace(matcher.group(0), "gammapdf(" +
								splitstring[0] + ";");
						else input = input.replace(matcher.group(0), "gammapdf(" + splitstring[0] + ";" + 
								splitstring[1]);
						break;
					case 2:
						if (splitstring.length==2) input = input.replace(matcher.group(0), "gammapdf(" +
								splitstring[0] + ";" + splitstring[1] + ";");
						else input = input.replace(matcher.group(0), "gammapdf(" + splitstring[0] + ";" + 
								splitstring[1] + ";" + splitstring[2]);
						break;
					case 3:
						input = input.replace(matcher.group(0), "\u00A3gammapdf(" + splitstring[0] + ";" + 
								splitstring[1] + ";" + splitstring[2] + ")~=~" + 
								Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
						break;
					}
				}
				else input = input.replace(matcher.group(0), "gammapdf(" + matcher.group(2));
				break;
			case $γ:	
				comma = findComma(matcher.group(2));
				if (comma>0) {
					String[] splitstring = matcher.group(2).split(",");
					switch (comma) {
					case 1:
						if (splitstring.length==1) input = input.replace(matcher.group(0), "st-d(" +
								splitstring[0] + ";");
						else input = input.replace(matcher.group(0), "st-d(" + splitstring[0] + ";" + 
								splitstring[1]);
						break;
					case 2:
						input = input.replace(matcher.group(0), "\u00A3st-d(" + splitstring[0] + ";" +  
								splitstring[1] + ")~=~" + 
								Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
						break;
					}
				}
				else input = input.replace(matcher.group(0), "st-d(" + matcher.group(2));
				break;
			case $δ:	
				comma = findComma(matcher.group(2));
				if (comma>0) {
					String[] splitstring = matcher.group(2).split(",");
					switch (comma) {
					case 1:
						if (splitstring.length==1) input = input.replace(matcher.group(0), "epdf(" +
								splitstring[0] + ";");
						else input = input.replace(matcher.group(0), "epdf(" + splitstring[0] + ";" + 
								splitstring[1]);
						break;
					case 2:
						input = input.replace(matcher.group(0), "\u00A3epdf(" + splitstring[0] + ";" + 
								splitstring[1] + ")~=~" + 
								Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
						break;
					}
				}
				else input = input.replace(matcher.group(0), "epdf(" + matcher.group(2));
				break;
			case $ε:	
				comma = findComma(matcher.group(2));
				if (comma>0) {
					String[] splitstring = matcher.group(2).split(",");
					switch (comma) {
					case 1:
						if (splitstring.length==1) input = input.replace(matcher.group(0), "fpdf(" +
								splitstring[0] + ";");
						else input = input.replace(matcher.group(0), "fpdf(" + splitstring[0] + ";" + 
								splitstring[1]);
						break;
					case 2:
						if (splitstring.length==2) input = input.replace(matcher.group(0), "fpdf(" +
								splitstring[0] + ";" + splitstring[1] + ";");
						else input = input.replace(matcher.group(0), "fpdf(" + splitstring[0] + ";" + 
								splitstring[1] + ";" + splitstring[2]);
						break;
					case 3:
						input = input.replace(matcher.group(0), "\u00A3fpdf(" + splitstring[0] + ";" + 
								splitstring[1] + ";" + splitstring[2] + ")~=~" + 
								Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
						break;
					}
				}
				else input = input.replace(matcher.group(0), "fpdf(" + matcher.group(2));
				break;
			case $ζ:	
				comma = findComma(matcher.group(2));
				if (comma>0) {
					String[] splitstring = matcher.group(2).split(",");
					switch (comma) {
					case 1:
						if (splitstring.length==1) input = input.replace(matcher.group(0), "cum_gammapdf(" +
								splitstring[0] + ";");
						else input = input.replace(matcher.group(0), "cum_gammapdf(" + splitstring[0] + ";" + 
								splitstring[1]);
						break;
					case 2:
						if (splitstring.length==2) input = input.replace(matcher.group(0), "cum_gammapdf(" +
								splitstring[0] + ";" + splitstring[1] + ";");
						else input = input.replace(matcher.group(0), "cum_gammapdf(" + splitstring[0] + ";" + 
								splitstring[1] + ";" + splitstring[2]);
						break;
					case 3:
						input = input.replace(matcher.group(0), "\u00A3cum_gammapdf(" + splitstring[0] + ";" + 
								splitstring[1] + ";" + splitstring[2] + ")~=~" + 
								Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
						break;
					}
				}
				else input = input.replace(matcher.group(0), "cum_gammapdf(" + matcher.group(2));
				break;
			case $η:	
				comma = findComma(matcher.group(2));
				if (comma>0) {
					String[] splitstring = matcher.group(2).split(",");
					switch (comma) {
					case 1:
						if (splitstring.length==1) input = input.replace(matcher.group(0), "betaf(" +
								splitstring[0] + ";");
						else input = input.replace(matcher.group(0), "betaf(" + splitstring[0] + ";" + 
								splitstring[1]);
						break;
					case 2:
						input = input.replace(matcher.group(0), "\u00A3betaf(" + splitstring[0] + ";" + 
								splitstring[1] + ")~=~" + 
								Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
						break;
					}
				}
				else input = input.replace(matcher.group(0), "betaf(" + matcher.group(2));
				break;
			// Now other distributions
			case $θ:	
				// One comma completes the single argument, which is shown without the comma:
				// '$θ5,' gives '£gammaf(5)~=~value¥'.
				if (findComma(matcher.group(2))==1)
				input = input.replace(matcher.group(0), "\u00A3gammaf(" +
					matcher.group(2).substring(0, matcher.group(2).length()-1) + ")~=~" + 
					Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
				else input = input.replace(matcher.group(0), "gammaf(" + matcher.group(2));
				break;
			case $κ:	
				if (findComma(matcher.group(2))==1)
					input = input.replace(matcher.group(0), "\u00A3erf(" +
						matcher.group(2).substring(0, matcher.group(2).length()-1) + ")~=~" + 
						Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
					else input = input.replace(matcher.group(0), "erf(" + matcher.group(2));
				break;
			case $λ:	
				if (findComma(matcher.group(2))==1)
					input = input.replace(matcher.group(0), "\u00A3erfc(" +
						matcher.group(2).substring(0, matcher.group(2).length()-1) + ")~=~" + 
						Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
					else input = input.replace(matcher.group(0), "erfc(" + matcher.group(2));
				break;
			case $μ:	
				comma = findComma(matcher.group(2));
				if (comma>0) {
					String[] splitstring = matcher.group(2).split(",");
					switch (comma) {
					case 1:
						if (splitstring.length==1) input = input.replace(matcher.group(0), "conf(" +
								splitstring[0] + ";");
						else input = input.replace(matcher.group(0), "conf(" + splitstring[0] + ";" + 
								splitstring[1]);
						break;
					case 2:
						if (splitstring.length==2) input = input.replace(matcher.group(0), "conf(" +
								splitstring[0] + ";" + splitstring[1] + ";");
						else input = input.replace(matcher.group(0), "conf(" + splitstring[0] + ";" + 
								splitstring[1] + ";" + splitstring[2]);
						break;
					case 3:
						input = input.replace(matcher.group(0), "\u00A3conf(" + splitstring[0] + ";" + 
								splitstring[1] + ";" + splitstring[2] + ")~=~" + 
								Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
						break;
					}
				}
				else input = input.replace(matcher.group(0), "conf(" + matcher.group(2));
				break;
			case $ξ:	
				comma = findComma(matcher.group(2));
				if (comma>0) {
					String[] splitstring = matcher.group(2).split(",");
					switch (comma) {
					case 1:
						if (splitstring.length==1) input = input.replace(matcher.group(0), "weibull(" +
								splitstring[0] + ";");
						else input = input.replace(matcher.group(0), "weibull(" + splitstring[0] + ";" + 
								splitstring[1]);
						break;
					case 2:
						if (splitstring.length==2) input = input.replace(matcher.group(0), "weibull(" +
								splitstring[0] + ";" + splitstring[1] + ";");
						else input = input.replace(matcher.group(0), "weibull(" + splitstring[0] + ";" + 
								splitstring[1] + ";" + splitstring[2]);
						break;
					case 3:
						input = input.replace(matcher.group(0), "\u00A3weibull(" + splitstring[0] + ";" + 
								splitstring[1] + ";" + splitstring[2] + ")~=~" + 
								Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
						break;
					}
				}
				else input = input.replace(matcher.group(0), "weibull(" + matcher.group(2));
				break;
			case $σ:	
				comma = findComma(matcher.group(2));
				if (comma>0) {
					String[] splitstring = matcher.group(2).split(",");
					switch (comma) {
					case 1:
						if (splitstring.length==1) input = input.replace(matcher.group(0), "cum_weibull(" +
								splitstring[0] + ";");
						else input = input.replace(matcher.group(0), "cum_weibull(" + splitstring[0] + ";" + 
								splitstring[1]);
						break;
					case 2:
						if (splitstring.length==2) input = input.replace(matcher.group(0), "cum_weibull(" +
								splitstring[0] + ";" + splitstring[1] + ";");
						else input = input.replace(matcher.group(0), "cum_weibull(" + splitstring[0] + ";" + 
								splitstring[1] + ";" + splitstring[2]);
						break;
					case 3:
						input = input.replace(matcher.group(0), "\u00A3cum_weibull(" + splitstring[0] + ";" + 
								splitstring[1] + ";" + splitstring[2] + ")~=~" + 
								Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
						break;
					}
				}
				else input = input.replace(matcher.group(0), "cum_weibull(" + matcher.group(2));
				break;
			case $ψ:	
				if (findComma(matcher.group(2))==1)
					input = input.replace(matcher.group(0), "\u00A3ψ(" +
						matcher.group(2).substring(0, matcher.group(2).length()-1) + ")~=~" + 
						Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
					else input = input.replace(matcher.group(0), "ψ(" + matcher.group(2));
				break;
			case $φ:	
				comma = findComma(matcher.group(2));
				if (comma>0) {
					String[] splitstring = matcher.group(2).split(",");
					switch (comma) {
					case 1:
						if (splitstring.length==1) input = input.replace(matcher.group(0), "normd(" +
								splitstring[0] + ";");
						else input = input.replace(matcher.group(0), "normd(" + splitstring[0] + ";" + 
								splitstring[1]);
						break;
					case 2:
						if (splitstring.length==2) input = input.replace(matcher.group(0), "normd(" +
								splitstring[0] + ";" + splitstring[1] + ";");
						else input = input.replace(matcher.group(0), "normd(" + splitstring[0] + ";" + 
								splitstring[1] + ";" + splitstring[2]);
						break;
					case 3:
						input = input.replace(matcher.group(0), "\u00A3normd(" + splitstring[0] + ";" + 
								splitstring[1] + ";" + splitstring[2] + ")~=~" + 
								Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
						break;
					}
				}
				else input = input.replace(matcher.group(0), "normd(" + matcher.group(2));
				break;
			case $ω:	
				comma = findComma(matcher.group(2));
				if (comma>0) {
					String[] splitstring = matcher.group(2).split(",");
					switch (comma) {
					case 1:
						if (splitstring.length==1) input = input.replace(matcher.group(0), "invcum_nd(" +
								splitstring[0] + ";");
						else input = input.replace(matcher.group(0), "invcum_nd(" + splitstring[0] + ";" + 
								splitstring[1]);
						break;
					case 2:
						if (splitstring.length==2) input = input.replace(matcher.group(0), "invcum_nd(" +
								splitstring[0] + ";" + splitstring[1] + ";");
						else input = input.replace(matcher.group(0), "invcum_nd(" + splitstring[0] + ";" + 
								splitstring[1] + ";" + splitstring[2]);
						break;
					case 3:
						input = input.replace(matcher.group(0), "\u00A3invcum_nd(" + splitstring[0] + ";" + 
								splitstring[1] + ";" + splitstring[2] + ")~=~" + 
								Computations.doComputations(matcher.group(0), 1, trig, undefined) + "\u00A5");
						break;
					}
				}
				else input = input.replace(matcher.group(0), "invcum_nd(" + matcher.group(2));
				break;
			}
		}
		// Fallback rename for the first Greek kind present when nothing matched.
		if (!found) input = input.replaceAll(term1,term2);
		return input;
	}

	/**
	 * Counts the ',' characters in input: '1,2,' gives 2 and an empty string gives 0. The function
	 * families treat this count as the number of finished arguments.
	 */
	public static int findComma (String input) {
		int comma = 0;
		for (int i=0; i<input.length(); i++) {
			if (input.substring(i, i+1).equals(",")) comma++;
		}
		return comma;
	}

	/**
	 * Turns the bracket marks into plain parentheses: '#' and '@' vanish and square brackets
	 * become round, so '#[1+2]#' reads '(1+2)'. Unlike the end of doParseNumber, it leaves '£' and
	 * '¥' alone.
	 */
	public String doExchangeBrackets (String input) {
		//Replace brackets
		input = input.replaceAll("#", "");
		input = input.replaceAll("\\@", "");
		input = input.replaceAll("\\[", "\\(");
		input = input.replaceAll("\\]", "\\)");
		return input;
	}

	/**
	 * Evaluates bracketed expression text with Standardcalc.doStandardcalc and returns the result
	 * string. With '#', the text is split at each '#'. Parts holding '(' are split again at '@'
	 * and each parenthesised piece is reduced from the inside out, and parts holding '[' are
	 * reduced the same way; other parts are kept. The joined pieces are then computed once more.
	 * With only '@', the power pieces are handled alike, and text with neither is returned
	 * unchanged.
	 */
	public static String doBrackets (String input, int trig, String undefined) {							
		String result;
		if (input.contains("#")) {
			String shortinput, before, calc, calc1, after;
			// split drops trailing empty strings but keeps a leading one, so '#[2+[3×4]]#' gives
			// '' and '[2+[3×4]]'.
			String [] temp = input.split("#");
			StringBuilder interim_result = new StringBuilder();
			// Parts without brackets, such as operators between two bracket groups, are copied
			// unchanged into interim_result.
			for (int j=0; j<temp.length; j++) {
				if (temp[j].contains("(")) {
					String [] temp_powers = temp[j].split("@");
					StringBuilder power_result = new StringBuilder();
					for (int k=0; k<temp_powers.length; k++) {
						if (temp_powers[k].contains("(")) {
							// Takes the text between the first '(' and the last ')' of the piece.
							shortinput = temp_powers[k].substring(temp_powers[k].indexOf("(") + 1, temp_powers[k].lastIndexOf(")"));
							if (shortinput.contains("(")) {
								// Each round takes the last '(' and the first ')' after it. No '('
								// lies between them, so that pair is innermost. Its content is
								// computed and spliced back until no '(' remains.
								while (shortinput.substring(0, shortinput.toString().length()).contains("(")) {
									before = shortinput.substring(0, shortinput.lastIndexOf("("));
									calc = shortinput.substring(shortinput.lastIndexOf("("));
									calc1 = calc.substring(1, calc.indexOf(")"));
									calc1 = Standardcalc.doStandardcalc(calc1, trig, undefined);
									after = calc.substring(calc.indexOf(")") + 1);
									shortinput = before + calc1 + after;
								}
								// Once all inner groups are reduced, the remaining flat text is
								// computed and added to power_result.
								power_result.append(Standardcalc.doStandardcalc(shortinput, trig, undefined));
							}
							else power_result.append(Standardcalc.doStandardcalc(shortinput, trig, undefined));
						}
						else power_result.append(temp_powers[k]);
					}
					// The part is replaced by its reduced form and is then checked for '[' in the
					// same iteration.
					temp[j] = power_result.toString();
				}
				if (temp[j].contains("[")) {
					// A part holding '[' is taken to be exactly '[…]', so its first and last
					// characters are dropped. For '[2+[3×4]]' the inner '[3×4]' is computed first,
					// then '2+' with that result.
					shortinput = temp[j].substring(1, temp[j].length() - 1);
					if (shortinput.contains("[")) {
						while (shortinput.substring(0, shortinput.toString().length()).contains("[")) {
							before = shortinput.substring(0, shortinput.lastIndexOf("["));
							calc = shortinput.substring(shortinput.lastIndexOf("["));
							calc1 = calc.substring(1, calc.indexOf("]"));
							calc1 = Standardcalc.doStandardcalc(calc1, trig, undefined);
							after = calc.substring(calc.indexOf("]") + 1);
							shortinput = before + calc1 + after;
						}
						interim_result.append(Standardcalc.doStandardcalc(shortinput, trig, undefined));
					}
					else interim_result.append(Standardcalc.doStandardcalc(shortinput, trig, undefined));
				}	
				else interim_result.append(temp[j]);
			}		   
			// The whole joined text gets a final pass, which also applies operators that sat
			// between bracket parts.
			result = Standardcalc.doStandardcalc(interim_result.toString(), trig, undefined);
		}
		else if (input.contains("@")) {
			// Text with '@' but no '#' holds power groups only. Each '(…)' piece between '@' marks
			// is reduced, and the joined result is computed.
			if (input.contains("(")) {
				String shortinput, before, calc, calc1, after;
				String [] temp_powers = input.split("@");
				StringBuilder power_result = new StringBuilder();
				for (int k=0; k<temp_powers.length; k++) {
					if (temp_powers[k].contains("(")) {
						shortinput = temp_powers[k].substring(temp_powers[k].indexOf("(") + 1, temp_powers[k].lastIndexOf(")"));
						if (shortinput.contains("(")) {
							while (shortinput.substring(0, shortinput.toString().length()).contains("(")) {
								before = shortinput.substring(0, shortinput.lastIndexOf("("));
								calc = shortinput.substring(shortinput.lastIndexOf("("));
								calc1 = calc.substring(1, calc.indexOf(")"));
								calc1 = Standardcalc.doStandardcalc(calc1, trig, undefined);
								after = calc.substring(calc.indexOf(")") + 1);
								shortinput = before + calc1 + after;
							}
							power_result.append(Standardcalc.doStandardcalc(shortinput, trig, undefined));
						}
						else power_result.append(Standardcalc.doStandardcalc(shortinput, trig, undefined));
					}
					else power_result.append(temp_powers[k]);
				}
				result = Standardcalc.doStandardcalc(power_result.toString(), trig, undefined);
			}
			else result = Standardcalc.doStandardcalc(input, trig, undefined);
		}
		else result = input;
		return result;
	}

	/**
	 * Wraps each parenthesis at nesting depth 2 to 20 in a '<font color=…>' tag, one fixed colour
	 * per depth, and copies everything else. The depth rises at '(' before colouring and falls at
	 * ')' after it, so an opening parenthesis and its matching closing one share a colour. For
	 * '((1))' the inner pair gets the depth-2 colour and the outer pair stays plain.
	 */
	public static String doColoredBrackets(String input) {
		int brackets = 0;
		boolean found = false;
		int start = 0;
		StringBuilder output = new StringBuilder();
		// start marks the first character not yet copied. Each handled parenthesis copies the text
		// since start.
		for (int i=0; i<input.length(); i++) {
			if (input.charAt(i) == '(') {
				brackets++;
				found = true;
			}
			if (input.charAt(i) == ')') found = true;
			// found flags that the current character is a parenthesis. Other characters are left
			// for the next copy.
			if (found) {
				if (brackets > 1) {
					// A depth above 20 matches no case, so start does not move and that
					// parenthesis is copied later together with the plain text around it.
					switch (brackets) {
					case 2:
						output.append(input.substring(start, i));
						output.append("<font color=#FF0000>");
						output.append(input.charAt(i));
						output.append("</font>");
						start = i + 1;
						break;
					case 3:
						output.append(input.substring(start, i));
						output.append("<font color=#FFFF00>");
						output.append(input.charAt(i));
						output.append("</font>");
						start = i + 1;
						break;
					case 4:
						output.append(input.substring(start, i));
						output.append("<font color=#00FF00>");
						output.append(input.charAt(i));
						output.append("</font>");
						start = i + 1;
						break;
					case 5:
						output.append(input.substring(start, i));
						output.append("<font color=#F660AB>");
						output.append(input.charAt(i));
						output.append("</font>");
						start = i + 1;
						break;
					case 6:
						output.append(input.substring(start, i));
						output.append("<font color=#FFA500>");
						output.append(input.charAt(i));
						output.append("</font>");
						start = i + 1;
						break;
					case 7:
						output.append(input.substring(start, i));
						output.append("<font color=#FF00FF>");
						output.append(input.charAt(i));
						output.append("</font>");
						start = i + 1;
						break;
					case 8:
						output.append(input.substring(start, i));
						output.append("<font color=#800000>");
						output.append(input.charAt(i));
						output.append("</font>");
						start = i + 1;
						break;
					case 9:
						output.append(input.substring(start, i));
						output.append("<font color=#008000>");
						output.append(input.charAt(i));
						output.append("</font>");
						start = i + 1;
						break;
					case 10:
						output.append(input.substring(start, i));
						output.append("<font color=#00FFFF>");
						output.append(input.charAt(i));
						output.append("</font>");
						start = i + 1;
						break;
					case 11:
						output.append(input.substring(start, i));
						output.append("<font color=#693E00>");
						output.append(input.charAt(i));
						output.append("</font>");
						start = i + 1;
						break;
					case 12:
						output.append(input.substring(start, i));
						output.append("<font color=#144B4B>");
						output.append(input.charAt(i));
						output.append("</font>");
						start = i + 1;
						break;
					case 13:
						output.append(input.substring(start, i));
						output.append("<font color=#73730A>");
						output.append(input.charAt(i));
						output.append("</font>");
						start = i + 1;
						break;
					case 14:
						output.append(input.substring(start, i));
						output.append("<font color=#144B14>");
						output.append(input.charAt(i));
						output.append("</font>");
						start = i + 1;
						break;
					case 15:
						output.append(input.substring(start, i));
						output.append("<font color=#920047>");
						output.append(input.charAt(i));
						output.append("</font>");
						start = i + 1;
						break;
					case 16:
						output.append(input.substring(start, i));
						output.append("<font color=#690F00>");
						output.append(input.charAt(i));
						output.append("</font>");
						start = i + 1;
						break;
					case 17:
						output.append(input.substring(start, i));
						output.append("<font color=#777793>");
						output.append(input.charAt(i));
						output.append("</font>");
						start = i + 1;
						break;
					case 18:
						output.append(input.substring(start, i));
						output.append("<font color=#949478>");
						output.append(input.charAt(i));
						output.append("</font>");
						start = i + 1;
						break;
					case 19:
						output.append(input.substring(start, i));
						output.append("<font color=#9B009B>");
						output.append(input.charAt(i));
						output.append("</font>");
						start = i + 1;
						break;
					case 20:
						output.append(input.substring(start, i));
						output.append("<font color=#648064>");
						output.append(input.charAt(i));
						output.append("</font>");
						start = i + 1;
						break;
					}
				}
				else {
					// At depth 0 or 1 the parenthesis is copied plainly together with the text
					// before it.
					output.append(input.substring(start, i + 1));
					start = i + 1;
				}
				// Depth drops only after the closing parenthesis has been written in its depth's
				// colour.
				if (input.charAt(i) == ')') brackets--;
				found = false;
			}
		}
		// Copies whatever follows the last handled parenthesis. When input ends with one, start
		// equals the length and nothing is left to copy.
		if (start <= (input.length()-1)) {
			output.append(input.substring(start));
		}
		return output.toString();
	}

	// Constant names match the function markers and are looked up with valueOf
	public enum mode {
		/**
		 * Java allows '$' and letters such as 'Ĕ' or 'α' in identifiers, so each name equals the
		 * marker text captured in group 1, and mode.valueOf maps it straight to its case.
		 */
		$a, $b, $c, $d, $e, $f, $g, $h, $i, $j, $k, $l, $m, $n, $o,
		$Ĕ, $F, $G, $H, $I, $J, $K, $L, $M, $N, $O,
		$P, $Q, $R, $S, $T, $U, $V, $W, $Y, $Z, $α,
		$β, $γ, $δ, $ε, $ζ, $η, $θ, $κ, $λ, $μ, $ξ, $σ, $ψ, $φ, $ω,
		$Ã, $Ç, $Û
	}
}
