package ua.com.welvalix.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Passed between screens as a Serializable intent extra.
 */
public class Survey implements Serializable {
    private int id;
    private String name;
    @SerializedName("updated_at")
    private String updatedAt;
    private String background;
    private List<String> images;
    private List<SurveyQuestion> data;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getBackground() {
        return background;
    }

    public List<String> getImages() {
        return images;
    }

    public List<SurveyQuestion> getData() {
        return data;
    }
}
