package com.nortavia.library.buildformer.model;

/**
 * The "textView" view; nothing reads fields of its own yet.
 */
public class BFTextView extends BFView {
}
