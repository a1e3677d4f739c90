/*
 * Builds a motion-detect set result whose resultCode is taken from the second code argument.
 */
package app.device.parse;

import com.obravia.platform.device.result.SetMotionDetectResult;

public class SetMotionDetectResult2 extends SetMotionDetectResult {
    public SetMotionDetectResult2(int resultCode, int resultCode1, String paramsJson) {
        super(0, resultCode, resultCode1, paramsJson);
        // Assigned after super, so this value replaces any resultCode the base stored.
        this.resultCode = resultCode1;
    }
}
