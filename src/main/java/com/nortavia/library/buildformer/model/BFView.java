/*
 * Base of a family of JSON-mapped form elements. On reading, Jackson looks at the existing "type"
 * property and builds the subclass registered under that name, so "editText" yields a BFEditText.
 * Because visible is true, the same value is also passed to setType, so code can read it back from
 * getType after parsing.
 */
package com.nortavia.library.buildformer.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonSubTypes({
        @JsonSubTypes.Type(value = BFTextView.class, name = "textView"),
        @JsonSubTypes.Type(value = BFEditText.class, name = "editText"),
        @JsonSubTypes.Type(value = BFCheckbox.class, name = "checkbox"),
        @JsonSubTypes.Type(value = BFCheckboxGroup.class, name = "checkboxGroup"),
        @JsonSubTypes.Type(value = BFRadioGroup.class, name = "radioGroup"),
        @JsonSubTypes.Type(value = BFRadioGroupRatings.class, name = "radioGroupRatings"),
        @JsonSubTypes.Type(value = BFDropDownList.class, name = "dropDownList"),
        @JsonSubTypes.Type(value = BFDatePicker.class, name = "datePicker"),
        @JsonSubTypes.Type(value = BFTimePicker.class, name = "timePicker"),
        @JsonSubTypes.Type(value = BFSwitch.class, name = "switch"),
        @JsonSubTypes.Type(value = BFSectionBreak.class, name = "sectionBreak")
})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true)
public class BFView {
    // With EXISTING_PROPERTY, Jackson writes no type id of its own on output. This field is the
    // only source of "type", so it must hold the subclass's registered name for the JSON to read
    // back as the same class.
    @JsonProperty("type")
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
