/*
 * Shows one help page picked by the integer index in the launching intent's "position" extra.
 * Index 0 is the exception: it opens a store listing and closes the screen. onCreate only parses
 * that index. onStart reads the orientation and keep-screen-on preferences through getPrefs,
 * applies them, then calls doStartupLayout, which inflates the layout, sets up the WebView and
 * builds an HTML document in the shared output buffer before loading it. Most pages wrap a string
 * resource in a fixed style header, while formula pages rebuild the header to load a math
 * stylesheet and scripts from the app assets and turn JavaScript on.
 */
package com.lanrerel.android.financial_calculator;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

/**
 * Reads its page index once in onCreate but rebuilds its whole view every time it starts; the
 * fields below carry state between those lifecycle steps.
 */
public class Helpdetail extends Activity {
    /**
     * HTML buffer that lives as long as the activity, so doStartupLayout must clear it before each
     * build or a restart would append a second document after the first.
     */
    StringBuilder output = new StringBuilder("");
	/**
	 * Page index from the launching intent: 0 means the store redirect, 1 to 22 each select a
	 * page, and any other value matches no switch case, so nothing is loaded into the view.
	 */
	int position = 0;
	/**
	 * Looked up again on each doStartupLayout call, because setContentView there replaces the
	 * whole view tree and any older reference would point at a discarded view.
	 */
	WebView content;
    /**
     * Copy of the keep-screen-on preference, refreshed by getPrefs; it stays false until the first
     * read.
     */
    boolean screen_on = false;
    /**
     * Copy of the landscape preference, refreshed by getPrefs; false means a portrait orientation
     * is requested.
     */
    boolean landscape = false;

