/*
 * Result always tagged PlatCmd.getFileListForMonth. It pairs the response code with one FileMonth
 * per day, keeping the list reference as passed.
 */
package com.zaldefen.lan.result;

import com.zaldefen.lan.entity.FileMonth;

import java.util.List;

public class GetFileListForMonthResult extends BaseResult {
    public final List<FileMonth> days;

    public GetFileListForMonthResult(int responseCode, List<FileMonth> days) {
        super(PlatCmd.getFileListForMonth, responseCode);
        this.days = days;
    }
}
