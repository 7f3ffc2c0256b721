package com.obbenix.wallpaper.Mineralwallpapers;

public class ditch {
    long succeeded;
    long fprintf;
    long tipping;
    long ericsson;
    long tension;
    long stirring;
    String unused;
    String corp;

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
                        succeeded    = Long.parseLong(sourceArray[0].replace(" ",""));
                        fprintf    = Long.parseLong(sourceArray[1].replace(" ",""));
                        tipping    = Long.parseLong(sourceArray[2].replace(" ",""));
                        ericsson    = Long.parseLong(sourceArray[3].replace(" ",""));
                        tension    = Long.parseLong(sourceArray[4].replace(" ",""));
                        // Tension is never below 1 after a full parse; "0" and "-4" both become 1.
                        if (tension < 1)
                            tension = 1;
                        stirring = Long.parseLong(sourceArray[5].replace(" ",""));
                        unused = sourceArray[6].replace(" ","").toLowerCase();
                        corp = sourceArray[7].replace(" ","");
                        return;
                    }

                }

            }
            // if number checking fails then default to blank
            succeeded    = 0;
            fprintf   = 0;
            tipping    = 0;
            ericsson   = 0;
            tension    = 0;
            stirring    = 0;
            unused = "";
            corp = "";
        }
        else {
            succeeded    = 0;
            fprintf   = 0;
            tipping    = 0;
            ericsson   = 0;
            tension    = 0;
            stirring    = 0;
            unused = "";
            corp = "";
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
