package com.zaldefen.lan.result;

import com.zaldefen.lan.entity.FileMonth;

import java.util.List;

public class GetFileListForMonthResult extends BaseResult {
    private final List<FileMonth> days;

    public GetFileListForMonthResult(int responseCode, List<FileMonth> days) {
        super(PlatCmd.getFileListForMonth, responseCode);
        this.days = days;
    }

    public List<FileMonth> getDays() {
        return days;
    }
}
