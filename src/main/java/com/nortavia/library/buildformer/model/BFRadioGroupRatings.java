package com.nortavia.library.buildformer.model;

/**
 * The "radioGroupRatings" view; nothing reads fields of its own yet.
 */
public class BFRadioGroupRatings extends BFView {
}
