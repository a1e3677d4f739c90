/*
 * Result always tagged PlatCmd.getFileListForDay. It holds the response code and the day's FileDay
 * entries under the reference the caller passed.
 */
package com.zaldefen.lan.result;

import com.zaldefen.lan.entity.FileDay;

import java.util.List;

public class GetFileListForDayResult extends BaseResult {
    public final List<FileDay> files;

    public GetFileListForDayResult(int responseCode, List<FileDay> files) {
        super(PlatCmd.getFileListForDay, responseCode);
        this.files = files;
    }
}
