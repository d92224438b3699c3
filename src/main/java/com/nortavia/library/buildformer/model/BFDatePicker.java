package com.nortavia.library.buildformer.model;

/**
 * The "datePicker" view; nothing reads fields of its own yet.
 */
public class BFDatePicker extends BFView {
}
