package com.nortavia.library.buildformer.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.exc.InvalidTypeIdException;

import java.util.List;

import org.junit.Test;

public class BFViewTest {

    private static final TypeReference<List<BFView>> VIEWS = new TypeReference<List<BFView>>() {
    };

    @Test
    public void eachTypeReadsAsItsOwnClassAndAnUnknownOneIsRefused() throws Exception {
        String[] types = {"textView", "editText", "checkbox", "checkboxGroup", "radioGroup", "radioGroupRatings",
                "dropDownList", "datePicker", "timePicker", "switch", "sectionBreak"};
        Class<?>[] classes = {BFTextView.class, BFEditText.class, BFCheckbox.class, BFCheckboxGroup.class, BFRadioGroup.class,
                BFRadioGroupRatings.class, BFDropDownList.class, BFDatePicker.class, BFTimePicker.class, BFSwitch.class,
                BFSectionBreak.class};
        StringBuilder json = new StringBuilder("[");
        for (String type : types) {
            json.append(json.length() > 1 ? "," : "").append("{\"type\":\"").append(type).append("\"}");
        }
        List<BFView> views = new ObjectMapper().readValue(json.append("]").toString(), VIEWS);

        for (int i = 0; i < types.length; i++) {
            assertEquals(classes[i], views.get(i).getClass());
            assertEquals(types[i], views.get(i).getType());
        }
        assertThrows(InvalidTypeIdException.class, () -> new ObjectMapper().readValue("[{\"type\":\"slider\"}]", VIEWS));
    }
}
