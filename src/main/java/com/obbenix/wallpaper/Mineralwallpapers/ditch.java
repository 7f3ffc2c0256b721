package com.obbenix.wallpaper.Mineralwallpapers;

public class ditch {
    long impressionsPerDay;
    long waitMillis;
    long clicksPerDay;
    long skipCalls;
    long everyNth;
    long cap;
    String provider;
    String unitId;

    public ditch(String source){
        // Trailing empty fields are dropped by split, so "1,2,3,4,5,6,7," gives seven items and
        // every field falls back to zero or empty.
        String [] sourceArray = source.split(",");

        // must have at least 8 items
        if (sourceArray.length > 7) {
            // Spaces are stripped before checking, so " 1 2" reads as 12; tabs stay and fail
            // parsing.
            if (isNumeric(sourceArray[0].replace(" ",""))
                    &&  isNumeric(sourceArray[1].replace(" ",""))
                    &&  isNumeric(sourceArray[2].replace(" ",""))){
                if (isNumeric(sourceArray[3].replace(" ",""))){
                    if (isNumeric(sourceArray[4].replace(" ","")) && isNumeric(sourceArray[5].replace(" ",""))){
                        impressionsPerDay    = Long.parseLong(sourceArray[0].replace(" ",""));
                        waitMillis    = Long.parseLong(sourceArray[1].replace(" ",""));
                        clicksPerDay    = Long.parseLong(sourceArray[2].replace(" ",""));
                        skipCalls    = Long.parseLong(sourceArray[3].replace(" ",""));
                        everyNth    = Long.parseLong(sourceArray[4].replace(" ",""));
                        // everyNth is never below 1 after a full parse; "0" and "-4" both become 1.
                        if (everyNth < 1)
                            everyNth = 1;
                        cap = Long.parseLong(sourceArray[5].replace(" ",""));
                        provider = sourceArray[6].replace(" ","").toLowerCase();
                        unitId = sourceArray[7].replace(" ","");
                        return;
                    }

                }

            }
            // if number checking fails then default to blank
            impressionsPerDay    = 0;
            waitMillis   = 0;
            clicksPerDay    = 0;
            skipCalls   = 0;
            everyNth    = 0;
            cap    = 0;
            provider = "";
            unitId = "";
        }
        else {
            impressionsPerDay    = 0;
            waitMillis   = 0;
            clicksPerDay    = 0;
            skipCalls   = 0;
            everyNth    = 0;
            cap    = 0;
            provider = "";
            unitId = "";
        }
    }
    /**
     * Only a whole signed long passes; "", "1.5" and "9223372036854775808" give false.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
        } catch (NumberFormatException nfe) {
            return false; //Not a number.
        }
        return true; //Is a number.
    }
}
