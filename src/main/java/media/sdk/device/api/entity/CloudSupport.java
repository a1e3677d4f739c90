package media.sdk.device.api.entity;

import java.util.List;

/** The days of one month that hold recordings, as a device lists them. */
public class CloudSupport {
    public List<MonthFileInfo> dayList;

    /** One day (yyyyMMdd) and how many files it holds. */
    public static class MonthFileInfo {
        public String date;
        public int count;
    }
}
