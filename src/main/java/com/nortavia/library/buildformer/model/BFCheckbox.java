package com.nortavia.library.buildformer.model;

/**
 * The "checkbox" view; nothing reads fields of its own yet.
 */
public class BFCheckbox extends BFView {
}
