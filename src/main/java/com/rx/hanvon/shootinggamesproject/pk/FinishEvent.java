/*
 * Declares an empty event class with no fields or methods, so an instance carries only its type.
 */
package com.rx.hanvon.shootinggamesproject.pk;

public class FinishEvent {
}
