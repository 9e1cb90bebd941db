/*
 * Carries no data; only its type distinguishes it when posted or received.
 */
package com.rx.hanvon.shootinggamesproject.event;

public class BleUpdateFinishEvent {
}
