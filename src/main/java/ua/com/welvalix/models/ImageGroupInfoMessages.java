package ua.com.welvalix.models;

import java.io.Serializable;

/**
 * What an image question says after grading, and the link its dialog offers.
 */
public class ImageGroupInfoMessages implements Serializable {
    private String positive;
    private String negative;
    private String link;

    public String getPositive() {
        return positive;
    }

    public String getNegative() {
        return negative;
    }

    public String getLink() {
        return link;
    }
}
