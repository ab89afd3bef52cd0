/*
 * Accumulates OCR text across repeated calls to pick out a permit's expiration date, date of birth
 * and permit number, accepting each only after the same candidate has been counted twice. Each
 * call uppercases the text and strips "[hh:mm]" stamps. The end of the first date range becomes
 * the expiration candidate. Once expiration is confirmed, other valid dates that are not range
 * endpoints or the expiration become birth-date candidates. The first ID-shaped token is also
 * counted. Counters, flags and the result map live on the instance and are never reset, and dates
 * go out as yyMMdd.
 */
package com.zenlabex.sbd.Camera.OCR;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomeReturnPermitExtractor {

    private static final SimpleDateFormat INPUT_SDF  = new SimpleDateFormat("yyyy.MM.dd");
    private static final SimpleDateFormat OUTPUT_SDF = new SimpleDateFormat("yyMMdd");


    public boolean isFoundDOB = false, isFoundEXP = false, isFoundDoc = false;

    private Map<String, Integer> dobCounts = new HashMap<>(), expCounts = new HashMap<>(), idCounts = new HashMap<>();
    // 日期区間日期，需要去除
    private final Set<String> rangeDates = new HashSet<>();
    public Map<String, String> result = new HashMap<>();
    // 匹配 yyyy.MM.dd
    // Digits may come back as the letters normalizeDate corrects (I, L, O).
    private final Pattern datePattern = Pattern.compile("[\\dILO]{4}\\.[\\dILO]{2}\\.[\\dILO]{2}");
    // 匹配范围 start - end
    private final Pattern rangePattern = Pattern.compile("([\\dILO]{4}\\.[\\dILO]{2}\\.[\\dILO]{2})\\s*-\\s*([\\dILO]{4}\\.[\\dILO]{2}\\.[\\dILO]{2})");
    // 匹配证件号格式（首字母+8位字母或数字）
    private final Pattern idPattern = Pattern.compile("[A-Z][A-Z0-9]{8}");

    static {
        // Strict parsing rejects impossible dates such as 2021.02.30 instead of rolling them into
        // March, so isValidDate and toYYMMDD pass only real calendar dates.
        INPUT_SDF.setLenient(false);
        OUTPUT_SDF.setLenient(false);
    }

    // 日期验证
    private static boolean isValidDate(String dateText) {
        try {
            INPUT_SDF.parse(dateText);
            return true;
        } catch (ParseException ignored) {}
        return false;
    }

    // OCR 易混淆字符校正
    private static String normalizeDate(String text) {
        // For example "2O2I.O5.L2" becomes "2021.05.12", which then has to pass isValidDate.
        return text.replace('I', '1').replace('L', '1').replace('O', '0');
    }

    // 证件号校正
    private static String normalizePermitId(String id) {
        // Only a leading letter followed by eight digits is accepted after O becomes 0, e.g.
        // "C1234567O" gives "C12345670"; a 0 in front then fails the letter test.
        if (id == null || id.length() != 9) return null;
        String fixed = id.replace('O', '0');
        if (Character.isLetter(fixed.charAt(0)) && fixed.substring(1).matches("\\d{8}")) {
            return fixed;
        }
        return null;
    }

    // yyyy.MM.dd ➔ yyMMdd
    private static String toYYMMDD(String date) {
        try {
            // For example "2030.06.15" gives "300615"; the "Not found" fallback is what the DOB
            // step compares against when no expiration is stored.
            return OUTPUT_SDF.format(INPUT_SDF.parse(date));
        } catch (ParseException e) {
            return "Not found";
        }
    }

    public Map extractPermitData(String input) {
        // Once all three fields are confirmed, the input is ignored and a copy of the stored
        // result comes back.
        if (isAllFound()) return new HashMap(result);
        // 预处理：大写 + 移除时间戳 + trim
        input = input.toUpperCase().replaceAll("\\[\\d{2}:\\d{2}\\]", "").trim();
        // This return comes before the "Not found" filling below, so empty input on a fresh
        // instance yields an empty map.
        if (input.isEmpty()) return new HashMap(result);

        // 提取日期范围
        Matcher rm = rangePattern.matcher(input);
        // Only the first range in each call is looked at, so the expiration count rises at most
        // once per call.
        if (rm.find()) {
            String start = rm.group(1), end = rm.group(2);
            start = normalizeDate(start); end = normalizeDate(end);

            // Both endpoints are remembered so that the DOB scan never takes a range date,
            // including the start date, as the birth date.
            if (isValidDate(start)) rangeDates.add(start);
            if (isValidDate(end)) rangeDates.add(end);

            if (!isFoundEXP && isValidDate(end)) {
                // 统计结尾日期出现次数
                expCounts.put(end, expCounts.getOrDefault(end, 0) + 1);
                // The same end date must come from two separate calls before it is stored as the
                // expiration.
                if (expCounts.get(end) >= 2) {
                    result.put("expiration", toYYMMDD(end));
                    isFoundEXP = true;
                }
            }
        }

        // 提取 DOB
        if (isFoundEXP && !isFoundDOB) {
            // The birth-date search waits for the expiration so that the expiration date and every
            // range seen so far can be excluded.
            Matcher dm = datePattern.matcher(input);
            while (dm.find()) {
                String d = normalizeDate(dm.group());
                // 跳过区间和 EXP
                if (!isValidDate(d) || rangeDates.contains(d) || toYYMMDD(d).equals(result.get("expiration"))) continue;
                // Unlike the other fields, every match in one call is counted, so a date printed
                // twice in a single text already reaches two.
                dobCounts.put(d, dobCounts.getOrDefault(d, 0) + 1);
                if (dobCounts.get(d) >= 2) {
                    result.put("dob", toYYMMDD(d));
                    isFoundDOB = true;
                }
            }
        }

        // 提取证件号
        if (!isFoundDoc) {
            Matcher im = idPattern.matcher(input);
            // Only the first token of a capital letter plus eight letters or digits is tried per
            // call; uppercasing above lets lowercase OCR output match.
            if (im.find()) {
                String no = normalizePermitId(im.group());
                if (no != null) {
                    idCounts.put(no, idCounts.getOrDefault(no, 0) + 1);
                    if (idCounts.get(no) >= 2) {
                        result.put("permitId", no);
                        isFoundDoc = true;
                    }
                }
            }
        }

        // 缺失字段补 NotFound
        if (!result.containsKey("dob")) result.put("dob", "Not found");
        if (!result.containsKey("expiration")) result.put("expiration", "Not found");
        if (!result.containsKey("permitId")) result.put("permitId", "Not found");
        // A copy is returned so that callers cannot change the map that later calls keep filling.
        return new HashMap(result);
    }

    /**
     * True only when expiration, birth date and permit number have each been confirmed.
     */
    public boolean isAllFound() {
        return isFoundDOB && isFoundEXP && isFoundDoc;
    }
}
