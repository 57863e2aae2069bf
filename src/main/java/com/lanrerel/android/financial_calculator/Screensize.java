/*
 * Sorts the device screen into a size category from 1 to 6. It first settles on dpi values: those
 * the display reports, the density-derived dpi when both reported values look wrong, or fixed
 * values for listed manufacturer and model pairs. From these it computes the physical diagonal in
 * inches, picks a category from the diagonal and the pixel count, and lets two model flags replace
 * the result.
 */
package com.lanrerel.android.financial_calculator;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

public class Screensize {

    public static int getSize(Context context) {
        // Every branch of the final if chain reassigns this, so the initial 1 is never returned as
        // it stands.
        int screenSize = 1;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Density is a scale relative to 160 dpi, so density 2.0 gives 320 dpi, the dpi implied by
        // the density bucket.
        float densityDpi = (float) (metrics.density * 160f);
        float xDpi = metrics.xdpi;
        float yDpi = metrics.ydpi;

        // Relative deviation of each reported dpi from the density dpi: a reported xdpi of 400 at
        // density 2.0 gives 400/320 - 1 = 0.25.
        float xDpiDiff = Math.abs((xDpi / densityDpi) - 1);
        float yDpiDiff = Math.abs((yDpi / densityDpi) - 1);

        if(xDpiDiff > 0.2 && yDpiDiff > 0.2){   // both reported values are off, fall back to the density
            yDpi = densityDpi;
            xDpi = densityDpi;
        }

        boolean portraitframeLayout = false;
        boolean compactframeLayout = false;
        try {
            // devices known to report wrong dpi values get fixed values
            String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ENGLISH);
            // Motorola and HTC models are matched as whole names with equalsIgnoreCase; the other
            // makers use case-sensitive contains, so branch order matters there.
            String model = Build.MODEL;

            if(manufacturer.contains("motorola")) {
                if(model.equalsIgnoreCase("DROID Mini")) {
                    // Each override sets both axes to the same value, so the size arithmetic
                    // treats the pixels as square.
                    xDpi = 342f; yDpi = xDpi;
                } else if(model.equalsIgnoreCase("Moto G") || model.equalsIgnoreCase("Moto G Dual SIM") || model.equalsIgnoreCase("ATRIX HD MB886") || model.equalsIgnoreCase("XT1032")) {
                    xDpi = 326f; yDpi = xDpi;
                } else if(model.equalsIgnoreCase("Moto X") || model.equalsIgnoreCase("DROID RAZR MAXX HD") || model.equalsIgnoreCase("RAZR HD XT925") || model.equalsIgnoreCase("DROID RAZR HD")) {
                    xDpi = 312f; yDpi = xDpi;
                } else if(model.equalsIgnoreCase("Droid Ultra") || model.equalsIgnoreCase("DROID Maxx")) {
                    xDpi = 294f; yDpi = xDpi;
                } else if(model.equalsIgnoreCase("ATRIX 4G")) {
                    xDpi = 275f; yDpi = xDpi;
                } else if(model.equalsIgnoreCase("RAZR XT910") || model.equalsIgnoreCase("DROID RAZR XT912") || model.equalsIgnoreCase("RAZR i XT890") || model.equalsIgnoreCase("DROID RAZR M") || model.equalsIgnoreCase("ATRIX 2 MB865") || model.equalsIgnoreCase("RAZR MAXX") || model.equalsIgnoreCase("Photon 4G MB855")) {
                    xDpi = 256f; yDpi = xDpi;
                } else if(model.equalsIgnoreCase("DEFY")) {
                    xDpi = 265f; yDpi = xDpi;
                } else if(model.equalsIgnoreCase("RAZR D3 XT919")) {
                    xDpi = 233f; yDpi = xDpi;
                }
            } else if (manufacturer.contains("htc")) {
                if (model.equalsIgnoreCase("HTC One dual sim")) {
                    xDpi = 471f; yDpi = xDpi;
                } else if (model.equalsIgnoreCase("HTC One")) {
                    xDpi = 469f; yDpi = xDpi;
                } else if (model.equalsIgnoreCase("HTC Butterfly S")) {
                    xDpi = 441f; yDpi = xDpi;
                } else if (model.equalsIgnoreCase("HTC One Max")) {
                    xDpi = 373f; yDpi = xDpi;
                } else if (model.equalsIgnoreCase("HTC One mini")) {
                    xDpi = 342f; yDpi = xDpi;
                } else if (model.equalsIgnoreCase("HTC One X")) {
                    xDpi = 312f; yDpi = xDpi;
                } else if (model.equalsIgnoreCase("HTC Desire 816")) {
                    xDpi = 267f; yDpi = xDpi;
                } else if (model.equalsIgnoreCase("HTC One S")) {
                    xDpi = 256f; yDpi = xDpi;
                } else if (model.equalsIgnoreCase("HTC One V") || model.equalsIgnoreCase("HTC Desire") || model.equalsIgnoreCase("HTC Bravo") || model.equalsIgnoreCase("HTC Desire A8181")) {
                    xDpi = 252f; yDpi = xDpi;
                } else if (model.equalsIgnoreCase("HTC Desire 601") || model.equalsIgnoreCase("HTC Desire 601 dual sim") || model.equalsIgnoreCase("HTC Desire 600 dual sim") || model.equalsIgnoreCase("HTC Desire 600c dual sim")) {
                    xDpi = 245f; yDpi = xDpi;
                } else if (model.equalsIgnoreCase("HTC Desire 610")) {
                    xDpi = 234f; yDpi = xDpi;
                } else if (model.equalsIgnoreCase("HTC Desire X") || model.equalsIgnoreCase("HTC Desire V")) {
                    xDpi = 233f; yDpi = xDpi;
                } else if (model.equalsIgnoreCase("HTC Desire 700") || model.equalsIgnoreCase("HTC Desire 700 dual sim")) {
                    xDpi = 220f; yDpi = xDpi;
                } else if (model.equalsIgnoreCase("HTC Desire 310")) {
                    xDpi = 218f; yDpi = xDpi;
                } else if (model.equalsIgnoreCase("HTC Desire 500") ||
                        model.equalsIgnoreCase("HTC Desire 501") ||
                        model.equalsIgnoreCase("HTC Desire 501 dual sim") ||
                        model.equalsIgnoreCase("HTC Desire 300")) {
                    xDpi = 217f; yDpi = xDpi;
                }
            } else if(manufacturer.contains("lg")) {
                if (model.contains("Nexus 5")) {
                    xDpi = 445f; yDpi = xDpi;
                } else if (model.contains("G2 mini")) {
                    xDpi = 234f; yDpi = xDpi;
                } else if (model.contains("G2")) {
                    xDpi = 424f; yDpi = xDpi;
                } else if (model.contains("Optimus G Pro")) {
                    xDpi = 401f; yDpi = xDpi;
                } else if (model.contains("G Pro 2")) {
                    xDpi = 373f; yDpi = xDpi;
                }
                // A separate if, outside the chain above, so for a model string that also matched
                // an earlier entry this value wins.
                if (model.contains("Nexus 4") || model.contains("Mako") || model.contains("Optimus G E") || model.contains("F180")) {
                    xDpi = 318f; yDpi = xDpi;
                }
            } else if(manufacturer.contains("sony")) {
                // Longer names come first because contains matches prefixes: Z2, Z1 Compact, Z
                // Ultra and ZR precede plain Xperia Z, and T2 precedes Xperia T.
                if(model.contains("Xperia Z2")){
                    xDpi = 424f; yDpi = xDpi;
                } else if(model.contains("Xperia Z1 Compact")) {
                    xDpi = 342f; yDpi = xDpi;
                } else if(model.contains("Xperia Z Ultra")) {
                    xDpi = 344f; yDpi = xDpi;
                } else if(model.contains("Xperia T2")) {
                    xDpi = 245f; yDpi = xDpi;
                } else if(model.contains("Xperia tipo")) {
                    xDpi = 180f; yDpi = xDpi;
                } else if(model.contains("Xperia ZR") || model.contains("Xperia T") || model.contains("LT29i") || model.contains("LT30p")) {
                    xDpi = 323f; yDpi = xDpi;
                } else if(model.contains("Xperia Z") || model.contains("Xperia C660") || model.contains("Xperia C650")) {
                    xDpi = 441f; yDpi = xDpi;
                } else if(model.contains("Xperia SP")) {
                    xDpi = 319f; yDpi = xDpi;
                }
            } else if (manufacturer.contains("samsung")) {
                // This model also gets the compact flag, so its final result is 3 whatever size
                // the 207 dpi gives.
                if (model.contains("SM-G360V")) {
                    xDpi = 207; yDpi = xDpi;
                    compactframeLayout = true;
                }
            } else if (manufacturer.contains("alcatel")) {
                if (model.contains("5061A") || model.contains("5061K") || model.contains("5061K_EEA") || model.contains("5061K_RU") || model.contains("5061K_TR") || model.contains("5061U") || model.contains("5061U_EEA") || model.contains("5061U_TR") || model.contains("5048A") || model.contains("5048I") || model.contains("5048U") || model.contains("5048U_EEA") || model.contains("5048Y") || model.contains("5048Y_EEA") || model.contains("5048Y_RU") || model.contains("5048Y_TR")) {
                    portraitframeLayout = true;
                }
            }
        } catch (Exception e) {
            // An exception from the build checks clears the portrait flag; dpi overrides and the
            // compact flag already set stay in effect.
            portraitframeLayout = false;
        }

