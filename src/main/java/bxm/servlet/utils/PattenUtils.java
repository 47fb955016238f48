/*
 * Regex checks for names starting with a digit, and replacement of carriage returns and line feeds
 * with spaces.
 */
package bxm.servlet.utils;

import bxm.common.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PattenUtils {

    private static final String FRIST_CHAR_NUMBER_PATTEN = "^[0-9]";

    private static final String CL = "\r|\n";


    public static boolean isFristCharNumber(String name) {
        if(StringUtils.isEmpty(name)) return false;

        // The "^" anchor means find succeeds only when the match is at index 0.
        Pattern patten = Pattern.compile(FRIST_CHAR_NUMBER_PATTEN);
        Matcher m = patten.matcher(name);
        if (m.find()) return true;
        else return false;
    }

    /**
     * 문자열에 개행(CR/LF) 문자가 포함될 경우 공백으로 변경해 주는 치환 기능
     * @param input
     * @return
     */
    public static String replaceCL(String input){
        if(StringUtils.isEmpty(input)) return input;
        Pattern p = Pattern.compile(CL);
        // CR and LF are each replaced separately, so "a\r\nb" becomes "a  b" with two spaces.
        return p.matcher(input).replaceAll(" ");
    }
}
