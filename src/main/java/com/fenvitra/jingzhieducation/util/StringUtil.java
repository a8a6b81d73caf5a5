/*
 * Static string helpers. They check for empty text, mask 11-character phone numbers, split query
 * parameters, and validate ID numbers by length, digits, birth date, leading code and an 18th
 * check character.
 */
package com.fenvitra.jingzhieducation.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 字符串工具。
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** 去掉首尾空白后为空 */
    public static boolean isTrimEmpty(String s) {
        // Whitespace-only text such as "  " also counts as empty.
        return s == null || s.trim().length() == 0;
    }

    /** 手机号中间四位显示为 *，如 138****1234 */
    public static String hintPhoneNumber(String phone) {
        // Any other length comes back unchanged. "13812345678" gives "138****5678".
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** 解析网址 ? 后的参数 */
    public static Map<String, String> URLRequest(String url) {
        Map<String, String> params = new HashMap<String, String>();
        if (url == null) {
            return params;
        }
        int start = url.indexOf('?');
        // Without '?' the whole string is parsed as the query. Values are not URL-decoded.
        String query = start < 0 ? url : url.substring(start + 1);
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs with no '=' or an empty key are skipped, and a repeated key keeps its last
            // value. "a=1&=2&b" gives {a=1}.
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    /**
     * Allowed first two digits of the 17-digit body.
     */
    private static final String[] AREA_CODES = {"11", "12", "13", "14", "15", "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51",
            "52", "53", "54", "61", "62", "63", "64", "65", "71", "81", "82", "91"};
    /**
     * Per-position multipliers for the 17 body digits, used for the check character.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum mod 11. A sum of 23 gives index 1, which is '0'.
     */
    private static final String CHECK_CODES = "10X98765432";

    /**
     * 校验身份证号（15 位或 18 位），有效返回 ""，否则返回提示文字。出生日期无法解析时抛出 ParseException。
     */
    public static String IDCardValidate(String id) throws ParseException {
        if (id == null) {
            return "身份证号码长度应该为15位或18位。";
        }
        // Upper-casing lets a lowercase 'x' check character match 'X'.
        id = id.trim().toUpperCase();
        if (id.length() != 15 && id.length() != 18) {
            return "身份证号码长度应该为15位或18位。";
        }
        // A 15-character id gets "19" inserted after its first 6 digits, which also makes a
        // 17-digit body.
        String body = id.length() == 18 ? id.substring(0, 17) : id.substring(0, 6) + "19" + id.substring(6);
        if (!body.matches("\\d{17}")) {
            return "身份证15位号码都应为数字 ; 18位号码除最后一位外，都应为数字。";
        }
        // Characters 6 to 13 of the body hold the birth date as yyyyMMdd.
        String birth = body.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects dates such as the 30th of February with a ParseException.
        format.setLenient(false);
        Date date = format.parse(birth);
        // A date that does not round-trip, lies in the future, or falls before 1900 is rejected.
        if (!birth.equals(format.format(date)) || date.after(new Date())
                || Integer.parseInt(birth.substring(0, 4)) < 1900) {
            return "身份证生日无效。";
        }
        boolean area = false;
        for (String code : AREA_CODES) {
            if (code.equals(body.substring(0, 2))) {
                area = true;
                break;
            }
        }
        if (!area) {
            return "身份证地区编码错误。";
        }
        // Only 18-character ids carry a check character. 15-character ids pass once the area code
        // is accepted.
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (body.charAt(i) - '0') * WEIGHTS[i];
            }
            if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "";
    }
}
