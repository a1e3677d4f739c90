/*
 * Setters through which PlayBackPresenter's pickers report the chosen day, channel, start and end
 * times, and record type.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import java.util.Date;

interface PlayBackView {

    void setDay(Date date);

    void setChannel(String channel, int channelIndex);

    void setStartTime(Date date);

    void setEndTime(Date date);

    void setRecordType(String recordTypeName, int recordTypeValue);
}
