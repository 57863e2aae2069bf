package com.lanrerel.android.financial_calculator;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class GraphDraw extends Activity {
	double[] fixed_cost;
	/**
	 * Selects the label set. Types 11 and 12 fill labels 1 and 2, 13 fills 1 to 4, 14 fills 1 to
	 * 5, and 15 fills 1 to 6. Any other value yields empty labels.
	 */
	int type = 0;
	String point = "";

	/**
	 * JavaScript bridge that supplies the formatted axis value and the chart labels
	 * for the current graph type.
	 */
	public class GraphHandler {
		/**
		 * Without this annotation the method is not exposed to page script on Android 4.2 and
		 * later.
		 */
		@JavascriptInterface
		public String getYaxis(String yaxis_value) {
			String return_axis;

			return_axis = FormatNumber.doFormatNumber(yaxis_value, point, 1, 2, false);

			return return_axis;
		}

		@JavascriptInterface
		public String getLabel1() {
			String return_axis = "";

			switch (type) {
				case 11:
					return_axis = getMyString(R.string.npv_on);
				break;
				
				case 12:
					return_axis = getMyString(R.string.nfv_on);
				break;
				
				case 13:
				case 14:
				case 15:
					return_axis = getMyString(R.string.fixed_cost);
				break;
				
				default:
					break;
				
			}
			return return_axis;
		}

		@JavascriptInterface
		public String getLabel2() {
			String return_axis = "";

			switch (type) {
				case 11:
					String cash_flow = getMyString(R.string.cash_flows);
					// Drops the final character of the cash flows string to form the axis label;
					// an empty resource string would make the end index -1 and throw.
					return_axis = cash_flow.substring(0, cash_flow.length() - 1);
				break;
				
				case 12:
					String cash_flow_nfv = getMyString(R.string.cash_flows);
					return_axis = cash_flow_nfv.substring(0, cash_flow_nfv.length() - 1);
				break;
				
				case 13:
				case 14:
				case 15:
					return_axis = getMyString(R.string.variable_cost);
				break;
				
				default:
					break;
			}
			return return_axis;
		}

		@JavascriptInterface
		public String getLabel3() {
			String return_axis = "";

			switch (type) {
				case 13:
				case 14:
				case 15:
					return_axis = getMyString(R.string.total_operating_cost);
				break;
				
				default:
					break;
			}
			return return_axis;
		}

		@JavascriptInterface
		public String getLabel4() {
			String return_axis = "";

			switch (type) {
				case 13:
					return_axis = getMyString(R.string.sales_revenue);
				break;
				
				case 14:
				case 15:
					return_axis = getMyString(R.string.total_operating_cost_plus_debt);
				break;
				
				default:
					break;
			}
			return return_axis;
		}

		@JavascriptInterface
		public String getLabel5() {
			String return_axis = "";

			// The sales revenue label moves one slot further for each added cost series.
			switch (type) {
				case 14:
					return_axis = getMyString(R.string.sales_revenue);
				break;
				
				case 15:
					return_axis = getMyString(R.string.total_operating_cost_plus_debt_plus_equity);
				break;
				
				default:
					break;
			}
			return return_axis;
		}

		@JavascriptInterface
		public String getLabel6() {
			String return_axis = "";

			switch (type) {
				case 15:
					return_axis = getMyString(R.string.sales_revenue);
				break;
				
				default:
					break;
			}
			return return_axis;
		}
	}
}
