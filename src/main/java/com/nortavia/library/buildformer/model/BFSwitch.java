package com.nortavia.library.buildformer.model;

/**
 * The "switch" view; nothing reads fields of its own yet.
 */
public class BFSwitch extends BFView {
}
