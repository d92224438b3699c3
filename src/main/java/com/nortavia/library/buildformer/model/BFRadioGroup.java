package com.nortavia.library.buildformer.model;

/**
 * The "radioGroup" view; nothing reads fields of its own yet.
 */
public class BFRadioGroup extends BFView {
}
