/*
 * Pulls the text between an opening tag and a closing tag out of an XML string by plain string
 * search, either for the first match or for each match in turn. getIndex finds the content range
 * in a given string, getItem cuts out the first range from the stored XML, and getItems keeps
 * cutting and dropping the consumed prefix.
 */
package com.jaltalia.library.network;

import android.util.Log;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XmlParser {
    private String xmlStr;
    public XmlParser(String xml) {
        xmlStr = xml;
    }
    public XmlParser() {
    }
    public void setXml(String xml){
        xmlStr = xml;
    }

    /**
     * Accepts a tag with brackets like "<item>" or a bare name like "item". Returns {start, end}
     * of the content, or {-1,-1} when the tag, its opening form or its closing tag is missing.
     */
    private int[] getIndex(String tempXml,String tag){
        if(!tempXml.contains(tag)){
            if(!once){
                Log.e("Not Founded Tag : ",tag);
            }else{
                once = true;
            }
            return new int[] {-1,-1};
        }else{
            int beginIndex = tempXml.indexOf(tag);
            int endIndex = beginIndex+tag.length();
            // A bare name must open a tag, "<item>" or "<item " with attributes, so "<items>" and
            // the name as text are passed over.
            Matcher openingTag = Pattern.compile("<" + Pattern.quote(tag) + "[\\s>]").matcher(tempXml);

            // True when the tag was passed with brackets; "<item>" becomes "item" for the closing
            // search, while endIndex stays just past "<item>".
            if(Character.toString(tempXml.charAt(beginIndex)).equals("<")){
                tag = tag.substring(1,tag.length()-1);
            }else if(openingTag.find()){
                // For "<item>x</item>" and the tag "item", the opening tag ends at 5. Stepping past
                // the '>' gives 6, and "</item" is found at 7, so the result is {6,7}, which is "x".
                endIndex = tempXml.indexOf('>', openingTag.start()) + 1;
            }else{
                Log.e("Not Founded Begin Tag: ","<"+tag+">");
                return new int[] {-1,-1};
            }

            beginIndex = endIndex;
            endIndex = tempXml.indexOf("</"+tag,beginIndex);

            if(endIndex == -1){
                Log.e("Not Founded End Tag: ","</"+tag+">");
                return new int[] {-1,-1};
            }

            return new int[] {beginIndex, endIndex};
        }
    }

    public String getItem(String tag){
        int beginIndex = getIndex(xmlStr,tag)[0];
        int endIndex = getIndex(xmlStr,tag)[1];
        // A missing tag yields an empty string.
        return (beginIndex == -1) ? "" : xmlStr.substring(beginIndex,endIndex);
    }


    /**
     * Once this is true, missing-tag messages stop for this instance; getItems sets it after each
     * pass, and nothing clears it.
     */
    private boolean once;
    public String[] getItems(String tag){
        String tempXml = xmlStr;
        ArrayList<String> array = new ArrayList<>();
        int beginIndex = getIndex(xmlStr,tag)[0];
        int endIndex = getIndex(xmlStr,tag)[1];

        if(beginIndex == -1) return new String[] {};

        while(beginIndex != -1){
            array.add(tempXml.substring(beginIndex,endIndex));
            // Steps past the closing tag. For a bare "a", adding 1+3 covers all four characters of
            // "</a>", so "<a>1</a><a>2</a>" yields "1" and then "2". For "<a>", adding 3 stops on
            // the last '>' of the closing tag, which the next search skips.
            if(Character.toString(tag.charAt(0)).equals("<")){
                endIndex += tag.length();
            }else{
                endIndex += tag.length()+3;
            }
            tempXml = tempXml.substring(endIndex);
            beginIndex = getIndex(tempXml,tag)[0];
            endIndex = getIndex(tempXml,tag)[1];
            once = true;
        }

        return array.toArray(new String[array.size()]);
    }

}
