package com.nortavia.library.buildformer.model;

/**
 * The "timePicker" view; nothing reads fields of its own yet.
 */
public class BFTimePicker extends BFView {
}
