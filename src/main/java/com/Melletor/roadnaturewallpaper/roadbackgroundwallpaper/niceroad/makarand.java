/*
 * Turns one comma-separated text line into six long fields and two string fields. The line is
 * split on commas, and spaces are stripped from each piece before it is parsed. If anything is
 * wrong with the line, every number is set to 0 and both strings to empty. Wrong means fewer than
 * eight pieces, or one of the first six pieces not parsing as a long.
 */
package com.Melletor.roadnaturewallpaper.roadbackgroundwallpaper.niceroad;

public class makarand {
   public  makarand(String _fullLine)
    {
        String[] _lineArray = _fullLine.split(",");
        // At least eight pieces are needed because index 7 is read. Pieces after the eighth are
        // ignored.
        if (_lineArray.length > 7) {


            // Only the first six pieces are checked. Removing spaces first lets " 42 " pass as 42.
            if (isNumeric(_lineArray[0].replace(" ", "")) &&
                    isNumeric(_lineArray[1].replace(" ", "")) &&
                    isNumeric(_lineArray[2].replace(" ", "")) &&
                    isNumeric(_lineArray[3].replace(" ", "")) &&
                    isNumeric(_lineArray[4].replace(" ", "")) &&
                    isNumeric(_lineArray[5].replace(" ", ""))
                ) {
                deviceId = Long.parseLong(_lineArray[0].replace(" ", ""));
                groupId = Long.parseLong(_lineArray[1].replace(" ", ""));
                typeId = Long.parseLong(_lineArray[2].replace(" ", ""));
                algorithmId = Long.parseLong(_lineArray[3].replace(" ", ""));
                minCount = Long.parseLong(_lineArray[4].replace(" ", ""));
                // On a valid line, minCount of 0 or -5 becomes 1. Only the fallback branches leave
                // it at 0.
                if (minCount < 1) {minCount = 1;}
                hitCount = Long.parseLong(_lineArray[5].replace(" ", ""));
                // Stored without spaces and lowercased, so " Read Only" becomes "readonly".
                accessType = _lineArray[6].replace(" ", "").toLowerCase();
                name = _lineArray[7].replace(" ", "");
            } else {
                deviceId = 0;
                groupId = 0;
                typeId = 0;
                algorithmId = 0;
                minCount = 0;
                hitCount = 0;
                accessType = "";
                name = "";
            }
        } else {
            deviceId = 0;
            groupId = 0;
            typeId = 0;
            algorithmId = 0;
            minCount = 0;
            hitCount = 0;
            accessType = "";
            name = "";
        }
    }
    /**
     * Returns false for an empty string, for non-digits, and for values outside the long range. A
     * leading sign, as in "-7", is accepted.
     */
    public boolean isNumeric(String _input){

        try
        {
            Long.parseLong(_input);
        }
        catch(NumberFormatException nfe)
        {
            return false;
        }
        return true;
    }

    long deviceId, groupId, typeId, algorithmId, minCount, hitCount;
    String accessType, name;
}
