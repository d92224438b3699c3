package com.nortavia.library.buildformer.model;

/**
 * The "checkboxGroup" view; nothing reads fields of its own yet.
 */
public class BFCheckboxGroup extends BFView {
}
