/*
 * Checks how the device reply parsers read DeviceParam members: file pages split into entries,
 * temperature limits in two units, motion zones from a bit mask, and capability flags.
 */
package app.device.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.core.sdk.device.entity.FileForDay;
import app.device.entity.MotionDetectInfo;
import app.device.entity.TempInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParserRulesTest {

    /**
     * Wraps the given members in Body.DeviceParam, the nesting every parser here is fed.
     */
    private static String reply(String param) {
        return "{\"Body\":{\"DeviceParam\":{" + param + "}}}";
    }

    @Test
    public void fileListSplitsEntriesAtBars() {
        // Entries split at '|' and fields at ',' in the order name, size, time, record type, alarm
        // type; the size stays text, so "12.5" is kept as written.
        FileForDay day = new FileForDayResult(0, 0, reply("\"page_total_num\":2,"
                + "\"page_data\":\"a.mp4,12.5,1700000000,1,5|b.jpg,40,1700000100,0,0\"")).getFileForDay();
        assertEquals(2, day.files.size());
        FileForDay.FileEntry first = day.files.get(0);
        assertEquals("a.mp4", first.fileName);
        assertEquals("12.5", first.fileSize);
        assertEquals("1700000000", first.time);
        assertEquals(1, first.recordType);
        assertEquals(5, first.alarmType);
        assertEquals("b.jpg", day.files.get(1).fileName);
        // Under 32 characters the page holds no entry.
        assertTrue(new FileForDayResult(0, 0, reply("\"page_data\":\"a.mp4,1,2,0,0\"")).getFileForDay().files.isEmpty());
    }

    @Test
    public void temperatureLimitsInBothUnits() {
        // With temperature_type 1 the limits are Fahrenheit: 122 F gives (122-32)*5/9 = 50 C and
        // 14 F gives -10 C.
        TempInfo f = new TempParser(0, 0, reply("\"temperature_type\":1,\"max_alarm_value\":122,\"min_alarm_value\":14,"
                + "\"curr_temperature_value\":70,\"alarm_enale\":3")).getTempInfo();
        assertEquals(50, f.topCelsius);
        assertEquals(-10, f.bottomCelsius);
        assertEquals(122, f.topFahrenheit);
        assertEquals(3, f.alarmSwitch);
        // With temperature_type 0 the limits are Celsius: 40 C gives 40*9/5+32 = 104 F and 0 C
        // gives 32 F.
        TempInfo c = new TempParser(0, 0, reply("\"temperature_type\":0,\"max_alarm_value\":40,\"min_alarm_value\":0")).getTempInfo();
        assertEquals(104, c.topFahrenheit);
        assertEquals(32, c.bottomFahrenheit);
    }

    @Test
    public void motionZonesAreBitsOnlyInAutoMode() {
        // un_enable 5 is binary 101, so zones 0 and 2 are set and zone 1 is not, out of 16.
        MotionDetectInfo auto = new MotionDetectParser(0, 0, reply("\"c_switch\":1,\"c_sensitivity\":60,\"un_mode\":0,"
                + "\"un_submode\":3,\"un_enable\":5")).getDetectInfo();
        assertEquals(1, auto.status);
        assertEquals(16, auto.zones.length);
        assertTrue(auto.zones[0]);
        assertFalse(auto.zones[1]);
        assertTrue(auto.zones[2]);
        // With un_mode 1 the same mask leaves zones null.
        MotionDetectInfo other = new MotionDetectParser(0, 0, reply("\"un_mode\":1,\"un_submode\":3,\"un_enable\":5")).getDetectInfo();
        assertEquals(null, other.zones);
    }

    @Test
    public void capabilityTypeAndSkillsKitFlag() {
        // Alexa flag 2 sets supportAlexaVoice but not supportAlexaMonitor.
        DevCapabilityResult result = new DevCapabilityResult(0, 0, reply("\"c_smart_connect_flag\":5,\"c_Alexa_Skills_Kit_flag\":2"));
        assertEquals(5, result.getCapabilityType());
        assertTrue(result.capability.supportAlexaVoice);
        assertFalse(result.capability.supportAlexaMonitor);
        // With no reply the type falls back to 0x67.
        assertEquals(0x67, new DevCapabilityResult(0, 0, null).getCapabilityType());
    }
}
