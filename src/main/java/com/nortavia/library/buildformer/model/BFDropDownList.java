package com.nortavia.library.buildformer.model;

/**
 * The "dropDownList" view; nothing reads fields of its own yet.
 */
public class BFDropDownList extends BFView {
}