        // physical size in inches
        float kgHeight = metrics.heightPixels / yDpi;
        float kgWidth = metrics.widthPixels / xDpi;
        // Diagonal by Pythagoras: 1080 x 1920 pixels at 441 dpi gives 2.45 by 4.35 inches, about
        // 5.0 inches, which lands in category 4.
        double kgSize = Math.sqrt(Math.pow(kgWidth, 2) + Math.pow(kgHeight, 2));
        float widthPixelsFloat = metrics.widthPixels;
        float heightPixelsFloat =  metrics.heightPixels;

        // ratio of the short edge to the long edge
        float percentageReduction;
        // Short edge over long edge, between 0 and 1 in either orientation; 720 x 1280 gives
        // 0.5625.
        if(metrics.widthPixels > metrics.heightPixels) {
            percentageReduction = heightPixelsFloat/widthPixelsFloat;
        } else {
            percentageReduction = widthPixelsFloat/heightPixelsFloat;
        }

        // Categories 1 and 2 need both a small diagonal and a low pixel count, e.g. 240 x 320 =
        // 76,800 pixels at 3 inches gives 1.
        if(kgSize <= 3.5 && metrics.widthPixels * metrics.heightPixels < 150000) {
            screenSize = 1;
        } else if((kgSize <= 3.5 && metrics.widthPixels * metrics.heightPixels < 200000) || (kgSize > 3.5 && kgSize <= 4.5 && metrics.widthPixels * metrics.heightPixels < 200000)) {
            screenSize = 2;
        } else if(kgSize > 4.7 && kgSize < 6.5) {
            screenSize = 4;
        } else if(kgSize > 6.4 && kgSize < 8.6) {
            // Reached only from 6.5 inches up; below 7.0, a screen whose short edge is under half
            // its long edge stays 4, everything else in range is 5.
            if(kgSize < 7.0 && percentageReduction < 0.5) {
                screenSize = 4;
            } else {
                screenSize = 5;
            }
        } else if(kgSize > 8.5) {
            // Only diagonals of at least 8.6 inches get here, since those above 8.5 but below 8.6
            // were taken by the previous branch.
            screenSize = 6;
        } else if(metrics.widthPixels * metrics.heightPixels <= 520000) {
            // Leftovers are screens up to 4.7 inches that failed the pixel limits above; at most
            // 520,000 pixels, e.g. 480 x 800 = 384,000, gives 3, more gives 4.
            screenSize = 3;
        }
        else {
            screenSize = 4;
        }

        // The flags are checked after the size logic and replace its result; portrait is tested
        // first, though the two flags come from different manufacturers.
        if (portraitframeLayout) {
            return 4;
        }
        if (compactframeLayout) {
            return 3;
        }
        return screenSize;
    }
}
