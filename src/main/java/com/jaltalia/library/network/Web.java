package com.jaltalia.library.network;

public class Web {
    /**
     * Only these four entities are decoded, and any other entity stays as written. replaceAll
     * takes a regex, but none of these patterns contain metacharacters.
     */
    public static String changeWebText(String webText){
        webText = webText.replaceAll("&nbsp;"," ");
        webText = webText.replaceAll("&lt;","<");
        webText = webText.replaceAll("&gt;",">");
        // Last, so an escaped entity such as "&amp;lt;" stays "&lt;".
        webText = webText.replaceAll("&amp;","&");
        return webText;
    }

    public static String removeWebTag(String tagStr){
        // This removes everything from a '<' to the next '>'. A '<' with no later '>' is left in
        // place.
        tagStr = tagStr.replaceAll("<[^>]*>","");
        return tagStr;
    }

    /**
     * String.trim only strips characters up to U+0020, so the full-width space in htmlStrangeSpace
     * is handled separately.
     */
    public static String htmlTrim(String parsingText){
        String complete = parsingText.trim();
        String htmlStrangeSpace = "　";
        // The first occurrence is looked at for the start, the end of the string for the end.
        int beginIndex = complete.contains(htmlStrangeSpace) ? complete.indexOf(htmlStrangeSpace) : -1;
        int endIndex =  beginIndex != -1 ? (beginIndex + htmlStrangeSpace.length()) : -1;

        if(endIndex == -1){
            return complete;
        }else{

            // The string is that single space, so the result is empty.
            if(complete.length() == endIndex - beginIndex){
                complete = complete.substring(endIndex);
            }else{
                // only recurse when an edge space was removed, otherwise a space in the middle recurses forever
                boolean trimmed = false;
                if(complete.endsWith(htmlStrangeSpace)){
                    complete = complete.substring(0,complete.length() - htmlStrangeSpace.length());
                    trimmed = true;
                }

                if(beginIndex == 0){
                    complete = complete.substring(endIndex);
                    trimmed = true;
                }

                if(trimmed && complete.contains(htmlStrangeSpace)) complete = htmlTrim(complete);
            }

            complete = complete.trim();

            return complete;
        }
    }


}
