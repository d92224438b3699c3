package ua.com.welvalix.models;

public class SettingItem {
    private String value;

    public String getValue() {
        return value;
    }
}
