/*
 * Deprecated checked exception carrying only a message, declared by Badger.executeBadge.
 */
package com.torvodor.fpf.badger;

@Deprecated
public class ShortcutBadgeException extends Exception {
    public ShortcutBadgeException(String message) {
        super(message);
    }
}
