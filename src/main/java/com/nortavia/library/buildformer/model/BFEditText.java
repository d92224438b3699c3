package com.nortavia.library.buildformer.model;

/**
 * The "editText" view; nothing reads fields of its own yet.
 */
public class BFEditText extends BFView {
}
