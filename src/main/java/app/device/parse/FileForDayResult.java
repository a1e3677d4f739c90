/*
 * Parses a one-day file listing into a FileForDay holding the page's file count and a list of
 * FileEntry objects, one for each '|'-separated piece of page_data.
 */
package app.device.parse;

import android.text.TextUtils;

import com.obravia.platform.device.result.GetFileForDayResult;
import com.obravia.platform.device.ulife.response.GetFileForDayResponse;
import app.core.sdk.device.entity.FileForDay;

import java.util.ArrayList;

public class FileForDayResult extends GetFileForDayResult {
    public FileForDayResult(int resultCode, int resultCode1, String paramsJson) {
        super(0, resultCode, resultCode1, paramsJson);
    }

    @Override
    protected void parserJson(String json) {
        GetFileForDayResponse rsp = gson.fromJson(json,GetFileForDayResponse.class);
        if(rsp!=null && rsp.Body!=null && rsp.Body.DeviceParam!=null) {
            GetFileForDayResponse.Param param = rsp.Body.DeviceParam;
            // forDay and its files list are created as soon as DeviceParam is present, so an empty
            // page_data still yields an empty, non-null list.
            this.forDay = new FileForDay();
            int direction = param.direction;
            forDay.totalNum = param.page_total_num;        // 页中包含文件数
            forDay.files = new ArrayList<>();
            // page_data holds the file entries separated by '|'
            if(!TextUtils.isEmpty(param.page_data) && param.page_data.length()>=32) {
                String[] vs = param.page_data.split("\\|");
                for(int i=0;vs!=null && i<vs.length;i++){
                    // FileEntry is an inner class, so each entry is built through forDay and tied
                    // to it.
                    FileForDay.FileEntry file = forDay.new FileEntry(vs[i]);
                    forDay.files.add(file);
                }
            }
        }

    }
}
