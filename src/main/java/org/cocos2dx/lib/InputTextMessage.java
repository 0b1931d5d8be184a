package org.cocos2dx.lib;

/**
 * Plain holder; callers in the package assign its fields directly.
 */
class InputTextMessage {
    String  text;
    /**
     * Unassigned, this is false and text is null.
     */
    boolean bAppendOnlyMode;
}
