/*
 * Holds the fields of an Alipay payment result map and pulls the order number out of the result
 * text. A null map leaves every field null, and getTradeNo then returns null.
 */
package com.zaldefen.ulifeplus.util;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The result map an Alipay payment hands back: resultStatus, result, memo.
 */
public class PayResultParser {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResultParser(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    /** The out_trade_no the result names, null when it names none. */
    public String getTradeNo() {
        if (result == null) {
            return null;
        }
        // The pattern accepts both out_trade_no="123"&... and {"out_trade_no":"123",...}. The
        // separator class takes the run of quote, equals and colon signs, and the value runs up to
        // the next quote, ampersand, comma or closing brace, so both cases give 123.
        Matcher m = Pattern.compile("out_trade_no[\"=:]+\"?([^\"&,}]+)").matcher(result);
        return m.find() ? m.group(1) : null;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