    public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// The extra arrives as a decimal string and is parsed here. A missing extras bundle or a
		// non-numeric value throws before anything is shown. No content view is set at this point;
		// onStart builds the page.
		position = Integer.parseInt(getIntent().getExtras().getString("position"));
	}

    /**
     * Estimates the physical screen diagonal in inches from pixel counts divided by pixels per
     * inch. For example, 1080 px / 400 dpi = 2.7 and 1920 px / 400 dpi = 4.8 give sqrt(7.29 +
     * 23.04) ≈ 5.51, which is below 6.5, so the result is false.
     */
    public boolean isTablet(){
        boolean isTabletSize = false;
         try {
          //Compute screen size
          DisplayMetrics dm = getResources().getDisplayMetrics();
          // Each side length in inches is its pixel count over that axis's density; float division
          // keeps the fractional part.
          float screenWidth  = dm.widthPixels / dm.xdpi;
          float screenHeight = dm.heightPixels / dm.ydpi;
          // Pythagoras on the two side lengths gives the diagonal, compared below against the 6.5
          // threshold.
          double size = Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2));
          if (size >= 6.5) {
           isTabletSize = true;
          } else {
           isTabletSize = false;
          }
         }
         catch(Throwable ignored) {
         }
         // If reading the metrics throws, the false set at the start is returned, so the device
         // gets the default text size.
         return isTabletSize;
        }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    /**
     * Reloads both preferences and reapplies them each time the activity comes back to the
     * foreground, so a setting changed on another screen takes effect here without rebuilding the
     * page.
     */
    protected void onResume()
    {
        super.onResume();
        // Must run before the checks below, because they read the landscape and screen_on fields
        // it sets.
        getPrefs();

        //API level 9 is 2.3+
        if (Build.VERSION.SDK_INT < 9) {
            // Below API level 9 only the fixed landscape and portrait constants are requested,
            // since the sensor variants used in the other branch start at that level.
            if (landscape) {
                setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            // The sensor variants keep the chosen orientation but let the sensor pick its normal
            // or reversed direction, so the device can be turned over.
            if (landscape) {
                setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);                    
            } else {
                setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);   
            }
        }

       // The flag is cleared as well as set, so turning the preference off removes a flag added on
       // an earlier pass.
       if (screen_on) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

	/**
	 * Repeats the preference and orientation steps of onResume and then builds the page. onStart
	 * runs after onCreate and again on every return from the stopped state, so the layout and HTML
	 * are rebuilt each of those times.
	 */
	protected void onStart()
    {
        super.onStart();
        getPrefs();

        //API level 9 is 2.3+
        if(Build.VERSION.SDK_INT < 9) {
            if (landscape) {
                setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            if (landscape) {
                setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);                    
            } else {
                setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);   
            }
        }

      	if (screen_on) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

		// Called last, so the orientation request and window flag are already in place when the
		// view tree is created.
		doStartupLayout();
	}

    /**
     * Opens the store listing for another package, first through the store app's URI scheme. If no
     * activity handles that, it tries the equivalent web address. If neither can be opened, the
     * method returns without any message.
     */
    public void doGetAdFreeVersion() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,  Uri.parse("market://details?id=com.lanrerel.android.financial_calculator_plus")));
            } catch (android.content.ActivityNotFoundException anfe) {
            // Fallback for devices with no app for the store scheme; any app that handles web
            // addresses can take this intent.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,  Uri.parse("http://play.google.com/store/apps/details?id=com.lanrerel.android.financial_calculator_plus")));
            } catch (android.content.ActivityNotFoundException anfe2) {
            }
        }
    }

	/**
	 * Inflates the layout, configures the WebView, builds a full HTML document in output and loads
	 * it. There are two document shapes. Plain pages use the common header, a body resource and no
	 * base URL. Formula pages replace the header with one that links a math stylesheet and
	 * scripts, which resolve against the app's asset folder.
	 */
	public void doStartupLayout() {
			setContentView(R.layout.helpdetail);
            getPrefs();

			// Must follow setContentView, which puts the view into the tree that findViewById
			// searches.
			content = (WebView)findViewById(R.id.input_values);
            // Overlay scrollbars are drawn over the content instead of taking width away from it.
            content.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            content.getSettings().setFixedFontFamily("sans");
            // Zoom support plus the built-in controls lets the user resize the help text, which
            // matters for the longer pages.
            content.getSettings().setSupportZoom(true);
            content.getSettings().setBuiltInZoomControls(true);

            // Screens whose diagonal is 6.5 inches or more, as judged by isTablet, get one step
            // larger text; smaller screens keep the default size.
            if(isTablet()) {
                content.getSettings().setTextSize(WebSettings.TextSize.LARGER);
            }

            LinearLayout l = (LinearLayout)findViewById(R.id.helpdetail_linearLayout);

           l.setBackgroundColor(0xFF007D00);  // 0xAARRGGBB

           // Clears text left from an earlier onStart, since output is a field that outlives this
           // call.
           output.setLength(0);
           // Common header used by the plain pages; the formula cases discard it and write their
           // own.
           output.append("<html>" + "<head>");

            output.append("<style> ul {list-style-type:disc;} </style>");

            output.append("<style> ol {list-style-type:decimal; list-style-position: outside;} </style>");

            // List spacing for plain pages; the formula header repeats this rule but adds tighter
            // top and bottom padding.
            output.append("<style> ol, ul, li {margin-left:0.6em; padding:0.5em;} </style>");

           // Text and background colors, repeated in the formula header, so every page built here
           // looks the same.
           output.append("<style type=\"text/css\">body{color: #380B00; background-color: #FFF68F;} </style>");
           output.append("</head>");
           output.append("<body>");

           // Each case either appends one body resource to the plain header and closes the
           // document, or throws the header away and builds a formula document. Positions with no
           // case fall through, and nothing is loaded.
           switch (position) {
                    case 0:
                            // Position 0 is not a help page: it opens the store listing and closes
                            // this screen at once, so the HTML built above is never loaded.
                            doGetAdFreeVersion();
                            finish();
                            break;
                    case 1:
                            // The resource text is inserted as raw HTML, so tags inside the string
                            // render as markup rather than showing as text.
                            output.append(getString(R.string.general_help) + "</body></html>");
                            content.setVisibility(View.VISIBLE);
                            // With a null base URL, relative paths have nothing to resolve
                            // against, so plain pages cannot reference asset files. UTF-8 keeps
                            // non-ASCII characters in the resource intact.
                            content.loadDataWithBaseURL(null, output.toString(), "text/html", "utf-8", null);
                            break;
                    case 2:
                            // Plain page built the same way as position 1; only the body resource
                            // differs.
                            output.append(getString(R.string.memory_help) + "</body></html>");
                            content.setVisibility(View.VISIBLE);
                            content.loadDataWithBaseURL(null, output.toString(), "text/html", "utf-8", null);
                            break;
                    case 3:
                            // Plain page built the same way as position 1; only the body resource
                            // differs.
                            output.append(getString(R.string.history_help) + "</body></html>");
                            content.setVisibility(View.VISIBLE);
                            content.loadDataWithBaseURL(null, output.toString(), "text/html", "utf-8", null);
                            break;
                    case 4:
                            // Formula page: the plain header is discarded because this page needs
                            // the MathML namespace and the asset links in its head.
                            output.setLength(0);
                            output.append("<html lang=\"en\" xmlns:m=\"http://www.w3.org/1998/Math/MathML\">" + "<head>");
                            // This relative path resolves against the asset base URL passed to
                            // loadDataWithBaseURL below; with a null base it would not load.
                            output.append("<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.2.0.css\">");
                            // jQuery is loaded before the math script, which expects jQuery to be
                            // defined already, so these two lines must keep this order.
                            output.append("<script src=\"flot/jquery.min.js\"></script>");
                            output.append("<script src=\"mathscribe/jqmath-etc-0.2.0.min.js\"></script>");
                            output.append("<style> ul {list-style-type:disc;} </style>");

                            output.append("<style> ol {list-style-type:decimal; list-style-position: outside;} </style>");

                            // Same list rule as the plain header, but with 0.1em top and bottom
                            // padding, so list items sit closer together on formula pages.
                            output.append("<style> ol, ul, li {margin-left:0.6em; padding:0.5em; padding-bottom:0.1em; padding-top:0.1em;} </style>");
                            output.append("<style type=\"text/css\">body{color: #380B00; background-color: #FFF68F;} </style>");
                            output.append("</head>");
                            output.append("<body>");
                            output.append(getString(R.string.smpl_help) + "</body>" + "</html>");
                            content.setVisibility(View.VISIBLE);
                            // The math scripts only run with JavaScript enabled, and they are what
                            // turns the formula markup into rendered math.
                            content.getSettings().setJavaScriptEnabled(true);
                            // Loading a blank page first empties the view of any earlier document
                            // before the new one is loaded.
                            content.loadUrl("about:blank");
                            // The asset base URL lets the relative stylesheet and script paths
                            // above load from the files bundled with the app.
                            content.loadDataWithBaseURL("file:///android_asset/", output.toString(), "text/html", "utf-8", null);
                            break;
                    case 5:
                            // Formula page with the same header, scripts, JavaScript setting and
                            // asset base URL as position 4; only the body resource differs.
                            output.setLength(0);
                            output.append("<html lang=\"en\" xmlns:m=\"http://www.w3.org/1998/Math/MathML\">" + "<head>");
                            output.append("<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.2.0.css\">");
                            output.append("<script src=\"flot/jquery.min.js\"></script>");
                            output.append("<script src=\"mathscribe/jqmath-etc-0.2.0.min.js\"></script>");
                            output.append("<style> ul {list-style-type:disc;} </style>");

                            output.append("<style> ol {list-style-type:decimal; list-style-position: outside;} </style>");

                            output.append("<style> ol, ul, li {margin-left:0.6em; padding:0.5em; padding-bottom:0.1em; padding-top:0.1em;} </style>");
                            output.append("<style type=\"text/css\">body{color: #380B00; background-color: #FFF68F;} </style>");
                            output.append("</head>");
                            output.append("<body>");
                            output.append(getString(R.string.cmpd_help) + "</body>" + "</html>");
                            content.setVisibility(View.VISIBLE);
                            content.getSettings().setJavaScriptEnabled(true);
                            content.loadUrl("about:blank");
                            content.loadDataWithBaseURL("file:///android_asset/", output.toString(), "text/html", "utf-8", null);
                            break;
                    case 6:
                            // Formula page built like position 4; only the body resource differs.
                            output.setLength(0);
                            output.append("<html lang=\"en\" xmlns:m=\"http://www.w3.org/1998/Math/MathML\">" + "<head>");
                            output.append("<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.2.0.css\">");
                            output.append("<script src=\"flot/jquery.min.js\"></script>");
                            output.append("<script src=\"mathscribe/jqmath-etc-0.2.0.min.js\"></script>");
                            output.append("<style> ul {list-style-type:disc;} </style>");

                            output.append("<style> ol {list-style-type:decimal; list-style-position: outside;} </style>");

                            output.append("<style> ol, ul, li {margin-left:0.6em; padding:0.5em; padding-bottom:0.1em; padding-top:0.1em;} </style>");
                            output.append("<style type=\"text/css\">body{color: #380B00; background-color: #FFF68F;} </style>");
                            output.append("</head>");
                            output.append("<body>");
                            output.append(getString(R.string.cash_help) + "</body>" + "</html>");
                            content.setVisibility(View.VISIBLE);
                            content.getSettings().setJavaScriptEnabled(true);
                            content.loadUrl("about:blank");
                            content.loadDataWithBaseURL("file:///android_asset/", output.toString(), "text/html", "utf-8", null);
                            break;
                    case 7:
                            // Formula page built like position 4; only the body resource differs.
                            output.setLength(0);
                            output.append("<html lang=\"en\" xmlns:m=\"http://www.w3.org/1998/Math/MathML\">" + "<head>");
                            output.append("<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.2.0.css\">");
                            output.append("<script src=\"flot/jquery.min.js\"></script>");
                            output.append("<script src=\"mathscribe/jqmath-etc-0.2.0.min.js\"></script>");
                            output.append("<style> ul {list-style-type:disc;} </style>");

                            output.append("<style> ol {list-style-type:decimal; list-style-position: outside;} </style>");

                            output.append("<style> ol, ul, li {margin-left:0.6em; padding:0.5em; padding-bottom:0.1em; padding-top:0.1em;} </style>");
                            output.append("<style type=\"text/css\">body{color: #380B00; background-color: #FFF68F;} </style>");
                            output.append("</head>");
                            output.append("<body>");
                            output.append(getString(R.string.amort_help) + "</body>" + "</html>");
                            content.setVisibility(View.VISIBLE);
                            content.getSettings().setJavaScriptEnabled(true);
                            content.loadUrl("about:blank");
                            content.loadDataWithBaseURL("file:///android_asset/", output.toString(), "text/html", "utf-8", null);
                            break;
                    case 8:
                            // Plain page built like position 1, with no scripts and a null base
                            // URL.
                            output.append(getString(R.string.csm_help) + "</body></html>");
                            content.setVisibility(View.VISIBLE);
                            content.loadDataWithBaseURL(null, output.toString(), "text/html", "utf-8", null);
                            break;
                    case 9:
                            // Formula page built like position 4; only the body resource differs.
                            output.setLength(0);
                            output.append("<html lang=\"en\" xmlns:m=\"http://www.w3.org/1998/Math/MathML\">" + "<head>");
                            output.append("<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.2.0.css\">");
                            output.append("<script src=\"flot/jquery.min.js\"></script>");
                            output.append("<script src=\"mathscribe/jqmath-etc-0.2.0.min.js\"></script>");
                            output.append("<style> ul {list-style-type:disc;} </style>");

                            output.append("<style> ol {list-style-type:decimal; list-style-position: outside;} </style>");

                            output.append("<style> ol, ul, li {margin-left:0.6em; padding:0.5em; padding-bottom:0.1em; padding-top:0.1em;} </style>");
                            output.append("<style type=\"text/css\">body{color: #380B00; background-color: #FFF68F;} </style>");
                            output.append("</head>");
                            output.append("<body>");
                            output.append(getString(R.string.beven_help) + "</body>" + "</html>");
                            content.setVisibility(View.VISIBLE);
                            content.getSettings().setJavaScriptEnabled(true);
                            content.loadUrl("about:blank");
                            content.loadDataWithBaseURL("file:///android_asset/", output.toString(), "text/html", "utf-8", null);
                            break;
                    case 10:
                            // Formula page built like position 4; only the body resource differs.
                            output.setLength(0);
                            output.append("<html lang=\"en\" xmlns:m=\"http://www.w3.org/1998/Math/MathML\">" + "<head>");
                            output.append("<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.2.0.css\">");
                            output.append("<script src=\"flot/jquery.min.js\"></script>");
                            output.append("<script src=\"mathscribe/jqmath-etc-0.2.0.min.js\"></script>");
                            output.append("<style> ul {list-style-type:disc;} </style>");

                            output.append("<style> ol {list-style-type:decimal; list-style-position: outside;} </style>");

                            output.append("<style> ol, ul, li {margin-left:0.6em; padding:0.5em; padding-bottom:0.1em; padding-top:0.1em;} </style>");
                            output.append("<style type=\"text/css\">body{color: #380B00; background-color: #FFF68F;} </style>");
                            output.append("</head>");
                            output.append("<body>");
                            output.append(getString(R.string.deprec_help) + "</body>" + "</html>");
                            content.setVisibility(View.VISIBLE);
                            content.getSettings().setJavaScriptEnabled(true);
                            content.loadUrl("about:blank");
                            content.loadDataWithBaseURL("file:///android_asset/", output.toString(), "text/html", "utf-8", null);
                            break;
                    case 11:
                            // Formula page built like position 4; only the body resource differs.
                            output.setLength(0);
                            output.append("<html lang=\"en\" xmlns:m=\"http://www.w3.org/1998/Math/MathML\">" + "<head>");
                            output.append("<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.2.0.css\">");
                            output.append("<script src=\"flot/jquery.min.js\"></script>");
                            output.append("<script src=\"mathscribe/jqmath-etc-0.2.0.min.js\"></script>");
                            output.append("<style> ul {list-style-type:disc;} </style>");

                            output.append("<style> ol {list-style-type:decimal; list-style-position: outside;} </style>");

                            output.append("<style> ol, ul, li {margin-left:0.6em; padding:0.5em; padding-bottom:0.1em; padding-top:0.1em;} </style>");
                            output.append("<style type=\"text/css\">body{color: #380B00; background-color: #FFF68F;} </style>");
                            output.append("</head>");
                            output.append("<body>");
                            output.append(getString(R.string.bond_help) + "</body>" + "</html>");
                            content.setVisibility(View.VISIBLE);
                            content.getSettings().setJavaScriptEnabled(true);
                            content.loadUrl("about:blank");
                            content.loadDataWithBaseURL("file:///android_asset/", output.toString(), "text/html", "utf-8", null);
                            break;
                    case 12:
                            // Plain page built like position 1.
                            output.append(getString(R.string.days_calc_help) + "</body></html>");
                            content.setVisibility(View.VISIBLE);
                            content.loadDataWithBaseURL(null, output.toString(), "text/html", "utf-8", null);
                            break;
                    case 13:
                            // Formula page built like position 4; only the body resource differs.
                            output.setLength(0);
                            output.append("<html lang=\"en\" xmlns:m=\"http://www.w3.org/1998/Math/MathML\">" + "<head>");
                            output.append("<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.2.0.css\">");
                            output.append("<script src=\"flot/jquery.min.js\"></script>");
                            output.append("<script src=\"mathscribe/jqmath-etc-0.2.0.min.js\"></script>");
                            output.append("<style> ul {list-style-type:disc;} </style>");

                            output.append("<style> ol {list-style-type:decimal; list-style-position: outside;} </style>");

                            output.append("<style> ol, ul, li {margin-left:0.6em; padding:0.5em; padding-bottom:0.1em; padding-top:0.1em;} </style>");
                            output.append("<style type=\"text/css\">body{color: #380B00; background-color: #FFF68F;} </style>");
                            output.append("</head>");
                            output.append("<body>");
                            output.append(getString(R.string.int_conv_help) + "</body>" + "</html>");
                            content.setVisibility(View.VISIBLE);
                            content.getSettings().setJavaScriptEnabled(true);
                            content.loadUrl("about:blank");
                            content.loadDataWithBaseURL("file:///android_asset/", output.toString(), "text/html", "utf-8", null);
                            break;
                    case 14:
                            // Formula page built like position 4; only the body resource differs.
                            output.setLength(0);
                            output.append("<html lang=\"en\" xmlns:m=\"http://www.w3.org/1998/Math/MathML\">" + "<head>");
                            output.append("<link rel=\"stylesheet\" href=\"mathscribe/jqmath-0.2.0.css\">");
                            output.append("<script src=\"flot/jquery.min.js\"></script>");
                            output.append("<script src=\"mathscribe/jqmath-etc-0.2.0.min.js\"></script>");
                            output.append("<style> ul {list-style-type:disc;} </style>");

                            output.append("<style> ol {list-style-type:decimal; list-style-position: outside;} </style>");

                            output.append("<style> ol, ul, li {margin-left:0.6em; padding:0.5em; padding-bottom:0.1em; padding-top:0.1em;} </style>");
                            output.append("<style type=\"text/css\">body{color: #380B00; background-color: #FFF68F;} </style>");
                            output.append("</head>");
                            output.append("<body>");
                            output.append(getString(R.string.greeks_help) + "</body>" + "</html>");
                            content.setVisibility(View.VISIBLE);
                            content.getSettings().setJavaScriptEnabled(true);
                            content.loadUrl("about:blank");
                            content.loadDataWithBaseURL("file:///android_asset/", output.toString(), "text/html", "utf-8", null);
                            break;
                    case 15:
                            // Positions 15 to 18 are plain pages built like position 1, each with
                            // its own body resource.
                            output.append(getString(R.string.trig_help) + "</body></html>");
                            content.setVisibility(View.VISIBLE);
                            content.loadDataWithBaseURL(null, output.toString(), "text/html", "utf-8", null);
                            break;
                    case 16:
                            output.append(getString(R.string.power_help) + "</body></html>");
                            content.setVisibility(View.VISIBLE);
                            content.loadDataWithBaseURL(null, output.toString(), "text/html", "utf-8", null);
                            break;
                    case 17:
                            output.append(getString(R.string.log_help) + "</body></html>");
                            content.setVisibility(View.VISIBLE);
                            content.loadDataWithBaseURL(null, output.toString(), "text/html", "utf-8", null);
                            break;
                    case 18:
                            output.append(getString(R.string.perm_help) + "</body></html>");
                            content.setVisibility(View.VISIBLE);
                            content.loadDataWithBaseURL(null, output.toString(), "text/html", "utf-8", null);
                            break;
                    case 19:
                            // Position 19 assembles its body in a separate builder: the intro
                            // resource, then every entry of the description array in array order.
                            // No separator is added, so any spacing or line breaks must come from
                            // the entries themselves.
                            StringBuilder temp = new StringBuilder();
                            String[] menu;
                            menu = getResources().getStringArray(R.array.statistics_types_desc);
                            temp.append(getString(R.string.stats_help));

                            // An empty array leaves only the intro text in the body.
                            for(int i= 0; i < menu.length; i++){
                                    temp.append(menu[i]);
                            }

                            output.append(temp.toString() + "</body></html>");
                            content.setVisibility(View.VISIBLE);
                            content.loadDataWithBaseURL(null, output.toString(), "text/html", "utf-8", null);
                            break;
                    case 20:
                            output.append(getString(R.string.fact_help) + "</body></html>");
                            content.setVisibility(View.VISIBLE);
                            content.loadDataWithBaseURL(null, output.toString(), "text/html", "utf-8", null);
                            break;
                    case 21:
                            output.append(getString(R.string.mod_help) + "</body></html>");
                            content.setVisibility(View.VISIBLE);
                            content.loadDataWithBaseURL(null, output.toString(), "text/html", "utf-8", null);
                            break;
                    case 22:
                            // Highest position with a case; a list index above 22 matches nothing
                            // and loads no page.
                            output.append(getString(R.string.changelog) + "</body></html>");
                            content.setVisibility(View.VISIBLE);
                            content.loadDataWithBaseURL(null, output.toString(), "text/html", "utf-8", null);
                            break;
		   }
	}

    /**
     * Reads the two display preferences from the app's default shared preferences, using false
     * when a key is unset. Helplist reads the same keys, so both screens follow one setting.
     */
    public void getPrefs() {
        // Get the default shared preferences
         SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

         // prefs_checkbox2 selects landscape and prefs_checkbox3 keeps the screen on; a change
         // here affects both help screens.
         landscape = settings.getBoolean("prefs_checkbox2", false);
         screen_on = settings.getBoolean("prefs_checkbox3", false);
    }
}
