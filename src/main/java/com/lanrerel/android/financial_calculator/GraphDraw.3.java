package com.lanrerel.android.financial_calculator;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class GraphDraw extends Activity {
	String principal = "";

	/**
	 * Selects the footer in getGraphFooter. The default 0 matches no case, so the footer stays
	 * empty until this is set.
	 */
	int type = 0;

	double[] interest;

	public class GraphHandler {
		/** Display graph footer according to calculator type */
		@JavascriptInterface
		public String getGraphFooter() {

			StringBuilder graphfooter = new StringBuilder("");
			// Type 2 gets a two-colour legend for interest and principal. Types 3 to 15 get one
			// centred caption. Any other value returns an empty string.
			switch (type) {
			case 2:
				graphfooter
						.append("<ul id='menuitem'><li style='color: #D15668; font-weight: bold;'>&bull; "
								+ getMyString(R.string.interest) + "</li>");
				graphfooter
						.append("<li style='color: #68D156; font-weight: bold;'>&bull; "
								+ getMyString(R.string.principal) + "</li></ul>");
				break;
			case 3:
				graphfooter.append("<center style='font-size: 12px;'>"
						+ getMyString(R.string.resid_value_years) + "</center>");
				break;
			case 4:
				graphfooter.append("<center style='font-size: 12px;'>"
						+ getMyString(R.string.resid_value_years) + "</center>");
				break;
			case 5:
				graphfooter.append("<center style='font-size: 12px;'>"
						+ getMyString(R.string.resid_value_years) + "</center>");
				break;
			case 6:
				graphfooter.append("<center style='font-size: 12px;'>"
						+ getMyString(R.string.resid_value_years) + "</center>");
				break;
			case 7:
				graphfooter.append("<center style='font-size: 12px;'>"
						+ getMyString(R.string.resid_value_years) + "</center>");
				break;
			case 8:
				graphfooter.append("<center style='font-size: 12px;'>"
						+ getMyString(R.string.fv_periods) + "</center>");
				break;
			case 9:
				graphfooter.append("<center style='font-size: 12px;'>"
						+ getMyString(R.string.fv_periods) + "</center>");
				break;
			case 10:
				graphfooter.append("<center style='font-size: 12px;'>"
						+ getMyString(R.string.simple_fv_periods) + "</center>");
				break;
			case 11:
				graphfooter.append("<center style='font-size: 12px;'>"
						+ getMyString(R.string.npv_periods) + "</center>");
				break;
			case 12:
				graphfooter.append("<center style='font-size: 12px;'>"
						+ getMyString(R.string.nfv_periods) + "</center>");
				break;
			case 13:
				graphfooter.append("<center style='font-size: 12px;'>"
						+ getMyString(R.string.sales_units) + "</center>");
				break;
			case 14:
				graphfooter.append("<center style='font-size: 12px;'>"
						+ getMyString(R.string.sales_units) + "</center>");
				break;
			case 15:
				graphfooter.append("<center style='font-size: 12px;'>"
						+ getMyString(R.string.sales_units) + "</center>");
				break;
			default:
				break;
			}
			return graphfooter.toString();
		}

		/** Returns the export button */
		@JavascriptInterface
		public String getExportButton() {
			// The onClick attribute is wrapped in double quotes, so the JavaScript inside uses
			// single quotes. Putting a double quote there would end the attribute early.
			StringBuilder output = new StringBuilder("<center><table>");

			output.append("<tr>");

			// Export table button
			String exportbutton = "<input type='button' style='font-size: 12px; text-align: center; white-space:normal; height: 50px; width: 60px;' value='"
					+ getMyString(R.string.export_table)
					+ "' name='exportbutton' onClick=\"document.getElementById('exportTable').innerHTML = "
					+ "window.testhandler.doExportTable();\">";
			output.append("<td><form>" + exportbutton + "</form></td>");
			output.append("</tr></table></center>");

			return output.toString();
		}

		/** Returns the button table */
		@JavascriptInterface
		public String getButtons() {
			String resultTable = "<table><tr>";

			// Show table button
			String showbutton = "<input type='button' style='font-size: 12px; text-align: center; white-space:normal; height: 50px; width: 60px;' value='"
					+ getMyString(R.string.show_table)
					+ "' name='button1' onClick=\"document.getElementById('graphTable').innerHTML = "
					+ "window.testhandler.getGraphicTable(); doTableShow();\">";
			// Show fills graphTable before doTableShow() runs, so that call sees the filled
			// element. Hide clears it before doTableHide().
			resultTable += "<td><form>" + showbutton + "</form></td>";

			// Hide table button
			String hidebutton = "<input type='button' style='font-size: 12px; text-align: center; white-space:normal; height: 50px; width: 60px;' value='"
					+ getMyString(R.string.hide_table)
					+ "' name='button2' onClick=\"document.getElementById('graphTable').innerHTML = '';"
					+ " doTableHide();\">";
			resultTable += "<td><form>" + hidebutton + "</form></td>";

			// Export table button
			String exportbutton = "<input type='button' style='font-size: 12px; text-align: center; white-space:normal; height: 50px; width: 60px;' value='"
					+ getMyString(R.string.export_table)
					+ "' name='exportbutton' onClick=\"document.getElementById('exportTable').innerHTML = "
					+ "window.testhandler.doExportTable();\">";
			// This is the same markup as getExportButton, so a change to one must be made in both.
			resultTable += "<td><form>" + exportbutton + "</form></td>";
			resultTable += "</tr></table>";

			return resultTable;
		}

	}
}
