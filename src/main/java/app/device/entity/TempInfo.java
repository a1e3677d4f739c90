package app.device.entity;

/** Temperature and its alarm: tempType 0 = Celsius, 1 = Fahrenheit; alarmSwitch bits 1 = upper, 2 = lower. */
public class TempInfo {
    public int alarmSwitch;
    public int tempType;
    public double currValue;
    public double topAlarmValue;
    public double bottomAlarmValue;
    public int topCelsius;
    public int bottomCelsius;
    public int topFahrenheit;
    public int bottomFahrenheit;
}
