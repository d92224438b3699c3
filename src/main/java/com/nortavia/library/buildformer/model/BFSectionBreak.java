/*
 * Form element with no fields of its own beyond the inherited type; Jackson picks it when the JSON
 * type is "sectionBreak".
 */
package com.nortavia.library.buildformer.model;

public class BFSectionBreak extends BFView {
}
